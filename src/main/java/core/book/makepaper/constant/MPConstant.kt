/*
 * Holds string keys naming page events: redraw, answer-result state, adapter refresh, feedback
 * dialog close, track animation, score refresh, digit follow-reading and mask QR code.
 */
package core.book.makepaper.constant

object MPConstant {

    // 刷新页面view
    const val MP_INVALIDATE = "mp_invalidate"

    // 答题结果状态
    const val MP_ANSWER_INFO_RESULT = "mp_answer_info_result"
    const val MP_NOTIFY_ADAPTER = "mp_notifyAdapter"
    const val MP_PRACTICE_FEEDBACK_DIALOG_CLOSE = "mp_practice_feedback_dialog_close"

    // 追踪动画
    const val MP_START_TRACK_ANIMATION = "mp_start_track_anim"
    /**
     * Start and stop keys form a pair.
     */
    const val MP_STOP_TRACK_ANIMATION = "mp_stop_track_anim"

    //刷新分数
    const val MP_REFRESH_DIGITAL_SCORE = "mp_refresh_digital_score"

    //跟读数字跟读
    const val MP_SHOW_DIGITAL_FOLLOW = "mp_show_digital_follow"

    // 掩码二维码显示
    const val MP_SHOW_MASK_QR_CODE = "mp_show_mask_qr_code"
    /**
     * Paired with MP_SHOW_MASK_QR_CODE.
     */
    const val MP_HIDE_MASK_QR_CODE = "mp_hide_mask_qr_code"
}
