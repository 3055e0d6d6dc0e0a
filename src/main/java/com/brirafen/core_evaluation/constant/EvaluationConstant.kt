/*
 * Holds the string keys for three evaluation types and a threshold setting, plus one mutable
 * threshold that starts at the default 0 and is exposed to Java as a static field.
 */
package com.brirafen.core_evaluation.constant

object EvaluationConstant {

    /**
     * 评测类型————在线评测
     */
    const val TYPE_ONLINE_XS = "online_xs"

    /**
     * 评测类型————离线评测
     */
    const val TYPE_OFFLINE_XS = "offline_xs"

    /**
     * 评测类型————混合评测
     */
    const val TYPE_MIX_XS = "mix_xs"

    /**
     * 离线评测阈值类型
     */
    const val EVAL_TYPE_THRES_KEY = "typeThres"

    /**
     * 默认阈值
     */
    const val EVAL_TYPE_THRES_DEFAULT = 0

    /**
     * 离线评测阈值
     */
    @JvmStatic
    var eval_type_thres: Int = EVAL_TYPE_THRES_DEFAULT
}
