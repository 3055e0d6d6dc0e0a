/*
 * Reads a control's task credit from its details map as an integer, defaulting to 0.
 */
package diyi.book.credit

import diyi.book.bean.PagesDTO

fun PagesDTO.ControlInfoBean.parseTaskCredit(): Int {
    return if (control_detail != null && control_detail["任务学分"] != null) {
        control_detail["任务学分"] as String
    } else {
        "0"
    }.toInt() // 控件详情中的任务学分，缺省为0
}
