/*
 * Builds a request URL from a subclass's base URI and a parameter object, sends it through
 * TransactionManager either asynchronously or as a blocking call, and turns the JSON reply into a
 * typed result with an ApiDataParser that reads the "body" field. For POST and POST_COMPRESS,
 * parameters flagged isPostData go into a form body instead of the query string, so each call
 * resets mHttpMethod and mPostDataBuilder before getUri runs. Asynchronous results and errors are
 * posted to the main thread, to the ApiListener if one is set and otherwise to the
 * ResponseListener. Each asynchronous request installs a fresh ResListener, and replies to older
 * requests are dropped.
 */
package com.sybelio.network.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.HttpUtils;
import com.sybelio.utils.Utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;

import org.json.JSONObject;

@Deprecated
public abstract class ApiRequest<P extends ApiParameter, R extends ApiResponseData> {

    private TransactionManager sManager = TransactionManager.getInstance();

    private static YrLogger sLogger = new YrLogger(ApiRequest.class);

    /**
     * Takes priority over mResponseListener in both callback paths, and receives only the parsed
     * data or a bare error code.
     */
    protected ApiListener mListener;
    private ResponseListener mResponseListener = null;
    /**
     * Identity of the current request's callback; ResListener compares itself with this field, so
     * only the most recent request() delivers results.
     */
    private ResListener mResListener = null;
    protected ApiDataParser<R> mParser;

    private String mRequestUrl = "";

    /**
     * Guards replacing mResListener together with starting the transaction, and also guards
     * cancelRequest.
     */
    private final Object mLocker = new Object();

    /**
     * Bound to the main looper, so every listener callback from the asynchronous path runs on the
     * UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private HttpUtils.HttpMethod mHttpMethod = HttpUtils.HttpMethod.HTTP_METHOD_POST;

    /**
     * Filled by addParameterToUri while the URL is built, and recreated at the start of each call
     * so fields from an earlier call are not sent again.
     */
    private FormBody.Builder mPostDataBuilder = new FormBody.Builder();

    /**
     * Written by the blocking call's error callback and read after doRequest returns; reset to 0
     * before each blocking call.
     */
    private int mSynErrorCode;

    public ApiRequest(ApiDataParser<R> resParser, ApiListener listener) {
        setParams(resParser, listener);
    }

    public ApiRequest(ApiDataParser<R> resParser) {
        this(resParser, null);
    }

    public void setParams(ApiDataParser<R> resParser, ApiListener listener) {
        mParser = resParser;
        mListener = listener;
    }

    /**
     * Sets only the ResponseListener; an ApiListener set earlier stays in place and still takes
     * priority.
     */
    public void setParams(ApiDataParser<R> resParser, ResponseListener listener) {
        mParser = resParser;
        mResponseListener = listener;
    }

    public void request(P parameter) {
        request(parameter, true);
    }

    public void request(P parameter, boolean isNeedCookie) {
        request(parameter, isNeedCookie, HttpUtils.HttpMethod.HTTP_METHOD_POST);
    }

    /**
     * Order matters: the method and a fresh form builder must be in place before getUri, because
     * addParameterToUri reads the method and fills the builder. A URL failure is reported as error
     * code 2001 and no transaction is started.
     */
    public void request(P parameter, boolean isNeedCookie, HttpUtils.HttpMethod method) {
        mHttpMethod = method;
        mPostDataBuilder = new FormBody.Builder();
        try {
            mRequestUrl = getUri(parameter);
            sLogger.i("request url = " + mRequestUrl);
        } catch (ApiException e) {
            e.printStackTrace();
            callListenerError(new NetworkError(null, "url error", e, 2001));
            return;
        }
        String cookie = null;
        if (isNeedCookie) {
            cookie = getCookies();
        }
        sLogger.i("request url isNeedCookie = " + mRequestUrl + isNeedCookie);
        // Installing the new ResListener before executing means callbacks from any transaction
        // still in flight fail the identity check and are ignored.
        synchronized (mLocker) {
            mResListener = new ResListener();
            sManager.createTransactionAndExecute(mRequestUrl, mHttpMethod, mResListener, mPostDataBuilder.build(), cookie);
        }
    }

