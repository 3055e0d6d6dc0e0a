/*
 * OkHttp interceptor that adds shared parameters and a signature to GET and POST requests.
 * Requests using any other method pass through unchanged. For GET it rebuilds the query string.
 * For POST it rebuilds only form bodies. The signature is an md5 of the request's parameters plus
 * app_key and, when the user is logged in and one is stored, session_key, sorted by name. sys,
 * ver, channel, uuid and app_product_id are added after the signature is computed, so the signed
 * string does not include them.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    /**
     * As long as this stays false, every GET and POST request goes through the signing step.
     */
    private static final Boolean skipSigning = false;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        Request newRequest = request.newBuilder().url(url).build();
        if (!skipSigning) {
            if (METHOD_GET.equals(newRequest.method())) {
                newRequest = addGetParams(newRequest);
            } else if (METHOD_POST.equals(newRequest.method())) {
                newRequest = addPostParams(newRequest);
            }
        }
        // The rebuilt request replaces the original for the rest of the chain.
        return chain.proceed(newRequest);
    }

    //GET请求处理
    private Request addGetParams(Request request) {
        // app_key and session_key are added before the signature is computed, so both are included
        // in it.
        HttpUrl.Builder builder = request.url().newBuilder();
        // add public params
        builder.addQueryParameter("app_key", BaseAppInfoConfig.getAppKey());
        // The stored session key is added only when the login state says logged in and the key is
        // not empty.
        String session_key = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        if (LoginStateManager.isLogin() && !Utils.isStringEmpty(session_key)) {
            builder.addQueryParameter("session_key", session_key);
        }
        HttpUrl url = builder.build();
        // Names are sorted so the signed string is in a fixed order, and only the first value of
        // each name is signed. For example, a=1, b=2 and app_key=k give "&a=1&app_key=k&b=2", with
        // a leading & and no trailing one.
        Set<String> paramNames = url.queryParameterNames();
        List<String> paramNameList = new ArrayList<>();
        paramNameList.addAll(paramNames);
        Collections.sort(paramNameList);
        StringBuilder viewBuilder = new StringBuilder();
        for (int i = 0; i < paramNameList.size(); i++) {
            viewBuilder.append("&").append(paramNameList.get(i))
                    .append("=")
                    .append(url.queryParameterValues(paramNameList.get(i)) != null
                            && url.queryParameterValues(paramNameList.get(i)).size() > 0 ? url.queryParameterValues(paramNameList.get(i)).get(0)
                            : "");
        }
        // Read from the application's channel meta-data entry. A fixed fallback value is sent when
        // the entry is empty.
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");

        // These parameters are added after the signature, so a server checking sig must leave them
        // out.
        HttpUrl httpUrl = url.newBuilder()
                .addQueryParameter("sig", NativeUtil.md5(viewBuilder.toString())) //---------------sig
                .addQueryParameter("sys", "android") //-------------------------------------------sys
                .addQueryParameter("ver", Utils.getVersionName(ContextProvider.getApplicationContext())) //-----ver
                .addQueryParameter("channel", Utils.isStringEmpty(channel) ? "100101" : channel) //-----channel
                .addQueryParameter("uuid", DeviceInfoManager.getDeviceInfo().getDeviceId()) //----------uuid
                .addQueryParameter("app_product_id", AppBaseLayoutConfig.getProductId()).build();//app_product_id
        request = request.newBuilder().url(httpUrl).build();
        return request;
    }

    //Post请求处理
    private Request addPostParams(Request request) {
        // Only FormBody bodies are rebuilt. A request with any other body, or with no body, is
        // returned unchanged. Fields with a null value are dropped.
        FormBody.Builder builder = new FormBody.Builder();
        if (request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            for (int i = 0; i < formBody.size(); i++) {
                if (formBody.value(i) != null) {
                    builder.add(formBody.name(i), formBody.value(i));
                }
            }
            // add public params
            builder.add("app_key", BaseAppInfoConfig.getAppKey());
            HttpUrl httpUrl = request.url();
            // Logs the full URL and the encoded path of each form POST.
            YrLogger.d("请求接口完整的url --->>> ", httpUrl.toString());
            YrLogger.d("请求接口的path --->>> ", httpUrl.encodedPath());
            String session_key = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
            if (LoginStateManager.isLogin() && !Utils.isStringEmpty(session_key)) {
                builder.add("session_key", session_key);
            }
            FormBody newFormBody = builder.build();
            // The map keeps only the last value for a repeated name, so the signature covers one
            // value per name even though the body keeps them all.
            Map<String, String> paramsMap = new HashMap<String, String>();
            for (int i = 0; i < newFormBody.size(); i++) {
                paramsMap.put(newFormBody.name(i), newFormBody.value(i));
            }
            // The sorted pairs are joined with a trailing &, which is then removed. For example,
            // b=2, a=1 and app_key=k give "a=1&app_key=k&b=2".
            List<String> keyList = new ArrayList<String>(paramsMap.keySet());
            Collections.sort(keyList);
            String views = "";
            for (String key : keyList) {
                views = views + key + "=" + paramsMap.get(key) + "&";
            }
            if (!Utils.isStringEmpty(views)) {
                views = views.substring(0, views.length() - 1);
            }
            String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
            // The builder still holds every field added so far, so these fields are appended after
            // the signed ones in the final body.
            newFormBody = builder
                    .add("sig", NativeUtil.md5(views)) //---------------sig
                    .add("sys", "android") //-------------------------------------------sys
                    .add("ver", Utils.getVersionName(ContextProvider.getApplicationContext())) //-----ver
                    .add("channel", Utils.isStringEmpty(channel) ? "100101" : channel) //-----channel
                    .add("uuid", DeviceInfoManager.getDeviceInfo().getDeviceId()) //----------uuid
                    .add("app_product_id", AppBaseLayoutConfig.getProductId()).build();//app_product_id
            // The new form body replaces the original while the URL and headers stay the same.
            request = request.newBuilder().post(newFormBody).build();
        }
        return request;
    }
}
