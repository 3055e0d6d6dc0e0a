/*
 * Collects the parameters for fetching the proxy policy: the product ID, the app's channel and
 * key, app version and device details, and the signed-in user's region, school, class and role.
 * User fields are copied from the UserInfoData singleton once, in the constructor. App and device
 * fields are read again each time buildParameter runs. When no application context is available,
 * only productId, channel and app_key are sent.
 */
package com.Vellavio.mobile.homework.main.api;

import android.content.Context;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.main.PreferenceKeys;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

public class ProxyPolicyApiParameter implements ApiParameter {
    YrLogger logger = new YrLogger("ProxyPolicyApiParameter");

    private String productId; // 产品id
    /**
     * These fields default to empty strings, and ktwelve to PRIMARY_SCHOOL. They keep those values
     * when UserInfoData has no user item.
     */
    String region = "";// 区域code
    String userId = "";
    String userType = "";
    String schoolId = "";
    String clazzId = "";
    String clazzLevel = "";
    String ktwelve = "PRIMARY_SCHOOL";

    public ProxyPolicyApiParameter(String productId) {
        this.productId = productId;
        UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        if (userInfoItem != null) {
            userInfoItem.getClazz_id();
            // Appending an empty string turns each value into text, so a null object here becomes
            // the text null rather than a null value.
            userId = userInfoItem.getUser_id() + "";
            userType = userInfoItem.getUser_type() + "";
            region = userInfoItem.getCounty_code() + "";
            // schoolId and ktwelve are assigned directly, so they take whatever the item returns,
            // including null.
            schoolId = userInfoItem.getSchool_id();
            clazzId = userInfoItem.getClazz_id() + "";
            clazzLevel = userInfoItem.getClazz_level() + "";
            // This overwrites the PRIMARY_SCHOOL default with the item's value, even when that
            // value is null.
            ktwelve = userInfoItem.getKtwelve();
        }
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("productId", new ApiParamMap.ParamData(productId, true));
        // The channel is read from the application's meta-data. Like productId and app_key, it is
        // added whether or not a context is present.
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        paramMap.put("channel", new ApiParamMap.ParamData(channel, true));
        paramMap.put("app_key", new ApiParamMap.ParamData(PreferenceKeys.APP_KEY, true));
        Context context = ContextProvider.getApplicationContext();
        // Every parameter below depends on the context or on device info, so without a context the
        // request carries only the three parameters above.
        if (context != null) {
            String apkName = context.getPackageName();
            String versionName = Utils.getVersionName(context);
            String versionCode = Utils.getVersionCode(context) + "";
            // Device details are fetched fresh on every build, unlike the user fields captured in
            // the constructor.
            DeviceInfo deviceInfo = DeviceInfoManager.getDeviceInfo();
            String sdkVersion = deviceInfo.getSDKVersion();
            String sysVersion = deviceInfo.getAndroidVersion();
            String imei = deviceInfo.getDeviceId();
            String brand = deviceInfo.getPhoneBrand();
            String model = deviceInfo.getDeviceName();
            String mobile = deviceInfo.getPhoneNum();
            paramMap.put("apkName", new ApiParamMap.ParamData(apkName, true));
            paramMap.put("apkVer", new ApiParamMap.ParamData(versionName, true));
            paramMap.put("androidVerCode", new ApiParamMap.ParamData(versionCode, true));
            paramMap.put("sdkVer", new ApiParamMap.ParamData(sdkVersion, true));
            paramMap.put("sysVer", new ApiParamMap.ParamData(sysVersion, true));
            paramMap.put("imei", new ApiParamMap.ParamData(imei, true));
            paramMap.put("brand", new ApiParamMap.ParamData(brand, true));
            paramMap.put("model", new ApiParamMap.ParamData(model, true));
            paramMap.put("mobile", new ApiParamMap.ParamData(mobile, true));
            // The user-derived values added from here on are the ones captured in the constructor,
            // so a user change after construction is not reflected.
            paramMap.put("region", new ApiParamMap.ParamData(region, true));
            paramMap.put("school", new ApiParamMap.ParamData(schoolId, true));
            paramMap.put("clazz", new ApiParamMap.ParamData(clazzId + "", true));
            paramMap.put("clazzLevel", new ApiParamMap.ParamData(clazzLevel, true));
            paramMap.put("user", new ApiParamMap.ParamData(userId, true));
            paramMap.put("userType", new ApiParamMap.ParamData(userType, true));
            paramMap.put("ktwelve", new ApiParamMap.ParamData(ktwelve, true));
        }
        return paramMap;
    }
}
