/*
 * Top-level constants for the book package: string tags for storage origin and refresh events, and
 * plain Int codes for answer areas, marks, answer bean types and styles, replies, local answer
 * status, drag status and recitation punches.
 */
package diyi.book.bean

//存储位置
const val FROM_BOOK = "book" //存在书架
const val FROM_PAPER = "paper" //存在试卷考卷

//页面刷新
const val VIEW_INVALIDATE = "invalidate" //页面重绘
const val EVENT_REFRESH_UPDATE_GUAGUAKA = "refresh_update_guaguaka"

//答案区块种类
const val ANSWER_AREA_KIND = 0
const val ANSWER_RIGHT_KIND = 1
const val ANSWER_WRONG_KIND = 2
const val ANSWER_OPTIONAL_KIND = 3

//标记或笔记
const val KIND_MARK = 0
const val KIND_NOTE = 1

//标记样式
const val MARK_HIGHLIGHT_STYLE = 0
const val MARK_LINE_STYLE = 1
const val MARK_WAVE_STYLE = 2
const val MARK_DOT_STYLE = 3

//答案实体类型
const val ANSWER_INFO_BEAN_TYPE_ASWER_AREA = 0
const val ANSWER_INFO_BEAN_TYPE_CORRECT = 1
const val ANSWER_INFO_BEAN_TYPE_WRONG = 2

//答案实体的样式
const val ANSWER_INFO_BEAN_STYLE_COVER = 0
const val ANSWER_INFO_BEAN_STYLE_GUAGUA = 1
const val ANSWER_INFO_BEAN_STYLE_DRAG = 2
const val ANSWER_INFO_BEAN_STYLE_TRANSPARENT = 11


//答案的回调
const val REPLY_NOT = 1000      // "题未开始"
const val REPLY_RIGHT = 1001    //右（选对了）
const val REPLY_WRONG = 10022   //错误(选错了)
const val REPLY_SELECTED = 1003 //已经选择

//submit
const val ANSWER_INFO_BEAN_SUBMIT_STYLE = 0 // 提交

const val ANSWER_INFO_BEAN_KIND_SUBJECT = 0 //作业中的题干
const val ANSWER_INFO_BEAN_KIND_SELECT = 1 //选择题
const val ANSWER_INFO_BEAN_KIND_DRAG = 2 //拖动题

/**
 * Local answer statuses run from 0, the default with nothing selected, up to 4.
 */
const val ANSWER_INFO_LOCAL_STATUS_NO_SELECT_DEFAULT = 0
const val ANSWER_INFO_LOCAL_STATUS_SELECT = 1
const val ANSWER_INFO_LOCAL_STATUS_COMMIT = 2
const val ANSWER_INFO_LOCAL_STATUS_CORRECT = 3
const val ANSWER_INFO_LOCAL_STATUS_ERROR = 4


//回调值
const val CALL_BACK_DEFAULT = 0
const val CALL_BACK_CORRECT = 1
const val CALL_BACK_WRONG = 2


//拖动题的拖动状态
const val DRAG_STATUS_DEFAULT = 0
const val DRAG_STATUS_SELECT = 1
const val DRAG_STATUS_RIGHT = 2
const val DRAG_STATUS_WRONG = 3

//速背打卡
const val CARTOON_PUNCH_FOLLOW_FROM_DIALOG = "背诵成功弹窗"
const val CARTOON_PUNCH_RECITE_FROM_SINGLE = "本次背诵成绩"
const val CARTOON_PUNCH_FOLLOW_FROM_SINGLE = "本次跟读成绩"
const val CARTOON_PUNCH_RECITE_FROM_BOTTOM_BUTTON = "全部背诵成绩"
const val CARTOON_PUNCH_FOLLOW_FROM_BOTTOM_BUTTON = "全部跟读成绩"

/**
 * Follow-read is 1 and recitation is 2, so 0 matches neither type.
 */
const val CARTOON_PUNCH_FOLLOW_TYPE: Int = 1 //跟读
const val CARTOON_PUNCH_RECITE_TYPE: Int = 2  //背诵

const val SUPER_NODE_SUCCESS = 0
const val SUPER_NODE_ERROR = 1
