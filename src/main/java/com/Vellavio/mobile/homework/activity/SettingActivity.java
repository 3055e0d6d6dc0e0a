/*
 * Builds the settings screen: initViews wires the header, two persisted switches, a voice toggle,
 * the cache-size label and the click targets, then onCreate starts an automatic update check and
 * sets up the debug-only server row. Every setting lives in the "shared_preferences_set"
 * preferences. Switch changes are written there and also posted through EventManager, and the
 * static isWifiTipEnabled and isEyeProtectEnabled read the same keys and defaults without needing
 * an instance. onClick routes taps to other screens, to dialogs or to a manual update check, while
 * handleUpdateState, clearCache and refreshCacheSize are package-private so other classes in this
 * package can drive the labels and the cache clear.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.my.MyHelpActiivty;
import com.Vellavio.mobile.homework.activity.my.ProductInfoActivity;
import com.Vellavio.mobile.homework.activity.my.UserInfoActivity;
import com.Vellavio.mobile.homework.activity.my.UserOpinionActivity;
import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.update.UpdateLogger;
import com.Vellavio.mobile.homework.util.UrlUtil;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ListSelectDialog;
import com.Vellavio.mobile.homework.view.SwitchView;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class SettingActivity extends MyBaseActivity implements View.OnClickListener, SwitchView.OnStateChangedListener {
	private TextView updateText = null;
	private Context context;
	TextView serverConfigText;
	private SwitchView wifiTipSwitch;
	private SwitchView eyeProtectSwitch;

	/**
	 * Both defaults are used when loading the switches and by the static readers, so an unset key
	 * reads as enabled everywhere.
	 */
	private static final boolean DEFAULT_WIFI_TIP_ENABLED = true;
	private static final boolean DEFAULT_EYE_PROTECT_ENABLED = true;

	private ImageView voiceIcon;
	private CommonHeaderView headerView;

	private boolean hasCheckedUpdate = false;
	private TextView cacheSizeText;
	/**
	 * Holds whichever confirmation dialog was created last; the clear-cache and logout prompts
	 * both assign it.
	 */
	AlertDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity);
		initViews();
		checkUpdate();
		initServerConfig();
		// onClick starts several activities through context, so it has to be set before any click
		// is handled; click events are only dispatched after onCreate has returned.
		context = SettingActivity.this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.a.f.b(this);
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.f.a(this);
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.user_more_header_title);
		headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
		headerView.setTitle("设置");
		headerView.applyTitleStyle();
		headerView.setOnHeaderClickListener(new SettingHeaderClickListener(this));
		wifiTipSwitch = (SwitchView) findViewById(R.id.wifi_tip_enable_switch);
		eyeProtectSwitch = (SwitchView) findViewById(R.id.eye_protect_enable_switch);
		wifiTipSwitch.setOnStateChangedListener(this);
		eyeProtectSwitch.setOnStateChangedListener(this);
		// Initial switch positions come from the stored preferences and default to on when a key
		// is absent.
		loadSwitchStates();
		updateText = (TextView) findViewById(R.id.user_update_image);
		voiceIcon = (ImageView) findViewById(R.id.img_voice_offon);
		cacheSizeText = (TextView) findViewById(R.id.cache_size);

		findViewById(R.id.my_user_info).setOnClickListener(this);
		findViewById(R.id.my_user_opion).setOnClickListener(this);
		findViewById(R.id.user_info_activity_check_update).setOnClickListener(this);
		findViewById(R.id.user_clear_cash).setOnClickListener(this);
		findViewById(R.id.user_info_about_layout).setOnClickListener(this);
		findViewById(R.id.user_logout).setOnClickListener(this);
		findViewById(R.id.my_help).setOnClickListener(this);

		voiceIcon.setOnClickListener(this);

		// The stored voice flag defaults to false, so with no saved value the off icon is shown.
		if (PreferenceUtils.getBoolean("shared_preferences_set",
				"shared_preferences_app_voice_on", false)) {
			voiceIcon.setImageResource(R.drawable.voice_on);
		} else {
			voiceIcon.setImageResource(R.drawable.voice_off);
		}
		refreshCacheSize();
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.img_voice_offon:
			// Flips the stored voice flag, updating the icon and the preference together so the
			// icon always matches the value just written; with no saved value the first tap turns
			// it on.
			if (PreferenceUtils.getBoolean("shared_preferences_set",
					"shared_preferences_app_voice_on", false)) {
				voiceIcon.setImageResource(R.drawable.voice_off);
				PreferenceUtils.putBoolean("shared_preferences_set",
						"shared_preferences_app_voice_on", false);
			} else {
				voiceIcon.setImageResource(R.drawable.voice_on);
				PreferenceUtils.putBoolean("shared_preferences_set",
						"shared_preferences_app_voice_on", true);
			}
			break;
		case R.id.my_user_info:
			intent = new Intent(context, UserInfoActivity.class);
			context.startActivity(intent);
			break;
		case R.id.my_help:
			intent = new Intent(context, MyHelpActiivty.class);
			context.startActivity(intent);
			break;
		case R.id.my_user_opion:
			intent = new Intent(context, UserOpinionActivity.class);
			context.startActivity(intent);
			break;
		case R.id.user_clear_cash:
			showClearCacheDialog();
			break;
		case R.id.user_info_activity_check_update:
			// The manual check records a statistics event first, and its result comes back through
			// ManualUpdateCheckCallback rather than the AutoUpdateCheckCallback used from
			// onCreate.
			StatisticsManager.onEvent("user_set", "check_update");
			UpdateLogger.getInstance().checkUpdate(new ManualUpdateCheckCallback(this));
			break;
		case R.id.user_info_about_layout:
			startActivity(new Intent(this,ProductInfoActivity.class));
			break;
		// Reachable only in debug builds, because initServerConfig registers this row's click
		// listener only when AppConfig.isDebug() is true.
		case R.id.server_config_setting:
			final List<String> serverConfig = Arrays.asList(this.getResources().getStringArray(
					R.array.server_setting));
			// The list shows the same server_setting array that initServerConfig indexes with the
			// stored choice.
			ListSelectDialog dialog = new ListSelectDialog(this, R.style.study_dialog_style, false);
			dialog.setOnItemSelectListener(new ServerSelectListener(this, serverConfig));
			dialog.setLayout(R.layout.study_textbook_dialog_list);
			dialog.setItems(serverConfig);
			dialog.show();
			break;
		case R.id.user_logout:
			showLogoutDialog();
			break;
		}
	}

	/**
	 * Only asks for confirmation; the clearing itself is done by clearCache, which nothing in this
	 * class calls directly.
	 */
	private void showClearCacheDialog() {
		confirmDialog = DialogUtil.createConfirmDialogWithIcon(this, "是否要清除缓存",
				R.drawable.my_left_icon, new ClearCacheConfirmListener(this),
				new ClearCacheCancelListener(this), true);

		if(!confirmDialog.isShowing()){
			confirmDialog.show();
		}
	}

	/**
	 * Shows a loading dialog before any work starts and hands that dialog to ClearCacheTask, which
	 * is started with an empty Void argument array.
	 */
	final void clearCache() {
		final Dialog dialog = DialogUtil.createLoadingDialog(this, "正在删除缓存请稍后...");
		dialog.show();
		new ClearCacheTask(this, dialog).execute(new Void[0]);
	}

	/**
	 * Runs once from onCreate; the result is delivered to AutoUpdateCheckCallback, which is given
	 * this activity.
	 */
	private void checkUpdate() {
		UpdateLogger.getInstance().checkUpdate(new AutoUpdateCheckCallback(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initServerConfig() {
		serverConfigText = (TextView) findViewById(R.id.server_config_setting_text);
		// The server row and its underline are in the layout for every build; outside debug they
		// are set to GONE so they take no space and never get a click listener.
		if (AppConfig.isDebug()) {
			findViewById(R.id.server_config_setting).setVisibility(View.VISIBLE);
			findViewById(R.id.server_config_setting_underline).setVisibility(View.VISIBLE);
			findViewById(R.id.server_config_setting).setOnClickListener(this);
			
			// The stored index must lie within the server_setting array because get is called on
			// it directly; with no saved value the first entry is shown.
			int serverChoice = PreferenceUtils.getInt("shared_preferences_set",
					"setting_server", 0);
			
			final List<String> serverConfig = Arrays.asList(this.getResources().getStringArray(
					R.array.server_setting));
			serverConfigText.setText("服务器配置(" + serverConfig.get(serverChoice) + ")");
		} else {
			findViewById(R.id.server_config_setting).setVisibility(View.GONE);
			findViewById(R.id.server_config_setting_underline).setVisibility(View.GONE);
		}
		

	}

	/**
	 * Converts the size from UrlUtil to the M unit by dividing by 1048576 (1024 × 1024) and
	 * formatting with at most two decimals, after clamping zero or negative sizes to 0. For
	 * example, 1572864 gives 1.5 and shows "1.5M", 1500000 gives 1.4305… and shows "1.43M", and 0
	 * shows "0M".
	 */
	final void refreshCacheSize() {
		long cacheSize = UrlUtil.getCacheSize();
		if (cacheSize <= 0) {
			cacheSize = 0;
		}
		DecimalFormat df = new DecimalFormat("#.##");
		double size = cacheSize / 1048576.0;
		cacheSizeText.setText(df.format(size) + "M");
	}

	/**
	 * state selects the branch, and any value other than 4, 3 or 2 changes nothing. userRequired
	 * matters only for 4, where it adds a toast on top of the label. msg matters only for 2, where
	 * it is toasted when non-empty.
	 */
	final void handleUpdateState(int state, String msg, boolean userRequired) {

		switch (state) {
		// 没有更新
		case 4:
			updateText.setText("已是最新版本");
			if(userRequired){
				ToastUtil.makeText("已是最新版本").show();
			}
			break;
		// 有更新
		case 3:
			// The label becomes clickable and has its text blanked, so only the two drawables on
			// its left and right remain visible.
			updateText.setOnClickListener(this);
			updateText.setText(" ");
			updateText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.update_icon_new, 0, R.drawable.arrow, 0);
			break;

		// 失败
		case 2:
			if (!DisplayUtil.isEmpty(msg)) {
				ToastUtil.makeText(msg).show();
			}
			break;
		}
	}

	private void loadSwitchStates() {
		boolean wifiTipEnabled = PreferenceUtils.getBoolean("shared_preferences_set",
				"wifi_tip_enable", DEFAULT_WIFI_TIP_ENABLED);
		boolean eyeProtectEnabled = PreferenceUtils.getBoolean("shared_preferences_set",
				"eye_protect_enable", DEFAULT_EYE_PROTECT_ENABLED);
		wifiTipSwitch.setSwitchOn(wifiTipEnabled);
		eyeProtectSwitch.setSwitchOn(eyeProtectEnabled);

	}

	/**
	 * A state of exactly 1 means on and any other value means off. Each change is stored under the
	 * same key the static readers use, then posted as an event carrying the new boolean.
	 */
	@Override
	public void onStateChanged(SwitchView v, int state) {
		boolean enabled;
		switch (v.getId()) {
		case R.id.wifi_tip_enable_switch:
			enabled = (state == 1);
			PreferenceUtils.putBoolean("shared_preferences_set",
					"wifi_tip_enable", enabled);
			postWifiTipEvent(enabled);
			break;
		case R.id.eye_protect_enable_switch:
			enabled = (state == 1);
			PreferenceUtils.putBoolean("shared_preferences_set",
					"eye_protect_enable", enabled);
			postEyeProtectEvent(enabled);
			break;
		}
	}

	/**
	 * Static so other classes can read the setting without this activity; it uses the same key and
	 * default as loadSwitchStates.
	 */
	public static boolean isWifiTipEnabled() {
		return PreferenceUtils.getBoolean("shared_preferences_set",
				"wifi_tip_enable", DEFAULT_WIFI_TIP_ENABLED);
	}

	public static boolean isEyeProtectEnabled() {
		return PreferenceUtils.getBoolean("shared_preferences_set",
				"eye_protect_enable", DEFAULT_EYE_PROTECT_ENABLED);
	}
	
	/**
	 * Each switch posts under its own event id, 1023 or 1024, with only the new on/off value as
	 * payload.
	 */
	private void postWifiTipEvent(boolean enabled) {
		EventManager.post(new EventManager.Event(1023, enabled));
	}
	private void postEyeProtectEvent(boolean enabled) {
		EventManager.post(new EventManager.Event(1024, enabled));
	}
	/**
	 * Logout is not performed in this class; this method only builds and shows the prompt.
	 */
	private void showLogoutDialog() {
		confirmDialog = DialogUtil.createConfirmDialog(this, "确定退出学习乐园吗？", "",
				new LogoutConfirmListener(this),
				new LogoutCancelListener(this), true);

		if(!confirmDialog.isShowing()){
			confirmDialog.show();
		}
	}

}
