/*
 * Holds per-session live-room state: the current Activity through a weak reference, course layout
 * data, keyboard-blocking registrations, background bookkeeping and back-key listeners.
 * getActivcity returns the injected Activity only while ContextUtil accepts it as valid. onDestroy
 * empties the lists, drops the Activity and resets the layout data, but leaves the background
 * flags, keyboardHeight, reportDuration and logical_short_base_url as they are.
 */
package com.sybelio.library.liveroom.common.utils.config

import android.app.Activity
import com.sybelio.library.liveroom.common.utils.system.ContextUtil
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData
import java.lang.ref.WeakReference

class LiveRoomSessionConfig {
    var activityWeakReference: WeakReference<Activity?> = WeakReference<Activity?>(null)
    @JvmField
    val COURSE_LAYOUT_DATA = CourseActivityLayoutData()
    var isActivityBackground = false
    val disableKeyBoardViews: MutableList<Int> = ArrayList()
    val backgroundData: MutableList<String> = ArrayList()
    var userActiveBackground = false
    var userActiveWillResume = false
    var reportDuration = 0

    @JvmField
    var logical_short_base_url: String? = null
    //软件盘高度
    @JvmField
    var keyboardHeight = 0

    @JvmField
    var ON_BACKPRESS_LIST: MutableList<IOnKeyBack> = ArrayList()
    fun injectActivity(activiy: Activity?) {
        activityWeakReference = WeakReference<Activity?>(activiy);
    }

    /**
     * Duplicate codes are stored twice, and each remove drops one copy, so every add needs its own
     * remove before isDisableKeyBoard turns false.
     */
    fun addDisableKeyBoard(hashCode: Int) {
        disableKeyBoardViews.add(hashCode)
    }

    fun removeDisableKeyBoard(hashCode: Int) {
        disableKeyBoardViews.remove(hashCode)
    }

    fun isDisableKeyBoard() = disableKeyBoardViews.size > 0

    fun activeBackground() {
        userActiveBackground = true
    }

    fun inactiveBackground() {
        userActiveBackground = false
    }

    /**
     * Sets userActiveWillResume when activeBackground was not called since the last clear; it
     * always clears userActiveBackground and never resets userActiveWillResume.
     */
    fun confirmActiveBackground() {
        if (!userActiveBackground) {
            userActiveWillResume = true
        }
        inactiveBackground()
    }

    fun getBackgroundSize() = backgroundData.size

    fun clearBackground() {
        backgroundData.clear();
    }

    fun clearBackPressList() {
        ON_BACKPRESS_LIST.clear()
    }

    fun getActivcity() = activityWeakReference.get()?.let {
        if (ContextUtil.isActivityInviladate(it)) null else it
    }



    fun onDestroy() {
        clearBackground()
        disableKeyBoardViews.clear();
        activityWeakReference = WeakReference<Activity?>(null)
        COURSE_LAYOUT_DATA.reset()
        clearBackPressList()
    }


}
