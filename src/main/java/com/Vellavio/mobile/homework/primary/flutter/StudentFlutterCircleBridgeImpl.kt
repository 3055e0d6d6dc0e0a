/*
 * Holds the methods that Flutter pages call on the native side. These methods show toasts, report
 * the user id, send analytics events to LogHandlerManager, open the settings route, show a star
 * result dialog and keep the screen on. Most of them act on
 * IxvoVikRouterInterceptImpl.currentActivity and do nothing, or fall back, when it is absent.
 * Failures in the tracking methods and keepScreenOn are swallowed, so a bad payload never reaches
 * Flutter as an error.
 */
package com.Vellavio.mobile.homework.primary.flutter

import android.view.WindowManager
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData
import com.sybelio.library.router.NavigationCallback
import com.sybelio.library.router.Postcard
import com.sybelio.library.router.YQRouter
import com.sybelio.logger.upload.LogHandlerManager
import com.sybelio.reading.say.ReadingSayResultDialog
import com.sybelio.sync.extflutter.FlutterBridge
import com.sybelio.sync.extflutter.IxvoVikRouterInterceptImpl
import com.sybelio.view.toast.YQZYToast
import org.json.JSONObject

open class StudentFlutterCircleBridgeImpl : FlutterBridge {
    open fun remoteLog(map: Map<String, String>) {

    }

    open fun toast(msg: String) {
        YQZYToast.getCustomToast(msg).show()
    }

    open fun getCurrentUserId(): String {
        return UserInfoData.getInstance().userInfoItem.user_id.toString()
    }

    /**
     * 埋点
     */
    open fun addCheckPoint(map: Map<String, Any>) {
        try {
            val module = map["module"]?.toString() ?: ""
            val op = map["op"]?.toString() ?: ""
            // A missing etc becomes an empty map. A value that is not a Map fails the cast, and
            // the catch drops the event.
            val etc = (map["etc"] ?: HashMap<String, String>()) as Map<String, String>

            LogHandlerManager.onEvent(module, op, etc)
        } catch (e: Exception) {
        }
    }

    open fun dataTrack(params: Map<String, String>?) {
        params?.let { param ->
            try {
                // If eventProperties is missing, toString gives "null". JSONObject then throws,
                // and the whole event is dropped.
                val jsonObject = JSONObject(param["eventProperties"].toString())
                val module = jsonObject.optString("module")
                val op = jsonObject.optString("op")
                val s = jsonObject.optString("s")
                // s carries a nested JSON string. For example, s = {"k":"v"} becomes that object,
                // while a missing s gives an empty object.
                val json = if (!s.isNullOrEmpty()) {
                    JSONObject(s)
                } else {
                    JSONObject()
                }
                // The JSON text is handed to StudentStatisticsManager, and its result is cast to
                // the map used as the event details.
                val etcs = StudentStatisticsManager.handleEventInfo(json.toString()) as Map<String, Any>
                LogHandlerManager.onEvent(module, op, etcs)
            } catch (e: Exception) {
            }
        }
    }

    open fun showSettingPop() {
        YQRouter.getIntance()
            .build("homework_setting")
            .withFloat("BRIGHTNESS", 1f)
            .navigation(IxvoVikRouterInterceptImpl.currentActivity, object : NavigationCallback {
                override fun onFound(postcard: Postcard) {
                }

                override fun onLost(postcard: Postcard) {
                }

                override fun onArrival(postcard: Postcard) {
                }
            })
    }

    open fun showNoRecordPermission() {
        IxvoVikRouterInterceptImpl.currentActivity?.let {
            // Posted to the UI thread, so Flutter can call this from any thread. Nothing happens
            // when no activity is current.
            it.runOnUiThread {
                YQZYToast.getCustomToast("获取录音权限失败").show()
            }
        }
    }

    open fun showStarDialog(params: Map<String, Any>) {
        try {
            // starNum must arrive as an Int. Another number type fails the cast, and a missing
            // activity makes the !! throw. Both land in the catch.
            val starNum = (params["starNum"] ?: 0) as Int
            val jumpUrl = params["jumpUrl"]?.toString() ?: ""
            val desc = params["desc"]?.toString() ?: ""
            ReadingSayResultDialog(IxvoVikRouterInterceptImpl.currentActivity!!, jumpUrl, desc, starNum).show()
        } catch (e: Exception) {
            // Fallback when the dialog cannot be built: a plain success toast is shown instead.
            YQZYToast.getCustomToast("提交成功").show()
        }
    }

    open fun keepScreenOn() {
        try {
            IxvoVikRouterInterceptImpl.currentActivity?.let {
                // Keeps the screen on only for the current activity's window. Nothing clears the
                // flag here.
                it.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        } catch (e: Exception) {
        }
    }
}
