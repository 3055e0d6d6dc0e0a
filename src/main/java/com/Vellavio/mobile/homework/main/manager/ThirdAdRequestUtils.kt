/*
 * Tells a cold start from a return from the background by counting started activities, and on each
 * return asks AppInitializer for flash data, at most once per 20 seconds. addAppListener must be
 * registered once on the Application. Its lifecycle callbacks then update the counters held in
 * this object, and onActivityStarted calls requestConfig on a warm start.
 */
package com.Vellavio.mobile.homework.main.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.Vellavio.mobile.homework.primary.activity.HotSplashShowActivity

object ThirdAdRequestUtils {

    private var mAppCount: Int = 0
    private var mIsRunInBackground = false
    /**
     * Time of the last request. Because it starts at 0, the first call passes the 20-second check.
     */
    private var mPreMillis = 0L

    @JvmStatic
    fun addAppListener(application: Application) {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
                mAppCount += 1
                // Only the step from 0 to 1 counts as coming to the foreground. When moving from
                // activity A to B, B starts before A stops, so the count goes 1, 2, 1 and never
                // reaches 0.
                if (mAppCount == 1) {
                    if (mIsRunInBackground) {
                        //热启动
                        Log.d("ThirdAdRequestUtils", "hotStart:" + activity.componentName)
                        mIsRunInBackground = false
                        requestConfig(activity)
                    } else {
                        Log.d("ThirdAdRequestUtils", "coolStart:" + activity.componentName)
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

            }

            override fun onActivityStopped(activity: Activity) {
                mAppCount -= 1
                if (mAppCount == 0) {
                    //应用切到后台了
                    mIsRunInBackground = true
                }
            }

            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            }

            override fun onActivityResumed(activity: Activity) {
            }
        })
    }

    @JvmStatic
    fun requestConfig(activity: Activity) {
        val millis = System.currentTimeMillis()
        // Skipping the ad activity itself keeps its own start from firing another request.
        if(activity !is HotSplashShowActivity && millis - mPreMillis > 20 * 1000) {
            //不是广告页 且两次时间间隔大于20 秒
            AppInitializer.requestFlashData()
            mPreMillis = millis
        }
    }
}
