/*
 * String keys naming which content kind an item carries: lyrics or plain text.
 */
package com.sybelio.audioplayerview.audio

object AudioContentTypes {
    /**
     * 歌词类型
     */
    const val LRC_TYPE: String = "lrc"

    /**
     * 文本类型
     */
    const val TEXT_TYPE: String = "text"


}
