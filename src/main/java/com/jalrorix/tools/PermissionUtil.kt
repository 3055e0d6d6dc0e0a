package com.jalrorix.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import extra.com.tbruyelle.rxpermissions2.rxpermissions2.RxPermissions

/**
 * Asks for runtime permissions with the library's default flow: the system request, and when a
 * permission was refused for good, the explanation dialog of the tools library.
 */
object PermissionUtil {

    fun interface OnGranted {
        fun action()
    }

    fun interface OnDenied {
        fun action()
    }

    fun interface OnDialogDenied {
        fun action(dialog: AlertDialog)
    }

    /**
     * Calls onGranted when every permission is (or becomes) granted. A refusal calls onDenied; a
     * refusal for good shows the explanation dialog and calls onDialogDenied with it.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun requestPermissions(
        activity: Activity,
        onGranted: OnGranted?,
        onDenied: OnDenied?,
        onDialogDenied: OnDialogDenied?,
        vararg permission: String
    ) {
        if (permission.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted?.action()
            return
        }
        RxPermissions(activity as FragmentActivity).request(*permission).subscribe({ granted ->
            if (granted) {
                onGranted?.action()
            } else {
                val refused = permission.firstOrNull {
                    ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
                }
                if (refused != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, refused)
                    && onDialogDenied != null
                ) {
                    val dialog = com.brirafen.tools.utils.PermissionUtil.showPermissionView(activity, refused)
                    onDialogDenied.action(dialog)
                } else {
                    onDenied?.action()
                }
            }
        }, { onDenied?.action() })
    }

    /** Kotlin form: granted runs when every permission is granted, denied (if any) otherwise. */
    @JvmStatic
    fun request(activity: Activity, granted: () -> Unit, denied: (() -> Unit)?, permission: Array<String>) {
        requestPermissions(activity, { granted() }, { denied?.invoke() }, { denied?.invoke() }, *permission)
    }
}
