/*
 * Runs the app's start-up work and logs the network state as a statistics event. initialize calls
 * its steps in this order: a user-info request (only when the stored login flag is true), the
 * splash-ad config request, the image-domain request, the static-resource fetch, the asset copy,
 * the resource download and the certificate update. requestFlashData turns a flash-ad reply into a
 * local image file path. It saves that path under welcome_page_path in the shared_preferences_set
 * store, or clears it when the reply has no image URL.
 */
package com.Vellavio.mobile.homework.main.manager;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.Vellavio.mobile.homework.library.cdn.ImgDomainManager;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.SystemInfoParameter;
import com.Vellavio.mobile.homework.main.api.FlashAdConfigResponse;
import com.Vellavio.mobile.homework.main.bean.FlashInfo;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.handwrite.download.ResourceDownloader;
import com.sybelio.library.source.SourceDownLoadManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.network.https.UpdateCertManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class AppInitializer {

    private static Handler handler = new Handler();

    public static void initialize(final Context context) {

        // 已登录时，请求用户信息
        if(SharedPreferencesManager.getBoolean("shared_preferences_set", "login_islogin", false)) {
            // The login flag defaults to false when the key was never written, so this request is
            // skipped until a login has stored true; the second argument is passed as null.
            UserInfoManager.getInstance().request(context, null);
        }

        // 开屏广告接口
        requestFlashData();

        requestImageDomain();

        StaticResourceDataManager.staticResourceGet();

        SourceDownLoadManager.copyAssetToLocal();

        ResourceDownloader.fetchResources();

        UpdateCertManager.INSTANCE.requestUpdate();

    }


    public static void requestFlashData() {
        Log.d("ThirdAdRequestUtils", "requestFlashData:");
        // Only a reply that is a FlashAdConfigResponse is acted on; failures are ignored, so any
        // earlier welcome_page_path stays as it was.
        ApiRequestDispatcher.dispatch(new SystemInfoParameter(), new ApiCallback() {
            @Override
            public void onSuccess(ApiResponseData response) {

                if (response instanceof FlashAdConfigResponse) {
                    FlashInfo flashInfo = ((FlashAdConfigResponse) response).getFlashInfo();
                    // A null FlashInfo leaves the stored path unchanged, while an empty image URL
                    // overwrites it with an empty string.
                    if(flashInfo != null) {
                        String imgUrl = flashInfo.getImgUrl();
                        if (Utils.isStringEmpty(imgUrl)) {
                            SharedPreferencesManager.putString("shared_preferences_set", "welcome_page_path", "");
                        } else {
                            // The image is fetched through CacheResource, keyed by its URL; the
                            // path is stored only when onResourcesCompleted fires, so an error
                            // keeps the old value and progress events are ignored.
                            CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
                                @Override
                                public void onResourcesError(String cacheId, StatusMessage msg) {
                                }

                                @Override
                                public void onResourcesCompleted(String cacheId, CompletedResource resource) {
                                    SharedPreferencesManager.putString("shared_preferences_set", "welcome_page_path", resource.getCompleteFile().getAbsolutePath());
                                }

                                @Override
                                public void onProgress(int progress, String cacheId) {
                                }
                            }, imgUrl);
                        }
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String failureMessage) {
            }
        });
    }


    /**
     * 网络状态
     * @param context
     */
   public static void logNetworkStatus(Context context){

       String netType ;
        // Builds the event name: offline gives open_network_offline, otherwise the type string is
        // appended, so a type X gives open_network_X, and the event is logged under the global
        // category.
        if(!NetworkUtils.isNetworkAvailable()){
            netType = "open_network_offline";
        }else{ //标记为在线
            netType = "open_network_" + NetworkUtils.getCurrentNetType(context);
        }
       StudentStatisticsManager.onEvent("global",netType);

   }

    /**
     * Delegates entirely to ImgDomainManager.requestImgDomain.
     */
    private static void requestImageDomain() {
        ImgDomainManager.requestImgDomain();
    }

}
