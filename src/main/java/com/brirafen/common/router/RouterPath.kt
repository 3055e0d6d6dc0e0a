/*
 * Defines route strings as compile-time constants, grouped in nested singleton objects so a caller
 * writes, for example, RouterPath.RouterActivityPath.Login.LOGIN_PWD_ACTIVITY. A few constants sit
 * directly in RouterPath, screen paths sit in feature groups under RouterActivityPath, and two
 * more paths sit in ServicePath. Every public path starts with a slash and a first segment, but
 * that segment often differs from the group's name, such as PreReview using /preview. Some
 * constants share one string: PATH_CUSTOM_PLAN_CHOOSE_BOOK_ACTIVITY equals
 * PlanClassList.CustomPlanChooseBookActivity, and BookClassList's DYBookClassNewListFragment
 * equals DYBookClassNewListSingleFragment, so each pair names a single route.
 */
package com.brirafen.common.router

/**
 * The top-level constants mix first segments such as /jalrorix, /planStudy, /homepage, /diyi and
 * /huxue, so a path's first segment cannot be read from which object holds it.
 */
object RouterPath {


    /**
     * 隐私开关页
     */
    const val PATH_PRIVACY_SETUP = "/jalrorix/PermissionActivity"


    /**
     * 课程表页
     */
    const val PATH_PLAN_STUDY_ACTIVITY = "/planStudy/StudyActivity"


    /**
     * 全部设置
     */
    const val PATH_NEW_SETTING_ALL = "/homepage/allSetting"

    /**
     * 打开帮助设置页
     */
    const val PATH_OPEN_ALL_SETTINGS = "/jalrorix/openAllSettings"

    /**
     * 删除账户
     */
    const val PATH_DELETE_ACCOUNT = "/jalrorix/AccountDelWebViewActivity"

    /**
     * 我的书架
     */
    const val PATH_BOOK_SHELF_ACTIVITY = "/jalrorix/DYBookshelfActivity"

    /**
     * 选择书籍
     */
    const val PATH_CUSTOM_PLAN_CHOOSE_BOOK_ACTIVITY = "/diyi/customPlanChooseBookActivity"

    /**
     * 家长控制
     */
    const val PATH_PARENT_CONTROL = "/diyi/parentControl"


    //全部书籍
    const val PATH_DY_ALL_BOOK_LIST = "/huxue/DyAllBookList"




    /**
     * Only Scanner, BOOKS, MsgCenter and CampStudy build their values from a prefix constant;
     * every other group spells each path in full, so renaming a segment there means editing each
     * literal by hand.
     */
    object RouterActivityPath {
        /**
         * Private to RouterActivityPath yet visible to its nested objects; in this code only BOOKS
         * reads it, so changing it alters just the two bookSdk paths.
         */
        private const val ACTIVITY = "/"

        /**
         * 扫描
         */
        object Scanner {
            /**
             * Private, so only the composed Scanner_Activity, "/namiboxqr/scanner", is visible
             * outside; callers cannot read the prefix itself.
             */
            private const val ActivityPath = "/namiboxqr"

            //扫一扫Activity
            const val Scanner_Activity = "$ActivityPath/scanner"
        }

        /**
         * WebView
         */
        object WebView {
            //通用WebView
            const val PATH_WEB_VIEW = "/WebView/WebViewActivity"

        }

        /**
         * BOOKS
         */
        object BOOKS {
            /**
             * Inside object BOOKS, the name BOOKS in a template resolves to this string rather
             * than the object, which keeps the results constant: "/" + "bookSdk" gives "/bookSdk",
             * so BOOK_SDK_DETAILS is "/bookSdk/details" and BOOK_SDK_PREVIEW is
             * "/bookSdk/preview".
             */
            private const val BOOKS = ACTIVITY + "bookSdk"
            //阅读bookSdk详情
            const val BOOK_SDK_DETAILS = "$BOOKS/details"

            //阅读bookSdk预览
            const val BOOK_SDK_PREVIEW = "$BOOKS/preview"

        }

        /**
         * 全部书籍
         */
        object AllBook {
            /**
             * Distinct from the top-level PATH_DY_ALL_BOOK_LIST ("/huxue/DyAllBookList"), so the
             * two constants lead to different routes even though both are labelled as all books.
             */
            const val ALL_BOOK_PATH = "/AllBook/allBook"
        }

        /**
         * Other
         */
        object Other {
            //年级选择界面
            const val GRADE_ACTIVITY = "/other/gradeActivity"
        }

        /**
         * 视频播放
         */
        object PlayVideo {
            //通用的播放视频
            const val COMMON_PLAY_VIDEO = "/PlayVideo/CommonVideoActivity"