    protected abstract String getCookies();

    /**
     * Clears only mResponseListener and returns true if one was set; mListener and mResListener
     * are untouched, so an ApiListener still receives the result.
     */
    public boolean cancelRequest() {
        synchronized (mLocker) {
            if (null != mResponseListener) {
                mResponseListener = null;
                return true;
            }
            return false;
        }
    }

    /**
     * Rejects a base URI that lacks a scheme, authority or path; a null parameter returns the base
     * URI unchanged.
     */
    protected String getUri(P parameter) throws ApiException {
        Uri baseUri = getBaseReqUri();

        if (baseUri.getAuthority() == null || baseUri.getPath() == null || baseUri.getScheme() == null) {
            throw new ApiException("Uri generate error!");
        }
        if (null != parameter) {
            ApiParamMap paramMap = buildParameter(parameter);
            baseUri = addParameterToUri(baseUri, paramMap);
        }

        return baseUri.toString();
    }

    protected ApiParamMap buildParameter(P parameter) {
        return parameter.buildParameter();
    }

    protected abstract Uri getBaseReqUri();

    /**
     * Example with POST and entries a="1", b=" " and c="x", where only c is post data: this gives
     * "?a=1" plus form field c=x, with b dropped as blank. With any other method c would go into
     * the query string instead.
     */
    protected Uri addParameterToUri(Uri baseUri, ApiParamMap apiParamMap)
            throws ApiException {
        if (baseUri == null
                || baseUri.getPath() == null
                || baseUri.getAuthority() == null
                || baseUri.getAuthority().trim().length() == 0) {
            throw new ApiException("Uri authority is empty");
        }

        if (null == apiParamMap || apiParamMap.isEmpty()) {
            return baseUri;
        }
        Uri outUri = baseUri;
        // Iterates while holding the map's own monitor, so other code that synchronizes on the
        // same map cannot change it mid-loop.
        synchronized (apiParamMap) {
            Set<Map.Entry<String, ApiParamMap.ParamData>> param = apiParamMap.entrySet();
            for (Iterator<Map.Entry<String, ApiParamMap.ParamData>> i = param.iterator(); i.hasNext(); ) {
                Map.Entry<String, ApiParamMap.ParamData> entry = i.next();
                if ((mHttpMethod == HttpUtils.HttpMethod.HTTP_METHOD_POST || mHttpMethod == HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS)
                        && entry.getValue().isPostData) {
                    addPairToList(mPostDataBuilder, entry.getKey(), entry.getValue().value);
                    continue;
                }
                String value = entry.getValue().value;
                if (value == null || value.trim().length() == 0) {
                    continue;
                }
                outUri = outUri.buildUpon()
                        .appendQueryParameter(entry.getKey(), value)
                        .build();
            }
        }
        return outUri;
    }

