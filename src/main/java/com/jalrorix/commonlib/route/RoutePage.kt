/*
 * Holds route path strings as compile-time constants, grouped into nested objects by feature area,
 * so callers write a qualified name such as RoutePage.PaperJudge.PAPER_JUDGE_ACTIVITY instead of a
 * raw literal. Each value is a slash-separated path, and its first segment varies between /diyi,
 * which most entries use, and /activityCamp, /listenBook, /paperJudge, /wbookSdk and /cbookSdk.
 * There is no state and no behaviour, only string values.
 */
package com.jalrorix.commonlib.route

/**
 * Every member is a const val, so its value is inlined at each use site at compile time, and
 * changing a string here takes effect only in code that is recompiled against it.
 */
object RoutePage {

    object ActivityCamp {
        const val ACTIVITY_CALENDAR_ACTIVITY = "/activityCamp/ActivityCalendarActivity"
        const val ACTIVITY_PARTICIPATED_ACTIVITY = "/activityCamp/ActivityParticipatedActivity"
    }

    object ListenBook {
        const val LISTEN_BOOK_DETAIL_ACTIVITY = "/listenBook/ListenBookDetailActivity"
    }

    object BookClassList {
        const val DYBookClassNewListActivity = "/diyi/openBookClassifNewList"
        const val DYBookClassNewListFragment = "/diyi/openBookClassifNewListF"
        const val DYBookClassNewListSingleFragment = "/diyi/openBookClassifNewListF"
        const val DYBookReadSingleListFragment = "/diyi/DYBookReadSingleListFragment"
        const val DYBookReadListActivity = "/diyi/openBookReadListActivity"
    }


    object PlanClassList {
        const val StudyPlanRemindActivity = "/diyi/studyPlanRemindActivity"
        const val CustomPlanCreateActivity = "/diyi/customPlanCreateActivity"
        const val CustomPlanChooseBookActivity = "/diyi/customPlanChooseBookActivity"
    }

    object PlayVideo {
        /**
         * 市场视频
         */
        const val MARKET_VIDEO="/diyi/MarketVideoActivity"
        /**
         * 播放器通用
         */
        const val COMMON_PLAY_VIDEO = "/diyi/CommonVideoActivity"
    }

    /**
     * All three paths in this group use /paperJudge as their first segment, and each last segment
     * matches the constant's name.
     */
    object PaperJudge {
        /**
         * 填写答案
         */
        const val PAPER_JUDGE_ACTIVITY = "/paperJudge/PaperJudgeActivity"
        /**
         * 批改结果
         */
        const val PAPER_JUDGE_RESULT_ACTIVITY = "/paperJudge/PaperJudgeResultActivity"
        /**
         * 浏览编辑答案
         */
        const val PAPER_JUDGE_ANSWER_ACTIVITY= "/paperJudge/PaperJudgeAnswerActivity"
    }


    /**
     * This group mixes three first segments, /wbookSdk, /cbookSdk and /diyi, so a path's leading
     * segment cannot be inferred from the object that holds it.
     */
    object WrongQuestionPath {

        const val DYPDFActivityPath = "/wbookSdk/preview"

        const val DYClockInActivityPath = "/diyi/DYClockInActivityPath"
        const val DYMsgCenterActivityPath = "/diyi/DYMsgCenterActivityPath"

        const val EnergyruleActivityPath = "/cbookSdk/energyrule"

        const val DYTimerActivityPath = "/wbookSdk/DyTimerPath"

        const val DYOpenClickActivityPath = "/wbookSdk/DyopenComponentNewClick"

        //错题列表
        const val WrongQuestionListPath = "/diyi/WrongQuestionListPath"
        //错题详情
        const val WrongQuestionDetailsPath = "/diyi/WrongQuestionDetailsPath"
        //照相录入错题
        const val TakePhotoWrongQuestionPath = "/diyi/TakePhotoWrongQuestionActivity"
        //照片录入错题 - 裁切
        const val PhotoCropWrongQuestionPath = "/diyi/PhotoCropWrongQuestionActivity"
        //照片录入错题 - 选题
        const val PhotoCutWrongQuestionPath = "/diyi/PhotoSelectWrongQuestionActivity"
        //照片录入错题 - 详情
        const val PhotoDetailsWrongQuestionPath = "/diyi/PhotoDetailsWrongQuestionActivity"
        //照片录入错题 - 橡皮檫
        const val PhotoEraserWrongQuestionPath = "/diyi/PhotoEraserActivity"

        //错题选题List
        const val DYWrongQuestionSelectedListFragmentPath = "/diyi/DYWrongQuestionSelectedListFragment"
        /**
         * The fragment and activity forms of the selected list are separate routes, and only their
         * last segment tells them apart.
         */
        const val DYWrongQuestionSelectedListActivityPath = "/diyi/DYWrongQuestionSelectedListActivity"

        //我的错题List
        const val DYWrongQuestionListFragmentPath = "/diyi/DYWrongQuestionListFragmentPath"

        //报名录入
        const val WrongQuestionQuickEnterPath = "/diyi/DyQuickEnterActivity"

        /**
         * This and the next constant are an activity and fragment pair with distinct paths, and
         * the constant names follow different patterns.
         */
        const val WrongQuestionMakePaperRecordListPath = "/diyi/DYMakePaperRecordListActivity"
        const val DYMakePaperRecordListFragmentPath = "/diyi/DYMakePaperRecordListFragmentPath"

        const val MAKE_PAPER_PREVIEW = "/diyi/MakePaperPreviewActivity.kt"
        const val MAKE_PAPER_RESULT = "/diyi/MakePaperResultActivity"

        const val DYWrongQuestionShareImageListActivityPath = "/diyi/DYWrongQuestionShareImageListActivity"

        //单拍录入
        const val SINGLE_TAKE_PHOTO = "/diyi/SingleTakePhotoActivity"
        const val SINGLE_TAKE_PHOTO_PREVIEW = "/diyi/SingleTakePhotoPreviewActivity"
    }

}
