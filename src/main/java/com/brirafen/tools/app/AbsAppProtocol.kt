/*
 * Base class whose three open hooks do nothing unless a subclass overrides them; the shared
 * mutable instance field starts null, so callers must check it.
 */
package com.brirafen.tools.app

import android.app.Activity
import androidx.fragment.app.FragmentActivity

abstract class AbsAppProtocol {

    companion object {
        @JvmField
        var instance: AbsAppProtocol? = null
    }

    open fun startMainActivity(activity: Activity, callBack: ((FragmentActivity) -> Unit)?) {
    }

    open fun appStart() {

    }

    open fun preStart() {

    }
}
