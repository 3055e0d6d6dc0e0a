package com.brirafen.common.bean

import com.google.gson.JsonObject

/**
 * Only company_name is non-null; every other field may be absent. action and share_action stay raw
 * JSON for the caller to interpret.
 */
data class StudyCampDialogDetail(
    val alert_type: Int?, // 类型 0：任务弹窗，1：勋章弹窗
    val title: String?, //标题
    val image_url: String?, //奖励图片
    val behavior: String?, //弹窗行为
    val task_text: String?, //弹窗文字
    val power_text: String?, //赋能文字
    val qrcode: String?, //二维码链接，图片展示
    val user_name: String?, //用户名称
    val cer_number: String?, //证书编号
    val camp_name: String?, //训练营名称
    val book_name: String?, //陪伴书名称
    val start_date: String?, //开营时间
    val end_date: String?, //结营时间
    val finish_date: String?, //完成时间
    val button_list: List<ButtonItem>?, //按钮
    val action: JsonObject?, //跳转链接，原json返回数据
    val share_action: JsonObject?,
    val qrcode_image: String?,
    val company_name: String, //公司名称
    val cer_bg: String?,//证书背景图
    val app_name: String?,
) {

    /**
     * Values for alert_type. 2 (graduation) and 3 (punch) are defined here beyond the 0 and 1
     * noted on that field.
     */
    companion object {
        const val DIALOG_TASK = 0 //任务
        const val DIALOG_MEDAL = 1 //徽章
        const val DIALOG_GRADUATION = 2 //毕业
        const val DIALOG_PUNCH = 3 //打卡
    }

    data class ButtonItem(
        val title: String?, //标题
        val title_image: String?, //标题图片
        val action: JsonObject?, //跳转链接，原json返回数据
    )
}
