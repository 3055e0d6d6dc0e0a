/*
 * Tracks per-page study progress in a click-read book and stores and uploads it. Progress covers
 * clicked tracks and videos, watched controls, likes, read, recite and exercise scores, and page
 * completion. handleClickEvent is the entry point: it updates two records for the current page,
 * one in pendingPostInfos waiting for upload and a full one in pageDigitalInfos. It writes the
 * full record to the local database through saveDigitalInfo and posts refresh events so the view
 * redraws. Most events then run checkPageFinished, which can feed back a "page_finish" event, and
 * start an upload once 50 saves have been counted. uploadDigitalInfo merges pending records with
 * any batch cached in preferences after an earlier failure, clears both on success and caches the
 * merged batch otherwise.
 */
package diyi.book.componnet;

import android.content.Context;
import android.text.TextUtils;

import com.brirafen.common.nonView.NetJavaListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalrorix.greendao.DaoManager;
import com.jalrorix.greendao.entity.DigitalBookStatusInfo;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.Utils;

import core.book.event.DyFollowReadEvent;
import core.book.vm.BookCoreComponentVm;

import diyi.book.bean.PagesDTO;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.greendao.gen.DigitalBookStatusInfoDao;
import app.book.helper.ControlState;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jalrorix.booksdk.event.NewClickRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 数字化：普通阅读+点读，统计用户的学习情况
 */
public final class DigitalBookStatusManager {
    /**
     * Full per-page records keyed by page id string; addPageInfo adds blank ones when the
     * controller has none for the current page.
     */
    public HashMap<String, DigitalBookStatusInfo> pageDigitalInfos = new HashMap<>();
    /**
     * Records gathered since the last successful upload, keyed by page id; they are cleared only
     * when the server answers with code 0.
     */
    public HashMap<String, DigitalBookStatusInfo> pendingPostInfos = new HashMap<>();
    public Map<String, Object> extraParams = new HashMap<>();
    DyBaseClickReadController bookController;
    /**
     * Counts database saves since the last successful upload. An upload starts when the count
     * reaches 50. The count is not reset on failure, so every later event that reaches the
     * threshold check tries again.
     */
    int uploadCounter;
    Context context;
    private String bookId;

    public DigitalBookStatusManager(DyBaseClickReadController bookController) {
        this.bookController = bookController;
        bookId = bookController.getBookId();
        context = bookController.getContext();
    }

