/*
 * Collects the server paths used by the network layer as compile-time constants. Each value is a
 * path that starts with a slash and carries no host. Some paths end with a slash and others don't,
 * so each string must stay exactly as written when it is joined to a base address. Related paths
 * share a prefix: /dashboard for account checks, /cube for most reports and records, /study for
 * study records, tasks and notes, and /reading for read and listen data.
 */
package com.brirafen.lib_net

object ConstApiInterAddress {

    /**
     * Reset, set, check-if-set and verify of the answer password form one group under
     * /dashboard/dy_users/, and each of the four paths ends with a trailing slash.
     */
    const val DY_RESET_PWD_API = "/dashboard/dy_users/reset_answer_password/"

    const val DY_SET_ANSWER_PWD_API = "/dashboard/dy_users/set_answer_password/"

    const val DY_HAS_SET_PWD_API = "/dashboard/dy_users/has_answer_password/"

    const val DY_VERIFY_PWD_API = "/dashboard/dy_users/verify_answer_password/"

    /**
     * 查询是否为内部员工
     */
    const val DASHBOARD_IS_DY_STAFF = "/dashboard/users/is_dy_staff"

    /**
     * 获取个人积分历史记录(使用book_id获取)
     */
    const val DY_GET_BOOK_ENERGY = "/cube/energy_history/user_book_daily_energy"

    /**
     * 教材推荐接口
     */
    const val DY_CUBE_SELL_PRINTERS = "/cube/sell_printers"

    /**
     * 100词接口
     */
    const val DY_RECITE_RECORD_REPORT = "/cube/book_recite_record/list_report"

    /**
     * 100词英译中接口
     */
    const val DY_RECITE_RECORD_RESULT = "/cube/book_recite_record/get_result"

    /**
     * 批量上报积分
     */
    const val DY_REPORT_ENERGY_MASS = "/cube/energy_history/report_energy_mass/"

    /**
     * These two paths end with a trailing slash, as the batch energy report path above does, while
     * most /cube paths in this object don't.
     */
    const val DY_JISHIQI_PATH = "/cube/user_timer_report/"
    const val DY_TONGJI_PATH = "/cube/user_exercise_statistic_report/"

    // 闭合音视频相关相关接口
    /**
     * 用户音频时长汇报
     */
    const val DY_AUDIO_DURATION_REPORT = "/cube/user_audio_duration_report"

    /**
     * 用户音频汇报（批量）
     */
    const val DY_USER_AUDIO_DURATION_MASS_REPORT = "/cube/user_audio_duration_mass_report"

    /**
     * 用户视频时长汇报
     */
    const val DY_VIDEO_DURATION_REPORT = "/cube/user_video_duration_report"

    /**
     * 朗读点赞
     */
    const val CUBE_INTERACTION_LIKE = "/cube/interaction_like"


    /**
     * 超级节点数据上传接口
     */
    const val DY_6_to_1_PATH = "/cube/super_node_data"

    /**
     * 个人答题记录
     */
    const val QLIB_USER_PRACTICE_RECORD = "/cube/user_practice_record"

    /**
     * Sits directly under /cube, outside the /cube/user_practice_record prefix that the record and
     * deletion paths around it share.
     */
    const val QLIB_OPEN_ANSWER_RECORD = "/cube/post_open_answer_record"

    /**
     * 用户删除答题记录接口
     */
    const val QLIB_UPDATE_PRACTIC_DELETE = "/cube/user_practice_record/practic_delete"
    /**
     * Works on the book level, while the deletion path above works on single records. Both use the
     * 'practic' segment as it appears in the string, so the two values must stay as written.
     */
    const val QLIB_BOOK_PRACTIC_DELETE = "/cube/user_practice_record/book_practic_delete"

    /**
     * 上传图书打开使用记录
     */
    const val DY_STUDY_OPENBOOK = "/study/user_open_record"

    /**
     * 上传跟读评测报告
     */
    const val FOLLOW_EVAL_REPORT = "/cube/follow_eval/report"

    /**
     * 获取跟读评测结果
     */
    const val FOLLOW_EVAL_GET_RESULT = "/cube/follow_eval/get_result"

    /**
     * 背诵评测报告
     */
    const val RECITE_EVAL_REPORT = "/cube/report_recite_eval"

    /**
     * 问句评测
     */
    const val PRACTICE_EVAL_REPORT = "/cube/practice_eval/report"


    /**
     * 上传朗读次数
     */
    const val DY_USER_CLICK_READ_COUNT = "/study/post_click_read"

    /**
     * Of these three video-interaction paths, the first sits directly under /cube and the other
     * two share the /cube/video_interact prefix.
     */
    const val INTERACT_VALID_INTERACT_TEST = "/cube/node_video_interact_info"

    const val INTERACT_GET_VIDEO_INTERACT_TEST = "/cube/video_interact/get_video_interact"

    const val INTERACT_REPORT_INTERACT_TEST = "/cube/video_interact/report_interact"

    /**
     * Opens the /reading group, together with the read-rate, batch read-rate and listen-detail
     * paths below.
     */
    const val DY_READ_DURATION_REPORT = "/reading/read_duration_report"


    /**
     * 语音朗读数据上传接口
     */
    const val DY_READ_RATE_REPORT = "/reading/read_rate_report"

    /**
     * 语音朗读数据合并上传接口
     */

    const val DY_READ_RATE_MASS_REPORT = "/reading/read_rate_mass_report"

    /**
     * 听书详情接口
     */
    const val DY_LISTEN_BOOK_DETAIL_PATH = "/reading/listen_detail"

    /**
     * 上传图书打开时长
     */
    const val DY_STUDY_TIME_POST = "/study/post_user_book_daily_duration"

    /**
     * 用户章节阅读记录上传
     */
    const val BOOK_READ_CHAPTERS_POST = "/cube/report_read_section"

    /**
     * 标记笔记上传
     */
    const val Dy_MARK_NOTE_POST_URL = "/study/study_note/mass_operate_study_notes"

    /**
     * 用户阅读记录打点接口
     */
    const val USER_BOOK_PAGE_RECORD = "/cube/user_bookpage_record"

    /**
     * 练习结果上报接口
     */
    const val DY_EXERCISE_RESULT_REPORT = "/cnread/exercise_result_report"

    /**
     * 同步定制的任务
     */
    const val DY_CAMP_CYCLE_TASKS = "/study/plan_task/camp_cycle_tasks"

    /**
     * 完成任务
     */
    const val DY_CAMP_TASK_COMPLETED = "/study/plan_task/camp_task_completed"

}
