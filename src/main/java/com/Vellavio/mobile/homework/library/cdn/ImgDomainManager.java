/*
 * Chooses which image CDN host to use and stores the choice under "cdn_best_path" in shared
 * preferences. requestImgDomain fetches the domain and CDN list, which the response parser saves,
 * and checkCdnSmooth runs whether the call succeeds or fails. That check probes one candidate
 * asynchronously; if it is not smooth, it probes every host in the saved list and keeps the first
 * smooth one reported. requestTryAgain repeats the fetch only while no domain has been saved.
 */
package com.Vellavio.mobile.homework.library.cdn;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.sybelio.library.checknetwork.CheckNetUtils;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONArray;

/**
 * 描述
 * 图片cdn管理类
 */
public class ImgDomainManager {

    /**
     * 获取cdn数据
     */
    public static void requestImgDomain() {
        ResponseListener listener=new
                ResponseListener() {
                    @Override
                    public void onApiCompleted(NetworkResponse networkResponse) {
                        // Both callbacks run the check, so a failed fetch still probes with
                        // whatever values were saved earlier.
                        checkCdnSmooth();
                    }
                    @Override
                    public void onApiError(NetworkError error) {
                        checkCdnSmooth();
                    }
                };
        ImgDomainRequest<ImgDomainApiParameter,ImgDomainApiResponseData> request=new
                ImgDomainRequest<>(listener);
        request.request(new ImgDomainApiParameter ());
    }

    /**
     * 检查cdn网络的流畅度。
     */
    public static void checkCdnSmooth(){
        try {
            // With no network nothing is probed and no stored value changes.
            if(!NetworkUtils.isNetworkAvailable()){
                return;
            }
            String imgDomain = SharedPreferencesManager.getString("shared_preferences_set", "img_domain_path", "");
            String cdnJsonArr = SharedPreferencesManager.getString("shared_preferences_set", "cdn_list_path", "");
            final JSONArray checkCdnList;
            if(Utils.isStringEmpty(cdnJsonArr)){
                checkCdnList = new JSONArray();
            }else{
                checkCdnList = new JSONArray(cdnJsonArr);
            }
            String bestCdn = SharedPreferencesManager.getString("shared_preferences_set", "cdn_best_path", "");

            // The saved best host replaces the fetched domain only if it matches the server
            // environment and is either that domain or an entry in the CDN list; judgeServerType
            // clears the saved value when the environment does not match.
            if (!Utils.isStringEmpty(bestCdn) && judgeServerType(bestCdn) && containsLastDomain(bestCdn, imgDomain, checkCdnList)) {//保存的bestCdn是正确的
                imgDomain = bestCdn;
            }

            CheckNetUtils.checkSmoothAsync(imgDomain, new CheckNetUtils.SmoothCheckCallback() {
                @Override
                public void checkSmoothComplete(boolean isSmooth, String cdn) {
                    // A smooth host becomes the saved best; otherwise the full list is probed.
                    if (isSmooth) {
                        SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", cdn);
                        StudentStatisticsManager.onEvent("cdn_record", "optimal_management", cdn);
                    } else {
                        checkCdnList(checkCdnList);
                    }
                }
            });

            //默认输入自己
            String saveBestCdn = SharedPreferencesManager.getString("shared_preferences_set", "cdn_best_path", "");
            if(Utils.isStringEmpty(saveBestCdn)){
                SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", imgDomain);
            }

        } catch (Exception e) {//防止程序挂掉
        }
    }

    /**
     * Shared by all probes of one checkCdnList call: it is reset to false before they start and
     * set by the first smooth callback, so later smooth hosts do not overwrite the saved choice.
     */
    public static boolean sIsHaveOne = false;//默认false

    /**
     * 检查cdn地址列表
     * @param checkCdnList
     */
    public static void checkCdnList(JSONArray checkCdnList) {
        // With an empty list no probe starts, and the saved best value is left as it is.
        if (null != checkCdnList) {
            sIsHaveOne = false;
            for (int i = 0; i < checkCdnList.length(); i++) {
                CheckNetUtils.checkSmoothAsync(checkCdnList.optString(i), new CheckNetUtils.SmoothCheckCallback() {
                    @Override
                    public void checkSmoothComplete(boolean isSmooth, String cdn) {
                        if (!sIsHaveOne && isSmooth) {//返回了可用的cdn网络后状态变为true
                            sIsHaveOne=isSmooth;
                            StudentStatisticsManager.onEvent("cdn_record", "optimal_management", cdn);
                            SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", cdn);
                        }
                    }
                });
            }
        }

    }

    /**
     * 失败再次请求cdn数据
     */
    public static void requestTryAgain() {
        if (Utils.isStringEmpty(SharedPreferencesManager.getString("shared_preferences_set", "img_domain_path", ""))) {
            requestImgDomain();
        }
    }

    /**判断cdn网络地址是否和服务器环境对应
     * @param checkCdn 需要判断的cdn地址
     */
    private static boolean judgeServerType(String checkCdn) {
        // For example, in "prod" a host containing "staging", "test" or "dragon" fails, and in
        // "test" the host must contain "test"; any other environment always fails and clears the
        // saved best host.
        boolean result = true;
        String serverType = ToolUtil.judgeType();
        if (Utils.isStringEquals(serverType, "test") && checkCdn.contains("test")) {
            result = true;
        } else if ((Utils.isStringEquals(serverType, "staging") && checkCdn.contains("staging")) ||
                (Utils.isStringEquals(serverType, "prod") && !checkCdn.contains("staging") && !checkCdn.contains("test")&& !checkCdn.contains("dragon"))) {
            result = true;
        } else {
            SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", "");
            result = false;
        }
        return result;


    }

    /**判断cdn里是否包含新数据地址
     * @param top1Cdn top1的cdn数据
     * @param imgDomain 新数据返回地址
     * @param checkCdnList 服务器返回cdn地址列表
     */
    private static boolean containsLastDomain(String top1Cdn, String imgDomain, JSONArray checkCdnList) {

        // A host equal to the fetched domain counts at once; otherwise it must exactly equal one
        // entry of the CDN list.
        if (Utils.isStringEquals(top1Cdn, imgDomain)) {//相等则包含
            return true;
        }

        for (int i = 0; i < checkCdnList.length(); i++) {
            if (Utils.isStringEquals(checkCdnList.optString(i), top1Cdn)) {
                return true;
            }
        }

        return false;
    }

}
