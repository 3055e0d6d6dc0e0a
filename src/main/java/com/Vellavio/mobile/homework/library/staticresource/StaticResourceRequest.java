/*
 * Builds the signed request that fetches the static-resource overrides from StudentConfig.YR_HOST
 * plus a fixed path, sending the cookies stored for that host. The given parameters get app_key,
 * then a sig computed over the sorted map, then unsigned device and version fields. Responses go
 * through StaticResourceDataParse.
 */
package com.Vellavio.mobile.homework.library.staticresource;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StaticResourceRequest<P extends ApiParameter, R extends StaticResourceApiResonseData> extends
        ApiRequest<P, R> {

    private static final String PATH_POST_STATIC_RESOURCE_GET = "/v1/staticresource/get.vpage";

    @SuppressWarnings({"unchecked"})
    public StaticResourceRequest(ResponseListener listener) {
        // A StaticResourceDataParse is handed to the superclass constructor, and a second one goes
        // to setParams along with the listener.
        super(new StaticResourceDataParse());
        setParams(new StaticResourceDataParse(), listener);
    }

    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(StudentConfig.YR_HOST);
    }

    @Override
    protected Uri getBaseReqUri() {
        return Uri.parse(new StringBuilder().append(StudentConfig.YR_HOST).append(PATH_POST_STATIC_RESOURCE_GET)
                .toString());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ApiParamMap buildParameter(P parameter) {
        // The sig covers only the keys present at this point. With the empty
        // StaticResourceApiParameter that is just app_key, so the signed text is app_key=<key>.
        ApiParamMap paramsMap = parameter.buildParameter();
        paramsMap.put("app_key", new ApiParamMap.ParamData(StudentConfig.APP_KEY, true));
        List<String> keys = new ArrayList<String>(paramsMap.keySet());
        Collections.sort(keys);
        // Keys sorted in ascending order are joined as key=value&, and then the trailing ampersand
        // is cut. The empty check before substring avoids an index of -1, though app_key always
        // makes the string non-empty here.
        String orgSigString = "";
        for (String key : keys) {
            orgSigString += key + "=" + ((ApiParamMap.ParamData) paramsMap.get(key)).value + "&";
        }
        // 签名串去掉末尾的 "&"
        String sig = NativeUtil.md5(Utils.isStringEmpty(orgSigString) ? orgSigString : orgSigString.substring(0,
                orgSigString.length() - 1));
        paramsMap.put("sig", new ApiParamMap.ParamData(sig, true));
        // Fields added after sig are not part of the signed string.
        paramsMap.put("sys", new ApiParamMap.ParamData("android", true));
        paramsMap.put("ver",
                new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
        String umencChannelValue = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        paramsMap
                .put("channel",
                        new ApiParamMap.ParamData(Utils.isStringEmpty(umencChannelValue) ? "100101"
                                : umencChannelValue, true));
        paramsMap.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        paramsMap.put("app_product_id", new ApiParamMap.ParamData("100", true));

        return paramsMap;
    }
}
