/*
 * Maps route strings to RouteMeta entries that name the activity or fragment to open and the typed
 * parameters it accepts, and registers named service objects with ServiceCenterManager. Everything
 * is filled once, in the static initializer, when the class is first initialized; after that
 * getRouteMeta only reads the shared static map. Puts run in source order, and several entries
 * read IS_PLUGIN, which is assigned at the top of the block before any of them. Two helper calls
 * receive the same map partway through, so any key they write that is also put later in the block
 * is replaced by the later put.
 */
package com.Vellavio.mobile.homework.router;

import com.Vellavio.mobile.homework.BuildConfig;
import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.library.router.BaseRouterConfig;
import com.Vellavio.mobile.homework.main.activity.AddNameActivity;
import com.Vellavio.mobile.homework.main.activity.BindPhoneActivity;
import com.Vellavio.mobile.homework.main.activity.ChangeUserLoginActivity;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.main.activity.MainAuthenticationActivity;
import com.Vellavio.mobile.homework.main.activity.MainFakeActivity;
import com.Vellavio.mobile.homework.main.activity.TeacherSearchActivity;
import com.Vellavio.mobile.homework.main.activity.VerifyCodeActivity;
import com.Vellavio.mobile.homework.primary.activity.AudioMergeActivity;
import com.Vellavio.mobile.homework.primary.activity.ClassMedalActivity;
import com.Vellavio.mobile.homework.primary.activity.MainActivity;
import com.Vellavio.mobile.homework.primary.activity.PersonalMedalActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCheckNetWorkActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCheckNetWorkToolActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCustomWithCardHwActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitDayResultActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitMiddleActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitTaskDetailActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHelpGatherActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHomeWorkActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryImageBrowerActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryMediaPlayerActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryMediaPlayerRouterActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryPreviewImgActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryRecordActivity;
import com.Vellavio.mobile.homework.primary.activity.SettingActivity;
import com.Vellavio.mobile.homework.primary.activity.audio.BookDataLoadActivity;
import com.Vellavio.mobile.homework.primary.activity.my.MyPhoneMotifyActivity;
import com.Vellavio.mobile.homework.primary.activity.my.NotificationActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimarySetUserNameActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryTeacherSearchActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryUserInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleProductInfoActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserClazzMedalHomeActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserMedalActivity;
import com.Vellavio.mobile.homework.primary.activity.my.composition.CompositionMarkActivity;
import com.Vellavio.mobile.homework.primary.activity.takeimage.PrimaryHomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.primary.service.CustomerServiceEntry;
import com.Vellavio.mobile.homework.primary.service.HomeworkService;
import com.Vellavio.mobile.homework.primary.service.ServiceCenterService;
import com.Vellavio.mobile.homework.primary.service.VideoPlayService;
import com.Vellavio.mobile.homework.primary.service.ShareService;
import com.Vellavio.mobile.homework.primary.service.UpdateLogService;
import com.Vellavio.mobile.homework.primary.service.UserInfoService;
import com.Vellavio.mobile.homework.primary.service.WebViewFragmentService;
import com.Vellavio.mobile.homework.primary.service.WebViewActivityService;
import com.Vellavio.mobile.homework.primary.flutter.StudentFlutterRouterInterceptKt;
import com.Vellavio.mobile.homework.primary.selfstudy.SelfStudyMainActivity;
import com.sybelio.expandhomework.EPHomeworkInputActivity;
import com.sybelio.library.checknetwork.CheckNetWorkDiagnoActivity;
import com.sybelio.library.liveroom.router.LiveRoomRouter;
import com.sybelio.library.router.ParamsItem;
import com.sybelio.library.router.RouteMeta;
import com.sybelio.library.router.RouteType;
import com.sybelio.library.router.Type;
import com.sybelio.library.router.YQRouterConfigInterface;
import com.sybelio.library.graffiti.CorrectDownloadActivity;
import com.sybelio.reading.say.ReadingSayVideoActivity;
import com.sybelio.service.ServiceCenterManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses BaseRouterConfig, from which it inherits the IS_PLUGIN flag that the static block
 * assigns, and answers route lookups through YQRouterConfigInterface.
 */
