/*
 * Fragment root that reports page-enter analytics and offers an empty hook for the host's resume.
 * pageEnter builds a string map describing the page and the app environment and sends it to
 * TgaHelper under one fixed event.
 */
package com.brirafen.common.base

import android.os.Build

import androidx.fragment.app.Fragment

import com.brirafen.lib_tga.Events
import com.brirafen.lib_tga.TgaHelper
import com.brirafen.tools.app.ActivityUtil
import com.jalrorix.util.Utils

import java.util.HashMap

abstract class BaseGeneralFragment : Fragment() {

    /**
     * fragment页面 自定义统计页面
     */
    fun pageEnter(name: String) {
        // isdefault and city are fixed values, so every call reports the same ones; only page, app
        // version and OS release vary.
        val stringMap: MutableMap<String, String> = HashMap()
        stringMap["page"] = name
        stringMap["isdefault"] = "false"
        stringMap["city"] = "上海用户"
        stringMap["appver"] = Utils.getVersionName(ActivityUtil.getApplication())
        stringMap["appos"] = Build.VERSION.RELEASE
        TgaHelper.trackEvent(Events.TA_EVENT_NB_APP_VIEW_ENTER, stringMap)
    }

    /**
     * Empty by default; the name suggests the host activity calls it on resume, but nothing here
     * calls it.
     */
    open fun onActivityResume() {}
}
