/*
 * Names of the analytics events raised by AudioLogManger and the JSON property keys their payloads
 * use.
 */
package com.sybelio.audioplayerview.logdata

object AudioLogContent {
    /**
     * Constants prefixed pro_ are property keys inside an event's JSON payload; the rest are event
     * names passed to log().
     */
    const val pro_productName = "productName";
    const val pro_buttonName = "buttonName";
    const val pro_type = "type";
    const val pro_playType = "playType";
    const val pro_lessonName = "lessonName";
    /***播放页面加载 **/
    const val audioplayer_playpageLoading = "audioplayer_playpageLoading";
    /***播放显示方式及内容 **/
    const val audioplayer_showType = "audioplayer_showType";
    /***播放页面按钮点击 **/
    const val audioplayer_playpage_buttonClick = "audioplayer_playpage_buttonClick";

    /***播放列表课次选择 **/
    const val playlist_lessonChoose = "playlist_lessonChoose";

    /***音频播放类型统计 **/
    const val audioplayer_playType = "audioplayer_playType";

    /***音频浮层点击 **/
    const val audioplayer_floatbarClick = "audioplayer_floatbarClick";

    /***浮层按钮点击 **/
    const val audioplayer_floatbar_buttonClick = "audioplayer_floatbar_buttonClick";

    /***计时浮层按钮点击 **/
    const val audioplayer_timer_buttonClick = "audioplayer_timer_buttonClick";
}
