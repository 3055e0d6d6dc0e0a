package com.brirafen.common.bean

/**
 * 服务弹窗-任务
 * [current_process] 当前进度
 * [reward_list] 奖励列表
 */

data class StudyCampTaskDialogInfo(
    val current_process: Int? = 0,
    val behavior: String? = null,
    val reward_list: List<StudyCampDialogDetail>? = null
)
