/*
 * Bridges the splash-ad SDK's callbacks to the app. Each callback builds a ThirdAdInfo from the
 * SDK data, passes it to the load listener (for load results) or the show listener (for expose,
 * click and close) held in ThirdAdUtils, and sends a real-time statistics event with the same
 * fields plus login state, user id and page flag. The load-phase callbacks clear
 * ThirdAdUtils.mIsLoadingAd, and both failure paths also zero mAdLoadTime, which onAdShow reads to
 * compute display latency. onAdShow also updates the show counter and last show time in
 * ThirdAdManager before reporting them. When a listener in ThirdAdUtils is null, only the event is
 * sent.
 */
package com.Vellavio.mobile.homework.primary.util

import android.util.Log
import com.Vellavio.mobile.homework.library.manager.LoginStateManager
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.primary.PreferenceKeys
import com.Vellavio.mobile.homework.primary.manager.ThirdAdManager
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.sybelio.view.toast.YQZYToast
import kotlin.jvm.internal.Ref

class LoadTakuSplashAdListener(
    private val userId: Ref.ObjectRef<String>
) : ATSplashAdListener {

    /**
     * mIsLoadingAd is cleared even when isTimeout is true, but the receive forward and its event
     * happen only for a load that finished in time.
     */
    override fun onAdLoaded(isTimeout: Boolean) {
        ThirdAdUtils.mIsLoadingAd = false
        if (!isTimeout) {
            // This callback carries no ad data, so the winning ad's network name and source id
            // come from the stored splash ad's status. If the ad object, its status or the top ad
            // info is null, both fall back to empty strings.
            val adInfo = ThirdAdUtils.mAdTakuSplashAd?.checkAdStatus()?.getATTopAdInfo()
            val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
            thirdAdInfo.success = true
            thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
            thirdAdInfo.platform = adInfo?.networkName ?: ""
            thirdAdInfo.platformPosId = adInfo?.adsourceId ?: ""
            thirdAdInfo.oaid = ThirdAdUtils.getOaId()
            Log.i("ThirdAdManager", "onAdLoaded ${thirdAdInfo.platform} ${thirdAdInfo.platformPosId}${System.currentTimeMillis()}")
            // Only the load listener is told here; the show listener first hears about this ad in
            // onAdShow.
            ThirdAdUtils.mSplashLoadListener?.onAdReceive(thirdAdInfo)
            val paramMap = HashMap<String, Any>()
            paramMap["juHeAdType"] = thirdAdInfo.juHeAdType
            paramMap["platform"] = thirdAdInfo.platform
            paramMap["platformPosId"] = thirdAdInfo.platformPosId
            paramMap["ecpm"] = thirdAdInfo.ecpm
            paramMap["y_unified_id"] = thirdAdInfo.oaid
            paramMap["ad_isLogin"] = LoginStateManager.isLogin()
            paramMap["ad_userId"] = userId.element
            paramMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
            StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_receive", paramMap)
        }
    }

    /**
     * A timeout is treated as a failed load: the loading flag is cleared, mAdLoadTime is reset so
     * a later show reports a duration of -1, and the load listener gets onAdFailed.
     */
    override fun onAdLoadTimeout() {
        Log.i("ThirdAdManager", "onAdLoadTimeout ${System.currentTimeMillis()}")
        ThirdAdUtils.mIsLoadingAd = false
        ThirdAdUtils.mAdLoadTime = 0
        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = false
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()
        ThirdAdUtils.mSplashLoadListener?.onAdFailed(thirdAdInfo)
        val paramMap = HashMap<String, Any>()
        paramMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramMap["adType"] = thirdAdInfo.adType
        paramMap["errCode"] = thirdAdInfo.errCode
        // The message is a fixed text, since this callback has no error object. Platform, ids and
        // errCode carry whatever a new ThirdAdInfo starts with, because nothing here sets them.
        paramMap["errMsg"] = "加载超时"
        paramMap["platform"] = thirdAdInfo.platform
        paramMap["platformPosId"] = thirdAdInfo.platformPosId
        paramMap["y_unified_id"] = thirdAdInfo.oaid
        paramMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramMap["ad_userId"] = userId.element
        paramMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
        // Timeouts share this event name with onNoAdError; the errMsg and errCode values differ
        // between the two paths.
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_VXVdNjtqfX", paramMap)
    }

    override fun onNoAdError(adError: AdError?) {
        // When adError is null, the log shows only the timestamp after the callback name.
        Log.i("ThirdAdManager", "onNoAdError ${adError?.fullErrorInfo ?: ""}${System.currentTimeMillis()}")
        ThirdAdUtils.mIsLoadingAd = false
        ThirdAdUtils.mAdLoadTime = 0
        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = false
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        // A null adError or a null code gives an empty errCode.
        thirdAdInfo.errCode = adError?.code?.toString() ?: ""
        // The SDK description and the network's own message are joined with no separator, so desc
        // "no fill" and platformMSG "code 2" give "no fillcode 2". Either part that is missing
        // adds an empty string.
        thirdAdInfo.errMsg = (adError?.desc?.toString() ?: "") + (adError?.platformMSG ?: "")
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()
        ThirdAdUtils.mSplashLoadListener?.onAdFailed(thirdAdInfo)
        val paramMap = HashMap<String, Any>()
        paramMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramMap["adType"] = thirdAdInfo.adType
        paramMap["errCode"] = thirdAdInfo.errCode
        paramMap["errMsg"] = thirdAdInfo.errMsg
        paramMap["platform"] = thirdAdInfo.platform
        paramMap["platformPosId"] = thirdAdInfo.platformPosId
        paramMap["y_unified_id"] = thirdAdInfo.oaid
        paramMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramMap["ad_userId"] = userId.element
        paramMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_VXVdNjtqfX", paramMap)
    }

    /**
     * The show counter update and the stored show time run first, before the listeners are told or
     * the event is reported.
     */
    override fun onAdShow(adInfo: ATAdInfo?) {
        ThirdAdManager.updateFlashAdHasShowTimes(false)
        // curTime is read once, so the stored show time and the reported duration use the same
        // instant.
        val curTime = System.currentTimeMillis()
        ThirdAdManager.setFlashAdShowTime(curTime)
        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = true
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        thirdAdInfo.platform = adInfo?.networkName?.toString() ?: ""
        thirdAdInfo.platformPosId = adInfo?.adsourceId?.toString() ?: ""
        thirdAdInfo.requestId = adInfo?.requestId?.toString() ?: ""
        // networkPlacementId goes onto the info passed to the show listener but is not added to
        // the event map.
        thirdAdInfo.networkPlacementId = adInfo?.networkPlacementId?.toString() ?: ""
        thirdAdInfo.ecpm = adInfo?.ecpm?.toString() ?: ""
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()
        thirdAdInfo.showId = adInfo?.showId ?: ""
        ThirdAdUtils.mSplashShowListener?.onAdExpose(thirdAdInfo)
        Log.i("ThirdAdManager", "onAdShow:${thirdAdInfo.platform} ${thirdAdInfo.platformPosId} ${System.currentTimeMillis()}")
        val paramMap = HashMap<String, Any>()
        paramMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramMap["platform"] = thirdAdInfo.platform
        paramMap["platformPosId"] = thirdAdInfo.platformPosId
        paramMap["requestId"] = thirdAdInfo.requestId
        paramMap["ecpm"] = thirdAdInfo.ecpm
        // Both counter values are read after updateFlashAdHasShowTimes above, so the event carries
        // whatever that update left.
        paramMap["adTotalShowTimes"] = ThirdAdManager.getFlashAdShowTimesLimit()
        paramMap["curShowTimes"] = ThirdAdManager.getFlashAdHasShowTimes()
        paramMap["y_unified_id"] = thirdAdInfo.oaid
        paramMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramMap["ad_userId"] = userId.element
        paramMap["ad_showId"] = thirdAdInfo.showId
        paramMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
        // duration is the time from mAdLoadTime to this show, so 1000 and 3500 give 2500. If a
        // timeout or no-ad error reset mAdLoadTime to 0, or it was never set, -1 is reported
        // instead.
        paramMap["duration"] = if (ThirdAdUtils.mAdLoadTime > 0) {
            curTime - ThirdAdUtils.mAdLoadTime
        } else {
            -1L
        }
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_KqOSVYaG2N", paramMap)
        // When PreferenceKeys.isDebugMode() is true, a toast names the network and source that
        // filled the splash.
        if (PreferenceKeys.isDebugMode()) {
            YQZYToast.getCustomToast("${thirdAdInfo.platform} ${thirdAdInfo.platformPosId}").show()
        }
    }

    /**
     * Click and dismiss use the same field mapping as onAdShow but leave out networkPlacementId.
     * Each forwards to the matching show-listener method and sends its own event, and neither
     * touches the loading flag, the load time or the show counters.
     */
    override fun onAdClick(adInfo: ATAdInfo?) {
        Log.i("ThirdAdManager", "onAdClick ${System.currentTimeMillis()}")
        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = true
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        thirdAdInfo.platform = adInfo?.networkName?.toString() ?: ""
        thirdAdInfo.platformPosId = adInfo?.adsourceId?.toString() ?: ""
        thirdAdInfo.requestId = adInfo?.requestId?.toString() ?: ""
        thirdAdInfo.ecpm = adInfo?.ecpm?.toString() ?: ""
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()
        thirdAdInfo.showId = adInfo?.showId ?: ""
        ThirdAdUtils.mSplashShowListener?.onAdClick(thirdAdInfo)
        val paramMap = HashMap<String, Any>()
        paramMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramMap["platform"] = thirdAdInfo.platform
        paramMap["platformPosId"] = thirdAdInfo.platformPosId
        paramMap["requestId"] = thirdAdInfo.requestId
        paramMap["ecpm"] = thirdAdInfo.ecpm
        paramMap["y_unified_id"] = thirdAdInfo.oaid
        paramMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramMap["ad_userId"] = userId.element
        paramMap["ad_showId"] = thirdAdInfo.showId
        paramMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_4jnAhiK2Oh", paramMap)
    }

    /**
     * A dismiss goes to onAdClose, and extraInfo is never read.
     */
    override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
        Log.i("ThirdAdManager", "onAdDismiss ${System.currentTimeMillis()}")
        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = true
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        thirdAdInfo.platform = adInfo?.networkName?.toString() ?: ""
        thirdAdInfo.platformPosId = adInfo?.adsourceId?.toString() ?: ""
        thirdAdInfo.requestId = adInfo?.requestId?.toString() ?: ""
        thirdAdInfo.ecpm = adInfo?.ecpm?.toString() ?: ""
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()
        thirdAdInfo.showId = adInfo?.showId ?: ""
        ThirdAdUtils.mSplashShowListener?.onAdClose(thirdAdInfo)
        val paramMap = HashMap<String, Any>()
        paramMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramMap["platform"] = thirdAdInfo.platform
        paramMap["platformPosId"] = thirdAdInfo.platformPosId
        paramMap["requestId"] = thirdAdInfo.requestId
        paramMap["ecpm"] = thirdAdInfo.ecpm
        paramMap["y_unified_id"] = thirdAdInfo.oaid
        paramMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramMap["ad_userId"] = userId.element
        paramMap["ad_showId"] = thirdAdInfo.showId
        paramMap["isHomeworkPage"] = ThirdAdUtils.mIsHomeworkPage
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_DIr1geoi69", paramMap)
    }

}
