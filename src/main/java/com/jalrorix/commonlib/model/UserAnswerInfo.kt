package com.jalrorix.commonlib.model

//天天向上答案上报数据
data class UserAnswerInfo(val choose_answer_ids: String,
                          val target_answer_id: String)
