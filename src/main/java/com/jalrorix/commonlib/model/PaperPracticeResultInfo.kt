/*
 * Pairs an analysis node id with a mutable list of user answers.
 */
package com.jalrorix.commonlib.model

data class PaperPracticeResultInfo(
    val analysis_node_id: Int,
    val user_answer_info: MutableList<UserAnswerInfo>
)