            //市场视频播放
            const val MARKET_VIDEO = "/PlayVideo/MarketVideoActivity"
        }

        /**
         * 听书
         */
        object ListenBook {
            /**
             * The activity and fragment paths for the listen-book detail screen differ only in
             * their last segment, so swapping one for the other routes to the other kind of
             * target.
             */
            const val LISTEN_BOOK_DETAIL_ACTIVITY = "/listenBook/ListenBookDetailActivity"
            const val LISTEN_BOOK_DETAIL_FRAGMENT = "/listenBook/ListenBookDetailFragment"
        }



        /**
         * 登录相关的
         */
        object Login {

            //1、账号密码登录
            const val LOGIN_PWD_ACTIVITY = "/login/openPwdLogin"

            //2、验证一键登录
            const val LOGIN_VERIFY_ACTIVITY = "/login/openLogin"

            //3、密码设置页
            const val SET_PWD_ACTIVITY = "/login/setPwd"

            //4、验证码登录页面
            const val VERIFY_CODE_ACTIVITY = "/login/verifyCode"

            //5、一键登录
            const val SY_ON_KEY_LOGIN_ACTIVITY = "/login/SYOnkeyLogin"

        }

        /**
         * 自主学习中心的
         */
        object HomeSearch {
            /**
             * 首页的搜索
             */
            //首页搜索
            const val HOME_SEARCH_ACTIVITY = "/homeSearch/HomeSearchActivity"

        }


        /**
         * 打卡
         */
        object SubjectiveClock {
            //1、我的打卡
            const val PUNCH_LIST_ACTIVITY = "/subjectiveClock/PunchListActivity"

            //2、视频预览
            const val PUNCH_VIDEO_PREVIEW_ACTIVITY = "/subjectiveClock/PunchVideoPreviewActivity"



        }




        /**
         * 消息中心
         */
        object MsgCenter {

            /**
             * Unlike Scanner's private prefix, this segment is public, so callers can read
             * "/MsgCenter" itself; it shares its name with the enclosing object, and the template
             * below resolves to this string.
             */
            const val MsgCenter = "/MsgCenter"

            /**
             * Evaluates to "/MsgCenter/DYMsgCenterActivityPath"; the last segment repeats the
             * constant's own name.
             */
            const val DYMsgCenterActivityPath = "$MsgCenter/DYMsgCenterActivityPath"

        }


        /**
         * 打卡的日历
         */
        object CampStudy {

            /**
             * Public prefix for all five paths in this group, e.g. ALL_TASK_PATH becomes
             * "/CampStudy/allTask"; editing it moves every one of them at once.
             */
            const val CampStudy = "/CampStudy"

            /**
             * 训练营页面
             */
            //训练营
            const val EXPERIENCE_CAMP_ALL_TASK_ACTIVITY_PATH =
                "$CampStudy/experienceCampAllTaskActivity"





            //所有任务的Fragment
            const val ALL_TASK_FRAGMENT_PATH = "$CampStudy/allTaskFragment"

            //所有任务
            const val ALL_TASK_PATH = "$CampStudy/allTask"


            //打卡的详情页面
            const val CLOCK_CALENDAR_FRAGMENT_PATH = "$CampStudy/ClockCalendarFragment"


            //打卡的日历
            const val CLOCK_CALENDAR_PATH = "$CampStudy/ClockCalendar"

        }


        /**
         * 预复习activity
         */
        object PreReview {
            //预复习列表
            const val PRE_REVIEW_ACTIVITY = "/preview/PreReviewActivity"
            //预复习选单元
            const val PRE_REVIEW_MENU_ACTIVITY = "/preview/PreReviewMenuActivity"

        }

        /**
         *  写读书笔记
         */
        object StudyNote {
            /**
             * Uses the /writeNote segment, not one named after StudyNote.
             */
            const val WRITE_NOTE_PATH = "/writeNote/WriteNoteActivity"
        }

        /**
         * 成长档案
         */
        object UserGrowthCreatePath {
           /**
            * Both paths in this group, including the one for the growth screen itself, sit under
            * /userGrowth despite the object's CreatePath suffix.
            */
           const val UserGrowthActivity = "/userGrowth/UserGrowthActivity"

            //创建报告页面
           const val UserGrowthCreateActivity = "/userGrowth/UserGrowthCreateActivity"

        }

        /**
         * 制定学习计划
         */
        object PlanClassList {

            /**
             * 自选书籍
             */
            //选择书籍
            const val CustomPlanChooseBookActivity = "/diyi/customPlanChooseBookActivity"

            //创建学习计划
            const val CustomPlanCreateActivity = "/diyi/customPlanCreateActivity"

