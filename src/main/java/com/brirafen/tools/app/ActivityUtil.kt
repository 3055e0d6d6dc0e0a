/*
 * Tracks open activities through Application lifecycle callbacks and gives each FragmentActivity a
 * reusable activity-result launcher. Creation pushes a soft reference onto a shared stack and, for
 * a FragmentActivity, registers a launcher wrapper stored under the activity's identity hash.
 * Destruction hides the keyboard, removes that reference and unregisters the wrapper.
 * initApplication must run before the static application getters are used.
 */
package com.brirafen.tools.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.brirafen.tools.utils.KeyboardUtil
import com.brirafen.tools.utils.LOG
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.Stack

open class ActivityUtil : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private val TAG = "ActivityUtil"

    companion object {
        /**
         * Keys are System.identityHashCode strings, the same ones the FragmentActivity.launch
         * extension builds; values are weak, so get() may return null and callers then skip the
         * call.
         */
        internal val resultLauncherMap =
            mutableMapOf<String, WeakReference<ActivityResultContract<Intent, ActivityResult>?>>()
        /**
         * The most recently created activity sits on top; entries are soft, so their get() can be
         * null after memory pressure.
         */
        private val activityList: Stack<SoftReference<Activity>> = Stack()
        val topActivityReference: SoftReference<Activity>?
            get() = if (activityList.isEmpty()) null else activityList.peek()
        /**
         * Because this is lateinit, reading it before initApplication throws
         * UninitializedPropertyAccessException.
         */
        @get:JvmName("application") lateinit var application: Application

        @JvmStatic fun getApplication(): Application = application

        @JvmStatic fun getContext(): Context = application

        @JvmStatic fun getAppContext(): Context = application.applicationContext
    }

    fun initApplication(application: Application): ActivityUtil {
        ActivityUtil.application = application
        return this
    }


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        LOG.d(TAG, "onActivityCreated:$activity,bundle:$bundle")
        addActivity(activity)
        if (activity is FragmentActivity) {
            // Registration happens here, during onCreate, because AndroidX requires
            // registerForActivityResult before the lifecycle reaches STARTED.
            val activityResultContract = ActivityResultContract(
                activity,
                ActivityResultContracts.StartActivityForResult()
            )
            resultLauncherMap[System.identityHashCode(activity).toString()] =
                WeakReference(activityResultContract)
        }
    }


    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        LOG.d(TAG, "onActivityResumed:$activity")
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }


    override fun onActivityDestroyed(activity: Activity) {
        LOG.d(TAG, "onActivityDestroyed:$activity")
        removeActivity(activity)
        if (activity is FragmentActivity) {
            val key = System.identityHashCode(activity).toString()
            // Unregister first so the activity's registry releases the callback, then drop the map
            // entry.
            resultLauncherMap[key]?.get()?.unregister()
            resultLauncherMap.remove(key)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    private fun addActivity(activity: Activity) {
        activityList.add(SoftReference(activity))
    }

    private fun removeActivity(activity: Activity) {
        KeyboardUtil.hideSoftKeyBoard(activity)
        // The break is required, because removing from the Stack inside a for-each would make the
        // next iteration throw ConcurrentModificationException; only the first matching entry is
        // removed.
        for (value: SoftReference<Activity> in activityList) {
            if (value.get() == activity) {
                activityList.remove(value)
                break
            }
        }
    }

    /**
     * Holds one callback slot shared by all launches, so results go to whichever callback the most
     * recent launch set.
     */
    class ActivityResultContract<I, O> {

        private val launcher: ActivityResultLauncher<I>
        private var activityResultCallback: ActivityResultCallback<O>? = null

        constructor(
            activityResultCaller: ActivityResultCaller,
            activityResultContract: androidx.activity.result.contract.ActivityResultContract<I, O>
        ) {
            // The lambda reads the field when the result arrives, so a null callback means the
            // result is dropped.
            launcher =
                activityResultCaller.registerForActivityResult(activityResultContract) { result ->
                    activityResultCallback?.onActivityResult(result)
                }
        }

        fun launch(input: I, activityResultCallback: ActivityResultCallback<O>?) {
            this.activityResultCallback = activityResultCallback
            launcher.launch(input)
        }

        fun unregister() {
            launcher.unregister()
            activityResultCallback = null
        }

        protected fun finalize() {
        }
    }
}
