/*
 * Bridges the ad SDK's splash-ad callbacks to the app. Each callback builds a fresh
 * ThirdAdUtils.ThirdAdInfo from the SDK's AdInfo or error plus shared ThirdAdUtils state. It
 * forwards that to whichever of ThirdAdUtils.mSplashLoadListener or mSplashShowListener is set,
 * then sends a real-time statistics event with the same fields. Load success and both failure
 * callbacks go to the load listener and clear the mIsLoadingAd flag, while presentation, click and
 * close go to the show listener. The user id is read through a shared Ref on every event, so a
 * value written into it after this listener is created still appears in later events.
 */
package com.Vellavio.mobile.homework.primary.util

import android.util.Log
import com.Vellavio.mobile.homework.library.manager.LoginStateManager
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.primary.PreferenceKeys
import com.Vellavio.mobile.homework.primary.manager.ThirdAdManager
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.splash.IWMSplashEyeAd
import com.velrilio.sdk.splash.WMSplashAdListener
import com.sybelio.view.toast.YQZYToast
import kotlin.jvm.internal.Ref

class LoadToBidSplashAdListener(private val userId: Ref.ObjectRef<String>) :
    WMSplashAdListener {
    /**
     * 广告准备好了回调，可以展示了
     * Ad is ready, can show now
     */
    override fun onSplashAdSuccessLoad(placementId: String?) {
        // Cleared before the listener is notified, so code reacting in onAdReceive already sees no
        // load in progress.
        ThirdAdUtils.mIsLoadingAd = false

        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = true
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        // Null becomes an empty string so the value can go into the HashMap<String, Any> below,
        // whose values cannot be null.
        thirdAdInfo.platformPosId = placementId ?: ""
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()

        Log.i(
            "ThirdAdManager",
            "onAdLoaded ${thirdAdInfo.platform} ${thirdAdInfo.platformPosId}${System.currentTimeMillis()}"
        )

        // Only the placement id, type and OAID are filled here, so platform and ecpm keep
        // ThirdAdInfo's own starting values, and those are what the event below reports.
        ThirdAdUtils.mSplashLoadListener?.onAdReceive(thirdAdInfo)
        val paramsMap = HashMap<String, Any>()
        paramsMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramsMap["platform"] = thirdAdInfo.platform
        paramsMap["platformPosId"] = thirdAdInfo.platformPosId
        paramsMap["ecpm"] = thirdAdInfo.ecpm
        paramsMap["y_unified_id"] = thirdAdInfo.oaid
        paramsMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramsMap["ad_userId"] = userId.element
        paramsMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
        StudentStatisticsManager.onEventRealTimeWithParams(
            "m_UI8b19Wytx", "third_ad_receive", paramsMap
        )
    }

    /**
     * Called when the splash ad is presented.
     */
    override fun onSplashAdSuccessPresent(adInfo: AdInfo?) {
        // Runs before the event map is built, so curShowTimes below reads the count after this
        // update; the stored show time is the same currentTime later used for duration.
        ThirdAdManager.updateFlashAdHasShowTimes(false)
        val currentTime = System.currentTimeMillis()
        ThirdAdManager.setFlashAdShowTime(currentTime);

        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = true
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        thirdAdInfo.platform = adInfo?.networkName ?: ""
        // A null adInfo or id gives an empty string; click and close map AdInfo the same way, so
        // their events share ad_showId, taken from loadId, with this show event.
        thirdAdInfo.platformPosId = adInfo?.aggreWaterfallId?.toString() ?: ""
        thirdAdInfo.networkPlacementId = adInfo?.networkPlacementId ?: ""
        thirdAdInfo.ecpm = adInfo?.geteCPM() ?: ""
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()
        thirdAdInfo.showId = adInfo?.loadId ?: ""

        ThirdAdUtils.mSplashShowListener?.onAdExpose(thirdAdInfo)

        Log.i(
            "ThirdAdManager", "onAdShow:${thirdAdInfo.platform} " +
                    "${thirdAdInfo.platformPosId} ${System.currentTimeMillis()}"
        )
        val paramsMap = HashMap<String, Any>()
        paramsMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramsMap["platform"] = thirdAdInfo.platform
        paramsMap["platformPosId"] = thirdAdInfo.platformPosId
        // requestId is never set in this class, so it carries ThirdAdInfo's own value.
        paramsMap["requestId"] = thirdAdInfo.requestId
        paramsMap["networkPlacementId"] = thirdAdInfo.networkPlacementId
        paramsMap["ecpm"] = thirdAdInfo.ecpm
        paramsMap["adTotalShowTimes"] = ThirdAdManager.getFlashAdShowTimesLimit()
        paramsMap["curShowTimes"] = ThirdAdManager.getFlashAdHasShowTimes()
        paramsMap["y_unified_id"] = thirdAdInfo.oaid
        paramsMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramsMap["ad_userId"] = userId.element
        paramsMap["ad_showId"] = thirdAdInfo.showId
        paramsMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
        // Time from ThirdAdUtils.mAdLoadTime to presentation: a load time of 1000 and presentation
        // at 4500 give 3500. Both failure callbacks reset mAdLoadTime to 0, which gives -1 here.
        paramsMap["duration"] =
            if (ThirdAdUtils.mAdLoadTime > 0L) (currentTime - ThirdAdUtils.mAdLoadTime) else -1L
        StudentStatisticsManager.onEventRealTimeWithParams(
            "m_UI8b19Wytx", "o_KqOSVYaG2N", paramsMap
        )
        // In debug mode the serving network and waterfall id are shown as a toast, so the winning
        // source can be checked on screen.
        if (PreferenceKeys.isDebugMode()) {
            YQZYToast.getCustomToast(
                "${thirdAdInfo.platform} ${thirdAdInfo.platformPosId}"
            ).show()
        }
    }

    /**
     * 开屏拉去广告成功，但是展示出错了
     * Splash success to fetch ad, but show error
     */
    override fun onSplashAdFailToPresent(windMillError: WindMillError?, placementId: String?) {
        Log.i("ThirdAdManager", "onNoAdError $placementId${windMillError?.toString() ?: ""}" +
                "${System.currentTimeMillis()}")
        ThirdAdUtils.mIsLoadingAd = false
        // Zeroing the load time makes any later presentation report a duration of -1 instead of
        // counting from this failed load.
        ThirdAdUtils.mAdLoadTime = 0L

        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = false
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        // A null error gives an empty code and message; the placement id is appended to the
        // message with no separator, so message "timeout" and id "p1" become "timeoutp1".
        thirdAdInfo.errCode = windMillError?.errorCode?.toString() ?: ""
        thirdAdInfo.errMsg = (windMillError?.message ?: "") + (placementId ?: "")
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()

        // A present failure is reported through the load listener's onAdFailed, the same path as a
        // load failure, not through the show listener.
        ThirdAdUtils.mSplashLoadListener?.onAdFailed(thirdAdInfo)
        val paramsMap = HashMap<String, Any>()
        paramsMap["juHeAdType"] = thirdAdInfo.juHeAdType
        // adType, platform and platformPosId are never filled in the failure paths, so the event
        // carries ThirdAdInfo's own values for them.
        paramsMap["adType"] = thirdAdInfo.adType
        paramsMap["errCode"] = thirdAdInfo.errCode
        paramsMap["errMsg"] = thirdAdInfo.errMsg
        paramsMap["platform"] = thirdAdInfo.platform
        paramsMap["platformPosId"] = thirdAdInfo.platformPosId
        paramsMap["y_unified_id"] = thirdAdInfo.oaid
        paramsMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramsMap["ad_userId"] = userId.element
        paramsMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
        // Both failure callbacks send the same event name with the same keys, so statistics tell
        // load and present failures apart only by errCode and errMsg.
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_VXVdNjtqfX", paramsMap)
    }

    /**
     * 开屏拉去广告回调时候出错
     * The splash error when fetch the ad
     */
    override fun onSplashAdFailToLoad(windMillError: WindMillError?, placementId: String?) {
        Log.i("ThirdAdManager", "onNoAdError $placementId${windMillError?.toString() ?: ""}" +
                "${System.currentTimeMillis()}")
        // Same reset as the present-failure path: the flag lets a new load start, and the zeroed
        // load time makes later durations -1.
        ThirdAdUtils.mIsLoadingAd = false
        ThirdAdUtils.mAdLoadTime = 0L

        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = false
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        thirdAdInfo.errCode = windMillError?.errorCode?.toString() ?: ""
        thirdAdInfo.errMsg = (windMillError?.message ?: "") + (placementId ?: "")
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()

        ThirdAdUtils.mSplashLoadListener?.onAdFailed(thirdAdInfo)
        val paramsMap = HashMap<String, Any>()
        paramsMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramsMap["adType"] = thirdAdInfo.adType
        paramsMap["errCode"] = thirdAdInfo.errCode
        paramsMap["errMsg"] = thirdAdInfo.errMsg
        paramsMap["platform"] = thirdAdInfo.platform
        paramsMap["platformPosId"] = thirdAdInfo.platformPosId
        paramsMap["y_unified_id"] = thirdAdInfo.oaid
        paramsMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramsMap["ad_userId"] = userId.element
        paramsMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_VXVdNjtqfX", paramsMap)
    }

    /**
     * Called when the user clicked the splash ad.
     */
    override fun onSplashAdClicked(adInfo: AdInfo?) {
        Log.i("ThirdAdManager", "onAdClick ${System.currentTimeMillis()}")

        // Built exactly as in onSplashAdSuccessPresent, so a click event carries the same
        // platform, ecpm and ad_showId as its matching show event.
        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = true
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        thirdAdInfo.platform = adInfo?.networkName ?: ""
        thirdAdInfo.platformPosId = adInfo?.aggreWaterfallId?.toString() ?: ""
        thirdAdInfo.networkPlacementId = adInfo?.networkPlacementId ?: ""
        thirdAdInfo.ecpm = adInfo?.geteCPM() ?: ""
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()
        thirdAdInfo.showId = adInfo?.loadId ?: ""

        // A click leaves mIsLoadingAd, mAdLoadTime and the ThirdAdManager show counters untouched;
        // only presentation updates the counters.
        ThirdAdUtils.mSplashShowListener?.onAdClick(thirdAdInfo)
        val paramsMap = HashMap<String, Any>()
        paramsMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramsMap["platform"] = thirdAdInfo.platform
        paramsMap["platformPosId"] = thirdAdInfo.platformPosId
        paramsMap["requestId"] = thirdAdInfo.requestId
        paramsMap["networkPlacementId"] = thirdAdInfo.networkPlacementId
        paramsMap["ecpm"] = thirdAdInfo.ecpm
        paramsMap["y_unified_id"] = thirdAdInfo.oaid
        paramsMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramsMap["ad_userId"] = userId.element
        paramsMap["ad_showId"] = thirdAdInfo.showId
        paramsMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_4jnAhiK2Oh", paramsMap)
    }

    /**
     * 开屏关闭回调
     * Ad close
     */
    override fun onSplashClosed(adInfo: AdInfo?, splashEyeAd: IWMSplashEyeAd?) {
        Log.i("ThirdAdManager", "onAdDismiss" + " ${System.currentTimeMillis()}")

        // Fields come from adInfo the same way as in presentation and click; a null adInfo yields
        // empty strings for every AdInfo-derived field.
        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = true
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        thirdAdInfo.platform = adInfo?.networkName ?: ""
        thirdAdInfo.platformPosId = adInfo?.aggreWaterfallId?.toString() ?: ""
        thirdAdInfo.networkPlacementId = adInfo?.networkPlacementId ?: ""
        thirdAdInfo.ecpm = adInfo?.geteCPM() ?: ""
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()
        thirdAdInfo.showId = adInfo?.loadId ?: ""

        // The close is forwarded to the show listener before the statistics event is sent.
        ThirdAdUtils.mSplashShowListener?.onAdClose(thirdAdInfo)
        val paramsMap = HashMap<String, Any>()
        paramsMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramsMap["platform"] = thirdAdInfo.platform
        paramsMap["platformPosId"] = thirdAdInfo.platformPosId
        paramsMap["requestId"] = thirdAdInfo.requestId
        paramsMap["networkPlacementId"] = thirdAdInfo.networkPlacementId
        paramsMap["ecpm"] = thirdAdInfo.ecpm
        paramsMap["y_unified_id"] = thirdAdInfo.oaid
        paramsMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramsMap["ad_userId"] = userId.element
        paramsMap["ad_showId"] = thirdAdInfo.showId
        paramsMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_DIr1geoi69", paramsMap)
    }
}
