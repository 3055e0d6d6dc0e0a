/*
 * Shared keys and codes for the audio player view.
 */
package com.sybelio.audioplayerview.constant

/**
 * Description: 播放器常用常量
 */
object AudioConstants {
    /**
     * 键：Lrc文件解析后内容所在队列
     */
    const val LRC_ANALYSIS_DATA_KEY = "AUDIO_ANALYSIS_LRC_DATA";
    /**
     * Preference keys; AudioTimerManager stores the timer type and the countdown start time under
     * these two.
     */
    const val TIME_TYPE_KEY = "sp_audio_time_type"
    const val TIME_CURRENT_TIME_KEY = "sp_audio_time_current_time"
    const val TIMER_ENABLE_KEY = "audio_timer_enable"
    const val PAGE_BUTTON_TITLE_KEY = "page_button_title"

    const val CODE_1 = 6701;
    const val CODE_2 = 6702;
    const val CODE_3 = 6703;
    const val CODE_4 = 6704;
    const val CODE_5 = 6705;
}
