/*
 * Runs one API request on a background AsyncTask and hands the result to a callback on the main
 * thread. The request reads from the network, from a local database cache, or from the network
 * with a cache fallback. For the parameter types it knows, each network response with code 0 is
 * also written into a matching cache store. requestFromLocal rebuilds the same keys to read them
 * back, so the key-building branches in both methods must stay in step. The instance remembers
 * only its latest callback, so when requests overlap on one instance only the most recent caller
 * is answered.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.os.AsyncTask;

import com.Vellavio.mobile.homework.primary.api.ArticleDetailRequest;
import com.Vellavio.mobile.homework.primary.api.AssistantBookListResponseData;
import com.Vellavio.mobile.homework.primary.api.BaseApiResponse;
import com.Vellavio.mobile.homework.primary.api.ClassSubjectParameter;
import com.Vellavio.mobile.homework.primary.api.NoneApiParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.SubjectParameter;
import com.Vellavio.mobile.homework.primary.api.WorkbookIdParameter;
import com.Vellavio.mobile.homework.primary.bean.AssistantBook;
import com.Vellavio.mobile.homework.primary.database.AssistantBookDao;
import com.Vellavio.mobile.homework.primary.database.BookListDao;
import com.Vellavio.mobile.homework.primary.database.ListenBookListStore;
import com.Vellavio.mobile.homework.primary.database.TextListenStore;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * 通用的网络层or本地缓存请求类
 */

public class HttpRequestManager<P extends ApiParameter, R extends BaseApiResponse> {
    /**
     * Mode values for request. Any value other than MODE_NET or MODE_NET_OR_LOCAL, including an
     * unknown one, falls through to the local cache.
     */
    public static final int MODE_NET = 1;
    public static final int MODE_LOCAL = 2;
    public static final int MODE_NET_OR_LOCAL = 3;

    private YrLogger logger = new YrLogger("TingHttpRequestManager");
    /**
     * Callback of the most recent request call. Each finished task compares its own callback with
     * this field to drop stale results.
     */
    private GenericCallback<R> listener = null;


