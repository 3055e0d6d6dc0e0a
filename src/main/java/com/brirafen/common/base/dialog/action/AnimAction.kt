package com.brirafen.common.base.dialog.action

import diyi.book.R

/**
 * Window animation styles of the dialogs, by the side they come in from.
 */
object AnimAction {
    /** Fade and scale in the middle of the screen. */
    @JvmField
    val NB_ANIM_DEFAULT = R.style.DialogEnterExitAnimation

    @JvmField
    val ANIM_BOTTOM = R.style.AnimBottom

    @JvmField
    val ANIM_TOP = R.style.DialogEnterExitAnimation

    @JvmField
    val ANIM_LEFT = R.style.DialogEnterExitAnimation

    @JvmField
    val ANIM_RIGHT = R.style.DialogEnterExitAnimation
}
