/*
 * Sends small signed form posts to the app's server on a background thread and reports the result
 * on the main thread. requestCode hands the work to execute. execute copies the caller's fields,
 * adds the signed fields and computes sig, and then adds the unsigned ones. It then posts the form
 * with the cookies for the URL, turns the HTTP answer or the exception into (success, message,
 * code), and posts that to the callback. The single instance has no mutable state beyond its
 * main-thread Handler, so calls from different threads do not share data.
 */
package com.sybelio.base.request;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Small signed requests of the library modules to the app's server (push binding, WeChat code):
 * the caller's fields plus app_key and, when wanted, the session key are signed (sorted
 * "name=value" joined with "&", md5) except the fields named in no_need_sig_params; sys, ver,
 * channel, uuid and app_product_id are added unsigned. The answer {"result":"success", ...}
 * reaches the callback on the main thread as (true, body, 0); anything else as (false, message,
 * error_code), or the HTTP status / 30002 when no usable answer came.
 */
public final class BaseCommonRequestManager {

    /**
     * When a callback is given, it is called exactly once per request, always on the main thread.
     */
    public interface OnCommonRequestCallBack {
        void callbackMessage(boolean success, String message, int errorCode);
    }

    private static final String NO_NEED_SIG = "no_need_sig_params";
    private static final BaseCommonRequestManager sInstance = new BaseCommonRequestManager();

    /**
     * Used only to move the result onto the main thread before the callback runs.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private BaseCommonRequestManager() {
    }

    public static BaseCommonRequestManager getInstance() {
        return sInstance;
    }

    public void requestCode(String path, Map<String, String> extraPost, OnCommonRequestCallBack callBack) {
        // Signs with the stored session key by default.
        requestCode(path, true, extraPost, callBack);
    }

    public void requestCode(final String path, final boolean withSession, final Map<String, String> extraPost,
                            final OnCommonRequestCallBack callBack) {
        // Each request gets its own thread started through DaemonThreads, so the caller's thread
        // never waits on the network.
        com.sybelio.executor.DaemonThreads.start("common-request", new Runnable() {
            @Override
            public void run() {
                execute(path, withSession, extraPost, callBack);
            }
        });
    }

    private void execute(String path, boolean withSession, Map<String, String> extraPost, OnCommonRequestCallBack callBack) {
        // Works on a copy, so the caller's map is never changed by the fields added here.
        Map<String, String> params = new HashMap<>();
        if (extraPost != null) {
            params.putAll(extraPost);
        }
        List<String> unsigned = new ArrayList<>();
        // The no_need_sig_params field itself is always left out of the signature.
        unsigned.add(NO_NEED_SIG);
        String noSig = params.get(NO_NEED_SIG);
        if (!Utils.isStringEmpty(noSig)) {
            // The names are split on commas and not trimmed, so they must be listed without
            // spaces; "a, b" would leave " b", which matches no key.
            unsigned.addAll(Arrays.asList(noSig.split(",")));
        }
        String appKey = BaseAppInfoConfig.getAppKey();
        if (appKey != null) {
            // app_key replaces any caller field of that name and is signed.
            params.put("app_key", appKey);
        }
        String sessionKey = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        // The session key is added only when withSession is set and a non-empty key is stored.
        if (withSession && !Utils.isStringEmpty(sessionKey)) {
            params.put("session_key", sessionKey);
        }
        // Sorting fixes the order: with fields b=2, a=1 and app_key=K the signed text is
        // "a=1&app_key=K&b=2".
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sig = new StringBuilder();
        for (String key : keys) {
            if (unsigned.contains(key)) {
                continue;
            }
            if (sig.length() > 0) {
                sig.append('&');
            }
            // Values are joined raw, not URL-encoded. A null value is signed as the text "null"
            // but then left out of the body.
            sig.append(key).append('=').append(params.get(key));
        }
        params.put("sig", NativeUtil.md5(sig.toString()));
        // These are added after sig, so they are not signed, and they overwrite caller fields of
        // the same names.
        params.put("sys", "android");
        params.put("ver", Utils.getVersionName(ContextProvider.getApplicationContext()));
        params.put("channel", Utils.getChannel(ContextProvider.getApplicationContext(), "100101"));
        try {
            // If the device id cannot be read, uuid is simply left out.
            params.put("uuid", DeviceInfoManager.getDeviceInfo().getDeviceId());
        } catch (Exception ignored) {
            // device id not readable yet
        }
        params.put("app_product_id", AppBaseLayoutConfig.getProductId());

        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        // getHost has no trailing slash, so path should begin with "/".
        String url = BaseAppInfoConfig.getHost() + path;
        boolean success = false;
        String message;
        int code;
        try {
            NetworkResponse response = HttpUtils.execute(HttpUtils.HttpMethod.HTTP_METHOD_POST, url, body.build(),
                    YrCookieManager.getCookiesByUrl(url));
            String text = response.getBody();
            code = response.getStatusCode();
            message = text;
            // A non-2xx answer keeps success false, with the raw body as the message and the HTTP
            // status as the code.
            if (code >= 200 && code < 300) {
                // A body that is not JSON throws here and is reported as 30002 with the parser's
                // message.
                JSONObject json = new JSONObject(text);
                if ("success".equals(json.optString("result"))) {
                    success = true;
                    code = 0;
                } else {
                    message = json.optString("message");
                    // A missing error_code becomes -1, and a missing message becomes an empty
                    // string.
                    code = json.optInt("error_code", -1);
                }
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into "null", so msg is never null in
            // this branch.
            message = String.valueOf(e.getMessage());
            code = 30002;
        }
        final boolean ok = success;
        final String msg = message;
        final int errorCode = code;
        // Without a callback the request is still sent, but its result is dropped.
        if (callBack != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.callbackMessage(ok, msg, errorCode);
                }
            });
        }
    }
}
