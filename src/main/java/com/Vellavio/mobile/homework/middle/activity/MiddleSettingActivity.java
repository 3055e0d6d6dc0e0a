/*
 * Builds the settings screen: rows that open the profile, account-safety, about, network-check and
 * server-environment screens, two Wi-Fi switches kept in preferences, a cache-size readout with a
 * clear action, an update check and a logout confirmation. onCreate inflates the layout, wires the
 * views in initViews, fills the update row with a default text and starts a silent update check
 * whose callback can overwrite that row. The switches are read from "shared_preferences_set" in
 * loadSwitchSettings and written back in onSwitchChanged, so both methods must use the same keys.
 * The pending update check is cancelled in onPause.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.checker.ResultChecker;
import com.Vellavio.mobile.homework.library.helper.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.manager.UpdateAppManager;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.settings.StudentChooseEnvironmentActivity;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleAccountSafeActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleProductInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.ConfirmDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleSwitchView;
import com.Vellavio.mobile.homework.middle.view.MiddleUserInfoItemView;
import com.Vellavio.mobile.homework.primary.util.HomeworkPrimaryUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.update.callback.UpdateCallback;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 设置界面
 */
public class MiddleSettingActivity extends MyBaseActivity implements View.OnClickListener, ResultChecker.OnResultListener,
        MiddleCommonHeaderView.HeaderClickListener, MiddleSwitchView.OnSwitchChangedListener {

    private MiddleCommonHeaderView header;

    private LinearLayout logoutLayout;

    private MiddleUserInfoItemView userInfoItem;

    private MiddleUserInfoItemView accountSafeItem;

    private MiddleSwitchView wifiAlertSwitch;

    private MiddleUserInfoItemView cleanCacheItem;

    private MiddleUserInfoItemView checkUpdateItem;

    private MiddleUserInfoItemView checkNetworkItem;
    
    private MiddleUserInfoItemView aboutUsItem;

    /**
     * Holds whichever confirm dialog was built last, for either logout or clear-cache. Each
     * negative-button listener dismisses the dialog held here at click time.
     */
    private Dialog dialog;
    
    private MiddleUserInfoItemView changeEnvItem;
    
    private MiddleSwitchView wifiAutoDownloadSwitch;// wifi自动下载

    private static final boolean enabled = true;

    /**
     * Created in onCreate and checked once, with this activity as its OnResultListener.
     */
    private ResultChecker updateManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_settings_layout);
        setUpdateOnResume(false);
        initViews();

        // Fills the update row with the "no new edition" text and no toast, so the row has a value
        // before the asynchronous check below reports. A later state-3 callback replaces this
        // text.
        handleUpdateResult(4, null, false);
        // With showToast false, the callback still labels the row but shows no "no update" toast
        // and never opens the update dialog.
        checkUpdate(false);
        updateManager = new ResultChecker(this);
        updateManager.check(this);
    }

    @Override public void onResult(boolean isShowDialog, String dialogValue) {
    }

    private void initViews() {
        header = (MiddleCommonHeaderView) findViewById(R.id.middle_settings_header);
        header.setLeftImageResource(R.drawable.middle_class_back_selector);
        header.setOnHeaderClickListener(this);

        header.setTitle(getString(R.string.middle_me_settings_text));

        userInfoItem = (MiddleUserInfoItemView) findViewById(R.id.middle_settings_user_info);
        userInfoItem.setOnClickListener(this);
        
        aboutUsItem = (MiddleUserInfoItemView) findViewById(R.id.middle_settings_about_us);
        aboutUsItem.setOnClickListener(this);

        accountSafeItem = (MiddleUserInfoItemView) findViewById(R.id.middle_settings_account_safe);
        accountSafeItem.setOnClickListener(this);

        wifiAlertSwitch = (MiddleSwitchView) findViewById(R.id.middle_user_wifi_alert);
        wifiAlertSwitch.setOnSwitchChangedListener(this);
        
        
        wifiAutoDownloadSwitch = (MiddleSwitchView) findViewById(R.id.middle_user_wifi_auto_dwonload);
        wifiAutoDownloadSwitch.setOnSwitchChangedListener(this);
        
        changeEnvItem = (MiddleUserInfoItemView) findViewById(R.id.middle_settings_change_env);

        // The environment row works only in debug mode. Otherwise it is hidden and gets no click
        // listener, so onClick never receives its id.
        if(ApiConfig.isDebugMode()) {
            changeEnvItem.setOnClickListener(this);
            // The saved server index (default 0) picks a label from the student_server_setting
            // array; for example, index 1 shows the array's second entry in parentheses. List.get
            // throws if the index is outside the array.
            int serverID = PreferenceHelper.getInt("shared_preferences_set", "setting_server", 0);
            List<String> serverList = Arrays.asList(getResources().getStringArray(R.array.student_server_setting));
            changeEnvItem.setInfoText("服务器配置(" + serverList.get(serverID) + ")");
        }else{
            changeEnvItem.setVisibility(View.GONE);
        }
        checkUpdateItem = (MiddleUserInfoItemView) findViewById(R.id.middle_settings_check_update);
        checkUpdateItem.setOnClickListener(this);

        checkNetworkItem = (MiddleUserInfoItemView) findViewById(R.id.middle_settings_check_network);
        checkNetworkItem.setOnClickListener(this);

        cleanCacheItem = (MiddleUserInfoItemView) findViewById(R.id.middle_settings_clean_cache);
        cleanCacheItem.setOnClickListener(this);

        logoutLayout = (LinearLayout) findViewById(R.id.middle_settings_logout);
        logoutLayout.setOnClickListener(this);

        // Both calls run after every view is bound, because they write into cleanCacheItem and the
        // two switches.
        showCacheSize();

        loadSwitchSettings();
    }

    private void loadSwitchSettings() {
        // Both switches default to on when nothing has been saved yet. The keys must match those
        // written in onSwitchChanged.
        boolean cacheSetting = PreferenceHelper.getBoolean("shared_preferences_set", "middle_wifi_tip_enable", true);
        wifiAlertSwitch.setChecked(cacheSetting);
        
        cacheSetting = PreferenceHelper.getBoolean("shared_preferences_set", "auto_dwon_wifi", true);
        wifiAutoDownloadSwitch.setChecked(cacheSetting);

    }

    /**
     * Only type 0, the left back image, is handled, and it closes the screen; other header types
     * are ignored.
     */
    @Override public void onHeaderClick(int type) {
        switch (type) {
            case 0: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.middle_settings_logout) {
            showLogoutDialog();
        } else if (id == R.id.middle_settings_user_info) {
            startActivity(new Intent(MiddleSettingActivity.this, MiddleUserInfoActivity.class));
        }else if (id == R.id.middle_settings_about_us) {
            startActivity(new Intent(MiddleSettingActivity.this, MiddleProductInfoActivity.class));
        } else if (id == R.id.middle_settings_account_safe) {
            startActivity(new Intent(MiddleSettingActivity.this, MiddleAccountSafeActivity.class));
        }else if (id == R.id.middle_settings_change_env) {
            startActivity(new Intent(MiddleSettingActivity.this, StudentChooseEnvironmentActivity.class));
        } else if (id == R.id.middle_settings_check_update) {
            checkUpdate(true);
        } else if (id == R.id.middle_settings_clean_cache) {
            showClearCacheDialog();
        } else if (id == R.id.middle_settings_check_network) {
            startActivity(new Intent(MiddleSettingActivity.this, MiddleCheckNetWorkToolActivity.class));
        }
    }

    private void showLogoutDialog() {
        // The positive button logs the exit choice and then logs out through LoginStateManager;
        // the negative button only dismisses. The dialog is shown only if it is not already
        // showing.
        dialog = CommonDialogs.createConfirmDialog(this, getString(R.string.middle_setting_logout_alert_text), null, new DialogHelper.DialogButtonListener() {
            @Override public void onClick() {
                LogWriter.log("exit_process", "determine_exit");
                LoginStateManager.logout(MiddleSettingActivity.this);
            }
        }, new DialogHelper.DialogButtonListener() {
            @Override public void onClick() {
                dialog.dismiss();
            }
        }, false, getString(R.string.middle_positive_text), getString(R.string.middle_negative_text));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void showClearCacheDialog() {
        dialog = CommonDialogs.createConfirmDialog(this, getString(R.string.middle_check_clear_cache_text), null, new DialogHelper.DialogButtonListener() {
            @Override public void onClick() {
                clearCache();
            }
        }, new DialogHelper.DialogButtonListener() {
            @Override public void onClick() {
                dialog.dismiss();
            }
        }, false, getString(R.string.middle_positive_text), getString(R.string.middle_negative_text));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The cache icon is added only when CommonDialogs returns a ConfirmDialog, since only that
        // type exposes its content TextView. setBounds is required because setCompoundDrawables
        // draws with the bounds it is given; here the icon sits below the message at its minimum
        // size.
        Drawable drawable = getResources().getDrawable(R.drawable.middle_cache_clear);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (dialog instanceof ConfirmDialog) {
            TextView msgView = ((ConfirmDialog) dialog).getContentView();
            msgView.setVisibility(View.VISIBLE);
            msgView.setCompoundDrawables(null, null, null, drawable);
        }
    }

    /**
     * The app cache is cleared on the UI thread before the task starts. Only the
     * app's cache folders are cleared in the background.
     */
    private void clearCache() {
        // The progress dialog is shown before any clearing starts and is dismissed only in
        // onClearCacheResult, after the background part ends.
        final Dialog progressDialog = CommonDialogs.createLoadingDialog(this, "删除中");
        progressDialog.show();
        AppLifecycleHelper.clearAppCache(this);
        new AsyncTask<Void, Void, Long>() {

            @Override protected Long doInBackground(Void... arg0) {
                try {
                    // Maps the helper's outcome to a code: 0 for success, -1 for false or any
                    // exception. A null result also becomes -1, because unboxing it throws inside
                    // the try.
                    Boolean result = HomeworkPrimaryUtil.clearCache();
                    if (result) {
                        return 0L;
                    } else {
                        return -1L;
                    }
                } catch (Exception err) {
                    return -1L;
                }
            }

            @Override protected void onPostExecute(Long result) {
                onClearCacheResult(result);
            }

            private void onClearCacheResult(Long result) {
                progressDialog.dismiss();
                // Any value other than -1 counts as success. The row is then set to "0M" directly,
                // without measuring the cache again.
                if (result != null && result != -1) {
                    cleanCacheItem.setInfoText("0M");
                    MessageToast.makeText("清空缓存完成").show();
                } else {
                    MessageToast.makeText("清空缓存失败，请重试！").show();
                }
            }
        }.execute();
    }

    private void checkUpdate(final boolean showToast) {
        // The manual flag is set before the check and cleared after every callback, whatever the
        // state code.
        UpdateAppManager.setManual(true);
        UpdateManager.getInstance().checkUpdate(new UpdateCallback() {

            @Override public void onUpdateState(final int stateCode, final String errorMessage) {
                // The handled codes match handleUpdateResult: 4 means no new edition, 3 a new
                // edition, and 2 carries an error message; other codes change nothing. Only a
                // manual check (showToast true) opens the update dialog on state 3, so the silent
                // check from onCreate only labels the row.
                switch (stateCode) {
                    case 4:
                        handleUpdateResult(stateCode, null, showToast);
                        break;
                    case 3:
                        handleUpdateResult(stateCode, errorMessage, showToast);
                        if (showToast) {
                            UpdateManager.getInstance().showUpdateDialog(MiddleSettingActivity.this, showToast);
                        }
                        break;
                    case 2:
                        handleUpdateResult(stateCode, errorMessage, showToast);
                        break;
                    default:
                        break;
                }
                UpdateAppManager.setManual(false);
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * State 2 resets the row's info state and toasts a non-empty error. State 3 re-attaches the
     * click listener and shows the new-edition text. State 4 shows the no-new-edition text and
     * toasts it only for a manual check.
     */
    private void handleUpdateResult(int stateCode, final String errorMessage, final boolean showToast) {
        switch (stateCode) {
            case 2:
                checkUpdateItem.setInfoState(0);
                if (!StringUtils.isEmpty(errorMessage)) {
                    MessageToast.makeText(errorMessage).show();
                }
                break;
            case 3:
                checkUpdateItem.setOnClickListener(this);
                checkUpdateItem.setInfoText(getString(R.string.middle_update_has_new_edition));
                break;
            case 4:
                String noUpdateMsg = getString(R.string.middle_update_no_new_edition);
                checkUpdateItem.setInfoText(noUpdateMsg);
                checkUpdateItem.setInfoState(0);
                if (showToast) {
                    MessageToast.makeText(noUpdateMsg).show();
                }
                break;
            default:
                break;
        }
    }

    private void showCacheSize() {
        // Sizes of zero or below are clamped to 0. The byte count is then divided by 1048576 (1024
        // × 1024) and formatted with at most two decimals: 5,767,168 bytes gives 5.5, shown as
        // "5.5M", and 0 gives "0M".
        long catchSize = 0l;
        catchSize = HomeworkPrimaryUtil.calculateCacheSize();
        if (catchSize <= 0) {
            catchSize = 0;
        }
        DecimalFormat df = new DecimalFormat("#.##");
        cleanCacheItem.setInfoText(df.format(catchSize / 1048576.00) + "M");
    }

    /**
     * The switch's view id picks the preference key. Status 1 is stored as true and any other
     * status as false.
     */
    @Override public void onSwitchChanged(MiddleSwitchView view, int currentStatus) {
        int id = view.getId();
        if (id == R.id.middle_user_wifi_alert) {
            PreferenceHelper.putBoolean("shared_preferences_set", "middle_wifi_tip_enable", currentStatus == 1);
        } else if (id == R.id.middle_user_wifi_auto_dwonload) {
            PreferenceHelper.putBoolean("shared_preferences_set", "auto_dwon_wifi", currentStatus == 1);
        } 
    }

    @Override protected void onResume() {
        super.onResume();
        // These analytics and push session calls pair with those in onPause.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        // Cancels the update check started from onCreate or the check-update row when the screen
        // pauses. onResume does not restart it, so returning to the screen does not run the check
        // again.
        UpdateManager.getInstance().cancel();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