    /**
     * Returns whether the field was added; a null builder, an empty field name or a null value is
     * skipped, and builder exceptions are printed and swallowed. An empty-string value is still
     * added.
     */
    private static boolean addPairToList(FormBody.Builder builder, String field, String value) {
        if (builder == null || Utils.isStringEmpty(field)) {
            return false;
        }
        if (value != null) {
            try {
                builder.add(field, value);
                return true;
            } catch (UnsupportedOperationException uoe) {
                uoe.printStackTrace();
                return false;
            } catch (ClassCastException cce) {
                cce.printStackTrace();
                return false;
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * parseErrorInfo runs on the calling thread before the post. The listener is chosen when the
     * runnable runs, so a ResponseListener cleared by cancelRequest in the meantime is not called.
     */
    private void callListenerError(final NetworkError error) {
        parseErrorInfo(mRequestUrl, error);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onApiError(error.getErrorCode());
                } else if (null != mResponseListener) {
                    mResponseListener.onApiError(error);
                }
            }
        });
    }

    protected ApiListener getCallbackListener() {
        return mListener;
    }

    /**
     * Hook that does nothing by default; both the asynchronous and the blocking error paths call
     * it.
     */
    protected void parseErrorInfo(String url, NetworkError errorInfo) {

    }

    private class ResListener implements ResponseListener {

        @Override
        public void onApiCompleted(final NetworkResponse response) {
            // Drops replies from a request that a later request() call has superseded.
            if (mResListener != this) {
                return;
            }

            R parse;
            try {
                // optString returns "" when "body" is absent; any exception, including malformed
                // JSON or a parser failure, is reported as error code 2002.
                JSONObject object = new JSONObject(response.getData());
                String data = object.optString("body");
                parse = mParser.parse(data);
            } catch (Exception e) {
                callListenerError(new NetworkError(response,
                        "parse error", e, 2002));
                return;
            }
            if (null == parse) {
                callListenerError(new NetworkError(response,
                        "parse error", 2002));
                return;
            }
            response.setApiResponseData(parse);
            // A parsed result with a nonzero code is reported as an error with that code; for
            // example getErrorCode() of 5 gives onApiError(5) instead of completion.
            int errCode = parse.getErrorCode();
            if (errCode != 0) {
                callListenerError(new NetworkError(response, "parse error", errCode));
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onApiCompleted(response.getApiResponseData());
                    } else if (null != mResponseListener) {
                        mResponseListener.onApiCompleted(response);
                    }
                }
            });
        }

        @Override
        public void onApiError(final NetworkError error) {
            if (mResListener != this) {
                return;
            }

            callListenerError(error);
        }

    }

    /**
     * Joins the protocol and authority into a base URI and sets functionName as its path.
     */
    protected Uri generateUri(String protocol, String authority,
                              String functionName) {
        Uri.Builder builder = Uri
                .parse(protocol + "://" + authority)
                .buildUpon();
        builder.path(functionName);
        return builder.build();
    }

    public R synchronizedRequest(P parameter) {
        return synchronizedRequest(parameter, true);
    }

    public R synchronizedRequest(P parameter, boolean isNeedCookie) {
        return synchronizedRequest(parameter, isNeedCookie, HttpUtils.HttpMethod.HTTP_METHOD_POST);
    }

    /**
     * Blocks the calling thread until doRequest returns, and returns null on a URL error, a
     * missing parser or a parse failure.
     */
    public R synchronizedRequest(P parameter, boolean isNeedCookie, HttpUtils.HttpMethod method) {
        String url;
        mHttpMethod = method;
        mPostDataBuilder = new FormBody.Builder();
        try {
            url = getUri(parameter);
            sLogger.i("request url = " + url);
        } catch (ApiException e) {
            e.printStackTrace();
            return null;
        }
        String cookie = null;
        if (isNeedCookie) {
            cookie = getCookies();
        }

        mHttpMethod = method;
        mSynErrorCode = 0;
        // Only records the error code; the result comes from doRequest's return value, so
        // completion is ignored.
        final ResponseListener listener = new ResponseListener() {
            @Override
            public void onApiError(NetworkError error) {
                parseErrorInfo(mRequestUrl, error);
                mSynErrorCode = error.getErrorCode();
            }

            @Override
            public void onApiCompleted(NetworkResponse response) {

            }
        };
        String rawData = TransactionManager.doRequest(url, mHttpMethod, listener, mPostDataBuilder.build(), cookie);
        sLogger.i("synchronizedRequest rawData = " + rawData);
        if (null != mParser) {
            try {
                R apiData;
                // Empty raw data goes to the parser as is; non-empty data is read as JSON and its
                // "body" string is parsed.
                if (Utils.isStringEmpty(rawData)) {
                    apiData = mParser.parse(rawData);
                } else {
                    JSONObject object = new JSONObject(rawData);
                    String data = object.optString("body");
                    apiData = mParser.parse(data);
                }
                // A transport error code overrides the parsed result's own code, but only when a
                // result was produced.
                if (null != apiData && mSynErrorCode != 0) {
                    apiData.setErrorCode(mSynErrorCode);
                }
                return apiData;
            } catch (ApiException e) {
                e.printStackTrace();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

}
