/*
 * Defines the signed GET request that fetches client tasks. The host is chosen per call from
 * isTestEnv, for both the URL and the cookie lookup, so the cookies sent match the host requested.
 * When isTestEnv is false the production host is used, whatever isProdEnv or isStagingEnv report.
 * buildParameter starts from the parameter object's map, adds credentials, signs them, then
 * appends client metadata.
 */
package com.sybelio.library.checknetwork.http;

import android.net.Uri;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 检测接口
 */
public class CheckRequest<P extends ApiParameter, R extends CheckResponseData> extends ApiRequest<P, R> {
    private static final String TASK_PATH          = "/clienttask/gettasks.vpage";
    private static final String PROD_HOST = "https://api.example";
    private static final String TEST_HOST = "https://www.test.example";

    public static boolean isTestEnv() {
        return BaseAppInfoConfig.isTestEnv();
    }

    public static boolean isProdEnv() {
        return Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "prod");
    }

    public static boolean isStagingEnv() {
        return Utils.isStringEquals(BaseAppInfoConfig.getAppServerType(), "staging");
    }

    @SuppressWarnings("unchecked") public CheckRequest(ResponseListener<R> listener) {
        super(new CheckDataParser<R>());
        setParams(new CheckDataParser<R>(), listener);
    }

    @Override protected String getCookies() {
        if (isTestEnv()) {
            return YrCookieManager.getCookiesByUrl(TEST_HOST);
        } else {
            return YrCookieManager.getCookiesByUrl(PROD_HOST);
        }
    }

    @Override protected Uri getBaseReqUri() {
        StringBuilder path = new StringBuilder("");
        if (isTestEnv()) {
            path.append(TEST_HOST);
        } else {
            path.append(PROD_HOST);
        }
        path.append(TASK_PATH);
        return Uri.parse(path.toString());
    }

    @Override protected ApiParamMap buildParameter(P params) {
        ApiParamMap requestParams = params.buildParameter();
        String data = "";
        String SESSION_KEY = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
        requestParams.put("app_key", new ApiParamMap.ParamData(BaseAppInfoConfig.getAppKey(), true));
        requestParams.put("session_key", new ApiParamMap.ParamData(SESSION_KEY, true));
        // Signature input is every key present so far, sorted and joined as key=value with '&'.
        // With user_id=7, app_key=K and session_key=S, the string hashed is
        // app_key=K&session_key=S&user_id=7.
        List<String> sortedKeys = new ArrayList<String>(requestParams.keySet());
        Collections.sort(sortedKeys);
        for (String key : sortedKeys) {
            // A null value is appended as the text null.
            data += key + "=" + requestParams.get(key).value + "&";
        }
        if (!Utils.isStringEmpty(data)) {
            // Drops the trailing '&' left by the loop.
            data = data.substring(0, data.length()-1);
        }
        String sig = NativeUtil.md5(data);
        requestParams.put("sig", new ApiParamMap.ParamData(sig, true));
        // Keys added from here on come after the hash, so sig does not cover them; moving one
        // above the sort would change the signed string.
        requestParams.put("sys", new ApiParamMap.ParamData("android", true));
        requestParams
                .put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // An empty or missing channel meta-data value falls back to a fixed default code.
        requestParams.put("channel", new ApiParamMap.ParamData(Utils.isStringEmpty(channel) ? "100101" : channel, true));

        requestParams
                .put("yqid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));

        requestParams.put("app_product_id", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));
        return requestParams;
    }
}
