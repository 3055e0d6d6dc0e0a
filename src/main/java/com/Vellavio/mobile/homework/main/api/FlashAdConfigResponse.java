/*
 * Parses the splash-screen and third-party ad configuration from the server and, as a side effect,
 * stores it in the shared preferences group and reports it as a real-time statistics event.
 * parseRawData fills the flash image info and third-party ad info on the response, writes the
 * splash info, floating-ad flag, scheme list, ad type and splash limits to preferences, passes the
 * scheme list and fast-app flag to ThirdAdUtils, then sends an event. The other members only hold
 * values on the instance.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.PreferenceKeys;
import com.Vellavio.mobile.homework.main.bean.FlashInfo;
import com.Vellavio.mobile.homework.main.bean.ThirdAdInfo;
import com.Vellavio.mobile.homework.primary.manager.ThirdAdManager;
import com.Vellavio.mobile.homework.primary.util.ThirdAdUtils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** @ClassName: FlashAdConfigResponse 
 * @Description: 广告链接返回数据解析 */
public class FlashAdConfigResponse extends MainApiResponseData{
    private String imageUrl = "";
    private int adTotalShowTimes = 0;
    private int curShowTimes = 0;
    private FlashInfo flashInfo;
    private ThirdAdInfo thirdAdInfo;

    /**
     * Returns null for a body that Utils.isStrValid rejects; otherwise it returns a response with
     * error code 0 when every step completed and 2002 when any step threw.
     */
    public static FlashAdConfigResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        FlashAdConfigResponse response = new FlashAdConfigResponse();
        try {
            JSONObject json = new JSONObject(rawData);
            // imgInfo is read as text and bound to FlashInfo; the same raw text is what gets
            // stored under flash_link_info below.
            FlashInfo imgInfo = GsonUtils.getGsson().fromJson(json.optString("imgInfo"), FlashInfo.class);
            response.setFlashInfo(imgInfo);
            ThirdAdInfo thirdAdInfo = GsonUtils.getGsson().fromJson(json.optString("showAd"), ThirdAdInfo.class);
            boolean floatingAd = json.optBoolean("floatingAd", false);
            // Defaults to "[]", so the stored scheme list and the value passed to ThirdAdUtils are
            // JSON array text even when adUrlSchemeList is missing or not an array.
            String adUrlSchemeListStr = "[]";
            JSONArray adUrlSchemeList = json.optJSONArray("adUrlSchemeList");
            if (adUrlSchemeList != null) {
                adUrlSchemeListStr = adUrlSchemeList.toString();
            }
            response.setThirdAdInfo(thirdAdInfo);
            response.setImageUrl(json.optString("image_url"));
            // Error code 0 is set before the preference writes, so if a later step throws, the
            // catch block replaces it with 2002 and writes already made stay in place.
            response.setErrorCode(0);
            //更新闪屏
            SharedPreferencesManager.putString("shared_preferences_set", "flash_link_info", json.optString("imgInfo"));
            //更新浮层
            SharedPreferencesManager.putBoolean("shared_preferences_set", "SHARED_PREFERENCES_FLOAT_AD_IS_SHOW", floatingAd);
            //更新广告落地页链接白名单
            SharedPreferencesManager.putString("shared_preferences_set", "SHARED_PREFERENCES_AD_URL_SCHEME_LIST", adUrlSchemeListStr);
            //更新快应用屏蔽开关（默认为false）
            boolean fastAppBlockEnable = json.optBoolean("fastAppBlockEnable", false);
            ThirdAdUtils.updateFastAppBlockRemoteConfig(adUrlSchemeListStr, fastAppBlockEnable);

            if(thirdAdInfo != null){
                //保存聚合开屏广告类型
                if(thirdAdInfo.getAdType() != null){
                    // In a debug build with ad debug mode on, the server's ad type is not stored
                    // and the existing preference is kept; otherwise a non-null ad type overwrites
                    // it.
                    if (PreferenceKeys.isDebugMode()) {
                        if (!PreferenceKeys.isAdDebugMode()) {
                            SharedPreferencesManager.putString("shared_preferences_set", "SHARED_PREFERENCES_AD_CONFIG_SHOW_THIRDAD_TYPE", thirdAdInfo.getAdType());
                        }
                    } else {
                        SharedPreferencesManager.putString("shared_preferences_set", "SHARED_PREFERENCES_AD_CONFIG_SHOW_THIRDAD_TYPE", thirdAdInfo.getAdType());
                    }
                }

                //保存聚合开屏广告展示次数与间隔
                ThirdAdInfo.Config config = thirdAdInfo.getConfig();
                if(config != null){
                    SharedPreferencesManager.putInt("shared_preferences_set", "SHARED_PREFERENCES_AD_CONFIG_SPLASH_TIMES", config.getSplash_times());
                    // splash_interval is multiplied by 60 * 1000, turning minutes into
                    // milliseconds, and the cast to long comes first so the product does not
                    // overflow int, e.g. 30 becomes 1800000.
                    SharedPreferencesManager.putLong("shared_preferences_set", "SHARED_PREFERENCES_AD_CONFIG_SPLASH_HOTINTERVAL", (long) config.getSplash_interval() * 60 * 1000);
                }
            }

            // The payload combines the values just parsed, with the scheme list size as 0 when the
            // list is absent, and values read from ThirdAdManager and ThirdAdUtils after the
            // preference writes above.
            HashMap<String, Object> data = new HashMap<>();
            data.put("adTotalShowTimes", ThirdAdManager.getFlashAdShowTimesLimit());
            data.put("curShowTimes", ThirdAdManager.getFlashAdHasShowTimes());
            data.put("juHeAdType", ThirdAdManager.getThirdAdType());
            data.put("floatingAd", floatingAd);
            data.put("fastAppBlockEnable", fastAppBlockEnable);
            data.put("adUrlSchemeListSize", adUrlSchemeList != null ? adUrlSchemeList.length() : 0);
            data.put("y_unified_id", ThirdAdUtils.getOaId());
            StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_config", data);
        } catch (Throwable e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public int getAdTotalShowTimes() {
        return adTotalShowTimes;
    }

    public void setAdTotalShowTimes(final int adTotalShowTimes) {
        this.adTotalShowTimes = adTotalShowTimes;
    }

    public int getCurShowTimes() {
        return curShowTimes;
    }

    public void setCurShowTimes(final int curShowTimes) {
        this.curShowTimes = curShowTimes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public FlashInfo getFlashInfo() {
        return flashInfo;
    }

    public void setThirdAdInfo(final ThirdAdInfo thirdAdInfo) {
        this.thirdAdInfo = thirdAdInfo;
    }

    public ThirdAdInfo getThirdAdInfo() {
        return thirdAdInfo;
    }

    public void setFlashInfo(final FlashInfo flashInfo) {
        this.flashInfo = flashInfo;
    }
}