    /**
     * Sends all pending records as one batch. Records from a failed upload are cached under a
     * preferences key made of "DIGITAL_INFO", the book item and the user id.
     */
    private void uploadDigitalInfo() {
        String stringValue =
                AppPrefs.getString3(context, "DIGITAL_INFO" + bookController.getBookItem() + Utils.getUserId(), "");
        if (!TextUtils.isEmpty(stringValue)) {
            HashMap<String, DigitalBookStatusInfo> temp = new Gson()
                    .fromJson(stringValue, new TypeToken<HashMap<String, DigitalBookStatusInfo>>() {
                    }.getType());
            if (temp != null) {
                // Entries still in memory are newer than their cached copies and are kept.
                temp.putAll(pendingPostInfos);
                pendingPostInfos.putAll(temp);
            }
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("book_id", bookId);
        // The body is JSON with book_id and page_data. Its bytes, in the platform default charset,
        // are Base64-encoded with the DEFAULT flag, which inserts line breaks, and sent as the
        // study_info field.
        jsonObject.add("page_data", new Gson().toJsonTree(pendingPostInfos));
        String content = jsonObject.toString();
        content = android.util.Base64.encodeToString(content.getBytes(), android.util.Base64.DEFAULT);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("study_info", content);
        new BookCoreComponentVm().postDigitalInfoVM(hashMap, new NetJavaListener() {
            @Override
            public void onSuccess(Object object) {
                JsonObject result = (JsonObject) object;
                // Only a code of 0 counts as success. A non-zero or missing code, like a network
                // error, writes the merged pending batch to preferences so that the next upload
                // picks it up.
                if (result.has("code")) {
                    if (result.get("code").getAsInt() == 0) {
                        // With the counter back at 0, the next upload waits for another 50 saves.
                        uploadCounter = 0;
                        //发送成功，删除本地存的内容
                        pendingPostInfos.clear();
                        AppPrefs.putString2(context,
                                "DIGITAL_INFO" + bookController.getBookItem() + Utils.getUserId(), "");
                    } else {
                        //存到缓存
                        AppPrefs.putString2(context,
                                "DIGITAL_INFO" + bookController.getBookItem() + Utils.getUserId(),
                                new Gson().toJson(pendingPostInfos));
                    }
                } else {
                    //存到缓存
                    AppPrefs.putString2(context,
                            "DIGITAL_INFO" + bookController.getBookItem() + Utils.getUserId(),
                            new Gson().toJson(pendingPostInfos));
                }
            }

            @Override
            public void onError(Throwable error) {
                //存到缓存
                AppPrefs.putString2(context,
                        "DIGITAL_INFO" + bookController.getBookItem() + Utils.getUserId(),
                        new Gson().toJson(pendingPostInfos));
            }
        });
    }

    /**
     * Upserts one page record for the current user on an io thread. The stored row matching page,
     * book and user id is loaded, or a new one is created. The progress fields are copied over and
     * insertOrReplace writes the row back. The Observable never emits, so the main-thread consumer
     * never runs.
     */
    private void saveDigitalInfo(DigitalBookStatusInfo digitalInfo) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // The counter rises when the io work runs, not when this method is called. The
                // threshold check in handleClickEvent may therefore not yet include the save it
                // just scheduled.
                uploadCounter++;
                String pageId = digitalInfo.getPage_id();
                String bookid = digitalInfo.getBookid();
                DigitalBookStatusInfo info = (DigitalBookStatusInfo) DaoManager
                        .getInstance().getDao(DigitalBookStatusInfoDao.class)
                        .queryBuilder()
                        .where(DigitalBookStatusInfoDao.Properties.Page_id
                                        .eq(pageId), DigitalBookStatusInfoDao.Properties.Bookid.eq(bookid),
                                DigitalBookStatusInfoDao.Properties.Userid.eq(Utils.getUserId()))
                        .build().unique();
                if (info == null) {
                    info = new DigitalBookStatusInfo();
                }
                info.bookid = digitalInfo.bookid;
                info.page_id = digitalInfo.page_id;
                info.click = digitalInfo.click;
                info.video = digitalInfo.video;
                info.like = digitalInfo.like;
                info.read = digitalInfo.read;
                info.recite = digitalInfo.recite;
                info.exercise = digitalInfo.exercise;
                // finished is copied only when non-zero, so a later save does not reset a page
                // stored as finished back to 0. A null update_time likewise leaves the stored time
                // in place.
                if (digitalInfo.finished != 0) {
                    info.finished = digitalInfo.finished;
                }
                if (digitalInfo.update_time != null) {
                    info.update_time = digitalInfo.update_time;
                }
                // The user id is set from the same current user the query matched on, so the
                // replaced row is the one that was loaded.
                info.userid = Utils.getUserId();
                DaoManager.getInstance()
                        .getDao(DigitalBookStatusInfoDao.class)
                        .insertOrReplace(info);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Void>() {
                    @Override
                    public void accept(Void o) throws Exception {

                    }
                }).isDisposed();
    }

    /**
     * Marks the current page finished once its tracks, videos and controls all report completion.
     * Any incomplete item returns without a change, and a null list counts as complete.
     */
    private void checkPageFinished() {
        // A page that is already finished is skipped, which keeps page_finish from being recorded
        // twice.
        if (bookController.getCurrentPage().isFinish) {
            return;
        }
        if (bookController.getCurrentPage().track_info != null) {
            for (PagesDTO.TrackInfoBean trackInfoBean : bookController.getCurrentPage().track_info) {
                if (!trackInfoBean.isFinish) {
                    return;
                }
            }
        }
        if (bookController.getCurrentPage().video_info != null) {
            for (PagesDTO.VideoInfoBean videoInfoBean : bookController.getCurrentPage().video_info) {
                if (!videoInfoBean.isFinish) {
                    return;
                }
            }
        }
        // Each control is judged through its getDetail result: one branch looks at isFinish and
        // the other requires isDone.
        if (bookController.getCurrentPage().control_info != null) {
            for (PagesDTO.ControlInfoBean controlInfoBean :
                    bookController.getCurrentPage().control_info) {
                if (!"".equals(controlInfoBean.getDetail(""))
                        && !"".equals(controlInfoBean.getDetail(""))) {
                    if ("".equals(controlInfoBean.getDetail(""))) {
                        if (!controlInfoBean.isFinish) {
                            return;
                        }
                    } else if ("".equals(controlInfoBean.getDetail(""))
                            && !controlInfoBean.isFinish) {
                        return;
                    }
                } else if (!controlInfoBean.isDone) {
                    return;
                }
            }
        }
        // The page_finish case returns before it reaches this check again, so this call does not
        // recurse further.
        handleClickEvent("page_finish", null);
    }

    /**
     * Creates a blank record holding the book id and the current page id, and puts it under that
     * page id in the given map.
     */
    private void addPageInfo(HashMap<String, DigitalBookStatusInfo> info) {
        DigitalBookStatusInfo digitalBookStatusInfo = new DigitalBookStatusInfo();
        digitalBookStatusInfo.bookid = bookId;
        digitalBookStatusInfo.page_id = bookController.getCurrentPage().getStringPageId();
        info.put(bookController.getCurrentPage().getStringPageId(), digitalBookStatusInfo);
    }

    /**
     * Applies one study event of the given type to the current page. If the pending or full record
     * is missing, it is first created with addPageInfo and fetched again from the controller. Each
     * case records an id or score in both records, saves the full record and posts a
     * NewClickRefreshEvent. controlState may be null only for "page_finish" and "click", which do
     * not read it. An unknown type changes nothing but still runs the finish check and the upload
     * threshold.
     */
    public final void handleClickEvent(String type, ControlState controlState) {
        DigitalBookStatusInfo info = bookController.getCurrentPageDigitalPostInfo();
        DigitalBookStatusInfo trueInfo = bookController.getCurrentPageDigitalInfo();
        if (info == null) {
            addPageInfo(pendingPostInfos);
            info = bookController.getCurrentPageDigitalPostInfo();
        }
        if (trueInfo == null) {
            addPageInfo(pageDigitalInfos);
            trueInfo = bookController.getCurrentPageDigitalInfo();
        }
        switch (type) {
            // Marks the page finished, asks the view to invalidate, adds the page id to the book's
            // finish_page_list and sets finished to 1 in both records. Returning here skips the
            // finish check and the upload.
            case "page_finish":
                bookController.getCurrentPage().isFinish = true;
                EventBus.getDefault()
                        .post(new NewClickRefreshEvent(bookController.getCurrentPosition(), "invalidate"));
                bookController.getMagicBookInfo().shumei_info.finish_page_list
                        .add(bookController.getCurrentPage().getStringPageId());
                if (info != null && trueInfo != null) {
                    info.finished = 1;
                    trueInfo.finished = 1;
                    saveDigitalInfo(trueInfo);
                }
                return;
            case "click":
                // The current play track is marked finished. Whether its id is new is decided by
                // the pending record's click list alone.
                bookController.getCurrentPlayTrack().isFinish = true;
                if (info != null && trueInfo != null) {
                    if (!info.click.contains(bookController.getCurrentPlayTrack().getStringTrackId())) {
                        info.click.add(bookController.getCurrentPlayTrack().getStringTrackId());
                        trueInfo.click.add(bookController.getCurrentPlayTrack().getStringTrackId());
                        saveDigitalInfo(trueInfo);
                    }
                }
                EventBus.getDefault()
                        .post(new NewClickRefreshEvent(bookController.getCurrentPosition(),
                                "show_track_finish", null));
                break;
            case "click_video":
                // Videos are matched by video_id, and their id goes into the click list, not the
                // video list.
                for (PagesDTO.VideoInfoBean infoBean : bookController.getCurrentPage().video_info) {
                    if (infoBean.video_id == controlState.videoInfo.video_id) {
                        infoBean.isFinish = true;
                        break;
                    }
                }
                if (info != null && trueInfo != null) {
                    if (!info.click.contains(String.valueOf(controlState.videoInfo.video_id))) {
                        info.click.add(String.valueOf(controlState.videoInfo.video_id));
                        trueInfo.click.add(String.valueOf(controlState.videoInfo.video_id));
                        saveDigitalInfo(trueInfo);
                    }
                }
                EventBus.getDefault()
                        .post(new NewClickRefreshEvent(bookController.getCurrentPosition(),
                                "show_track_finish", null));
                break;
            case "video":
                // Controls played as video are matched by control_id and recorded in the video
                // list.
                for (PagesDTO.ControlInfoBean controlInfoBean :
                        bookController.getCurrentPage().control_info) {
                    if (controlInfoBean.control_id == controlState.controlInfo.control_id) {
                        controlInfoBean.isFinish = true;
                        break;
                    }
                }
                if (info != null && trueInfo != null) {
                    if (!info.video.contains(String.valueOf(controlState.controlInfo.control_id))) {
                        info.video.add(String.valueOf(controlState.controlInfo.control_id));
                        trueInfo.video.add(String.valueOf(controlState.controlInfo.control_id));
                        saveDigitalInfo(trueInfo);
                    }
                }
                EventBus.getDefault()
                        .post(new NewClickRefreshEvent(bookController.getCurrentPosition(),
                                "show_track_finish", null));
                break;
            case "exercise":
                // Exercise scores are keyed by rel_object_id, and a repeated id overwrites the
                // earlier score. An empty id skips the save and the refresh event.
                String exercise_id = controlState.controlInfo.rel_object_id;
                if (info != null && trueInfo != null) {
                    if (!TextUtils.isEmpty(exercise_id)) {
                        info.exercise.put(exercise_id, controlState.controlInfo.digitalScore);
                        trueInfo.exercise.put(exercise_id, controlState.controlInfo.digitalScore);
                        saveDigitalInfo(trueInfo);
                        EventBus.getDefault()
                                .post(new NewClickRefreshEvent(bookController.getCurrentPosition(),
                                        "refresh_digital_score",
                                        new DyFollowReadEvent.DigitalEventStatus(controlState.controlInfo)));
                    }
                }
                break;
            case "recite":
                // Recite scores are keyed by the control's getControlId result and overwrite any
                // earlier score for that control.
                String control_id = controlState.controlInfo.getControlId();
                if (info != null && trueInfo != null) {
                    if (!TextUtils.isEmpty(control_id)) {
                        info.recite.put(control_id, controlState.controlInfo.digitalScore);
                        trueInfo.recite.put(control_id, controlState.controlInfo.digitalScore);
                        saveDigitalInfo(trueInfo);
                        EventBus.getDefault()
                                .post(new NewClickRefreshEvent(bookController.getCurrentPosition(),
                                        "refresh_digital_score",
                                        new DyFollowReadEvent.DigitalEventStatus(controlState.controlInfo)));
                    }
                }
                break;
            case "read":
                // The evaluation score is cast to int, so a fractional score such as 87.9 is shown
                // and stored as 87. The pending record keeps the whole evaluation result as JSON,
                // while the full record keeps only that integer.
                controlState.controlInfo.digitalScore = (int) controlState.evalResult.score;
                String control_id1 = controlState.controlInfo.getControlId();
                if (info != null && trueInfo != null) {
                    if (!TextUtils.isEmpty(control_id1)) {
                        info.read.put(control_id1, new Gson().toJsonTree(controlState.evalResult));
                        trueInfo.read.put(control_id1, (int) controlState.evalResult.score);
                        saveDigitalInfo(trueInfo);
                        EventBus.getDefault()
                                .post(new NewClickRefreshEvent(bookController.getCurrentPosition(),
                                        "refresh_digital_score",
                                        new DyFollowReadEvent.DigitalEventStatus(controlState.controlInfo)));
                    }
                }
                break;
            case "like":
                // Likes are stored as 1 or 0 under the control id, so unliking overwrites an
                // earlier 1. Returning skips the finish check and the upload.
                if (info != null && trueInfo != null) {
                    info.like.put(String.valueOf(controlState.controlInfo.control_id),
                            controlState.controlInfo.isLike ? 1 : 0);
                    trueInfo.like.put(String.valueOf(controlState.controlInfo.control_id),
                            controlState.controlInfo.isLike ? 1 : 0);
                    saveDigitalInfo(trueInfo);
                }
                return;
        }
        // Runs after click, video and score events and after unknown types. The upload then waits
        // until at least 50 saves have been counted.
        checkPageFinished();
        if (uploadCounter >= 50) {
            uploadDigitalInfo();
        }
    }

}
