/*
 * Keeps a book page's recite evaluation results in step between a local greenDAO table and the
 * server. fetchPageReciteInfo reads the server's results for the current page and stores those
 * that are newer than the local rows. It queues older ones for re-upload through endCurrentRecite,
 * uploadRecite, a build method and postReciteInfo, then hands the page's local rows to a listener
 * on the main thread. saveOrUpdateReciteResult stores a new local result. Rows are keyed by track,
 * book and current user, and a result's word scores and words are kept as underscore-joined
 * strings that the join helpers write and buildRetryPostInfos splits.
 */
package app.book.helper;

import android.content.Context;
import android.text.TextUtils;
import androidx.collection.ArrayMap;
import android.util.Log;

import com.brirafen.common.nonView.NetJavaListener;
import com.brirafen.core_evaluation.bean.EvalResult;
import com.brirafen.core_evaluation.model.WordBean;
import com.brirafen.tools.utils.GsonUtil;
import com.brirafen.tools.utils.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrorix.greendao.DaoManager;
import com.jalrorix.greendao.entity.EvaluationInfo;
import com.jalrorix.greendao.entity.ReciteEvaluationInfo;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.CommonLogger;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import diyi.book.bean.BookRecitePostInfo;
import diyi.book.bean.BookReciteTrackInfoGetData;
import diyi.book.bean.BookReciteTrackInfoGetDataList;
import diyi.book.bean.DyReciteTrackInfo;
import diyi.book.bean.EvalInfo;
import diyi.book.bean.UploadReciteEvaluationInfoBean;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.controller.DyMagicClickReadController;
import diyi.book.greendao.gen.ReciteEvaluationInfoDao;
import app.book.recite.ReciteResultListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jalrorix.booksdk.bean.RecitePostInfo;

/**
 * Each instance is bound to one controller. bookId and context are read once in the constructor,
 * while page, position and book id for requests are read from the controller at call time.
 */
public final class DyReciteHelper {
    DyBaseClickReadController controller;
    /**
     * Captured at construction and used to key local rows in fetchPageReciteInfo and
     * saveOrUpdateReciteResult. uploadRecite and the build methods read the book id from the
     * controller again.
     */
    String bookId;
    /**
     * Used here only for the preference that records when the first server result was stored.
     */
    Context context;

    public DyReciteHelper(DyBaseClickReadController dyBaseClickReadController) {
        this.controller = dyBaseClickReadController;
        this.bookId = controller.getBookId();
        this.context = controller.getContext();
    }


    /**
     * Appends each score followed by an underscore, so scores 80 and 95 give "80_95_" and an empty
     * list gives an empty string. When buildRetryPostInfos splits this form, String.split drops
     * the trailing empty part.
     */
    public static String joinScores(List<WordBean> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (WordBean wordBean : list) {
            stringBuilder.append(wordBean.getScore()).append("_");
        }
        return stringBuilder.toString();
    }

    /**
     * Same format as joinScores, so for one list the i-th word lines up with the i-th score;
     * buildRetryPostInfos relies on this when it pairs the split parts.
     */
    public static String joinWords(List<WordBean> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (WordBean wordBean : list) {
            stringBuilder.append(wordBean.getWord()).append("_");
        }
        return stringBuilder.toString();
    }

    /**
     * Same format as joinScores, for EvaluationInfo.DyWordBean lists.
     */
    public static String joinDyScores(List<EvaluationInfo.DyWordBean> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (EvaluationInfo.DyWordBean dyWordBean : list) {
            stringBuilder.append(dyWordBean.getScore()).append("_");
        }
        return stringBuilder.toString();
    }

