/*
 * Event carrying an Int type; the companion defines codes 1 and 2, yet any Int is accepted.
 */
package com.brirafen.common.event

/**
 * @Describe 听书引导事件
 */
data class ListenBookGuideEvent(val type: Int) {

    companion object {
        /**
         * 隐藏lottie
         */
        const val GUIDE_LISTEN_BOOK_HIDE_LOTTIE = 1

        /**
         * 引导完成
         */
        const val GUIDE_LISTEN_BOOK_COMPLETE = 2
    }
}
