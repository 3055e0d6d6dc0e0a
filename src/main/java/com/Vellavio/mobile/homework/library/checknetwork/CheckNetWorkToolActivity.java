/*
 * Base screen for the network tools. It wires up the header, network check, speed test and tool
 * icon clicks, along with the proxy and KCP switches, and leaves startNetworkCheck and
 * startSpeedTest to subclasses. The proxy row is shown when the screen is opened from the welcome
 * icon, when the stored setting flag is true (its default when absent), or when the proxy is on.
 * The KCP row appears only after a stored five-tap flag is set, and then only while the proxy is
 * on. Turning the proxy switch stores the choice, then either starts the local proxy or resets
 * connections.
 */
package com.Vellavio.mobile.homework.library.checknetwork;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.view.SlideSwitch;
import com.sybelio.activity.BaseActivity;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.proxy.ProxyPolicyManager;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.StringUtils;

import java.util.Locale;

/**
 * 网络工具类
 */
public abstract class CheckNetWorkToolActivity extends BaseActivity implements View.OnClickListener, SlideSwitch.OnCheckedChangeListener {

	/**
	 * 检测网络
	 */
	protected View checkNetworkView;
	/**
	 * 网速测试
	 */
	protected View speedTestView;
	/**
	 * 网络加速总开关
	 */
	protected SlideSwitch proxySwitch;
	/**
	 * 是否使用快传协议
	 */
	protected SlideSwitch kcpSwitch;
	/**
	 * 快传开关
	 */
	protected View kcpEnableView;
	/**
	 * 快传开关之间的线
	 */
	protected View kcpLineView;
	/**
	 * 网络加速总开关所在的item
	 */
	protected View proxyEnableView;

	/**
	 * 网络加速的解释文本
	 */
	protected TextView proxyTextView;
	protected TextView leftButton;
	protected TextView titleView;
	/**
	 * Static and shared by every instance; it only schedules resetClickCount.
	 */
	private static Handler handler = new Handler();

