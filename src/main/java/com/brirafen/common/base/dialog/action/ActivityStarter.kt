/*
 * Gives a holder of a Context a way to start activities and to find the Activity behind its
 * context. getActivity unwraps ContextWrapper layers until it reaches an Activity. It returns null
 * when a layer is neither kind or has no base context.
 */
package com.brirafen.common.base.dialog.action

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

interface ActivityStarter {
    /** Returns the Context to use as a source. */
    val context: Context

    /** Start the activity with [intent]. */
    fun startActivity(intent: Intent)

    object ActivityStarterHelper {
        @JvmStatic
        fun getActivity(activityStarter: ActivityStarter): Activity? {
            var context: Context = activityStarter.context
            while (true) {
                when (context) {
                    is Activity -> return context
                    is ContextWrapper -> {
                        context = context.baseContext ?: return null
                    }
                    else -> return null
                }
            }
        }

        @JvmStatic
        fun startActivity(activityStarter: ActivityStarter, clazz: Class<out Activity>) {
            activityStarter.startActivity(Intent(activityStarter.context, clazz))
        }

        @JvmStatic
        fun startActivityFromContext(activityStarter: ActivityStarter, intent: Intent) {
            // A context that is not an Activity can only start an activity with
            // FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own Intent object.
            if (activityStarter.context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            activityStarter.context.startActivity(intent)
        }
    }
}
