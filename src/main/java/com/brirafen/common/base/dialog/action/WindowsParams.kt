package com.brirafen.common.base.dialog.action

import android.view.Gravity
import android.view.ViewGroup

/**
 * Size, position and animation of a dialog's window; a dialog sets them in initWindowParams.
 */
class WindowsParams {
    var width: Int = ViewGroup.LayoutParams.MATCH_PARENT
    var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var gravity: Int = Gravity.CENTER
    var animStyle: Int = -1
}
