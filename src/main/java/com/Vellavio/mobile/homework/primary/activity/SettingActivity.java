/*
 * Builds the settings screen: each toggle is restored from the "shared_preferences_set" preference
 * file, changes are written back in onCheckedChanged (some are also broadcast), and row taps in
 * onClick drive cache clearing, update checks and logout. onCreate must run setupViews first,
 * because the server callbacks, the update-state handling and the cache refresh all write into the
 * views it looks up. The personal-push state lives on the server and is mirrored in
 * personalPushEnabled. The push switch mirrors the system notification permission and is resynced
 * in onResume. A static cache lets other code read the eye-protect setting without a preference
 * lookup.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.manager.UpdateAppManager;
import com.Vellavio.mobile.homework.library.settings.StudentChooseEnvironmentActivity;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.view.SlideSwitch;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.AcountlInfoActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryUserInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleProductInfoActivity;
import com.Vellavio.mobile.homework.primary.api.RecommendsSwitchParameter;
import com.Vellavio.mobile.homework.primary.api.SwitchStatusResponse;
import com.Vellavio.mobile.homework.primary.api.IsOpenApiParameter;
import com.Vellavio.mobile.homework.primary.api.IsOpenResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.manager.ThirdAdManager;
import com.Vellavio.mobile.homework.primary.manager.DubbingHelper;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.primary.manager.SharedInfoManager;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.Vellavio.mobile.homework.primary.util.ThirdAdUtils;
import com.Vellavio.mobile.homework.primary.util.ClipboardUtil;
import com.Vellavio.mobile.homework.primary.util.HomeworkPrimaryUtil;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.cloud.permission.library.PermissionUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateListener;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.source.SourceLoader;
import com.sybelio.library.xwalk.XWalkHelper;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class SettingActivity extends MyBaseActivity implements View.OnClickListener,
        SlideSwitch.OnCheckedChangeListener {

    private CommonHeaderView headerView;
    private TextView updateImageText = null;
    private TextView changeUserText;
    private SlideSwitch wifiTipSwitch;
    private SlideSwitch eyeProtectSwitch;
    private SlideSwitch wifiAutoDownSwitch;
    private TextView cacheSizeText;
    private TextView serverConfigText;
    /**
     * Holds whichever dialog was created last, either clear-cache or logout. The logout listeners
     * dismiss through this field, so it must still point at their dialog when they fire.
     */
    private AlertDialog alertDialog;
    private SlideSwitch dubbingSoftSwitch;
    // webview内核切换
    private SlideSwitch webviewCoreSwitch;
    // webview硬件加速
    private SlideSwitch webviewHardwareSwitch;

    private ImageView hintRedImage;

    /**
     * Null means the setting has not been read yet. Once set, either by isEyeProtectEnabled or by
     * the switch handler, it outlives this activity because it is static.
     */
    private static Boolean eyeProtectCache;

    private static final boolean DEFAULT_WIFI_TIP_ENABLE = true;
    private static final boolean DEFAULT_EYE_PROTECT_ENABLE = true;
    private static final boolean DEFAULT_AUTO_DOWN_WIFI = true;

    private SlideSwitch pushSwitch;
    private SlideSwitch personalPushSwitch;
    /**
     * Last push state confirmed by the server, starting as true until loadPersonalPushSetting
     * answers. Every revert of personalPushSwitch goes back to this value, so the switch never
     * keeps a state the server has not accepted.
     */
    private boolean personalPushEnabled = true;

    private SlideSwitch fastAppBlockSwitch;

    /**
     * The body is empty and does not call super, so nothing from this activity is written into the
     * saved-state bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_set_activity);
        // Must come before the network and update calls below, because their callbacks use
        // personalPushSwitch, updateImageText and the other views assigned here.
        setupViews();
        loadPersonalPushSetting();

        LoginAccountInfoManager.getInstance().initLoginUser();
        setUpdateCheckEnabled(false);
        // Shows the "already latest" text up front. Because isManual is false, no toast appears
        // while the real state is still unknown.
        updateUpdateState(4, null, false);
        // Registers the update-state listener in non-manual mode. Later results update the row
        // without the "already latest" toast and without the update dialog.
        checkUpdate(false);
        setupServerConfig();
    }

    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
        // Re-syncs the push switch with the system notification permission on every return to the
        // screen. The user may have changed that permission in the system panel opened from
        // onCheckedChanged. JPush is resumed or stopped to match.
        changeUserText.setVisibility(View.VISIBLE);
        if (pushSwitch != null) {
            if (PermissionUtils.checkNotificationPermission(this)) {
                pushSwitch.setChecked(true);
                JPushInterface.resumePush(this);
            } else {
                pushSwitch.setChecked(false);
                JPushInterface.stopPush(this);
            }
        }
    }

    @Override
    protected void onPause() {

        AppBaseUpdateManager.getInstance().resetRequestCancel(); // 重置请求
        MobclickAgent.onPause(this);
        super.onPause();
    }

    private void setupViews() {

        headerView = (CommonHeaderView) findViewById(R.id.primary_common_header_view);
        headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText("设置");
        headerView.release();
        // Only clickType 0 closes the screen; any other header click is ignored.
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int clickType) {

                if (clickType == 0) {

                    finish();
                }
            }
        });

        wifiTipSwitch = (SlideSwitch) findViewById(R.id.primary_wifi_tip_enable_switch);
        eyeProtectSwitch = (SlideSwitch) findViewById(R.id.primary_eye_protect_enable_switch);
        wifiAutoDownSwitch = (SlideSwitch) findViewById(R.id.primary_wifi_auto_dwon_swift);
        wifiTipSwitch.setOnCheckedChangeListener(this);
        eyeProtectSwitch.setOnCheckedChangeListener(this);
        wifiAutoDownSwitch.setOnCheckedChangeListener(this);

        // Runs after the three listeners are attached, so any callback setChecked triggers inside
        // SlideSwitch reaches onCheckedChanged.
        loadWifiSwitches();

        dubbingSoftSwitch = (SlideSwitch) findViewById(R.id.primary_dubbing_soft_switch);
        dubbingSoftSwitch.setOnCheckedChangeListener(this);
        final boolean isSoftDecode = SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "shared_preferences_is_soft_decode",
                false);
        dubbingSoftSwitch.setChecked(isSoftDecode);

        webviewCoreSwitch = (SlideSwitch) findViewById(R.id.primary_webview_core_switch);
        webviewCoreSwitch.setOnCheckedChangeListener(this);
        final boolean isSwitch = SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "shared_preference_webview_core_switch",
                false);
        webviewCoreSwitch.setChecked(isSwitch);

        webviewHardwareSwitch = (SlideSwitch) findViewById(R.id.primary_webview_hardware_switch);
        webviewHardwareSwitch.setOnCheckedChangeListener(this);
        // When no value is stored, the default is the inverse of
        // Utils.isCloseHardwareAccelerator(), so the switch starts out matching the app's current
        // acceleration choice.
        final boolean isHardware = SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "SHARED_PREFERENCE_WEBVIEW_HARDWARE_SWITCH",
                !Utils.isCloseHardwareAccelerator());
        webviewHardwareSwitch.setChecked(isHardware);

        updateImageText = (TextView) findViewById(R.id.primary_user_update_image);
        cacheSizeText = (TextView) findViewById(R.id.primary_cache_size);
        changeUserText = (TextView) findViewById(R.id.primary_user_change_user);

        hintRedImage = (ImageView) findViewById(R.id.hint_red);
        // The red dot shows until the account-safety row is tapped once. The key defaults to true,
        // and onClick writes false.
        if (SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "shared_preferences_setting_hint_key_account_safe",
                true)) {
            hintRedImage.setVisibility(View.VISIBLE);
        } else {
            hintRedImage.setVisibility(View.GONE);
        }
        findViewById(R.id.primary_user_account_safe).setOnClickListener(this);
        findViewById(R.id.primary_user_info_activity_check_update).setOnClickListener(this);
        findViewById(R.id.primary_user_clear_cash).setOnClickListener(this);
        findViewById(R.id.primary_user_info_about_layout).setOnClickListener(this);
        findViewById(R.id.primary_user_logout).setOnClickListener(this);
        findViewById(R.id.primary_user_change_user).setOnClickListener(this);
        findViewById(R.id.primary_user_info_activity_check_network).setOnClickListener(this);
        findViewById(R.id.primary_setting_person_info).setOnClickListener(this);
        findViewById(R.id.privacy_permissions).setOnClickListener(this);
        findViewById(R.id.setting_deviceinfo).setOnClickListener(this);
        pushSwitch = (SlideSwitch) findViewById(R.id.primary_push_switch);
        // Reflects the system notification permission rather than a stored preference.
        pushSwitch.setChecked(PermissionUtils.checkNotificationPermission(this));
        pushSwitch.setOnCheckedChangeListener(this);

        personalPushSwitch = (SlideSwitch) findViewById(R.id.primary_personal_push_switch);
        // Shows the default true until loadPersonalPushSetting replaces it with the server value.
        personalPushSwitch.setChecked(personalPushEnabled);
        personalPushSwitch.setOnCheckedChangeListener(this);

        fastAppBlockSwitch = (SlideSwitch) findViewById(R.id.primary_fast_app_block_switch);
        // The fast-app-block row only appears in debug mode. In release builds its switch never
        // gets a listener.
        if (PreferenceKeys.isDebugMode()) {
            boolean fastAppBlockEnable = ThirdAdManager.isFastAppBlockEnabled();
            fastAppBlockSwitch.setChecked(fastAppBlockEnable);
            fastAppBlockSwitch.setOnCheckedChangeListener(this);
            findViewById(R.id.primary_fast_app_block_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.primary_fast_app_block_layout).setVisibility(View.GONE);
        }

        refreshCacheSize();

    }

    /**
     * Fetches the personal-push flag from the server and mirrors it into personalPushEnabled and
     * the switch. The success path skips its work once the activity is finishing, so a late
     * response does not touch a closing screen. On error the switch falls back to the current
     * field value.
     */
    private void loadPersonalPushSetting() {
        RecommendsSwitchParameter parameter = new RecommendsSwitchParameter();
        RequestDispatcher.dispatchRequest(parameter, new ApiRequestListener() {

            @Override
            public void onSuccess(ApiResponseData apiResponseData) {
                if (isFinishing()) {
                    return;
                }
                SwitchStatusResponse response = (SwitchStatusResponse) apiResponseData;
                personalPushEnabled = response.isOpen();
                personalPushSwitch.setChecked(personalPushEnabled);
            }

            @Override
            public void onError(int errorCode, String msg) {
                personalPushSwitch.setChecked(personalPushEnabled);
            }
        });
    }

    /**
     * Sends the requested state to the server. On success the field and switch follow the value
     * the server returns, not mPushState. On error the message is toasted and the switch goes back
     * to the last confirmed state, which undoes the user's toggle.
     */
    private void updatePersonalPush(boolean mPushState) {
        IsOpenApiParameter parameter = new IsOpenApiParameter(mPushState);
        RequestDispatcher.dispatchRequest(parameter, new ApiRequestListener() {

            @Override
            public void onSuccess(ApiResponseData apiResponseData) {
                if (isFinishing()) {
                    return;
                }
                IsOpenResponse isOpenResponse = (IsOpenResponse) apiResponseData;
                personalPushEnabled = isOpenResponse.getIsOpen();
                personalPushSwitch.setChecked(personalPushEnabled);
            }

            @Override
            public void onError(int errorCode, String msg) {

                if (isFinishing()) {
                    return;
                }

                YQZYToast.getCustomToast(msg).show();
                personalPushSwitch.setChecked(personalPushEnabled);

            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.primary_user_account_safe) {
            // Clears the red-dot flag before opening the account screen, so the dot stays hidden
            // on later visits.
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "shared_preferences_setting_hint_key_account_safe", false);
            hintRedImage.setVisibility(View.GONE);
            UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
            // With no cached user info, the tap only hides the dot and logs the event.
            if (userInfoItem != null) {
                Intent intent = new Intent(this, AcountlInfoActivity.class);
                intent.putExtra("num_phone", userInfoItem.getUser_mobile());
                startActivity(intent);
            }
            StudentStatisticsManager.onEvent("user_set", "account_security_click");

        } else if (id == R.id.primary_user_info_activity_check_update) {
            // Re-registers the update listener with manualClick true. Later states then toast
            // "already latest" or open the update dialog.
            checkUpdate(true);
            StudentStatisticsManager.onEvent("user_set", "version_update_click");
        } else if (id == R.id.primary_user_info_about_layout) {

            startActivity(new Intent(this, MiddleProductInfoActivity.class));
            StudentStatisticsManager.onEvent("user_set", "about_us_click");

        } else if (id == R.id.primary_user_clear_cash) {
            showClearCacheDialog();
            StudentStatisticsManager.onEvent("user_set", "clear_cache_click");
        } else if (id == R.id.primary_server_config_setting) {

            startActivity(new Intent(this, StudentChooseEnvironmentActivity.class));
        } else if (id == R.id.primary_user_logout) {

            showLogoutAccountDialog();

            StudentStatisticsManager.onEvent("user_set", "exit_login_click");
        } else if (id == R.id.primary_user_change_user) {
            startActivity(new Intent(this, ChangeUserActivity.class));
            StudentStatisticsManager
                    .onEventInfo("m_COtqUSa5AQ",
                            "set_switch_click");

        } else if (id == R.id.primary_user_info_activity_check_network) {
            startActivity(new Intent(this, PrimaryCheckNetWorkToolActivity.class));
            StudentStatisticsManager.onEvent("user_set", "network_monitor_click");
        } else if (id == R.id.primary_setting_person_info) {
            //设置页面-个人信息
            StudentStatisticsManager
                    .onEventInfo("m_Yt7HhJ39",
                            "user_information_click", "设置页面");

            startActivity(new Intent(this, PrimaryUserInfoActivity.class));
        } else if (id == R.id.privacy_permissions) {
            Intent intent = new Intent(SettingActivity.this, TeacherPrivacyPermissionsActivity.class);
            startActivity(intent);
        } else if (id == R.id.setting_deviceinfo) {
            // Copies a JSON snippet of the device id and MAC to the clipboard. For example, id
            // "abc" and MAC "00:11" give {"device_id":"abc","mac":"00:11"}. Any exception is
            // swallowed, so a failure shows no toast.
            try {
                final String deviceId = DeviceConfig.getDeviceIdForGeneral(this);
                final String mac = DeviceConfig.getMac(this);
                final String JSON_TPL = "{\"device_id\":\"%1$s\",\"mac\":\"%2$s\"}";

                final String deviceInfo = String.format(JSON_TPL, deviceId, mac);

                ClipboardUtil.setClipboardText(deviceInfo);
                YQZYToast.getCustomToast("已复制到剪切板").show();
            } catch (Exception ignored) {

            }
        }

    }

    private void showClearCacheDialog() {

        // The second listener is empty, so cancelling only closes the dialog.
        alertDialog = PrimaryDialogFactory.createNormalAlertDialog(this, "", "是否要清除缓存",
                new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {

                        clearCache();
                    }
                }, new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {

                    }
                }, true);
        if (!alertDialog.isShowing()) {

            alertDialog.show();
        }
    }

    /**
     * Clears some preference files and in-memory caches on the calling thread while the loading
     * dialog shows. The disk cache is deleted on a background AsyncTask.
     */
    private void clearCache() {

        final Dialog progressDialog = PrimaryDialogFactory.createLoadingDialog(this, "正在删除缓存请稍后...");
        progressDialog.show();
        // These resets run before the file deletion starts and are not undone if that deletion
        // later fails.
        SharedPreferencesManager.clear("oral_share_set");
        XWalkHelper.clearXWalkCache(this);
        SharedPreferencesManager.clear("reading_share_settings");
        DubbingHelper.clearDubbingProgress();

        AsyncTask<Void, Void, Long> task = new AsyncTask<Void, Void, Long>() {

            @Override
            protected Long doInBackground(Void... params) {

                try {
                    // Maps the outcome to 0 for success and -1 for failure. A thrown exception
                    // also counts as failure, so onPostExecute only has to check for -1.
                    if (HomeworkPrimaryUtil.clearCache()) {
                        return 0l;
                    } else {
                        return -1l;
                    }
                } catch (Exception e) {
                    return -1l;
                }
            }

            @Override
            protected void onPostExecute(Long result) {

                // The dialog is dismissed first so that both the failure and success toasts show
                // over the normal screen.
                progressDialog.dismiss();
                if (result == null || result == -1l) {
                    YQZYToast.getCustomToast("清空缓存失败，请重试！").show();
                    return;
                } else {
                    YQZYToast.getCustomToast("清空缓存完成").show();
                    // On success the shown size is recalculated, which starts another background
                    // task, and SourceLoader is released so stale in-memory resources are not
                    // reused.
                    refreshCacheSize();
                    SourceLoader.release();
                }
            }
        };
        task.execute();
    }

    /**
     * In debug mode this shows the server-config and device-info rows and labels the server row
     * with the chosen entry, for example "服务器配置(" + servers[0] + ")" when nothing is stored.
     */
    private void setupServerConfig() {
        if (PreferenceKeys.isDebugMode()) {
            findViewById(R.id.primary_server_config_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.setting_deviceinfo).setVisibility(View.VISIBLE);
            findViewById(R.id.primary_server_config_setting).setOnClickListener(this);
            int serverIndex = SharedPreferencesManager.getInt(
                    "shared_preferences_set",
                    "setting_server", 0);
            // The stored index must lie inside the student_server_setting array, because List.get
            // throws for an index out of range.
            List<String> servers = Arrays.asList(getResources().getStringArray(
                    R.array.student_server_setting));

            serverConfigText = (TextView) findViewById(R.id.primary_server_config_setting_text);
            serverConfigText.setText("服务器配置(" + servers.get(serverIndex) + ")");
        } else {
            findViewById(R.id.primary_server_config_setting).setVisibility(View.GONE);
            findViewById(R.id.setting_deviceinfo).setVisibility(View.GONE);
        }
    }

    /**
     * Computes the cache size off the main thread and shows it in megabytes.
     */
    private void refreshCacheSize() {

        AsyncTask<Void, Void, Long> task = new AsyncTask<Void, Void, Long>() {

            @Override
            protected Long doInBackground(Void... params) {

                long cacheDirSize = HomeworkPrimaryUtil.calculateCacheSize();
                // A zero or negative result is clamped to 0, so the label then reads "0M".
                if (cacheDirSize <= 0) {
                    cacheDirSize = 0;
                }
                return cacheDirSize;
            }

            @Override
            protected void onPostExecute(Long result) {

                DecimalFormat format = new DecimalFormat("#.##");
                // Divides bytes by 1024 twice and keeps at most two decimals without trailing
                // zeros. For example, 1572864 bytes becomes 1.5 and shows as "1.5M".
                cacheSizeText.setText(format.format(result.longValue() / 1024.0d / 1024.0d) + "M");
            }
        };
        task.execute();
    }

    /**
     * Renders an update state in the version row. State 3 swaps the text for a blank plus the
     * new-version icon and an arrow. State 4 shows "already latest" and toasts it only when the
     * check was manual. State 2 toasts updateTips if they are non-empty, whatever isManual is.
     * Other states change nothing.
     */
    private void updateUpdateState(int state, String updateTips, boolean isManual) {

        switch (state) {
            case 3:
                updateImageText.setOnClickListener(this);
                updateImageText.setText(" ");
                updateImageText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.primary_update_icon_new, 0, R.drawable.primary_arrow, 0);
                break;
            case 4:
                updateImageText.setText("已是最新");
                if (isManual) {
                    YQZYToast.getCustomToast("已是最新").show();
                }
                break;
            case 2:
                if (!Utils.isStringEmpty(updateTips)) {
                    YQZYToast.getCustomToast(updateTips).show();
                }
                break;
            default:

                break;
        }
    }

    /**
     * Each key falls back to its DEFAULT_ constant (all true) when nothing is stored yet.
     */
    private void loadWifiSwitches() {

        boolean wifiTipChecked = SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "wifi_tip_enable", DEFAULT_WIFI_TIP_ENABLE);
        boolean eyeProtectChecked = SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "eye_protect_enable", DEFAULT_EYE_PROTECT_ENABLE);
        boolean eyeAutoDwon = SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "auto_dwon_wifi", DEFAULT_AUTO_DOWN_WIFI);
        wifiTipSwitch.setChecked(wifiTipChecked);
        eyeProtectSwitch.setChecked(eyeProtectChecked);
        wifiAutoDownSwitch.setChecked(eyeAutoDwon);
    }


    @Override
    public void onCheckedChanged(View id, boolean isChecked) {
        int viewId = id.getId();
        if (viewId == R.id.primary_wifi_tip_enable_switch) {
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "wifi_tip_enable", isChecked);
            postWifiTipEvent(isChecked);
        } else if (viewId == R.id.primary_eye_protect_enable_switch) {
            // Updates the static cache together with the preference, so isEyeProtectEnabled
            // returns the new value without reading storage again.
            eyeProtectCache = isChecked;
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "eye_protect_enable", isChecked);
            // The wifi-tip and eye-protect changes are sent asynchronously through
            // EventCenterManager, so other screens can react. The other switches are only written
            // to preferences.
            postEyeProtectEvent(isChecked);
        } else if (viewId == R.id.primary_wifi_auto_dwon_swift) {
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "auto_dwon_wifi", isChecked);
        } else if (viewId == R.id.primary_dubbing_soft_switch) {
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "shared_preferences_is_soft_decode", isChecked);
        } else if (viewId == R.id.primary_webview_core_switch) {
            // Records that the user has touched this switch, whatever the chosen value.
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "shared_preference_webview_core_switch_open", true);
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "shared_preference_webview_core_switch", isChecked);
        } else if (viewId == R.id.primary_webview_hardware_switch) {
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "SHARED_PREFERENCE_WEBVIEW_HARDWARE_SWITCH", isChecked);
        } else if (viewId == R.id.primary_push_switch) {
            // Branches on the real notification permission, not on isChecked. If notifications are
            // allowed, a confirmation dialog opens the system panel on confirm and sets the switch
            // back on when cancelled. If they are not allowed, the panel opens directly. onResume
            // then re-syncs the switch after the user returns.
            final boolean enabled = PermissionUtils.checkNotificationPermission(SettingActivity.this);
            StudentStatisticsManager.onEventInfo("m_CXgLkI0F", "messageswitch_click", enabled ? "1" : "0");
            if (enabled) {
                //关闭按钮
                StudentStatisticsManager.onEventInfo("m_CXgLkI0F", "messageswitch_window_load");
                PrimaryDialogFactory.createNormalAlertDialogWithTexts(SettingActivity.this, "", "消息开关关闭后,您将无法收到老师的通知，是否仍需要关闭", new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        StudentStatisticsManager.onEventInfo("m_CXgLkI0F", "messageswitch_window_confirm_click");
                        PermissionUtils.openNotificationManagerPanel(SettingActivity.this);
                    }
                }, new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        StudentStatisticsManager.onEventInfo("m_CXgLkI0F", "messageswitch_window_cancel_click");
                        pushSwitch.setChecked(true);
                    }
                }, true, "确认", "取消").show();
            } else {
                PermissionUtils.openNotificationManagerPanel(SettingActivity.this);
            }

        } else if (viewId == R.id.primary_personal_push_switch) {
            // Uses the server-confirmed state rather than isChecked. Turning push off needs
            // confirmation, and cancelling restores the switch. Turning it on sends true at once.
            // In both paths the server response sets the final switch position.
            final boolean push = personalPushEnabled;
            if (push) {
                PrimaryDialogFactory.createNormalAlertDialogWithTexts(this, "",
                        "关闭后您将无法收到个性化推荐，是否仍需要关闭", new DialogFactory.ConfirmListener() {
                            @Override
                            public void onClick() {
                                updatePersonalPush(!personalPushEnabled);
                            }
                        }, new DialogFactory.ConfirmListener() {
                            @Override
                            public void onClick() {
                                personalPushSwitch.setChecked(personalPushEnabled);
                            }
                        }, true, "确认", "取消").show();
            } else {
                updatePersonalPush(!push);
            }
        } else if (viewId == R.id.primary_fast_app_block_switch) {
            // Besides the value, a flag records that the user has made a choice for this switch.
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "SHARED_PREFERENCES_FAST_APP_BLOCK_ENABLE", isChecked);
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                    "SHARED_PREFERENCES_FAST_APP_BLOCK_USER_HAS_SET", true);
            //设置改变，有可能要动态切换Activity的Hook状态，则执行
            ThirdAdUtils.ensureStartActivityHookState();
        }
    }

    /**
     * Static accessor that reads the preference once and then serves the cached Boolean. Switching
     * in this screen keeps the cache current.
     */
    public static boolean isEyeProtectEnabled() {
        if (eyeProtectCache == null) {
            eyeProtectCache = SharedPreferencesManager.getBoolean(
                    "shared_preferences_set",
                    "eye_protect_enable", DEFAULT_EYE_PROTECT_ENABLE);
        }
        return eyeProtectCache;
    }

    private void postWifiTipEvent(boolean isOpen) {
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                1023, (Boolean) isOpen));
    }

    private void postEyeProtectEvent(boolean isOpen) {
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                1024, (Boolean) isOpen));
    }

    /**
     * Single-choice logout confirmation. Confirm dismisses the dialog, releases eye-protect state,
     * logs out and pauses SharedInfoManager. Cancel only dismisses.
     */
    private void showLogoutDialog() {

        alertDialog = PrimaryDialogFactory.createNormalAlertDialog(this, "提示", "确定退出晴天课堂吗？",
                new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        EyeProtectManager.release();
                        LoginStateManager.logout(SettingActivity.this);
                        SharedInfoManager.getInstance().onPause();
                        StudentStatisticsManager.onEvent("user_set", "exit_login_confirm_click");
                    }
                }, new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        StudentStatisticsManager.onEvent("user_set", "exit_login_concel_click");
                    }
                }, true);

        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * With no cached user info, logout happens at once with no dialog. Otherwise the dialog names
     * the account: the user's mobile number, or the stored login account when that number is
     * empty.
     */
    private void showLogoutAccountDialog() {
        if (UserInfoData.getInstance().getUserInfoItem() == null) {
            logoutNow();
            return;
        }

        String account = UserInfoData.getInstance().getUserInfoItem().getUser_mobile();
        account = Utils.isStringEmpty(account) ? SharedPreferencesManager.getString(
                "shared_preferences_set",
                "shared_preferences_login_account", "") : account;

        alertDialog = PrimaryDialogFactory.createCheckAlertDialog(this, "确定退出晴天课堂吗？", String.format(
                        getString(R.string.chang_user_remove_info), account),
                new DialogFactory.ConfirmListener() {

                    // First action: deletes the current saved account entry and the stored login
                    // user's info, then logs out. The second action logs out and keeps that saved
                    // data. The third only closes the dialog.
                    @Override
                    public void onClick() {
                        LoginAccountInfoManager.LoginAccountInfo info = LoginAccountInfoManager.getInstance()
                                .getCurrentAccountInfo();
                        if (info != null) {
                            LoginAccountInfoManager.getInstance().delAccountInfo(info.mAccount);
                        }

                        String userId = SharedPreferencesManager.getString(
                                "shared_preferences_set",
                                "login_user_id", "");
                        LoginAccountInfoManager.getInstance().removeLoginUserInfo(userId);

                        logoutNow();
                        alertDialog.dismiss();
                        StudentStatisticsManager.onEvent("user_set", "exit_login_confirm_click");
                    }
                }, new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        logoutNow();
                        StudentStatisticsManager.onEvent("user_set", "exit_login_confirm_click");
                    }
                }, new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        alertDialog.dismiss();
                        StudentStatisticsManager.onEvent("user_set", "exit_login_concel_click");
                    }
                }, true);

        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Logout sequence shared by every path in showLogoutAccountDialog. It releases eye-protect and
     * point-read state, logs the user out, and pauses SharedInfoManager.
     */
    private void logoutNow() {
        EyeProtectManager.release();
        LoginStateManager.logout(SettingActivity.this);
        HuJiaoPointReadHelper.release();
        SharedInfoManager.getInstance().onPause();

        StudentStatisticsManager.onEvent("user_set", "exit_login_confirm_click");
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Requests a garbage collection once the screen is torn down; the VM may ignore it.
        System.gc();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * Replaces the update-state listener on AppBaseUpdateManager, so only the most recent
     * manualClick value applies to later results. The manual flag is turned on here and turned off
     * again after each state is handled.
     */
    private void checkUpdate(final boolean manualClick) {

        UpdateAppManager.setManual(true);
        AppBaseUpdateManager.getInstance().setUpdateReturnStateListener(new UpdateStateListener() {

            @Override
            public void onUpdateStateListener(int state, String updateTips) {
                // state 3 deliberately falls through to the following case
                switch (state) {
                    case 4:
                        updateUpdateState(state, null, manualClick);
                        break;
                    case 3:
                        updateUpdateState(state, updateTips, manualClick);
                        // Only a manual check opens the update dialog. An automatic check just
                        // marks the row with the new-version icon.
                        if (manualClick) {
                            AppBaseUpdateManager.getInstance().showUpdateDialog(
                                    SettingActivity.this, manualClick);
                        }
                    case 2:
                        updateUpdateState(state, updateTips, manualClick);
                        break;
                    default:
                        // Unhandled states reset the manual flag and return without changing the
                        // row.
                        UpdateAppManager.setManual(false);
                        return;
                }
                UpdateAppManager.setManual(false);
            }
        });
    }

}
