/*
 * Defines fixed integer event codes for updating the free-talk video button and parameters,
 * pausing playback and forcing the guide.
 */
package com.sybelio.reading.say.constant

interface ReadingSayVideoConstant {

    companion object {

        //更新⾃由说视频播放按钮
        const val EVENT_UPDATE_VIDEO_BTN_TEXT = 2022012120

        //更新⾃由说视频播放参数
        const val EVENT_UPDATE_VIDEO_PARAMS = 2022012121

        //暂停自由说视频播放
        const val EVENT_PAUSE_VIDEO = 2022012122

        //强制显示引导
        const val EVENT_SHOW_GUIDE = 2022012123

    }

}
