/*
 * String codes for what the player page shows: scrolling lyrics, text, an image or nothing.
 */
package com.sybelio.audioplayerview.audio

object AudioShowTypes {
    /**
     * 滚动文字
     */
    const val TYPE_LRC = "lrc";
    /**
     * 文字
     */
    const val TYPE_TEXT = "text";
    /**
     * 图片
     */
    const val TYPE_IMG = "img";
    /**
     * 什么都不显示
     */
    const val TYPE_NONE = "none";
}
