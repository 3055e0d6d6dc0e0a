/*
 * Does the same init reporting as the TOPON listener, but for the WindMillAd SDK, and tags its
 * events with initType TOBID. On success it only sends the statistics event. On failure it first
 * builds a ThirdAdInfo that holds the numeric error code as text and the message, passes it to
 * ThirdAdUtils.mSplashLoadListener when that listener is non-null, and then reports it. Shared
 * values such as mJuHeAdType, the OAID and login state are read when each callback fires, and
 * userId is read through its mutable Ref.
 */
package com.Vellavio.mobile.homework.primary.util

import android.util.Log
import com.Vellavio.mobile.homework.library.manager.LoginStateManager
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.velrilio.sdk.WindMillAd
import kotlin.jvm.internal.Ref

internal class InitToBidAdListener(
    private val userId: Ref.ObjectRef<String>
) : WindMillAd.WindMillAdInitListener {

    override fun onInitSuccess() {
        Log.i("ThirdAdManager", "initToBidAdSuccess ${System.currentTimeMillis()}")
        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = true
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()
        val paramMap = HashMap<String, Any>()
        paramMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramMap["initType"] = "TOBID"
        paramMap["y_unified_id"] = thirdAdInfo.oaid
        paramMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramMap["ad_userId"] = userId.element
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_initSuccess", paramMap)
    }

    override fun onInitFailed(errorCode: Int, errorMsg: String?) {
        Log.i("ThirdAdManager", "initTakuAdFailed ${System.currentTimeMillis()}")
        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = false
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        // The SDK's Int code is stored as text, so 40001 becomes "40001", which fits the string
        // field and the event map.
        thirdAdInfo.errCode = errorCode.toString()
        thirdAdInfo.errMsg = errorMsg ?: ""
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()
        // The ?. call skips the forward when no load listener is registered, but the statistics
        // event below is still sent.
        ThirdAdUtils.mSplashLoadListener?.onAdFailed(thirdAdInfo)
        val paramMap = HashMap<String, Any>()
        paramMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramMap["initType"] = "TOBID"
        paramMap["errCode"] = thirdAdInfo.errCode
        paramMap["errMsg"] = thirdAdInfo.errMsg
        paramMap["y_unified_id"] = thirdAdInfo.oaid
        paramMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramMap["ad_userId"] = userId.element
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_initError", paramMap)
    }

}
