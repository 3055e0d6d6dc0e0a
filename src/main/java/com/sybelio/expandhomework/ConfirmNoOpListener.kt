/*
 * Supplies a confirm-button listener whose click does nothing, as one shared object instance.
 */
package com.sybelio.expandhomework

import com.sybelio.library.dialogs.DialogFactory

/**
 * 弹出框 确定 啥都不干监听
 */
object ConfirmNoOpListener : DialogFactory.ConfirmListener {
    override fun onClick() {
    }
}
