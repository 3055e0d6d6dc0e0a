/*
 * Groups the string keys and numeric codes shared across the reader for control details, directory
 * types and styles. Most keys are Chinese labels that match only by exact text, so changing a
 * single character stops a match. Several labels appear twice under different names with equal
 * values, so either name matches the same entry.
 */
package diyi.book.bean

object ControlDetailData {
    const val STUDY_TYPE_HEARTH_CONTROL = "学分"
    /**
     * Same value as CONTROL_DETAIL_CONTROL_TYPE, so both names match the same key.
     */
    const val STUDY_TYPE_HEARTH_CONTROL_KEY = "控制类型"
    /**
     * Equal to CONTROL_DETAIL_POINT_ID.
     */
    const val STUDY_TYPE_HEARTH_CONTROL_INTERACTIVE_ID = "交互点id"
    const val STUDY_TYPE_HEARTH_CONTROL_FEATURE_ID = "特征标识"
    const val STUDY_TYPE_HEARTH_CONTROL_ENERGY = "统计能量"
    const val STUDY_TYPE_HEARTH_CONTROL_CONTENT = "内容类型"
    const val STUDY_TYPE_HEARTH_CONTROL_TIME = "计时器"
    const val STUDY_TYPE_HEARTH_CONTROL_DAKA = "主观打卡"
    const val STUDY_TYPE_HEARTH_CONTROL_TONGJI = "练习统计"
    const val STUDY_TYPE_HEARTH_CONTROL_ZHENGQUE = "统计正确率"
    const val STUDY_TYPE_HEARTH_CONTROL_TOTAL_ENERGY = "总能量"
    const val STUDY_TYPE_HEARTH_CONTROL_TOTAL_COUNT = "总题数"

    const val STUDY_TYPE_HEARTH_CONTROL_LISTEN_BOOK = "音频播放"
    /**
     * Equal to CONTROL_DETAIL_RELATION_POINT_ID.
     */
    const val STUDY_TYPE_HEARTH_CONTROL_RELATE_INTERACTIVE_ID = "关联交互点id"
    const val STUDY_TYPE_HEARTH_CONTROL_LISTEN_BOOK_ENERGY = "音频播放学分"
    /**
     * Unlike its neighbours, this key is ASCII text rather than Chinese.
     */
    const val STUDY_TYPE_HEARTH_CONTROL_LISTEN_BOOK_AUDIO_NAME = "audio_name"
    //打印二维码
    const val STUDY_TYPE_PRINT_CONTRO_ERWEIMA = "打印二维码"
    /**
     * This is a different label from the one above it, so code that matches one of them does not
     * match the other.
     */
    const val STUDY_TYPE_PRINT_CONTRO_ERWEIMA2 = "新打印二维码"



    // 目录地址类型 1小课堂 2周周练
    const val QUICK_DIRECTORY_TYPE_1_XIAO_KE_TANG = 1
    const val QUICK_DIRECTORY_TYPE_2_ZHOU_ZHOU_LIAN = 2
    /**
     * Codes 3 to 6 continue the numbering from the comment above, and all of them are Int values,
     * unlike the String style codes below.
     */
    const val QUICK_DIRECTORY_TYPE_3_KOU_SUAN = 3

    const val QUICK_DIRECTORY_TYPE_4_YUE_DU_SI_KAO = 4

    const val QUICK_DIRECTORY_TYPE_5_XIAO_SHI_SHEN_SHOU = 5

    const val QUICK_DIRECTORY_TYPE_6_CI_HUI_BIAO = 6
    //样式 1系统样式 2默认样式
    const val SYSTEM_STYLE = "1"
    /**
     * The style codes are Strings, so an Int 1 or 2 never equals them.
     */
    const val DEFAULT_STYLE = "2"
    // 交互点id
    const val CONTROL_DETAIL_POINT_ID = "交互点id"
    // 关联交互点id
    const val CONTROL_DETAIL_RELATION_POINT_ID = "关联交互点id"
    // 控制类型
    const val CONTROL_DETAIL_CONTROL_TYPE = "控制类型"
    // 样式
    const val CONTROL_DETAIL_STYLE = "样式"
    // 目标页面id
    const val CONTROL_DETAIL_TARGET_PAGE_ID = "目标页面id"
    // 隐藏评测内容
    const val CONTROL_DETAIL_HIDDEN_TRACK_CONTENT = "隐藏评测内容"
    // 答案解析
    const val CONTROL_DETAIL_ANSWER_TYPE = "答案解析"
    // 嵌入视频
    const val CONTROL_DETAIL_MAGIC_CLASS_TYPE = "嵌入视频"
    // 打印
    const val CONTROL_DETAIL_PRINT_TYPE = "打印"
    // 付费
    const val CONTROL_DETAIL_BUY_STATE = "付费"
    // 语音测评库
    const val CONTROL_DETAIL_EVALUATION_CORRECT_SOUND = "语音测评库"
    // 朗读评测
    const val CONTROL_DETAIL_EVALUATION_FOLLOW_TYPE = "朗读评测"
    // 练习评价
    const val CONTROL_DETAIL_EVALUATION_STUDY_TYPE = "练习评价"
    // 遮盖背诵
    const val CONTROL_DETAIL_RECITE_TYPE = "遮盖背诵"
    // 遮盖背诵评价
    const val CONTROL_DETAIL_RECITE_SCORE_TYPE = "遮盖背诵评价"
    // 朗读评价
    const val CONTROL_DETAIL_EVALUATION_SCORE_TYPE = "朗读评价"
    // 注释点
    const val CONTROL_DETAIL_EVALUATION_NOTE_TYPE = "砥翼注释点"
    // 题库练习
    const val CONTROL_DETAIL_PRACTICE_TYPE = "题库练习"
    // 视频素材ID
    const val CONTROL_DETAIL_VIDEO_CONTENT_ID = "视频素材ID"
    // 视频播放地址
    const val CONTROL_DETAIL_VIDEO_MP3_URL = "视频播放地址"
    // 单次学分
    const val CONTROL_DETAIL_ONCE_SCORE = "单次学分"
    // 任务学分
    const val CONTROL_DETAIL_TOTAL_ENERGY = "任务学分"

    // 对象ID
    const val CONTROL_DETAIL_OBJECT_ID = "对象ID"
    // 刷新学分事件
    const val EVENT_REFRESH_STUDY_SCORE = "refresh_study_score"

}
