/*
 * Main screen of the student app. When no user is logged in it redirects and finishes. Otherwise
 * it builds a bottom bar of three fixed tabs plus an optional configured tab, each backed by a
 * fragment in fragmentMap that is shown or hidden rather than replaced. A tap runs through
 * onClick, switchFragment and selectTab/updateTabStyle, and the home tab's bottom background
 * follows theme changes through a handler message that animates between colors. Launch and new
 * intents are checked for paper links, parent links, notification data and update flags; links
 * that arrive while logged out are cached in preferences and replayed after login. Event 1036
 * loads settings at once and starts data collection 3 seconds later.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.library.NativeLogger;
import com.Vellavio.mobile.homework.library.app.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.app.AppStartup;
import com.Vellavio.mobile.homework.library.app.LoginRedirector;
import com.Vellavio.mobile.homework.library.push.PushSwitch;
import com.Vellavio.mobile.homework.library.app.StorageChecker;
import com.Vellavio.mobile.homework.library.cache.CacheCleaner;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectConfig;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectHelper;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectManager;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.service.ServiceManager;
import com.Vellavio.mobile.homework.library.state.ActivityStateManager;
import com.Vellavio.mobile.homework.library.state.ActivityStates;
import com.Vellavio.mobile.homework.library.thirdparty.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.eyeprotect.EyeProtectSettingManager;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryClazzFragment;
import com.Vellavio.mobile.homework.primary.fragment.PrimarySelfFragment;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryStudentStudyFragmentNew;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryUserFragmentNew;
import com.Vellavio.mobile.homework.primary.theme.ThemeChangeListener;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.primary.manager.ActivityStatsHelper;
import com.Vellavio.mobile.homework.primary.manager.MoguStatsManager;
import com.Vellavio.mobile.homework.primary.manager.NotificationRouter;
import com.Vellavio.mobile.homework.primary.manager.PrimaryConfigLoader;
import com.Vellavio.mobile.homework.primary.manager.PrimaryTabConfig;
import com.Vellavio.mobile.homework.primary.manager.PushDispatcher;
import com.Vellavio.mobile.homework.primary.manager.PrimaryStudentChangerThemeManager;
import com.Vellavio.mobile.homework.primary.manager.UpdateListener;
import com.Vellavio.mobile.homework.primary.util.DrawableLoader;
import com.Vellavio.mobile.homework.primary.util.ExitManager;
import com.Vellavio.mobile.homework.primary.util.ThirdAdUtils;
import com.Vellavio.mobile.homework.primary.view.AnimlTitle;
import com.Vellavio.mobile.homework.primary.view.DialogFactory;
import com.Vellavio.mobile.homework.primary.view.Refreshable;
import com.umeng.analytics.MobclickAgent;
import com.umeng.push.UmengPushDispatchManager;
import com.sybelio.download.recommend.report.DownloadReporter;
import com.sybelio.download.recommend.task.DownloadTaskManager;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.download.update.manager.UpdateVersionService;
import com.sybelio.download.update.track.UpdateTracker;
import com.sybelio.event.EventBus;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.event.EventDispatcher;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.task.TaskRunner;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

/**
 * @ClassName: MainActivity.java
 * @Description: 主界面
 */
