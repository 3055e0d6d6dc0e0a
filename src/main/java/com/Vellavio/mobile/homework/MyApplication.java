package com.Vellavio.mobile.homework;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.constant.ShareConstant;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.main.manager.ThirdAdRequestUtils;
import com.Vellavio.mobile.homework.primary.flutter.PersonalQuestionBridgeImpl;
import com.Vellavio.mobile.homework.primary.flutter.StudentFlutterBoostActivity;
import com.Vellavio.mobile.homework.primary.flutter.StudentFlutterCircleBridgeImpl;
import com.Vellavio.mobile.homework.primary.flutter.StudentFlutterConstant;
import com.Vellavio.mobile.homework.primary.flutter.StudentFlutterReadSayBridgeImpl;
import com.Vellavio.mobile.homework.primary.manager.PrimaryUpdateDialogFactory;
import com.Vellavio.mobile.homework.primary.util.ThirdAdUtils;
import com.Vellavio.mobile.homework.router.AppRouterConfig;
import com.brirafen.tools.app.ActivityUtil;
import com.sybelio.base.BaseLibrary;
import com.sybelio.download.update.config.UpdateConfig;
import com.sybelio.library.extplugin.PluginRouterIntercept;
import com.sybelio.library.habit.api.ExpandHomeworkAppModule;
import com.sybelio.library.kotlinmanager.KotlinManager;
import com.sybelio.library.kotlinmanager.KotlinModuleProvider;
import com.sybelio.library.readingbook.api.ReadingBookAppModule;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.share.ShareManager;
import com.sybelio.sync.extflutter.FlutterBridge;
import com.sybelio.sync.extflutter.IxvoVikRouterInterceptImpl;
import com.sybelio.utils.SharedPreferencesManager;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application. It sets up MMKV and the base library (context holders, preferences, app
 * key, crash handler), the app's own update dialogs, the route table and the share manager before
 * any screen starts, keeps the activity stack of ActivityUtil, switches
 * JPush data collection off until the agreements are accepted, watches the app coming back to the
 * front (welcome-image config), starts Koin with the feature modules' providers (stopped again in
 * onTerminate), and keeps the login-state members the older screens call.
 */
public class MyApplication extends Application {

    private static final String PREFS_SET = "shared_preferences_set";

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        File crashDir = getExternalFilesDir("crash");
        BaseLibrary.init(this, StudentConfig.APP_KEY, debug,
                (crashDir != null ? crashDir : new File(getFilesDir(), "crash")).getAbsolutePath());
        registerActivityLifecycleCallbacks(new ActivityUtil().initApplication(this));
        PrivacyInitializer.disableDataCollection(this);
        UpdateConfig.setDialogBuilder(new PrimaryUpdateDialogFactory());
        YQRouter.init(this, new AppRouterConfig());
        // plug-in routes go through RePlugin's interceptor, flutter:// routes to the Flutter host
        // with the app's method-channel bridges
        YQRouter.getIntance().setIRouterInterceptInterface(PluginRouterIntercept.getInstance());
        YQRouter.getIntance().setFlutterIntercept(IxvoVikRouterInterceptImpl.INSTANCE);
        Map<String, Class<? extends FlutterBridge>> flutterBridges = new HashMap<>();
        flutterBridges.put(StudentFlutterConstant.CLAZZCIRCLE_FLUTTER_PLUGIN, StudentFlutterCircleBridgeImpl.class);
        flutterBridges.put(StudentFlutterConstant.PERSONAL_QUESRTION_PLUGIN, PersonalQuestionBridgeImpl.class);
        flutterBridges.put(StudentFlutterConstant.READ_SAY_CHINESE_PLUGIN, StudentFlutterReadSayBridgeImpl.class);
        IxvoVikRouterInterceptImpl.INSTANCE.init(flutterBridges, StudentFlutterBoostActivity.class);
        // Share needs its app ids before any screen asks for it; the default thumbnail is the
        // share icon.
        ShareManager.init(ShareConstant.QQ_APP_ID, ShareConstant.WX_APP_ID,
                R.drawable.habit_task_detail_share_icon);
        ThirdAdRequestUtils.addAppListener(this);
        ThirdAdUtils.addAppListener(this);
        ArrayList<KotlinModuleProvider> kotlinModules = new ArrayList<>();
        kotlinModules.add(new ExpandHomeworkAppModule());
        kotlinModules.add(new ReadingBookAppModule());
        KotlinManager.Companion.getInstance().initKotlinModule(this, kotlinModules);
    }

    @Override
    public void onTerminate() {
        // Koin is global: stop it so that the next Application (a new one per Robolectric test)
        // can start it again.
        KotlinManager.Companion.getInstance().stopKotlinModule();
        super.onTerminate();
    }

    /** Whether a user is logged in. */
    public boolean isLoggedIn() {
        return LoginStateManager.isLogin();
    }

    /** Drops the data of the previous user (message reminders). */
    public void clearUserData() {
        LoginStateManager.clearUserData();
    }

    /** Stores account, encrypted password, user id and session key, and marks the user logged in. */
    public void saveLoginInfo(String account, String password, String userId, String sessionKey) {
        LoginStateManager.saveLoginInfo(account, password, userId, sessionKey);
    }

    /** Marks the phone of the logged-in user as bound (read back as "{userId}_bind_phone"). */
    public void setPhoneBound(boolean bound) {
        String userId = SharedPreferencesManager.getString(PREFS_SET, "login_user_id", "");
        SharedPreferencesManager.putBoolean(PREFS_SET, userId + "_bind_phone", bound);
    }
}