public class AppRouterConfig extends BaseRouterConfig implements YQRouterConfigInterface {
    /**
     * Static, so every instance shares one table. Java runs static initializers in textual order,
     * and this one comes before the static block; moved below the block, the map would still be
     * null when the first put runs.
     */
    protected static Map<String, RouteMeta> routeMap = new HashMap<>();

    @Override
    public RouteMeta getRouteMeta(String url) {
        // Exact whole-key lookup: a slash in a key such as common/yq_setting is just part of the
        // string, with no prefix or query handling here. A key that was never registered yields
        // null from HashMap.get, so callers have to handle a missing route.
        return routeMap.get(url);
    }

    static {
        // Must stay ahead of every put that passes IS_PLUGIN, because RouteMeta.build receives the
        // flag's boolean value at the moment each put runs. Assigned later, the earlier routes
        // would keep whatever value the field held before.
        IS_PLUGIN = BuildConfig.LOG_ENABLED;
        /**
         * 注册服务Service
         */
        ServiceCenterManager.addService("userInfo", UserInfoService.getInstance());
        // Each registration pairs a string name with the object returned by that class's
        // getInstance. Service names live apart from the route keys below, so "homework" is both a
        // service name here and a route key further down without conflict.
        ServiceCenterManager.addService("playVideo", VideoPlayService.getInstance());
        ServiceCenterManager.addService("homework", HomeworkService.getInstance());
        ServiceCenterManager.addService("share", ShareService.getInstance());
        ServiceCenterManager.addService("webview", WebViewActivityService.getInstance());
        ServiceCenterManager.addService("customer_service", CustomerServiceEntry.getInstance());
        ServiceCenterManager.addService("webviewFragment", WebViewFragmentService.getInstance());
        ServiceCenterManager.addService("updateLog", UpdateLogService.getInstance());

        // Keys are matched as whole strings, so a caller must send one exactly as written here,
        // including case, as with Authentication and FAKE_DIALOG.
        routeMap.put("login", RouteMeta.build(LoginActivity.class));
        // A ParamsItem with a single name, like tab here, declares that name once along with its
        // type, INT. The two-name form used by yq_web just below maps an incoming name to a second
        // name (url to load_url, initParams to load_params).
        routeMap.put("main", RouteMeta.build(MainActivity.class,
                new ParamsItem("tab", Type.INT)));
        //通用h5路由页
        routeMap.put("yq_web", RouteMeta.build(PrimaryCommonWebViewActivity.class,
                new ParamsItem("url", "load_url", Type.STRING),
                new ParamsItem("initParams", "load_params", Type.STRING)));
        //个人信息设置
        routeMap.put("common/yq_person_info_setting", RouteMeta.build(PrimaryUserInfoActivity.class));
        //通用设置
        routeMap.put("common/yq_setting", RouteMeta.build(SettingActivity.class));
        //通用工具接口
        routeMap.put("common/yq_check_tools", RouteMeta.build(PrimaryCheckNetWorkToolActivity.class));
        //通用软件信息
        routeMap.put("common/yq_about_us", RouteMeta.build(MiddleProductInfoActivity.class));
        //通用通知系统
        routeMap.put("common/yq_message_list", RouteMeta.build(NotificationActivity.class));
        //通用网络检测
        routeMap.put("common/yq_check_tools_test", RouteMeta.build(PrimaryCheckNetWorkActivity.class));
        //通用网络检测
        routeMap.put("common/yq_check_tools_trace", RouteMeta.build(CheckNetWorkDiagnoActivity.class));

        // Targets given as class-name strings rather than class literals belong to classes this
        // file does not import. This entry passes a literal true where pointread, papercalc and
        // the homework fragment pass IS_PLUGIN, so it does not follow the flag set at the top.
        routeMap.put("dubing", RouteMeta.build("com.sybelio.dub.activity.DubingRouterActivity", true));

        //通用换班
        routeMap.put("common/yq_change_clazz", RouteMeta.build(PrimaryTeacherSearchActivity.class));

        //点读
        ServiceCenterManager.addService("service_center_point_read", new ServiceCenterService());
        // Passes IS_PLUGIN, one reason the flag is assigned first. The service registered just
        // above is built with new rather than getInstance like the others, and it is registered
        // midway through the route list.
        routeMap.put("pointread", RouteMeta.build("com.Vellavio.mobile.homework.pointreadmodel.pointread.activity.PointReadRouterActivity", IS_PLUGIN));

        //更换登录账号
        routeMap.put("login_change_user", RouteMeta.build(ChangeUserLoginActivity.class));
        //绑定手机号码
        routeMap.put("bind_phone", RouteMeta.build(BindPhoneActivity.class));
        //输入验证码
        routeMap.put("verify_code", RouteMeta.build(VerifyCodeActivity.class));
        //输入姓名
        routeMap.put("add_name", RouteMeta.build(AddNameActivity.class));
        //添加班级
        routeMap.put("clazz_add", RouteMeta.build(TeacherSearchActivity.class));
        //身份认证
        routeMap.put("Authentication", RouteMeta.build(MainAuthenticationActivity.class));
        //假弹窗
        routeMap.put("FAKE_DIALOG", RouteMeta.build(MainFakeActivity.class));
        //自定义任务页面
        routeMap.put("custom_homework", RouteMeta.build(PrimaryCustomWithCardHwActivity.class,
                new ParamsItem("params", Type.STRING)));
        //播放器页面Activity
        routeMap.put("media_player", RouteMeta.build(PrimaryMediaPlayerRouterActivity.class));
        //检查视频播放器
        routeMap.put("custom/custom_check_video", RouteMeta.build(PrimaryMediaPlayerActivity.class,
                new ParamsItem("url", StudentMediaPlayerActivity.KEY_VIDEO_URL, Type.STRING),
                new ParamsItem("needSubmit", Type.BOOLEAN),
                new ParamsItem("orientation", StudentMediaPlayerActivity.KEY_PLAY_ORIENTATION, Type.INT),
                new ParamsItem("supportDownload", StudentMediaPlayerActivity.KEY_NEED_DOWNLOAD, Type.BOOLEAN)));

        // BRIGHTNESS is the only FLOAT parameter in this table; each ParamsItem's Type sets how
        // that value is typed for the target.
        routeMap.put("homework_setting", RouteMeta.build(PrimaryHelpGatherActivity.class,
                new ParamsItem("BRIGHTNESS", Type.FLOAT)));

        // take_photo takes image_max_count and skip_from, both ints; photo_browser takes the
        // pictures as JSON in params, which PrimaryImageBrowerActivity reads.
        routeMap.put("take_photo", RouteMeta.build(PrimaryHomeWorkTakeImageActivity.class,
                new ParamsItem("image_max_count", Type.INT),
                new ParamsItem("skip_from", Type.INT)));
        routeMap.put("photo_browser", RouteMeta.build(PrimaryImageBrowerActivity.class,
                new ParamsItem("params", Type.STRING)));
        //照片批改画板
        routeMap.put("showCanvas", RouteMeta.build(CorrectDownloadActivity.class));


        /**
         * 作业 WebView Fragment
         */
        routeMap.put("homework", RouteMeta.build("com.sybelio.library.homework.BaseWebViewFragment", IS_PLUGIN, RouteType.FRAGMENT));

        //个人勋章墙
        routeMap.put("medal/my_medal/wall", RouteMeta.build(UserMedalActivity.class));
        //班级勋章页面
        routeMap.put("medal/class_medal/wall", RouteMeta.build(UserClazzMedalHomeActivity.class));
        // The personal and class single-medal routes declare the same four STRING parameters in
        // the same order and differ only in the target activity.
        routeMap.put("medal/my/singleMedal",
                RouteMeta.build(PersonalMedalActivity.class, new ParamsItem("params", Type.STRING),
                        new ParamsItem("ownerSid", Type.STRING),
                        new ParamsItem("subject", Type.STRING),
                        new ParamsItem("medalId", Type.STRING)));
        routeMap.put("medal/class/singleMedal",
                RouteMeta.build(ClassMedalActivity.class, new ParamsItem("params", Type.STRING),
                        new ParamsItem("ownerSid", Type.STRING),
                        new ParamsItem("subject", Type.STRING),
                        new ParamsItem("medalId", Type.STRING)));

        // Like many routes below, this one carries its whole payload as one STRING named params
        // rather than as separate typed fields.
        routeMap.put("homework/ebook", RouteMeta.build(BookDataLoadActivity.class,
                new ParamsItem("params", Type.STRING)));

        // Built from a class-name string with no boolean flag at all, unlike papercalc just below,
        // which passes IS_PLUGIN before its two parameters.
        routeMap.put("readingbook", RouteMeta.build("com.sybelio.library.readingbook.ReadingBookActivity",
                new ParamsItem("params", Type.STRING)));

        routeMap.put("papercalc", RouteMeta.build("com.sybelio.library.papercalculaterecognition.activity.PaperRouterActivity",
                IS_PLUGIN, new ParamsItem("params", Type.STRING),
                new ParamsItem("homeWorkType", Type.STRING)));


        //自定义含习惯培养任务跳转
        routeMap.put("custom/card", RouteMeta.build(PrimaryCustomWithCardHwActivity.class));

        //习惯培养任务执行页
        routeMap.put("habit/taskDetail", RouteMeta.build(PrimaryHabitTaskDetailActivity.class,
                new ParamsItem("params", Type.STRING)));
        //培养单天成绩页
        routeMap.put("habit/achievement/singleDetail", RouteMeta.build(PrimaryHabitDayResultActivity.class,
                new ParamsItem("params", Type.STRING)));
        //作文批改详情页
        routeMap.put("check/chncompAnswerDetail", RouteMeta.build(CompositionMarkActivity.class,
                new ParamsItem("params", Type.STRING)));

        routeMap.put("personal/changePhone", RouteMeta.build(MyPhoneMotifyActivity.class));
        routeMap.put("habit/study_plan/singleDetail", RouteMeta.build(PrimaryHabitMiddleActivity.class,
                new ParamsItem("params", Type.STRING)));

        // Maps url to load_url and initParams to load_params exactly as yq_web does, but opens
        // PrimaryHomeWorkActivity instead of the common web page.
        routeMap.put("homework/dohomework", RouteMeta.build(PrimaryHomeWorkActivity.class,
                new ParamsItem("url", "load_url", Type.STRING),
                new ParamsItem("initParams", "load_params", Type.STRING)));
        // This key is snake_case rather than the slash-separated style most routes use, and its
        // only parameter is a STRING named homeworkInfo.
        routeMap.put("route_native_record_video_homework", RouteMeta.build(ReadingSayVideoActivity.class,
                new ParamsItem("homeworkInfo", Type.STRING)));

        //flutter module page
        StudentFlutterRouterInterceptKt.buildFlutterRouterPath(routeMap);

/**
 * 大图展示
 */
        //预览图片
        routeMap.put("common/showPics",
                RouteMeta.build(PrimaryPreviewImgActivity.class, new ParamsItem("params",
                                Type.STRING),
                        new ParamsItem(PrimaryPreviewImgActivity.KEY_IMG_INDEX, Type.INT),
                        new ParamsItem(PrimaryPreviewImgActivity.KEY_SHOW_DOWNLOAD, Type.BOOLEAN)));
        // This route opens the same activity as common/showPics. The second names given here are
        // params, KEY_IMG_INDEX and KEY_SHOW_DOWNLOAD, which common/showPics declares directly; the
        // incoming names differ.
        routeMap.put("custom/custom_check_img",
                RouteMeta.build(PrimaryPreviewImgActivity.class, new ParamsItem("urls",
                                "params", Type.STRING),
                        new ParamsItem("index", PrimaryPreviewImgActivity.KEY_IMG_INDEX, Type.INT),
                        new ParamsItem("supportDownload", PrimaryPreviewImgActivity.KEY_SHOW_DOWNLOAD, Type.BOOLEAN)));

        //直播页面
        LiveRoomRouter.buildRouterPath(routeMap, IS_PLUGIN);
        //合成朗读
        routeMap.put("homework/poetryRecital",
                RouteMeta.build(AudioMergeActivity.class, new ParamsItem("params", Type.STRING)));


        //修改姓名
        routeMap.put("common/modifyName",
                RouteMeta.build(PrimarySetUserNameActivity.class, new ParamsItem("show_error_info",
                                Type.STRING),
                        new ParamsItem("key_name", Type.STRING)));
        //单独问题页面
        routeMap.put("studentQuestionPage",
                RouteMeta.build(EPHomeworkInputActivity.class));
        // These last puts run after both the Flutter and live-room helpers have written into the
        // map, so if either helper used the same key, the value put here replaces it.
        routeMap.put("audio/recording", RouteMeta.build(PrimaryRecordActivity.class));
        // Reuses the tab INT parameter name that the main route declares, but opens
        // SelfStudyMainActivity.
        routeMap.put("personalStudentQuestionList",
                RouteMeta.build(SelfStudyMainActivity.class, new ParamsItem("tab", Type.INT)));

    }
}