public class MainActivity extends MyBaseFragmentActivity implements  View.OnClickListener,
        ActivityStateManager.ActivityStateListener,ThemeChangeListener,EventBus.EventListener {

    /**
     * Bundle key under which onSaveInstanceState stores currentTabId, read back by setupFragments
     * when the activity is recreated.
     */
    private static final String LAST_FRAGMENT_TAG_KEY = "last_select_fragment_tag";

    /**
     * Intent extra carrying raw notification data; when it is non-empty, reportNotificationOpen
     * logs it as an open event.
     */
    public static final String EXTRA_NOTIFICATION_RAW_DATA = "from_noticefaction_rawdata";

    /**
     * Intent extra holding a fragment Class; getFragmentOpenTab maps it to the tab that should be
     * shown first.
     */
    public static final String EXTRA_FRAGMENT_OPEN_TYPE = "fragment_open_type";

    /**
     * Bottom-bar colors indexed by the ordinal of PRIMARY_STUDENT_THEME, so the entries must stay
     * in the enum's declaration order; animateBottomBackground reads both the previous and the
     * current theme's entry.
     */
    private static int[] TAB_BG_COLORS = {
            R.color.primary_student_first_page_bg_english_color,
            R.color.primary_student_first_page_bg_math_color,
            R.color.primary_student_first_page_bg_chinese_color,
            R.color.primary_student_first_page_bg_no_homework_color,
            R.color.primary_student_first_page_bg_all_done_color,
            R.color.primary_student_first_page_bg_connect_jzt_color,
            R.color.primary_student_first_page_bg_other_color,
            R.color.primary_student_first_page_bg_english_color
    };

    /**
     * Bottom-bar images indexed by theme ordinal in the same way as TAB_BG_COLORS; both arrays
     * need an entry for every theme value.
     */
    private static int[] TAB_BOTTOM_IMAGES = {
            R.drawable.primary_student_first_page_bottom_english_image,
            R.drawable.primary_student_first_page_bottom_math_image,
            R.drawable.primary_student_first_page_bottom_chinese_image,
            R.drawable.primary_student_first_page_bottom_no_homework_image,
            R.drawable.primary_student_first_page_bottom_all_done_image,
            R.drawable.primary_student_first_page_bottom_connect_jzt_image,
            R.drawable.primary_student_first_page_bottom_english_image,
            R.drawable.primary_student_first_page_bottom_english_image
    };

    /** 从版本更新打开app需要处理 **/
    private boolean openedFromUpdate = false;
    /**
     * Set when the update download failed; together with the other two flags it selects a branch
     * in handleUpdateLaunch.
     */
    private boolean updateDownloadFailed = false;
    /**
     * True when the activity was opened by tapping the update notification rather than directly
     * after the download.
     */
    private boolean openedFromUpdateNotification = false;

    /**
     * Tab view currently marked selected; selectTab compares against it and returns early on a
     * repeat tap, so the style is not reapplied.
     */
    private View selectedTabView = null;
    /**
     * View id of the visible tab, which is also the fragment key and tag; 0 means no tab was
     * requested by the intent, and setupFragments then picks one.
     */
    private int currentTabId = 0;
    /**
     * Tab id from before the last tap; switchFragment uses it to choose the slide direction for
     * the class and self tabs.
     */
    private int previousTabId = 0;
    private AnimlTitle studyTab = null;// 首页
    private AnimlTitle classTab = null;// 班级
    private AnimlTitle userTab = null;// 我的
    private AnimlTitle selfTab = null;// 其它
    private View selfTabLayout = null;//其他Tab
    /**
     * Fragment now shown in the container; switchFragment hides it before showing the next one,
     * and the home-tab styling checks its type.
     */
    private Fragment currentFragment;
    /**
     * Fragments keyed by tab view id; only the self tab's entry is optional, and it exists only
     * when hasSelfTab was true at setup.
     */
    private SparseArray<Fragment> fragmentMap = new SparseArray<Fragment>();

    /**
     * Time of the last back press that showed the exit hint; 0 at start, so the first press always
     * shows the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Theme now applied to the home tab, defaulting to the OTHER theme until the theme manager
     * reports a change.
     */
    private PrimaryStudentChangerThemeManager.PRIMARY_STUDENT_THEME currentTheme = PrimaryStudentChangerThemeManager.PRIMARY_STUDENT_THEME.PRIMARY_STUDENT_THEME_OTHER;
    /**
     * Theme the bottom-bar color animates from; it stays null until onThemeChanged runs, which
     * always sets it before posting the animation message.
     */
    private PrimaryStudentChangerThemeManager.PRIMARY_STUDENT_THEME previousTheme;

    // 底部按钮背景值图片
    private ImageView tabBgImage;

    //底部按钮背景
    private View bottomTabRoot;
    // 渐变起始颜色
    private int fromColor;
    // 渐变结束颜色
    private int toColor;

    /**
     * Delay in milliseconds between event 1036 and initDataCollect, so data collection starts 3
     * seconds after the settings are loaded.
     */
    private static final int MESSAGE_DELAY_MS = 3000;
    private static final int MSG_ANIMATE_BACKGROUND = 1;
    private static final int MSG_INIT_DATA = 2;

    /**
     * At most one storage warning is kept here; each new warning dismisses the one before it.
     */
    private Dialog storageDialog;//存储空间不足弹框

    //是否显示动态底部Tab
    private boolean hasSelfTab=false;
    //动态底部Tab标题
    private String selfTabTitle="";
    //动态底部Tab图标
    private Drawable selfTabIconNormal=null;
    /**
     * Selected-state icon for the configured tab, loaded from the URL string in PrimaryTabConfig;
     * the normal icon is loaded the same way.
     */
    private Drawable selfTabIconSelected=null;

    // 第三方安装参数包名、下载链接
    private String thirdPackageName;
    /**
     * Third-party package and download URL from the launch intent; when the package is non-empty,
     * onCreate passes both to ThirdPartyLauncher.
     */
    private String thirdDownloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When nobody is logged in, the activity redirects and finishes, so no views, fragments or
        // listeners are set up; onDestroy null-checks the tabs for this reason.
        super.onCreate(savedInstanceState);

        if (!PushSwitch.isLoggedIn()) {
            LoginRedirector.redirectOnLaunch(this);
            finish();
        } else {
            // The event listener must be registered before anything can fire event 1036, which
            // drives settings loading and the delayed data collection.
            registerEvents();
            UpdateManager.getInstance().setUpdateListener(new UpdateListener());
            UmengPushDispatchManager.getInstance().addUmengPushDispatcLintener(PushDispatcher.getInstance());

            ScreenMetrics.setup(this);
            setContentView(R.layout.primary_main_activity);

            /** 解析是否从版本更新打开的 **/
            openedFromUpdate = getIntent().getBooleanExtra("is_update_download_open_activity", false);
            updateDownloadFailed = getIntent().getBooleanExtra("is_update_download_fail", false);
            openedFromUpdateNotification = getIntent().getBooleanExtra("is_update_download_open_notification", false);
            // 解析是否从第三方打开的
            thirdPackageName = getIntent().getStringExtra("student_third_package_name");
            thirdDownloadUrl = getIntent().getStringExtra("student_third_download_url");
            // 判断默认显示哪个Tab
            currentTabId = getFragmentOpenTab(getIntent());

            // Root of the bottom bar, whose background color animateBottomBackground animates.
            this.bottomTabRoot = (View) this.findViewById(R.id.primary_bottom_tab_root_layout);

            // The tab config has to load before initBottomTabs and setupFragments, because both
            // read hasSelfTab and the self-tab title and icons.
            loadSelfTabConfig();
            initBottomTabs();
            setupFragments(savedInstanceState);

            // WebView remote debugging is only switched on for debug builds and API 19 or later,
            // the first level that offers it.
            if (AppConfig.isDebug() && Build.VERSION.SDK_INT >= 19) {
                CommonWebView.setWebContentsDebuggingEnabled(true);
            }
            reportNotificationOpen(getIntent());
            Intent intent = getIntent();
            // Links are only handled on a fresh start; a recreated activity has a saved bundle and
            // would otherwise open the same pages again.
            if (intent != null && savedInstanceState == null) {
            	openHomeworkFromIntent(intent);//打开试题页面
            	handleJztTypeIntent(intent);

                if (!StringUtils.isEmpty(thirdPackageName)) {
                    ThirdPartyLauncher.launch(this, thirdPackageName, thirdDownloadUrl);
                }

                NotificationRouter.route(this, intent);
            }

            UpdateTracker.track(getClass());
            AppStartup.init();
            // Uses the three update flags parsed from the intent above; onNewIntent re-parses them
            // and calls this again.
            handleUpdateLaunch();
            startUpdateService();
            // Registers for theme changes; onDestroy removes the listener again.
            PrimaryStudentChangerThemeManager.getInstance().addListener(this);
            registerStorageChecker();
            AppLifecycleHelper.onMainActivityCreated(this);
            // the hot-start splash ad loads on the main screen (ThirdAdUtils.mMainActivity)
            ThirdAdUtils.setMainActivity(this);

            // the server's rest intervals and the parent's time limit
            EyeProtectSettingManager.getInstance().fetchSetting();
            // The eye-protection monitor is released in onDestroy.
            EyeProtectManager.getInstance().startMonitoring();
        }
    }

    /**
     * Created during activity construction on the main thread, so this Handler runs its messages
     * on the main looper; it both animates the bar and delays data collection.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ANIMATE_BACKGROUND:
                    animateBottomBackground();
                    break;
                case MSG_INIT_DATA:
                    initDataCollect();
                    break;
            }
        }
    };

    /**
     * Runs MESSAGE_DELAY_MS after event 1036: it sets up data collection with the configured key,
     * clears the cache, then prepares the download through startParentAppDownload.
     */
    private void initDataCollect() {
        DataCollectHelper.init(this, null);
        DataCollectManager.getInstance().attach(this);
        DataCollectManager.getInstance().start(this, DataCollectConfig.getInstance().collectKey);

        CacheCleaner.clean();

        startParentAppDownload();
    }

    /**
     * Called synchronously when event 1036 arrives: it refreshes the tab list and config,
     * subscribes to activity state changes, starts stats and starts the background services.
     */
    private void onSettingInfoUpdated() {

        PrimaryTabConfig.refreshTabList(this);
        PrimaryConfigLoader.load();

        ActivityStateManager.getInstance().register(this);
        initStats();
        ServiceManager.getInstance().startServices();
    }

    /**
     * 判断是否是官网截取登录，直接跳转到指定页面
     * @param intent
     */
    private void openHomeworkFromIntent(Intent intent) {
        Log.i("AAAAA", "openHomework");
        // In the logged-out branch the paper link is stored in preferences as a URL plus the type
        // "openpaper", so the logged-in branch can open it after the next launch.
        if (!PushSwitch.isLoggedIn()) {
            LoginRedirector.redirect(this);
            finish();
            // isPaperLink has already checked that getData() is non-null, so reading the "paper"
            // parameter here is safe.
            if (isPaperLink(intent)) {
    			PreferenceHelper.putString(
    					"shared_preferences_set",
    					"shared_preferences_app_pager_url", intent.getData()
    							.getQueryParameter("paper"));
    			PreferenceHelper.putString(
    					"shared_preferences_set",
    					"shared_preferences_app_pager_type", "openpaper");
    		}
        }else{
        	String cached_paper_type = PreferenceHelper
        			.getString("shared_preferences_set",
        					"shared_preferences_app_pager_type", "");
        	// A paper cached before login wins over the current intent: it is opened, both
        	// preference keys are cleared so it opens only once, and the method returns without
        	// looking at the new intent.
        	if (cached_paper_type.equals("openpaper")) {
        		String cached_paper_url = PreferenceHelper
        				.getString("shared_preferences_set",
        						"shared_preferences_app_pager_url", "");
        		if (!StringUtils.isEmpty(cached_paper_url)) {
        			Log.i("AAAAA", "relogin_openHomework");
    				Intent it_relaunch = new Intent(this,
    						PrimaryCommonWebViewActivity.class);
    				it_relaunch.putExtra("load_url",
    						cached_paper_url);
    				startActivity(it_relaunch);
    				//清除登录前缓存
    				PreferenceHelper.putString(
    						"shared_preferences_set",
    						"shared_preferences_app_pager_url", "");
    				PreferenceHelper.putString(
    						"shared_preferences_set",
    						"shared_preferences_app_pager_type", "");
        			return;
        		}
        	}
            // No cached paper: the paper link in the intent is opened directly.
            if (isPaperLink(intent)) {
            	String paper_url = intent.getData().getQueryParameter("paper");
            	Intent it = new Intent(this,
            			PrimaryCommonWebViewActivity.class);
            	it.putExtra("load_url",paper_url);
            	startActivity(it);
            	Log.i("AAAAA", "out_openHomework");
    		}else if (null != intent.getData()) {
    			String url = intent.getData().getQueryParameter("url");
    			String type = intent.getData().getQueryParameter("type");
    			if (!StringUtils.isEmpty(url) && isSiteUrl(url)
    					&& StringUtils.isEqual(type, "h5")) {
    				Intent it = new Intent(this,
    						PrimaryCommonWebViewActivity.class);
    				it.putExtra("load_url", url);
    				startActivity(it);
    			}
            }
        }
    }

    /**
     * 处理家长通过jzt类型的intent
     * @param intent
     */
    private void handleJztTypeIntent(Intent intent){
        // Works like openHomeworkFromIntent: while logged out, the parent link's type is cached
        // under "jzt_type"; after login the cached value is used first and then cleared.
        if(!PushSwitch.isLoggedIn()){
            LoginRedirector.redirect(this);
            finish();
            //登录前缓存type值
            if(this.isParentLink(intent)){
                PreferenceHelper.putString("shared_preferences_set", "jzt_type", intent.getData().getQueryParameter("type"));
            }
        }else{
            String cached_type=PreferenceHelper.getString("shared_preferences_set","jzt_type","");
            if(!StringUtils.isEmpty(cached_type)){
                //跳转到type所指向的页面
                this.handleJumpTarget(cached_type);
                PreferenceHelper.putString("shared_preferences_set","jzt_type","");
            }else if(this.isParentLink(intent)){
                this.handleJumpTarget(intent.getData().getQueryParameter("type"));
                PreferenceHelper.putString("shared_preferences_set","jzt_type","");
            }
        }
    }

    /**
     * 判断启动链接是否为打开试卷的链接
     * @param intent
     */
    public boolean isPaperLink(Intent intent){
    	boolean isPaperLink = false;
    	// Only ACTION_VIEW intents qualify. The link needs event=openpaper and a paper URL that
    	// either starts with the web base URL (http or https) on the same host, or passes
    	// isSiteUrl.
    	if ("android.intent.action.VIEW".equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				String event = uri.getQueryParameter("event");
				String paper = uri.getQueryParameter("paper");
				if (null != event && null != paper && event.equals("openpaper") // 官网来的分享链接
						&& (((paper.toLowerCase().startsWith(AppConfig.WEB_BASE_URL)
								|| paper.toLowerCase().startsWith(AppConfig.WEB_BASE_URL.replace("http", "https")))
								&& isSameHost(paper, AppConfig.WEB_BASE_URL))
								|| isSiteUrl(paper)) )
				{
					isPaperLink = true;
				}
			}
		}
    	return isPaperLink;
    }

    private static boolean isSiteUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase();
        int index = host.lastIndexOf(".example.");
        return index >= 0 && host.indexOf('.', index + ".example.".length()) < 0;
    }

    /**
     * Compares hosts case-insensitively and returns false when either URL has no host.
     */
    private static boolean isSameHost(String url, String baseUrl) {
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(baseUrl).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }
    /**
     * 判断启动类型是否为家长打开
     * @param intent
     */
    public boolean isParentLink(Intent intent){
        // A parent link is an ACTION_VIEW intent whose data has from equal to "17Parent" and a
        // non-empty type parameter.
        boolean isParentLink = false;
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String from = uri.getQueryParameter("from");
                String type = uri.getQueryParameter("type");
                if (null != from && from.equals("17Parent") // Jzt来的分享链接
                        && !StringUtils.isEmpty(type)) {
                    isParentLink = true;
                }
            }
        }
        return isParentLink;
    }

    /**
     * 根据type值跳转到对应的页面
     * @param jumpTarget
     */
    private void handleJumpTarget(String jumpTarget){
        // "learningRecord" opens the history list page in the web view and "home" acts as a tap on
        // the study tab; any other value is ignored.
        if(!StringUtils.isEmpty(jumpTarget)){
            if(jumpTarget.equals("learningRecord")){
                Intent it = new Intent(this,PrimaryCommonWebViewActivity.class);
                it.putExtra("load_url", "/view/mobile/student/homework/historylist");
                startActivity(it);
            }else if(jumpTarget.equals("home")){
                // Going through onClick keeps the analytics event, the fragment switch and the tab
                // styling consistent with a real tap; onClick ignores a null view.
                onClick(this.findViewById(R.id.primary_main_activity_bottom_tab_study));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("AAAAA", "onNewIntent");
        super.onNewIntent(intent);

        // 上报通知打开
        this.reportNotificationOpen(intent);

        // 0 means the intent names no tab; a tab that is already current is skipped, because
        // onClick would only refresh the visible fragment.
        int curTabId = this.getFragmentOpenTab(intent);
        if (curTabId != 0 && curTabId != currentTabId) {
            this.onClick(this.findViewById(curTabId));
        }
        /**
         * 处理外部链接
         */
        if (intent != null) {
			openHomeworkFromIntent(intent);//打开试题页面
			handleJztTypeIntent(intent);
            NotificationRouter.route(this, intent);
        }

        // The update flags are reset from each new intent, so values from an earlier launch cannot
        // trigger the update handling again.
        if (intent != null) {
            openedFromUpdate = intent.getBooleanExtra("is_update_download_open_activity", false);
            updateDownloadFailed = intent.getBooleanExtra("is_update_download_fail", false);
            openedFromUpdateNotification = intent.getBooleanExtra("is_update_download_open_notification", false);

            handleUpdateLaunch();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Forwards the restart to the activity state manager.
        ActivityStateManager.getInstance().notifyRestart(this);
    }


    private void setupFragments(Bundle savedInstanceState) {
        // When the intent named no tab, the saved tab is used on recreation and the study tab on a
        // fresh start.
        if (currentTabId == 0) { // 默认打开的tab
            if (savedInstanceState != null) {
                currentTabId = savedInstanceState.getInt(LAST_FRAGMENT_TAG_KEY);
            } else {
                currentTabId = R.id.primary_main_activity_bottom_tab_study;
            }
        }

        // Fragments are looked up by the tag "" + tab id, the tag they were added with, so
        // fragments that FragmentManager restored are reused instead of duplicated.
        fragmentMap.put(R.id.primary_main_activity_bottom_tab_study, getSupportFragmentManager()
                .findFragmentByTag("" + R.id.primary_main_activity_bottom_tab_study));
        fragmentMap.put(R.id.primary_main_activity_bottom_tab_class, getSupportFragmentManager()
                .findFragmentByTag("" + R.id.primary_main_activity_bottom_tab_class));
        fragmentMap.put(R.id.primary_main_activity_bottom_tab_user, getSupportFragmentManager()
                .findFragmentByTag("" + R.id.primary_main_activity_bottom_tab_user));
        if(hasSelfTab){
            fragmentMap.put(R.id.primary_main_activity_bottom_tab_self, getSupportFragmentManager()
                    .findFragmentByTag("" + R.id.primary_main_activity_bottom_tab_self));
        }

        // Any tab with no restored fragment gets a new instance of its fragment class.
        for (int index = 0; index < fragmentMap.size(); index++) {
            if (fragmentMap.valueAt(index) == null) {
                int key = fragmentMap.keyAt(index);
                if (key == R.id.primary_main_activity_bottom_tab_study) {
                    fragmentMap.setValueAt(index, new PrimaryStudentStudyFragmentNew());
                } else if (key == R.id.primary_main_activity_bottom_tab_class) {
                    fragmentMap.setValueAt(index, new PrimaryClazzFragment());
                }else if(key == R.id.primary_main_activity_bottom_tab_user){
                    fragmentMap.setValueAt(index, new PrimaryUserFragmentNew());
                }else if(key == R.id.primary_main_activity_bottom_tab_self){
                    fragmentMap.setValueAt(index, new PrimarySelfFragment());
                }
            }
        }

        currentFragment = fragmentMap.get(currentTabId);

        // On a fresh start the current fragment is added, and one more is pre-added but hidden:
        // the self-tab fragment when that tab exists, otherwise the class fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id

                            .primary_main_activity_fragment_container,
                            currentFragment, "" + currentTabId).commitAllowingStateLoss();

            if(hasSelfTab){
                getSupportFragmentManager().beginTransaction().add(R.id.primary_main_activity_fragment_container, fragmentMap.get(R.id.primary_main_activity_bottom_tab_self), ""+R.id.primary_main_activity_bottom_tab_self).hide(fragmentMap.get(R.id.primary_main_activity_bottom_tab_self)).commitAllowingStateLoss();
            }else{
                getSupportFragmentManager().beginTransaction().add(R.id.primary_main_activity_fragment_container, fragmentMap.get(R.id.primary_main_activity_bottom_tab_class), ""+R.id.primary_main_activity_bottom_tab_class).hide(fragmentMap.get(R.id.primary_main_activity_bottom_tab_class)).commitAllowingStateLoss();
            }
        } else {
            // After recreation, the restored fragments are only shown or hidden so that just the
            // current tab is visible; fragments not yet added are left alone.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int index = 0; index < fragmentMap.size(); index++) {
                if (fragmentMap.keyAt(index) == currentTabId) {
                    transaction.show(fragmentMap.valueAt(index));
                } else if (fragmentMap.valueAt(index).isAdded()) {
                    transaction.hide(fragmentMap.valueAt(index));
                }
            }
            transaction.commitAllowingStateLoss();
        }

        // isChange is false so the first selection is styled without the change animation.
        selectTab(this.findViewById(currentTabId), false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before super so the current tab is stored along with the fragment state and
        // setupFragments can restore it.
        outState.putInt(LAST_FRAGMENT_TAG_KEY, currentTabId);
        Log.i("AAAAA","onSaveInstanceState="+outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i("AAAAA","onRestoreInstanceState="+savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.primary_main_activity_bottom_tab_study) {
            	LogWriter.onEvent("main", "tab_study");
            } else if (id == R.id.primary_main_activity_bottom_tab_class) {
            	LogWriter.onEvent("main", "tab_class");
            } else if (id == R.id.primary_main_activity_bottom_tab_user) {
            	LogWriter.onEvent("main", "tab_user");
            }

            // Both ids must be updated before switchFragment, which reads them for the slide
            // direction and uses currentTabId as the new fragment's tag.
            previousTabId = currentTabId;
            currentTabId = v.getId();

            switchFragment(fragmentMap.get(currentTabId));
            // Runs after switchFragment so that updateTabStyle, and onThemeChanged for the home
            // tab, see the new currentFragment.
            selectTab(v, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for session analytics.
        MobclickAgent.onResume(this);

        ActivityStatsHelper.reportResume(this);

        // Tells the eye-protection manager the main screen is visible again.
        EyeProtectManager.onResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private int getFragmentOpenTab(Intent intent) {
        int operateTabId = 0;

        if (intent != null) {
            // Maps the fragment Class in the extra to its tab's view id; a missing or unknown
            // class returns 0.
            Class<?> fragmentType = (Class) intent.getSerializableExtra(EXTRA_FRAGMENT_OPEN_TYPE);
            if (fragmentType != null) {
                if (fragmentType == PrimaryClazzFragment.class) {
                    operateTabId = R.id.primary_main_activity_bottom_tab_class;
                } else if (fragmentType == PrimaryStudentStudyFragmentNew.class) {
                    operateTabId = R.id.primary_main_activity_bottom_tab_study;
                } else if(fragmentType == PrimaryUserFragmentNew.class){
                    operateTabId = R.id. primary_main_activity_bottom_tab_user;
                }else if(fragmentType == PrimarySelfFragment.class){
                    operateTabId = R.id. primary_main_activity_bottom_tab_self;
                }
            }
        }

        return operateTabId;
    }

    private void switchFragment(Fragment fragment) {
        if (fragment != null) {
            // Tapping the tab that is already shown does not switch anything; it asks the fragment
            // to refresh if it implements Refreshable.
            boolean needDelayRefresh = false;

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            if (this.currentFragment != fragment) {
                int enterAnimRes = 0;
                int exitAnimRes = 0;

                // 切换方向根据当前tab和上一个tab的位置确定
                if (currentTabId == R.id.primary_main_activity_bottom_tab_study) {
                    enterAnimRes = R.anim.primary_fragment_left_enter;
                    exitAnimRes = R.anim.primary_fragment_right_exit;
                } else if (currentTabId == R.id.primary_main_activity_bottom_tab_user) {
                    enterAnimRes = R.anim.primary_fragment_right_enter;
                    exitAnimRes = R.anim.primary_fragment_left_exit;
                }else if(currentTabId == R.id.primary_main_activity_bottom_tab_self){
                    if(previousTabId == R.id.primary_main_activity_bottom_tab_study) {
                        enterAnimRes = R.anim.primary_fragment_right_enter;
                        exitAnimRes = R.anim.primary_fragment_left_exit;
                    }else{
                        enterAnimRes = R.anim.primary_fragment_left_enter;
                        exitAnimRes = R.anim.primary_fragment_right_exit;
                    }
                }else if (currentTabId == R.id.primary_main_activity_bottom_tab_class) {
                    if(previousTabId == R.id.primary_main_activity_bottom_tab_user) {
                        enterAnimRes = R.anim.primary_fragment_left_enter;
                        exitAnimRes = R.anim.primary_fragment_right_exit;
                    }else{
                        enterAnimRes = R.anim.primary_fragment_right_enter;
                        exitAnimRes = R.anim.primary_fragment_left_exit;
                    }
                }

                // Must be set before the hide, add and show calls, because FragmentTransaction
                // applies custom animations only to operations added after it.
                transaction.setCustomAnimations(enterAnimRes, exitAnimRes);

                // A fragment that was never added is added with the tab id as its tag, the same
                // tag setupFragments looks up after recreation.
                if (!fragment.isAdded()) {
                    transaction.hide(this.currentFragment)
                            .add(R.id.primary_main_activity_fragment_container, fragment,
                                    "" + currentTabId);
                }
                else {
                    transaction.hide(this.currentFragment);
                }

                transaction.show(fragment).commitAllowingStateLoss();

                this.currentFragment = fragment;
            }
            else {
                needDelayRefresh = true;
            }

            if (needDelayRefresh && this.currentFragment instanceof Refreshable) {
                ((Refreshable) this.currentFragment).refresh(1, 1);
            }
        }
    }


    /**
     * A tap on the already selected view returns before the style is reapplied; otherwise the old
     * view is deselected and the new one selected and styled.
     */
    private void selectTab(View v, boolean isChange) {
        if (v != null) {
            if (selectedTabView != null) {
                if (selectedTabView == v) {
                    return;
                }

                selectedTabView.setSelected(false);
            }

            v.setSelected(true);
            updateTabStyle(v.getId(), isChange);
            selectedTabView = v;
        }
    }

    /**
     * 设置当前tab文字以及背景等样式变化。
     * */
    private void updateTabStyle(int selectTabTypeId, boolean isChange) {

        // Home tab: its bottom image and color are not set here. onThemeChanged with the unchanged
        // theme posts an animation whose start and end colors match, which sets the theme's image
        // and color.
        if (selectTabTypeId == R.id.primary_main_activity_bottom_tab_study) {
            studyTab.slideIn(isChange);
            classTab.slideOut();
            userTab.slideOut();
            // The self tab is only restyled when its layout is visible, which initBottomTabs does
            // only when hasSelfTab is true.
            if(selfTabLayout.getVisibility() == View.VISIBLE){
                selfTab.slideOut();
                selfTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            }
            studyTab.setTextColor(Color.WHITE);
            classTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            userTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            onThemeChanged(currentTheme);

            // Marks the study fragment as user-visible; it is already currentFragment, because
            // onClick switches fragments before styling.
            currentFragment.setUserVisibleHint(true);
        } else if (selectTabTypeId == R.id.primary_main_activity_bottom_tab_class) {// 班级
            classTab.slideIn(isChange);
            studyTab.slideOut();
            userTab.slideOut();
            if(selfTabLayout.getVisibility() == View.VISIBLE){
                selfTab.slideOut();
                selfTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            }
            studyTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            classTab.setTextColor(Color.WHITE);
            userTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            tabBgImage.setBackgroundResource(R.drawable.primary_bottom_tab_class_bg);

        } else if (selectTabTypeId == R.id.primary_main_activity_bottom_tab_user) {// 我的
            userTab.slideIn(isChange);
            classTab.slideOut();
            studyTab.slideOut();
            if(selfTabLayout.getVisibility() == View.VISIBLE){
                selfTab.slideOut();
                selfTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            }
            tabBgImage.setBackgroundResource(R.drawable.primary_bottom_tab_user_bg);
            studyTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            classTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            userTab.setTextColor(Color.WHITE);

        }else if(selectTabTypeId == R.id.primary_main_activity_bottom_tab_self){//其他
            selfTab.slideIn(isChange);
            userTab.slideOut();
            classTab.slideOut();
            studyTab.slideOut();
            studyTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            classTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            userTab.setTextColor(getResources().getColor(R.color.primary_student_bottom_text_normal_color));
            selfTab.setTextColor(Color.WHITE);
            tabBgImage.setBackgroundResource(R.drawable.primary_bottom_tab_self_bg);
            // Selecting the configured tab also dispatches event 2004 with no payload.
            EventDispatcher.dispatch(new EventDispatcher.DispatchEvent(2004, EventDispatcher.DispatchEventType.Null));
        }
    }

    private void initBottomTabs() {

        studyTab = (AnimlTitle) findViewById(R.id.primary_main_activity_bottom_tab_study);
        studyTab.setImageResource(R.drawable.primary_student_button_main_tab_study);
        studyTab.setText("首页");

        studyTab.setOnClickListener(this);

        classTab = (AnimlTitle) findViewById(R.id.primary_main_activity_bottom_tab_class);
        classTab.setImageResource(R.drawable.primary_student_button_main_tab_class);
        classTab.setText("班级");
        // The two resources are the red-dot and the plain class icons; setNotificationImage then
        // links the dot to notification id 2002.
        classTab.setImageResources(R.drawable.primary_student_button_main_tab_class_red, R.drawable.primary_student_button_main_tab_class);
        // 班级图标小红点
        classTab.setNotificationImage(2002);

        classTab.setOnClickListener(this);

        userTab = (AnimlTitle) findViewById(R.id.primary_main_activity_bottom_tab_user);
        userTab.setImageResource(R.drawable.primary_student_button_main_tab_user);
        userTab.setText("我的");
        userTab.setOnClickListener(this);

        userTab.setImageResources(R.drawable.primary_student_button_main_tab_user_red, R.drawable.primary_student_button_main_tab_user);

        // 我的tab未读小红点
        userTab.setNotificationImage(55001);
        // The user tab is linked to two notification ids, 55001 and 2003.
        userTab.setNotificationImage(2003);

        tabBgImage = (ImageView) findViewById(R.id.primary_main_activity_bottom_tab_img);

        /** 根据动态下发配置*/
        selfTabLayout=(View)findViewById(R.id.primary_main_activity_bottom_tab_self_layout) ;
        // The self tab's views are always set up, but the layout is only made visible when the
        // config enables the tab.
        selfTab = (AnimlTitle) findViewById(R.id.primary_main_activity_bottom_tab_self);
        selfTab.setImageResource(R.drawable.primary_student_button_main_tab_self);
        selfTab.setImageDrawable(selfTabIconNormal);
        selfTab.setText(selfTabTitle);
        selfTab.setOnClickListener(this);
        selfTab.setImageResources(R.drawable.primary_student_button_main_tab_self_red, R.drawable.primary_student_button_main_tab_self);
        // The configured drawables are applied after the built-in resources, so a loaded icon
        // takes the place of the default self icon.
        selfTab.setImageDrawables(selfTabIconSelected, selfTabIconNormal);
        selfTab.setNotificationImage(2004);
        if(hasSelfTab){
            selfTabLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 版本更新业务处理
     */
    private void handleUpdateLaunch() {
        // Three cases: a finished download not opened from the notification shows progress; one
        // opened from the notification installs and cancels notification 7896; a failed download
        // cancels it and restarts. A failed download opened from the notification, or
        // openedFromUpdate false, does nothing.
        if (openedFromUpdate && !updateDownloadFailed && !openedFromUpdateNotification) {
            Log.d("MainActivity", "-------进度");
            MessageToast.create("进度").show();
            // 下载成功，并且不是通知栏点击进入的
            UpdateManager.getInstance().showDownloadProgress(this, false);
        }
        if (openedFromUpdate && !updateDownloadFailed && openedFromUpdateNotification) {
            // 下载成功，并且是通知栏点击进入的
            MessageToast.create("notification 打开的是 更新").show();

            UpdateManager.getInstance().install(this);
            // Notification 7896 is cancelled because the update is being installed and the
            // notification is no longer needed.
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(7896);

            // 上报通知点击打开
            UpdateManager.getInstance().report("update_notify_click");
        }
        if (openedFromUpdate && updateDownloadFailed && !openedFromUpdateNotification) {
            // 下载失败，并且不是通知栏点击进入的
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(7896);
            UpdateManager.getInstance().restartDownload(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Also runs after the early finish in onCreate, when the tab views were never assigned;
        // the null checks below cover that case.
        super.onDestroy();

        Log.e("AAAAA", "MainActivity onDestroy");
        unregisterEvents();
        PrimaryStudentChangerThemeManager.getInstance().removeListener(this);

        if (studyTab != null) {
            studyTab.clearNotification();
        }

        if (classTab != null) {
            classTab.clearNotification();
        }

        if (userTab != null) {
            userTab.clearNotification();
        }

        if (selfTab != null) {
            selfTab.clearNotification();
        }

        EyeProtectManager.release();

        // Resets the tab config state, which loadSelfTabConfig reads on the next start.
        PrimaryTabConfig.reset();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at 10000 ms with the last at 0 shows the hint;
        // a press at 11500 ms is 1500 ms later and exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            MessageToast.create("再点一次退出程序！").show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ExitManager.getInstance().exit();
            finish();
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        switch (event.mEvent) {
            // Event 1036 starts the settings work at once and queues MSG_INIT_DATA, so data
            // collection runs MESSAGE_DELAY_MS later on the main thread.
            case 1036:
                onSettingInfoUpdated();
                Message msg = new Message();
                msg.what = MSG_INIT_DATA;
                handler.sendMessageDelayed(msg, MESSAGE_DELAY_MS);
                break;

            default:
                break;
        }
    }

    /**
     * 启动版本更新服务
     */
    private void startUpdateService() {
        try {
            // An explicit intent with the package set; open_servie_type 2 is the value passed to
            // the update service.
            Intent updateService = new Intent(this, UpdateVersionService.class);
            updateService.setPackage(this.getPackageName());
            updateService.putExtra("open_servie_type", 2);
            this.startService(updateService);
        } catch (Exception e) {
            // startService can throw, for example when the app is not allowed to start a
            // background service; the failure is only logged so the screen still opens.
            e.printStackTrace();
        }
    }

    private void startParentAppDownload() {

        // Sets up the download reporter with the package, the download URL, a label, the stored
        // session key and the info endpoint, then starts the "auto_download" task.
        DownloadReporter.init("com.sybelio.jzt", AppConfig.PARENT_APP_DOWNLOAD_URL, "家长端", "",
                PreferenceHelper.getString("shared_preferences_set", "login_session_key", ""),
                "200", AppConfig.API_BASE_URL + "v1/download/info.vpage");
        DownloadReporter.setPromptText("领取你的学豆奖励");

        DownloadTaskManager.getInstance().startDownload("auto_download");
    }

    private void reportNotificationOpen(Intent intent) {
        if (intent != null) {
            String rawData = intent.getStringExtra(EXTRA_NOTIFICATION_RAW_DATA);
            // Only notifications that carried raw data are logged; other intents are ignored.
            if (!StringUtils.isEmpty(rawData)) {
                LogWriter.onEventWithData("global", "notification_message_open", "" + rawData);
            }
        }
    }

    @Override
    public void onActivityStateChanged(ActivityStates.StateInfo stateInfo) {
        // No state report while the activity is finishing.
        if (!this.isFinishing()) {
            ActivityStatsHelper.reportStateChanged(this, stateInfo);
        }
    }

    @Override
    public void onThemeChanged(PrimaryStudentChangerThemeManager.PRIMARY_STUDENT_THEME theme) {
        // A new non-null theme shifts current into previous. Any other call sets previous equal to
        // current, so the animation starts and ends on the same color. Example: OTHER to MATH
        // animates from the other color to the math color.
        if (theme != null && currentTheme != theme) {
            previousTheme = currentTheme;
            currentTheme = theme;
        }
        else {
            previousTheme = currentTheme;
        }

        // The bottom bar only follows the theme while the study fragment is shown; other tabs set
        // their own background image in updateTabStyle.
        if (currentFragment instanceof PrimaryStudentStudyFragmentNew) {
            handler.sendEmptyMessage(MSG_ANIMATE_BACKGROUND);
        }
    }

    /**
     * Sets the theme's bottom image at once, then animates the bar's background color from the
     * previous theme's color to the current one over 500 ms.
     */
    private void animateBottomBackground() {

        tabBgImage.setBackgroundResource(TAB_BOTTOM_IMAGES[currentTheme.ordinal()]);

        fromColor = this.getResources().getColor(TAB_BG_COLORS[previousTheme.ordinal()]);
        toColor = this.getResources().getColor(TAB_BG_COLORS[currentTheme.ordinal()]);

        final PropertyValuesHolder holder = PropertyValuesHolder.ofInt("backgroundColor",
                fromColor, toColor);
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        // ObjectAnimator drives the "backgroundColor" property through setBackgroundColor on the
        // bar root. ArgbEvaluator blends each color channel separately; interpolating the packed
        // int would give wrong intermediate colors.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(bottomTabRoot, holder);
        animator.setEvaluator(evaluator);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }
    private void initStats() {
        // Starts the stats manager after init, then resets the tab config.
        MoguStatsManager.init();
        MoguStatsManager.start();
        PrimaryTabConfig.reset();

    }

    private void registerStorageChecker() {
        // The storage checker gets one listener here. Each callback dismisses any dialog still
        // showing before it builds a new one, and skips showing a dialog while the activity is
        // finishing.
        StorageChecker.setListener(new StorageChecker.StorageListener() {

            @Override
            public void onCacheSpaceLow() {
                if (!MainActivity.this.isFinishing()) {
                    if (storageDialog != null && storageDialog.isShowing()) {
                        storageDialog.dismiss();
                    }
                    storageDialog = DialogFactory.createConfirmDialog((MainActivity.this), "",
                            "当前存储空间不足,建议您清理缓存", new DialogHelper.DialogButtonListener() {

                                @Override
                                public void onClick() {
                                    // The confirm button opens the settings screen, where the
                                    // cache can be cleared.
                                    Intent settingIntent = new Intent(MainActivity.this,
                                            SettingActivity.class);
                                    startActivity(settingIntent);
                                }
                            }, new DialogHelper.DialogButtonListener() {

                                @Override
                                public void onClick() {
                                    storageDialog.dismiss();
                                }
                            }, true);
                    storageDialog.show();
                }
            }

            @Override
            public void onStorageSpaceLow() {
                if (!MainActivity.this.isFinishing()) {
                    if (storageDialog != null && storageDialog.isShowing()) {
                        storageDialog.dismiss();
                    }
                    storageDialog = DialogFactory.createAlertDialog((MainActivity.this), "当前储存空间不足,建议清理手机中的其他程序和数据",
                            new DialogHelper.DialogButtonListener() {

                                @Override
                                public void onClick() {
                                    storageDialog.dismiss();
                                }
                            }, true);
                    storageDialog.show();

                }
            }
        });
    }

    private void registerEvents() {
        // Pairs with unregisterEvents in onDestroy; onHandleEvent only acts on 1036.
        EventCenterManager.addEventListener(1036, this);
    }

    private void unregisterEvents() {
        EventCenterManager.deleteEventListener(1036, this);
    }

    private void loadSelfTabConfig(){
        // Reads whether the configured tab is enabled, its title, and both icons, which are loaded
        // from the configured strings by DrawableLoader.
        hasSelfTab=PrimaryTabConfig.getInstance().isTaskEnabled();
        selfTabTitle=PrimaryTabConfig.getInstance().getTaskName();
        String iconNormal=PrimaryTabConfig.getInstance().getTaskIcon();
        String iconSelected=PrimaryTabConfig.getInstance().getTaskSelectedIcon();
        selfTabIconNormal=DrawableLoader.loadDrawable(iconNormal);
        selfTabIconSelected=DrawableLoader.loadDrawable(iconSelected);
    }

    private void initNativeLog() {
        // Passes the native log call to TaskRunner.execute rather than making it directly.
        TaskRunner.execute(new TaskRunner.TaskCallback() {

            @Override
            public void onRun() {
                NativeLogger.log(NativeLogger.TYPE_MAIN);
            }
        });
    }
}
