/*
 * Describes the request that fetches the image domain from the StudentConfig.YR_HOST service,
 * sending that host's cookies and a signed parameter set.
 */
package com.Vellavio.mobile.homework.library.cdn;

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

public class ImgDomainRequest<P extends ApiParameter, R extends ImgDomainApiResponseData> extends ApiRequest<P, R> {

    private static final String PATH_POST_GET_IMG_DOMAIN = "/v1/user/imgdomain/get.vpage";


    /**
     * The same parser type is given to the superclass and again through setParams, along with the
     * listener that receives the result.
     */
    public ImgDomainRequest(ResponseListener listener) {
        super(new ImgDomainDataParse());
        setParams(new ImgDomainDataParse(), listener);
    }

    @Override
    protected String getCookies() {
        return YrCookieManager.getCookiesByUrl(StudentConfig.YR_HOST);
    }

    @Override
    protected Uri getBaseReqUri() {
        return Uri.parse(StudentConfig.YR_HOST + PATH_POST_GET_IMG_DOMAIN);
    }

    @Override
    protected ApiParamMap buildParameter(P requestParam) {
        ApiParamMap paramMap = requestParam.buildParameter();
        paramMap.put("app_key", new ApiParamMap.ParamData(StudentConfig.APP_KEY, true));
        // The signature covers only the keys present at this point, here just app_key, since
        // ImgDomainApiParameter adds none. Keys are sorted and joined as key=value with "&", and
        // the trailing "&" is removed. The string is passed to NativeUtil.md5, whose result
        // becomes sig; with app_key alone the input is "app_key=" followed by its value.
        List<String> keys = new ArrayList<String>(paramMap.keySet());
        Collections.sort(keys);
        String content = "";
        for (String key : keys) {
            content += key + "=" + paramMap.get(key).value + "&";
        }
        if (!Utils.isStringEmpty(content)) {
            content = content.substring(0, content.length() - 1);
        }
        String md5 = NativeUtil.md5(content);
        paramMap.put("sig", new ApiParamMap.ParamData(md5, true));
        // These keys are added after signing, so they are not covered by sig.
        paramMap.put("sys", new ApiParamMap.ParamData("android", true));
        paramMap.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));

        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        // An empty UMENG_CHANNEL metadata value falls back to the fixed channel "100101".
        paramMap.put("channel", new ApiParamMap.ParamData(Utils.isStringEmpty(channel) ? "100101" : channel, true));
        paramMap.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
        paramMap.put("app_product_id", new ApiParamMap.ParamData("100", true));

        return paramMap;
    }
}