	/**
	 * The time limit for the five taps, measured from the first tap.
	 */
	private static final long clickResetDelayMillis = 2500;
	private ImageView toolIcon;
	/**
	 * 图标的点击次数
	 */
	private int clickCount = 0;
	/**
	 * 点击图标点击五次的总次数
	 */
	private static final int clickCountTarget = 5;
	/**
	 * 网络加速速度测试地址
	 */
	protected static final String speedTestUrl = "https://www.homework.example/static/project/wstest/index.html";
	/**
	 * 网络工具类是从那里调过来的
	 */
	private String fromWhere = "";
	/**
	 * 欢迎图标的key
	 */
	public static final String welcomeIconValue = "welcome_icon";
	/**
	 * 设置页点击的key
	 */
	public static final String settingItemValue = "setting_item";
	/**
	 * 从那里调过来的key
	 */
	public static final String fromWhereKey = "key_intent_from_where";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_network_tool_activity);
		fromWhere = getIntent().getStringExtra(fromWhereKey);
		checkNetworkView = findViewById(R.id.student_network_chenck_network);
		speedTestView = findViewById(R.id.student_check_network_speed);
		proxySwitch = (SlideSwitch) findViewById(R.id.student_network_proxy_enable_switch);
		proxyEnableView = findViewById(R.id.student_network_proxy_enable);
		kcpSwitch = (SlideSwitch) findViewById(R.id.student_network_proxy_kcp_enable_switch);
		kcpEnableView = findViewById(R.id.student_network_proxy_kcp_enable);
		kcpLineView = findViewById(R.id.student_network_line_kcp);
		proxyTextView = (TextView) findViewById(R.id.student_network_proxy_text);
		leftButton = (TextView) findViewById(R.id.student_common_header_left_button);
		titleView = (TextView) findViewById(R.id.student_common_header_center_title);
		toolIcon = (ImageView) findViewById(R.id.student_network_tool_icon);
		titleView.setText("网络工具");
		leftButton.setOnClickListener(this);
		checkNetworkView.setOnClickListener(this);
		speedTestView.setOnClickListener(this);
		proxySwitch.setOnCheckedChangeListener(this);
		kcpSwitch.setOnCheckedChangeListener(this);
		toolIcon.setOnClickListener(this);
		// Defaults to true when never stored, so the proxy row shows unless this flag was stored
		// as false.
		boolean itemClickFiveTimes = PreferenceHelper.getBoolean("shared_preferences_set", "shared_preferences_click_five_setting", true);
		if (!StringUtils.equals(fromWhere, welcomeIconValue) && !itemClickFiveTimes && !NetConnSwitchManager.getInstance().isUseProxy()) {
			// The speed test row becomes the last item, so it takes the bottom-corner background.
			speedTestView.setBackgroundResource(R.drawable.student_selector_setting_item_bg_corner_bottom);
			proxyEnableView.setVisibility(View.GONE);
		} else {
			proxyEnableView.setVisibility(View.VISIBLE);
			speedTestView.setBackgroundResource(R.drawable.student_selector_setting_item_bg_corner);
		}
		boolean proxyEnable = NetConnSwitchManager.getInstance().isUseProxy();
		proxySwitch.setChecked(proxyEnable);
		// The KCP row can only appear once the five-tap flag has been stored.
		boolean proxyShow = PreferenceHelper.getBoolean("shared_preferences_set", "shared_preferences_click_five_kcp_setting", false);
		if (proxyShow) {
			updateKcpVisibility(proxyEnable);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.student_common_header_left_button) {
			finish();
		} else if (v.getId() == R.id.student_network_chenck_network) {
			startNetworkCheck();
		} else if (v.getId() == R.id.student_check_network_speed) {
			startSpeedTest(speedTestUrl);
		} else if (v.getId() == R.id.student_network_tool_icon) {
			handleIconClick();
		}
	}

	@Override
	public void onCheckedChanged(View v, boolean checkState) {
		int viewId = v.getId();
		if (viewId == R.id.student_network_proxy_enable_switch) {
			NetConnSwitchManager.getInstance().setUseProxyLocal(checkState);
			// Touching the proxy switch stores this flag, which keeps the proxy row visible on
			// later visits even after the proxy is turned off.
			PreferenceHelper.putBoolean("shared_preferences_set", "shared_preferences_click_five_setting", true);
			PreferenceHelper.putBoolean("shared_preferences_set", "is_use_proxy_local", checkState);
			String tips = String.format(Locale.getDefault(), "代理已%s,建议您重试之前的操作", checkState ? "开启" : "关闭");
			Toast.makeText(CheckNetWorkToolActivity.this, tips, Toast.LENGTH_LONG).show();
			boolean proxyShow = PreferenceHelper.getBoolean("shared_preferences_set", "shared_preferences_click_five_kcp_setting", false);
			if (proxyShow) {
				updateKcpVisibility(checkState);
			}
			// Turning the proxy off resets the existing connections; turning it on starts the
			// local proxy.
			if (!checkState) {
				NetConnManHelper.resetConnections();
			} else {
				ProxyPolicyManager.getInstance().activateNetConnManLocalProxy();
			}
		} else if (viewId == R.id.student_network_proxy_kcp_enable_switch) {
			// The KCP switch only updates the manager; no preference is written here.
			NetConnSwitchManager.getInstance().setUseKcp(checkState);
		}
	}

	private void handleIconClick() {
		boolean proxyEnable = NetConnSwitchManager.getInstance().isUseProxy();
		// Taps count only while the KCP row is hidden and the proxy is on.
		if (kcpEnableView.getVisibility() == View.GONE && proxyEnable) {
			if (clickCount == 0) {
				// The first tap schedules the reset. For example, taps at 0, 0.5, 1.0, 1.5 and 2.0
				// seconds reach five before the 2.5 second reset; a slower series is reset to 0
				// and has to start over.
				handler.postDelayed(resetClickCount, clickResetDelayMillis);
			}
			clickCount += 1;
			if (clickCount >= clickCountTarget) {
				// Removes the pending reset so it cannot clear a later series.
				handler.removeCallbacks(resetClickCount);
				clickCount = 0;
				updateKcpVisibility(proxyEnable);
				PreferenceHelper.putBoolean("shared_preferences_set", "shared_preferences_click_five_kcp_setting", true);
			}
		}
	}

	private Runnable resetClickCount = new Runnable() {
		@Override
		public void run() {
			clickCount = 0;
		}
	};

	private void updateKcpVisibility(boolean show) {
		kcpEnableView.setVisibility(show ? View.VISIBLE : View.GONE);
		kcpLineView.setVisibility(show ? View.VISIBLE : View.GONE);
		// When the KCP row is hidden, the proxy row is last and takes the bottom-corner
		// background.
		proxyEnableView.setBackgroundResource(show ? R.drawable.student_selector_setting_item_bg_corner
				: R.drawable.student_selector_setting_item_bg_corner_bottom);
		proxyTextView.setText(show ? "网络加速功能正处于试验阶段请谨慎使用。" : "开启后，自动对当前的网络进行优化，正常使用时建议不要开启。");
		// Keeps the switch in step with the manager's current KCP setting each time the row is
		// updated.
		kcpSwitch.setChecked(NetConnSwitchManager.getInstance().isUseKcp());
	}

	/**
	 * 开始网络检测
	 */
	public abstract void startNetworkCheck();

	/**
	 * 开始测速
	 * 
	 * @param url 测速地址
	 */
	public abstract void startSpeedTest(String url);

}