            /***
             * 制定学习计划
             */
            //家长提醒
            const val StudyPlanRemindActivity = "/diyi/studyPlanRemindActivity"

        }

        /**
         * 书籍筛选
         */
        object BookClassList {

            /**
             * 筛选书页到阅读列表
             */
            const val DYBookClassNewListFragment = "/diyi/openBookClassifNewListF"

            //新的
            const val DYBookClassNewListActivity = "/diyi/openBookClassifNewList"


            /***
             * 书籍筛选
             */
            //1、入口
            const val DYBookReadListActivity = "/diyi/openBookReadListActivity"

            //2、筛选结果列表
            const val DYBookReadSingleListFragment = "/diyi/DYBookReadSingleListFragment"

            //跳转到阅读列表
            const val DYBookClassNewListSingleFragment = "/diyi/openBookClassifNewListF"


        }



        /***
         * 书籍的详情
         */
        object EbookModule {


            //所有书籍详情
            const val BookDetailsActivity = "/ebookModule/BookDetailsActivity"

        }

        /**
         * 听书书籍
         */
        object ListenBookClassify {
            /**
             * This path sits under "/jalrorix", not under a segment named after this object.
             */
            const val ListenBookClassifyListctivity = "/jalrorix/ListenBookClassifyList"
        }

        /***
         * 错题
         */
        object WrongQuestion {

            /***
             * 错题
             */
            //1、速记/入口/申请
            const val WrongQuestionQuickEnterPath = "/wrong/DyQuickEnterActivity"

            //2、详情
            const val WrongQuestionDetailsPath = "/wrong/WrongQuestionDetailsPath"

            //3、选题
            const val WrongQuestionListPath = "/wrong/WrongQuestionListPath"

            //4、做题记录
            const val WrongQuestionMakePaperRecordListPath = "/wrong/DYMakePaperRecordListActivity"

            //5.选题分享
            const val DYWrongQuestionListFragmentPath = "/wrong/DYWrongQuestionListFragmentPath"

            //6.做题记录Fragment
            const val DYMakePaperRecordListFragmentPath = "/wrong/DYMakePaperRecordListFragmentPath"

            //7.错题记录,已选分享列表
            const val DYWrongQuestionSelectedListActivityPath = "/wrong/DYWrongQuestionSelectedListActivity"



            //错题精选分享的方案
            const val DYWrongQuestionShareImageListActivityPath = "/wrong/DYWrongQuestionShareImageListActivity"


            //已选分享列表Fragment
            const val DYWrongQuestionSelectedListFragmentPath = "/wrong/DYWrongQuestionSelectedListFragment"

            /***
             * 手拍错题
             */

            //1、拍照选题
            const val PhotoCropWrongQuestionPath = "/wrong/PhotoCropWrongQuestionActivity"

            //2、拍照识别页
            const val PhotoCutWrongQuestionPath = "/wrong/PhotoSelectWrongQuestionActivity"

            //3.查看原题
            const val PhotoDetailsWrongQuestionPath = "/wrong/PhotoDetailsWrongQuestionActivity"

            //      4.笔触擦除
            const val PhotoEraserWrongQuestionPath = "/wrong/PhotoEraserActivity"

            //   5. 拍照上传
            const val TakePhotoWrongQuestionPath = "/wrong/TakePhotoWrongQuestionActivity"

            //自增自减
            //1、手动组题  title: 手动组题
            const val MAKE_PAPER_RESULT = "/wrong/MakePaperResultActivity"

            //2、试卷预览界面  title: 自定义自增自减
            const val MAKE_PAPER_PREVIEW = "/wrong/MakePaperPreviewActivity.kt"

            //3、新手卡手动填写界面  title: 手动填写卡片信息（只是修整了一下）
            const val SINGLE_TAKE_PHOTO = "/wrong/SingleTakePhotoActivity"

            //      4、新手卡手动填写预览界面  title: 查看并编辑卡片信息（只是修整了一下）
            const val SINGLE_TAKE_PHOTO_PREVIEW = "/wrong/SingleTakePhotoPreviewActivity"


        }

    }

    /**
     * Sibling of RouterActivityPath, reached as RouterPath.ServicePath; its two paths use
     * unrelated first segments, /huxueFlutter and /wordsearch, and share no prefix constant.
     */
    object ServicePath {

        /**
         * Flutter打卡跳转
         */
        const val FLUTTER_ROUTER_PATH = "/huxueFlutter/FLUTTER_ROUTER_PATH"


        /**
         * flutter词典搜索
         */
        const val FLUTTER_WORD_SEARCH_PATH = "/wordsearch/search"


    }
}
