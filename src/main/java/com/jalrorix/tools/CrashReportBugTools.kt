/*
 * Builds a JSON record of which code path handled a token registration, with the current user id
 * and app version, and posts it on the default EventBus for any subscriber to send on. The
 * UPDATE_TYPE_REGTOKEN constants are the source values callers pass in.
 */
package com.jalrorix.tools

import com.google.gson.JsonObject
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.Utils
import org.greenrobot.eventbus.EventBus

object CrashReportBugTools {

    const val UPDATE_TYPE_REGTOKEN_ACTION = "regtoken_action"
    const val UPDATE_TYPE_REGTOKEN_APPLICATION = "regtoken_application"
    const val UPDATE_TYPE_REGTOKEN_MAINACTIVITY_LOGININFOEVENT = "regtoken_mainactivity_logininfoevent"
    const val UPDATE_TYPE_REGTOKEN_JPUSH = "regtoken_jpush"
    const val UPDATE_TYPE_REGTOKEN_MAINACTIVITY_ONKEYLOGIN = "regtoken_mainActivity_onKeyLogin"
    const val UPDATE_TYPE_REGTOKEN_HANDLELOGINSUCCESS = "regtoken_handleLoginSuccess"

    /**
     * 通过EventBus上报regtoken日志
     */
    fun updateRegTokenLoggerBug(source: String) {
        val json = JsonObject()
        json.addProperty("method", "app/regtoken")
        json.addProperty("nmbuserxxx", AppPrefs.getUserId(AppContextHolder.getContext()))
        json.addProperty("version", Utils.getAppVersion(AppContextHolder.getContext()))
        json.addProperty("source", source)
        EventBus.getDefault().post(json)
    }
}