    /**
     * Same format as joinWords, for EvaluationInfo.DyWordBean lists.
     */
    public static String joinDyWords(List<EvaluationInfo.DyWordBean> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (EvaluationInfo.DyWordBean dyWordBean : list) {
            stringBuilder.append(dyWordBean.getWord()).append("_");
        }
        return stringBuilder.toString();
    }
    /**
     * Without a current page nothing is requested and the listener is never called. Otherwise the
     * server's results for the page are merged into the local table first, and only then are the
     * page's local rows read and delivered, so the listener sees the merged state.
     */
    public final void fetchPageReciteInfo(ReciteResultListener listener) {
        if (this.controller.getCurrentPage() == null) {
            return;
        }
        final int pageIndex = controller.getCurrentPosition();
        LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "getPageReciteInfo: start");
        // The request identifies the page by book id, page id and section id of the current page.
        Map<String, Object> params = new HashMap<>();
        params.put("bookid", controller.getBookId());
        params.put("page_id", controller.getCurrentPage().id);
        params.put("section_id", controller.getCurrentPage().sectionId);
        // Cold observable: creating it runs nothing. It queries the page's local rows on the io
        // scheduler only when concatMap below subscribes to it, which happens after the server
        // response has been merged.
        Observable<List<ReciteEvaluationInfo>> observable = Observable.create((ObservableOnSubscribe<List<ReciteEvaluationInfo>>) e -> {
            List<ReciteEvaluationInfo> pageRecites = DyReciteHelper.findPageRecites(controller.getBookId()
                    , controller.getCurrentPosition());
            LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "queryReciteInfoObservable: " + GsonUtil.createGsonString(pageRecites));
            if (pageRecites != null) {
                e.onNext(pageRecites);
            } else {
                e.onNext(null);
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io());

        // The server response passes through concatMap, which does the whole merge synchronously
        // on its thread and then switches to the local query. On every path that does not throw,
        // the returned source is that local observable, so a non-SUCC or empty answer still
        // delivers the stored rows.
        controller.getWisdomComponentVm().bookReciteEvalGetResultVM(params).concatMap(o -> {
            JsonObject jsonObject = (JsonObject) o;
            // Only a response whose retcode is "SUCC" is merged; anything else goes straight to
            // the local query.
            if (jsonObject.has("retcode") && TextUtils.equals(jsonObject.get("retcode").getAsString(), "SUCC")) {
                JsonObject data = null;
                if (jsonObject.has("data")) {
                    data = jsonObject.get("data").getAsJsonObject();
                }
                if (data != null && data.has("list") && data.get("list") != null) {
                    // The data object is written back to a JSON string and parsed into
                    // BookReciteTrackInfoGetData to get typed list entries.
                    BookReciteTrackInfoGetData dyReciteTrackInfoGetData = GsonUtil.changeGsonToBean(GsonUtil.createGsonString(data), BookReciteTrackInfoGetData.class);
                    // Collects local results that are at least as new as the server's, to be
                    // uploaded in one go after the loop.
                    CopyOnWriteArrayList<UploadReciteEvaluationInfoBean> errorList = new CopyOnWriteArrayList<>();
                    for (BookReciteTrackInfoGetDataList dyReciteTrackInfoGetDataList : dyReciteTrackInfoGetData.getList()) {
                        // Entries with an empty eval info list are skipped; of the rest, only the
                        // first EvalInfo is used.
                        if (dyReciteTrackInfoGetDataList.getEval_info().size() != 0) {
                            EvalInfo eval_info = (EvalInfo) dyReciteTrackInfoGetDataList.getEval_info().get(0);
                            List<WordBean> detailWords = new ArrayList<>();
                            if (eval_info.getDetail() != null && !eval_info.getDetail().isEmpty()) {
                                for (WordBean wordBean : eval_info.getDetail()) {
                                    String s = wordBean.getWord();
                                    if (!controller.isEnglishLesson()) {
                                        s = wordBean.getWord();
                                    } else {
                                        // For English lessons the word is replaced by the
                                        // sourceMap value whose key equals it, and with no
                                        // matching key the server word stays. The controller must
                                        // then be a DyMagicClickReadController, or the cast
                                        // throws.
                                        if (((DyMagicClickReadController) controller).getEvaluationUtil() != null) {
                                            ArrayMap<String, String> sourceMap = ((DyMagicClickReadController) controller).getEvaluationUtil().getSourceMap();
                                            // Keys are compared one at a time; a map holds each
                                            // key once, so at most one value replaces the word.
                                            for (String key : sourceMap.keySet()) {
                                                if (TextUtils.equals(key, wordBean.getWord())) {
                                                    s = sourceMap.get(key);
                                                }
                                            }
                                        }
                                    }
                                    detailWords.add(new WordBean(s, wordBean.getScore()));
                                }
                            }
                            // Server result in local form, used both for the timestamp decision
                            // and as the source of the row written below.
                            final ReciteEvaluationInfo reciteInfo = new ReciteEvaluationInfo();

                            reciteInfo.trackId = eval_info.getTrack_id();
                            reciteInfo.userId = Utils.getUserId();
                            reciteInfo.bookId = controller.getBookItem().bookid;
                            reciteInfo.pageIndex = pageIndex;
                            reciteInfo.score = eval_info.getScore();
                            reciteInfo.scoreDetail = joinScores(detailWords);
                            reciteInfo.wordDetail = joinWords(detailWords);
                            reciteInfo.integrity = eval_info.getIntegrity();
                            reciteInfo.fluencyOverall = eval_info.getFluency();
                            reciteInfo.accuracy = eval_info.getPron();
                            reciteInfo.localpath = eval_info.getAudio_url();

                            // Tracks are matched by trackId, bookId and the current user.
                            ReciteEvaluationInfo findReciteInfo = findReciteInfo(reciteInfo.trackId, bookId);

                            // A newer server result is stored locally; otherwise the local result is uploaded again.
                            if (findReciteInfo == null || dyReciteTrackInfoGetDataList.getEval_timestamp() > findReciteInfo.time) {
                                // The stored time becomes the server's timestamp. Example: with a
                                // local time of 1000, a server timestamp of 1200 is written here
                                // as 1200, while 1000 or 900 sends the entry to the upload branch
                                // instead.
                                reciteInfo.time = dyReciteTrackInfoGetDataList.getEval_timestamp();
                                // The write runs on the io scheduler, and blockingSubscribe below
                                // makes the current thread wait for it, so the local query at the
                                // end already sees the new row.
                                Observable.create(new ObservableOnSubscribe<Void>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Void> e) throws Exception {
                                        // Records, only once, the wall-clock time in milliseconds
                                        // of the first stored server result; later runs find a
                                        // non-zero value and leave it alone.
                                        if (AppPrefs.getLong2(context, "follow_result_first_time", 0L) == 0L) {
                                            AppPrefs.putLong2(context, "follow_result_first_time", System.currentTimeMillis());
                                        }
                                        boolean insert = false;
                                        // The row is looked up again inside the task, and an
                                        // existing entity is updated in place. greenDAO then
                                        // writes to that row rather than adding a second one with
                                        // the same track, book and user, which would make unique()
                                        // throw.
                                        ReciteEvaluationInfo findReciteInfo = findReciteInfo(reciteInfo.trackId, bookId);

                                        ReciteEvaluationInfo info;
                                        if (findReciteInfo == null) {
                                            insert = true;
                                            info = new ReciteEvaluationInfo();

                                        } else {
                                            info = findReciteInfo;
                                        }
                                        info.trackId = reciteInfo.trackId;
                                        info.userId = Utils.getUserId();
                                        info.bookId = controller.getBookItem().bookid;
                                        // The page index is the page the fetch started on, not a
                                        // value from the server.
                                        info.pageIndex = reciteInfo.pageIndex;
                                        info.score = reciteInfo.score;
                                        info.scoreDetail = reciteInfo.scoreDetail;
                                        info.wordDetail = reciteInfo.wordDetail;
                                        info.integrity = reciteInfo.integrity;
                                        info.fluencyOverall = reciteInfo.fluencyOverall;
                                        info.accuracy = reciteInfo.accuracy;
                                        info.localpath = reciteInfo.localpath;
                                        info.time = reciteInfo.time;
                                        ReciteEvaluationInfoDao recite2Dao = DaoManager.getInstance().getDao(ReciteEvaluationInfoDao.class);
                                        LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "queryReciteInfoObservable: insert " + insert + "  " + GsonUtil.createGsonString(info));
                                        // update relies on info being the entity loaded by
                                        // findReciteInfo, since only that one is tied to the
                                        // existing row.
                                        if (insert) {
                                            recite2Dao.insert(info);
                                        } else {
                                            recite2Dao.update(info);
                                        }
                                        // Completes without emitting, so the empty consumer below
                                        // is never handed a value.
                                        e.onComplete();
                                    }
                                }).subscribeOn(Schedulers.io()).blockingSubscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                    }
                                });
                            } else {
                                // The first eval info must also be non-null here. Its track text
                                // is carried next to the local row, because the upload needs it.
                                if (dyReciteTrackInfoGetDataList.getEval_info().size() != 0 && dyReciteTrackInfoGetDataList.getEval_info().get(0) != null) {
                                    UploadReciteEvaluationInfoBean uploadReciteEvaluationInfoBean = new UploadReciteEvaluationInfoBean();
                                    // The local row, not the server result, is what gets uploaded.
                                    uploadReciteEvaluationInfoBean.reciteEvaluationInfo = findReciteInfo;
                                    uploadReciteEvaluationInfoBean.trackText = ((EvalInfo) dyReciteTrackInfoGetDataList.getEval_info().get(0)).getTrack_text();
                                    errorList.add(uploadReciteEvaluationInfoBean);
                                }
                            }
                        }
                    }
                    // Uploads start only after every entry has been examined, as one request for
                    // all queued rows; an empty list sends nothing.
                    if (!errorList.isEmpty()) {
                        endCurrentRecite(errorList);
                    }
                }
            }
            return observable;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            deliverPageResult(listener, list);
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Errors from the request, the merge, the local query or the listener end up here
                // and are only logged; the listener is not called.
                LogHelper.logError(null, null, o.toString());
            }
        });
    }

    /** What saveOrUpdateReciteResult stored: the row, and whether it was new. */
    public static final class CallbackResultBean {
        public final ReciteEvaluationInfo info;
        public final boolean inserted;

        public CallbackResultBean(ReciteEvaluationInfo info, boolean inserted) {
            this.info = info;
            this.inserted = inserted;
        }
    }

    /**
     * Stores a fresh recite result of trackId for the current user, book and page in the local
     * ReciteEvaluationInfo table, replacing an older one of the same track and book, and stamps it
     * with the current time in seconds so that fetchPageReciteInfo uploads it when the server's is older.
     * Runs on the caller's thread. The listener is the component that shows the result; it has
     * taken the scores over already, so it is not called back here.
     */
    public final CallbackResultBean saveOrUpdateReciteResult(int trackId, EvalResult evalResult, ReciteResultListener listener, List<WordBean> words) {
        // Matching by track, book and current user keeps one row per user and track of a book, so
        // a second result for the same track overwrites the first.
        ReciteEvaluationInfo info = findReciteInfo(trackId, bookId);
        boolean insert = info == null;
        if (insert) {
            info = new ReciteEvaluationInfo();
        }
        info.trackId = trackId;
        info.userId = Utils.getUserId();
        info.bookId = bookId;
        info.pageIndex = controller.getCurrentPosition();
        // Section and page come from the controller now, so the current page must be set or this
        // call throws.
        info.sectionId = controller.getCurrentPage().sectionId;
        // If these EvalResult fields are floating point, the casts truncate toward zero, so 87.9
        // is stored as 87.
        info.score = (int) evalResult.score;
        // Written in the underscore-joined form that buildRetryPostInfos later splits back into
        // word and score pairs.
        info.scoreDetail = joinScores(words);
        info.wordDetail = joinWords(words);
        info.integrity = (int) evalResult.integrity;
        info.fluencyOverall = (int) evalResult.fluency;
        info.accuracy = (int) evalResult.pron;
        info.localpath = evalResult.localpath;
        // Milliseconds divided by 1000, dropping the remainder: 12345 ms becomes 12.
        info.time = System.currentTimeMillis() / 1000;
        ReciteEvaluationInfoDao dao = DaoManager.getInstance().getDao(ReciteEvaluationInfoDao.class);
        if (insert) {
            dao.insert(info);
        } else {
            dao.update(info);
        }
        LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "saveOrUpdateReciteResult: insert " + insert + "  " + GsonUtil.createGsonString(info));
        return new CallbackResultBean(info, insert);
    }

    /**
     * Runs on the main thread from fetchPageReciteInfo's subscriber and passes the rows on
     * unchanged. An exception thrown here is routed by RxJava to the error consumer, which logs
     * it.
     */
    private static void deliverPageResult(ReciteResultListener listener, List list) throws Exception {

        LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "getPageReciteInfo: " + GsonUtil.createGsonString(list));
        listener.updateEvaluationResults(list);
    }

    /**
     * greenDAO's unique() returns null when no row matches, and throws when more than one row has
     * this trackId and bookId for the current user.
     */
    public static ReciteEvaluationInfo findReciteInfo(int track_id, String bookId) {
        return (ReciteEvaluationInfo) DaoManager.getInstance().getDao(ReciteEvaluationInfoDao.class).queryBuilder().where(ReciteEvaluationInfoDao.Properties.TrackId.eq(track_id), ReciteEvaluationInfoDao.Properties.BookId.eq(bookId), ReciteEvaluationInfoDao.Properties.UserId.eq(Utils.getUserId())).build().unique();
    }

    /**
     * Like findReciteInfo, this also filters by the current user.
     */
    public static List<ReciteEvaluationInfo> findPageRecites(String bookId, int pageIndex) {
        // Rows are matched by pageIndex, the controller position stored when the row was written,
        // not by page id or section.
        return DaoManager.getInstance().getDao(ReciteEvaluationInfoDao.class).queryBuilder().where(ReciteEvaluationInfoDao.Properties.UserId.eq(Utils.getUserId()), ReciteEvaluationInfoDao.Properties.BookId.eq(bookId), ReciteEvaluationInfoDao.Properties.PageIndex.eq(pageIndex)).build().list();
    }

    /**
     * Sends all entries as one report under the book id; the callback may be null. On success
     * onResult runs first, and only if the body is non-null, then onFinish; on failure only
     * onFinish runs, so onFinish runs once per attempt.
     */
    private void postReciteInfo(List<BookRecitePostInfo> list, String str, final ReciteCallback reciteCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("bookid", str);
        map.put("list", list);
        LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "postReciteInfo: " + GsonUtil.createGsonString(map));
        this.controller.getWisdomComponentVm().bookReciteEvalReportVM(map, new NetJavaListener() {
            @Override
            public void onSuccess(Object obj) {
                JsonObject jsonObject = (JsonObject) obj;
                LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "postReciteInfo: complete" + GsonUtil.createGsonString(jsonObject));
                if (reciteCallback != null && jsonObject != null) {
                    reciteCallback.onResult(jsonObject);
                }
                if (reciteCallback != null) {
                    reciteCallback.onFinish();
                }
            }

            @Override
            public void onError(Throwable th) {
                LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "postReciteInfo: complete" + GsonUtil.createGsonString(th));
                if (reciteCallback != null) {
                    reciteCallback.onFinish();
                }
            }
        });
    }

    /**
     * Turns each queued local row into the upload form and posts them without a caller callback.
     * The beans themselves go into the first list unchanged, which makes uploadRecite take its
     * retry branch.
     */
    public final void endCurrentRecite(CopyOnWriteArrayList<UploadReciteEvaluationInfoBean> copyOnWriteArrayList) {
        LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "endCurrentRecite: 11" + copyOnWriteArrayList);
        CopyOnWriteArrayList<DyReciteTrackInfo> copyOnWriteArrayList2 = new CopyOnWriteArrayList<>();
        ArrayList<jalrorix.booksdk.bean.RecitePostInfo.ReciteTrackInfo> arrayList = new ArrayList<>();
        for (UploadReciteEvaluationInfoBean uploadReciteEvaluationInfoBean : copyOnWriteArrayList) {
            uploadReciteEvaluationInfoBean.getReciteEvaluationInfo();
            copyOnWriteArrayList2.add(uploadReciteEvaluationInfoBean);
            jalrorix.booksdk.bean.RecitePostInfo.ReciteTrackInfo reciteTrackInfo = new jalrorix.booksdk.bean.RecitePostInfo.ReciteTrackInfo();
            // The int id becomes a string, for example 12 becomes "12", which is the form the
            // build methods compare against.
            reciteTrackInfo.track_id = "" + uploadReciteEvaluationInfoBean.getReciteEvaluationInfo().trackId;
            reciteTrackInfo.track_text = uploadReciteEvaluationInfoBean.getTrackText();
            jalrorix.booksdk.bean.RecitePostInfo.ReciteTrackInfoGet reciteTrackInfoGet = new jalrorix.booksdk.bean.RecitePostInfo.ReciteTrackInfoGet();
            reciteTrackInfoGet.fluency = uploadReciteEvaluationInfoBean.getReciteEvaluationInfo().fluencyOverall;
            reciteTrackInfoGet.integrity = uploadReciteEvaluationInfoBean.getReciteEvaluationInfo().integrity;
            reciteTrackInfoGet.pron = uploadReciteEvaluationInfoBean.getReciteEvaluationInfo().accuracy;
            reciteTrackInfoGet.score = uploadReciteEvaluationInfoBean.getReciteEvaluationInfo().score;
            reciteTrackInfo.result = reciteTrackInfoGet;
            reciteTrackInfo.localPath = uploadReciteEvaluationInfoBean.getReciteEvaluationInfo().localpath;
            // netUrl repeats the stored localpath. The build methods post only entries whose
            // netUrl is non-empty, so a row with an empty localpath is left out.
            reciteTrackInfo.netUrl = uploadReciteEvaluationInfoBean.getReciteEvaluationInfo().localpath;
            arrayList.add(reciteTrackInfo);
        }
        // With no callback, the only effect when the post finishes is that the loading indicator
        // is hidden.
        updateReciteFile(copyOnWriteArrayList2, arrayList, (ReciteCallbackAdapter) null);
    }

    /**
     * Logs the start and hands its arguments to uploadRecite unchanged.
     */
    public final void updateReciteFile(CopyOnWriteArrayList<DyReciteTrackInfo> copyOnWriteArrayList, ArrayList<RecitePostInfo.ReciteTrackInfo> arrayList, ReciteCallbackAdapter reciteCallbackAdapter) {
        CommonLogger.INSTANCE.commonLogger("recite updateFile start");
        uploadRecite(copyOnWriteArrayList, arrayList, reciteCallbackAdapter);
    }

    /**
     * Empty implementation of ReciteCallback, so callers override only the methods they need.
     */
    public static class ReciteCallbackAdapter implements ReciteCallback {
        @Override
        public void onResult(JsonObject jsonObject) {
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Hooks for postReciteInfo: onResult receives a successful response body, and onFinish is
     * called once after either success or failure.
     */
    public interface ReciteCallback {
        void onFinish();

        void onResult(JsonObject jsonObject);
    }

    /**
     * Builds the post entries from one of two sources and reports them. resultList supplies each
     * track's audio URL by track_id, and tracks without a match are not posted. The report is sent
     * even when no entry was built, with an empty list.
     */
    public void uploadRecite(CopyOnWriteArrayList<DyReciteTrackInfo> copyOnWriteArrayList, List<RecitePostInfo.ReciteTrackInfo> resultList, final ReciteCallbackAdapter reciteCallbackAdapter) {
        LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "uploadDataSimple:" + resultList);
        List<BookRecitePostInfo> bookRecitePostInfoList = new ArrayList<>();
        String bookId = controller.getBookId();
        DyReciteHelper retryBuildResultList = this;
        // Only the first element decides the branch; in the retry branch any element of another
        // type is dropped.
        if (copyOnWriteArrayList != null && copyOnWriteArrayList.size() > 0 && (copyOnWriteArrayList.get(0) instanceof UploadReciteEvaluationInfoBean)) {
            CopyOnWriteArrayList<UploadReciteEvaluationInfoBean> retryList = new CopyOnWriteArrayList<>();
            for (DyReciteTrackInfo reciteTrackInfo : copyOnWriteArrayList) {
                if (reciteTrackInfo instanceof UploadReciteEvaluationInfoBean) {
                    retryList.add((UploadReciteEvaluationInfoBean) reciteTrackInfo);
                }
            }
            retryBuildResultList.buildRetryPostInfos(retryList, resultList, bookRecitePostInfoList);
        } else {
            // An empty list also lands here and yields no entries.
            retryBuildResultList.buildPostInfos(copyOnWriteArrayList, resultList, bookRecitePostInfoList);
        }
        // The report goes through the controller's recite helper, and these callbacks forward to
        // the caller's adapter when one was given.
        controller.getReciteHelper().postReciteInfo(bookRecitePostInfoList, bookId, new DyReciteHelper.ReciteCallbackAdapter() {
            @Override
            public void onResult(JsonObject jsonObject) {
                LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "postReciteInfo SUCCESS:" + jsonObject);
                // A response body without a data member is not forwarded.
                if (jsonObject.has("data") && reciteCallbackAdapter != null) {
                    reciteCallbackAdapter.onResult(jsonObject);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (reciteCallbackAdapter != null) {
                    reciteCallbackAdapter.onFinish();
                }
                // The loading indicator is hidden after every attempt, whether it succeeded or
                // failed.
                if(controller != null) {
                    controller.hideLoading2();
                }
            }
        });
    }

    /**
     * Builds one post entry per track that has a stored row and a non-empty netUrl in
     * componentResultList. Other tracks are skipped. Page and section come from the current page at
     * build time.
     */
    private void buildPostInfos(CopyOnWriteArrayList<DyReciteTrackInfo> componentReciteInfoList, List<jalrorix.booksdk.bean.RecitePostInfo.ReciteTrackInfo> componentResultList, List<BookRecitePostInfo> bookRecitePostInfoList) {
        String netUrl;
        LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "componentResultList:" + componentResultList);
        String bookid = controller.getBookId();
        int pageId = controller.getCurrentPage().id;
        String section_id = controller.getCurrentPage().sectionId;
        int size = componentResultList.size();
        for (DyReciteTrackInfo dyReciteTrackInfo : componentReciteInfoList) {
            controller.getReciteHelper();
            // A track without a stored row for this user and book is skipped, because score,
            // sub-scores and time come from that row.
            ReciteEvaluationInfo storedInfo = findReciteInfo(dyReciteTrackInfo.trackInfoBean.track_id, bookid);
            if (storedInfo != null) {
                JsonObject jsonObject = new JsonObject();
                int i = 0;
                // Linear search for the first result whose track_id string equals this track's id,
                // for example id 7 matches "7". With no match netUrl becomes empty.
                while (true) {
                    if (i >= size) {
                        netUrl = "";
                        break;
                    }
                    jalrorix.booksdk.bean.RecitePostInfo.ReciteTrackInfo reciteTrackInfo = componentResultList.get(i);
                    if (TextUtils.equals(reciteTrackInfo.track_id, dyReciteTrackInfo.trackInfoBean.track_id + "")) {
                        netUrl = reciteTrackInfo.netUrl;
                        break;
                    }
                    i++;
                }
                if (!TextUtils.isEmpty(netUrl)) {
                    JsonArray jsonArray = new JsonArray();
                    for (EvalResult.Detail detail : dyReciteTrackInfo.getDetail()) {
                        JsonObject wordObject = new JsonObject();
                        // A missing or empty score leaves the word without a score property; a
                        // non-numeric score makes parseInt throw.
                        if (StringUtil.stringIsNotEmpty(detail.score)) {
                            wordObject.addProperty("score", Integer.parseInt(detail.score));
                        }
                        // English lessons post the word field, the others chWord.
                        if (controller.isEnglishLesson()) {
                            wordObject.addProperty("word", detail.word);
                        } else {
                            wordObject.addProperty("word", detail.chWord);
                        }
                        jsonArray.add(wordObject);
                    }
                    jsonObject.add("detail", jsonArray);
                    jsonObject.addProperty("audio_url", netUrl);
                    // The eval info's overall score is the stored one, while the entry's top-level
                    // score below comes from the track info.
                    jsonObject.addProperty("score", storedInfo.score);
                    jsonObject.addProperty("track_text", dyReciteTrackInfo.trackInfoBean.track_evaluation);
                    jsonObject.addProperty("track_id", storedInfo.trackId);
                    // pron is sent as a float, while integrity and fluency are sent as stored.
                    jsonObject.addProperty("pron", Float.valueOf(storedInfo.accuracy));
                    jsonObject.addProperty("integrity", storedInfo.integrity);
                    jsonObject.addProperty("fluency", storedInfo.fluencyOverall);
                    BookRecitePostInfo bookRecitePostInfo = new BookRecitePostInfo();
                    bookRecitePostInfo.bookid = bookid;
                    bookRecitePostInfo.page_id = pageId;
                    bookRecitePostInfo.section_id = section_id;
                    bookRecitePostInfo.score = dyReciteTrackInfo.score;
                    bookRecitePostInfo.track_id = dyReciteTrackInfo.trackInfoBean.track_id;
                    // The stored time is sent as eval_timestamp, the value a later fetch compares
                    // against the local row.
                    bookRecitePostInfo.eval_timestamp = storedInfo.getTime();
                    bookRecitePostInfo.eval_info = new ArrayList<>();
                    bookRecitePostInfo.eval_info.add(jsonObject);
                    bookRecitePostInfoList.add(bookRecitePostInfo);
                    LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "componentResultList:" + bookRecitePostInfo);
                }
            }
        }
    }

    /**
     * Builds post entries for queued local rows. Each row is read again, matched to its netUrl by
     * track_id as in buildPostInfos, and given word details rebuilt from its stored strings. Page
     * and section come from the current page, not from the row.
     */
    private void buildRetryPostInfos(CopyOnWriteArrayList<UploadReciteEvaluationInfoBean> retryList, List<jalrorix.booksdk.bean.RecitePostInfo.ReciteTrackInfo> componentResultList, List<BookRecitePostInfo> bookRecitePostInfoList) {
        String netUrl;
        LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "componentRetryErrorResultList: 11");
        String bookId = controller.getBookId();
        int pageId = controller.getCurrentPage().id;
        String sectionId = controller.getCurrentPage().sectionId;
        int size = componentResultList.size();
        for (UploadReciteEvaluationInfoBean uploadReciteEvaluationInfoBean : retryList) {
            controller.getReciteHelper();
            ReciteEvaluationInfo reciteEvaluationInfo = uploadReciteEvaluationInfoBean.getReciteEvaluationInfo();
            // Reading the row again means the values now in the table are posted, not the snapshot
            // held in the bean.
            ReciteEvaluationInfo storedInfo = findReciteInfo(reciteEvaluationInfo.trackId, bookId);
            if (storedInfo != null) {
                JsonObject jsonObject = new JsonObject();
                int i = 0;
                while (true) {
                    if (i >= size) {
                        netUrl = "";
                        break;
                    }
                    jalrorix.booksdk.bean.RecitePostInfo.ReciteTrackInfo reciteTrackInfo = componentResultList.get(i);
                    if (TextUtils.equals(reciteTrackInfo.track_id, reciteEvaluationInfo.trackId + "")) {
                        netUrl = reciteTrackInfo.netUrl;
                        break;
                    }
                    i++;
                }
                if (!TextUtils.isEmpty(netUrl)) {
                    JsonArray jsonArray = new JsonArray();
                    // Example: "80_95_" and "cat_dog_" split into two parts each, since split
                    // drops the trailing empty part. The i-th score goes with the i-th word, so
                    // words must have at least as many parts as scores.
                    String[] scores = storedInfo.scoreDetail.split("_");
                    String[] words = storedInfo.wordDetail.split("_");
                    for (int j = 0; j < scores.length; j++) {
                        int score = Integer.parseInt(scores[j]);
                        String word = words[j];
                        JsonObject wordObject = new JsonObject();
                        wordObject.addProperty("score", score);
                        wordObject.addProperty("word", word);
                        jsonArray.add(wordObject);
                    }
                    jsonObject.add("detail", jsonArray);
                    jsonObject.addProperty("audio_url", netUrl);
                    jsonObject.addProperty("score", storedInfo.score);
                    // The track text is the one taken from the server entry when the row was
                    // queued.
                    jsonObject.addProperty("track_text", uploadReciteEvaluationInfoBean.getTrackText());
                    jsonObject.addProperty("track_id", storedInfo.trackId);
                    jsonObject.addProperty("pron", Float.valueOf(storedInfo.accuracy));
                    jsonObject.addProperty("integrity", storedInfo.integrity);
                    jsonObject.addProperty("fluency", storedInfo.fluencyOverall);
                    BookRecitePostInfo bookRecitePostInfo = new BookRecitePostInfo();
                    bookRecitePostInfo.bookid = bookId;
                    bookRecitePostInfo.page_id = pageId;
                    bookRecitePostInfo.section_id = sectionId;
                    // Top-level score and track id come from the bean's row, and the eval info
                    // fields come from the row just read.
                    bookRecitePostInfo.score = (int) uploadReciteEvaluationInfoBean.getReciteEvaluationInfo().score;
                    bookRecitePostInfo.track_id = uploadReciteEvaluationInfoBean.getReciteEvaluationInfo().trackId;
                    bookRecitePostInfo.eval_timestamp = storedInfo.getTime();
                    bookRecitePostInfo.eval_info = new ArrayList<>();
                    bookRecitePostInfo.eval_info.add(jsonObject);
                    bookRecitePostInfoList.add(bookRecitePostInfo);
                    LogHelper.logMessage("DyComponentReciteHelper", Log.VERBOSE, "componentRetryErrorResultList: " + bookRecitePostInfo);
                }
            }
        }
    }
}
