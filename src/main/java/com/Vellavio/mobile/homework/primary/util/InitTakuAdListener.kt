/*
 * Receives the init result of the TOPON ad SDK and turns it into a ThirdAdInfo plus a real-time
 * statistics event tagged with initType TOPON. On success it only reports. On failure it also
 * hands the info to ThirdAdUtils.mSplashLoadListener, if one is set, so that a waiting splash load
 * sees the failure. The user id is held in a Ref.ObjectRef and read when the callback fires, so a
 * value stored in the ref after this listener was built still reaches the event.
 */
package com.Vellavio.mobile.homework.primary.util

import android.util.Log
import com.Vellavio.mobile.homework.library.manager.LoginStateManager
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.anythink.core.api.ATSDKInitListener
import kotlin.jvm.internal.Ref

internal class InitTakuAdListener(
    private val userId: Ref.ObjectRef<String>
) : ATSDKInitListener {

    override fun onSuccess() {
        Log.i("ThirdAdManager", "initTakuAdSuccess ${System.currentTimeMillis()}")
        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = true
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        thirdAdInfo.oaid = ThirdAdUtils.getOaId() ?: ""
        val paramMap = HashMap<String, Any>()
        paramMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramMap["initType"] = "TOPON"
        paramMap["y_unified_id"] = thirdAdInfo.oaid
        paramMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramMap["ad_userId"] = userId.element
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_initSuccess", paramMap)
    }

    override fun onFail(errorMsg: String?) {
        Log.i("ThirdAdManager", "initTakuAdFailed ${System.currentTimeMillis()}")
        val thirdAdInfo = ThirdAdUtils.ThirdAdInfo()
        thirdAdInfo.success = false
        thirdAdInfo.juHeAdType = ThirdAdUtils.mJuHeAdType
        // A null SDK message becomes an empty string, so errMsg is never null in the forwarded
        // info or in the event map.
        thirdAdInfo.errMsg = errorMsg ?: ""
        thirdAdInfo.oaid = ThirdAdUtils.getOaId()
        ThirdAdUtils.mSplashLoadListener?.onAdFailed(thirdAdInfo)
        val paramMap = HashMap<String, Any>()
        paramMap["juHeAdType"] = thirdAdInfo.juHeAdType
        paramMap["initType"] = "TOPON"
        paramMap["errCode"] = thirdAdInfo.errCode
        paramMap["errMsg"] = thirdAdInfo.errMsg
        paramMap["y_unified_id"] = thirdAdInfo.oaid
        paramMap["ad_isLogin"] = LoginStateManager.isLogin()
        paramMap["ad_userId"] = userId.element
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_initError", paramMap)
    }

}
