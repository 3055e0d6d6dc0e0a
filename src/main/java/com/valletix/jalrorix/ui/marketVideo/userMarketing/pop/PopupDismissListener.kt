/*
 * On dismiss, this XPopup callback treats the input popup as if its keyboard had hidden, so an
 * unsent draft gets reported. It then detaches the keyboard helper's global layout listener from
 * the root view.
 */
package com.valletix.jalrorix.ui.marketVideo.userMarketing.pop

import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * @Description 监听键盘管理
 */
class PopupDismissListener(private val popInput: DyInputPop) : XPopupCallback {
    override fun onShow() {}

    override fun onDismiss() {
        popInput.keyBoardHide(0)
        val helper = popInput.mSoftKeyBoardListener!!
        if (null != helper.layoutListener) {
            helper.rootView.viewTreeObserver.removeOnGlobalLayoutListener(helper.layoutListener)
        }
    }

    override fun beforeShow() {}
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreated() {}
}
