package diyi.book.bean

/**
 * 每个题目的批改信息
 */
data class ResultPagesDetail(
    val exercise_id : Int,
    val exercise_left: Float,
    val exercise_top: Float,
    val id: Int = 0,
    val title_img: String = "",
    var answer_img: String = "",//答案图片地址
    val title_img_width_rate: Float = 0F,
    val title_img_wh_ratio: Float = 0F,
    var answer_img_width_rate: Float = 0F,  //答案图片的宽占当前页面显示出来的图片的百分比
    var answer_img_wh_ratio: Float = 0F,  // 答案图片的高宽比（高 / 宽）
    var category_lesson: String? = null,  //该题所在的课节
    var analysis_id: Long? = 0,
    val analysis_info: MakePaperAnalysisInfo? = null,   // 点阅相关解析信息
    val control_info: List<MakePaperControlInfo>? = null, // 题目控制相关信息
    val track_info: List<MakePaperTrackInfo>? = null,  // 题目轨迹相关信息
    var hidden_track_info: List<MakePaperTrackInfo>? = null, // 隐藏题目轨迹
    val answer_info: List<MakePaperAnswerInfo>? = null, //作答匹配到的答案
)