    /**
     * A null parameter returns at once without calling the callback, so the caller gets no failure
     * notice. The listener field is set before the task starts, so any older task still running
     * sees a different callback and stays silent.
     */
    public void request(final P parameter, final GenericCallback<R> callback, final int mode) {
        if (null == parameter) {
            return;
        }
        listener = callback;
        new AsyncTask<Void, Void, R>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected R doInBackground(Void... voids) {
                // doInBackground runs off the main thread, so the blocking network and database
                // calls below happen here.
                if (mode == MODE_NET) {
                    return requestFromNet(parameter);
                } else if (mode == MODE_NET_OR_LOCAL) {
                    return requestFromNetOrLocal(parameter);
                } else {
                    return requestFromLocal(parameter);
                }
            }

            @Override
            protected void onPostExecute(R r) {
                // Runs on the main thread after doInBackground. A null result still goes through
                // and ends in onFailure.
                deliverResult(r);
            }

            // The check is by reference, so passing the same callback object to two overlapping
            // requests lets both results through.
            protected void deliverResult(final R response) {
                // 只回调最近一次请求的监听
                if (listener != callback) {
                    return;
                }

                dispatchResult(response, callback);
            }
        }.execute();
    }

    /**
     * Error codes 0, 1 and 1000 all count as success. A null response or any other code goes to
     * onFailure, which must therefore accept null; this includes the -1 set by requestFromNet. A
     * null callback drops the result.
     */
    private void dispatchResult(R response, GenericCallback<R> callback) {
        if (callback != null) {
            if (response != null && (response.getErrorCode() == 0 || response.getErrorCode() == 1 || response.getErrorCode() == 1000)) {
                callback.onSuccess(response);
            } else {
                callback.onFailure(response);
            }
        }
    }

    /**
     * Only code 0 counts here, so a network reply with code 1 or 1000 is replaced by the cached
     * copy, though dispatchResult would have treated it as success. With no cache entry the result
     * is null and the callback gets onFailure(null).
     */
    private R requestFromNetOrLocal(P parameter) {
        R responseData = requestFromNet(parameter);
        if (responseData != null && responseData.getErrorCode() == 0) {
            logger.i("getArticlesFromNetOrLocal  getArticlesFromNet");
            return responseData;
        }
        logger.i("getArticlesFromNetOrLocal  getArticlesFromLocal");
        return requestFromLocal(parameter);
    }

    private R requestFromNet(P parameter) {
        logger.e("____________getArticlesFromNet");
        // Blocking call whose result is cast unchecked to R, so the dispatcher must return the
        // response type the caller declared.
        R responseData = (R) RequestDispatcher.synchronousRequest(parameter);
        // Any non-empty error message forces the code to -1, even when the server sent 0. That
        // both skips caching below and makes dispatchResult report failure.
        if (responseData instanceof BaseApiResponse) {
            if (!Utils.isStringEmpty(responseData.getErrorMessage())) {
                responseData.setErrorCode(-1);
            }
        }
        // Only code-0 responses are cached, each under a key that requestFromLocal builds the same
        // way. A parameter of none of these types is returned without caching.
        if (responseData != null && responseData.getErrorCode() == 0) {
            if (parameter instanceof SubjectParameter) {
                // Key is the login id, subject and a double underscore: user "42" and subject
                // "math" give "42_math__". With no stored login id it becomes "_math__".
                String unitTopicId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "") + "_"
                        + ((SubjectParameter) parameter).getSubject() + "__";
                ListenBookListStore.getInstance(1).insertUnitTopic(unitTopicId, responseData.getRawData());
            } else if (parameter instanceof ClassSubjectParameter) {
                String uid = (String) SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                // The same user prefix plus subject and class level, e.g. "42_math_3_", so book
                // lists are cached per user, subject and level.
                String id = uid + "_" + ((ClassSubjectParameter) parameter).getSubject() + "_" + ((ClassSubjectParameter) parameter).getClassLevel() + "_";
                BookListDao.getInstance(1).insertOrReplace(id, responseData.getRawData());
            } else if (parameter instanceof WorkbookIdParameter) {
                String workbookId = ((WorkbookIdParameter) parameter).getWorkbookId();
                TextListenStore.getInstance(1).insertUnitTopic(workbookId, responseData.getRawData());
            } else if (parameter instanceof ArticleDetailRequest) {
                String articleId = ((ArticleDetailRequest) parameter).getWorkbookId();
                String articleType = ((ArticleDetailRequest) parameter).getWorkbookCatalogId();
                // Article entries share the text store with workbook entries but are keyed
                // workbookId_catalogId, e.g. "w9_c2".
                TextListenStore.getInstance(1).insertUnitTopic(articleId + "_" + articleType, responseData.getRawData());
            } else if (parameter instanceof NoneApiParameter) {
                // For the parameterless request the response is cast to the assistant book list.
                // Each book is stored separately by workbook id and type, with its own raw data.
                AssistantBookListResponseData assistantBookListResponseData = (AssistantBookListResponseData) responseData;
                if (assistantBookListResponseData != null && assistantBookListResponseData.getAllBooks() != null) {
                    for (int i = 0; i < assistantBookListResponseData.getAllBooks().size(); i++) {
                        AssistantBookDao.getInstance(1)
                                .insertOrReplace(((AssistantBook) assistantBookListResponseData.getAllBooks().get(i)).getWorkbook_id(),
                                        ((AssistantBook) assistantBookListResponseData.getAllBooks().get(i)).getType(),
                                        ((AssistantBook) assistantBookListResponseData.getAllBooks().get(i)).getRawData());
                    }
                }
            }
        }

        return responseData;
    }

    /**
     * Returns null when the parameter is null, of an unhandled type, or has no cached entry.
     */
    private R requestFromLocal(P parameter) {
        logger.e("____________getArticlesFromLocal");
        R responseData = null;
        if (null != parameter) {
            if (parameter instanceof SubjectParameter) {
                String unitTopicId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "") + "_"
                        + ((SubjectParameter) parameter).getSubject() + "__";
                responseData = (R) ListenBookListStore.getInstance(1).queryUnitTopic(unitTopicId);
            } else if (parameter instanceof ClassSubjectParameter) {
                String uid = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                String id = uid + "_" + ((ClassSubjectParameter) parameter).getSubject() + "_" + ((ClassSubjectParameter) parameter).getClassLevel() + "_";
                responseData = (R) BookListDao.getInstance(1).queryById(id);
            } else if (parameter instanceof WorkbookIdParameter) {
                String workbookId = ((WorkbookIdParameter) parameter).getWorkbookId();
                responseData = (R) TextListenStore.getInstance(1).queryUnitTopic(workbookId);
            } else if (parameter instanceof ArticleDetailRequest) {
                String articleId = ((ArticleDetailRequest) parameter).getWorkbookId();
                String articleType = ((ArticleDetailRequest) parameter).getWorkbookCatalogId();
                // Reads with queryTextUnitTopic, unlike the workbook branch, though both kinds of
                // entry were written with insertUnitTopic.
                responseData = (R) TextListenStore.getInstance(1).queryTextUnitTopic(articleId + "_" + articleType);
            } else if (parameter instanceof NoneApiParameter) {
                // Returns every stored assistant book, not one keyed entry.
                responseData = (R) AssistantBookDao.getInstance(1).queryAll();
            }
        }
        return responseData;
    }

}
