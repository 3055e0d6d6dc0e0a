/*
 * Base screen for a set of network tools. It routes taps on its rows to abstract hooks (network
 * check, speed test) or to CheckNetWorkDiagnoActivity, and drives local proxy and KCP switches
 * backed by NetConnSwitchManager and SharedPreferences. Several hidden multi-tap gestures share
 * one static Handler and a single reset runnable: the first tap schedules the reset, later taps
 * count up, and reaching the threshold cancels the reset and triggers the action. initViews
 * decides whether the proxy and KCP rows are visible from preferences and the proxy state, and
 * applyProxyState updates them again whenever the KCP preference is set.
 */
package com.sybelio.library.checknetwork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.library.callbacklog.LogCallbackSetttingActivity;
import com.sybelio.library.views.SlideSwitch;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.https.UpdateCertManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Subclasses supply startNetworkCheck and openSpeedTest; every other row and switch is handled
 * here.
 */
public abstract class CheckNetWorkToolActivity extends MyBaseActivity implements View.OnClickListener, SlideSwitch.OnCheckedChangeListener {
    public final static String WELCOME_ICON = "welcome_icon";
    public static final String SETTING_ITEM_KEY = "setting_item";
    public static final String FROM_WHERE_KEY = "key_intent_from_where";

    // 单击次数
    private int iconClickCount = 0;

    /**
     * Static and shared by all instances; a pending reset is removed in onDestroy and whenever a
     * gesture completes.
     */
    private static Handler handler = new Handler();

    /**
     * Window for the icon gesture: five taps within 2.5 seconds of the first. The title and header
     * gestures use ten taps within 3 seconds instead.
     */
    private static final long CLICK_RESET_DELAY_MS = 2500;
    private static final int CLICK_COUNT_THRESHOLD = 5;

    /**
     * Read from FROM_WHERE_KEY; a value equal to WELCOME_ICON forces the proxy row to show.
     */
    private String fromWhere = ""; // 是点击登陆页跳转过来的还是设置页跳转过来的
    protected TextView leftButton;
    protected TextView titleView;
    protected TextView rightButton;
    protected View networkCheckView;
    protected View speedTestView;
    protected View diagnoView;
    private View toolLayout;

    protected SlideSwitch proxySwitch;
    protected View proxyEnableView;
    protected SlideSwitch kcpSwitch;
    protected View kcpEnableView;
    protected View kcpLineView;

    // 网络测速页面地址
    protected static final String SPEED_TEST_URL = "https://www.edu-platform.example/karp/plat/wstest/index";

    protected ImageView toolIcon;
    protected TextView proxyText;
    private int logClickCount = 0;
    private int headerClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    protected void initViews() {
        setContentView(R.layout.network_check_network_tool_activity);
        fromWhere = getIntent().getStringExtra(FROM_WHERE_KEY);
        networkCheckView = (View) findViewById(R.id.network_check_network_chenck_network);
        speedTestView = (View) findViewById(R.id.network_check_check_network_speed);
        diagnoView = (View) findViewById(R.id.network_check_check_network_diagno);
        proxySwitch = (SlideSwitch) findViewById(R.id.network_check_network_proxy_enable_switch);
        proxyEnableView = (View) findViewById(R.id.network_check_network_proxy_enable);
        kcpSwitch = (SlideSwitch) findViewById(R.id.network_check_network_proxy_kcp_enable_switch);
        kcpEnableView = (View) findViewById(R.id.network_check_network_proxy_kcp_enable);
        kcpLineView = (View) findViewById(R.id.network_check_network_line_kcp);
        proxyText = (TextView) findViewById(R.id.network_check_network_proxy_text);
        leftButton = (TextView) findViewById(R.id.network_check_common_header_left_button);
        rightButton = (TextView) findViewById(R.id.network_check_common_header_right_button);
        titleView = (TextView) findViewById(R.id.network_check_common_header_center_title);
        toolIcon = (ImageView) findViewById(R.id.network_check_network_tool_icon);
        toolLayout = (View) findViewById(R.id.network_check_network_tool_layout);
        toolLayout.setOnClickListener(this);

        titleView.setText("网络工具");
        leftButton.setOnClickListener(this);
        networkCheckView.setOnClickListener(this);
        speedTestView.setOnClickListener(this);
        diagnoView.setOnClickListener(this);
        proxySwitch.setOnCheckedChangeListener(this);
        kcpSwitch.setOnCheckedChangeListener(this);
        toolIcon.setOnClickListener(this);

        rightButton.setText("");
        rightButton.setOnClickListener(this);

        // The proxy row is shown when the screen is opened from the welcome icon, when the
        // click-five preference is true (its default), or when a proxy is already in use; the
        // speed-test row gets the matching corner or bottom-corner background.
        boolean isClickToOpenProxy = SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "shared_preferences_click_five_setting", true);
        if (Utils.isStringEquals(fromWhere, WELCOME_ICON)
                || isClickToOpenProxy
                || NetConnSwitchManager.getInstance().isUseProxy()) {
            proxyEnableView.setVisibility(View.VISIBLE);
            speedTestView
                    .setBackgroundResource(R.drawable.network_check_selector_setting_item_bg_corner);
        } else {
            proxyEnableView.setVisibility(View.GONE);
            speedTestView
                    .setBackgroundResource(R.drawable.network_check_selector_setting_item_bg_corner_bottom);
        }

        boolean isUseProxy = NetConnSwitchManager.getInstance().isUseProxy();
        // 显示代理状态
        proxySwitch.setChecked(isUseProxy);

        // 是否kcp开关
        boolean isShowKcpProxy = SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "shared_preferences_click_five_kcp_setting",
                false);
        // KCP rows appear only after the icon gesture has stored the KCP preference;
        // applyProxyState then shows or hides them by the current proxy state.
        if (isShowKcpProxy) {
            applyProxyState(isUseProxy);
        }
        // The custom diagnosis row is optional in the layout, so it is wired only when present.
        View customDiagno = findViewById(R.id.network_check_custom_network_diagno);
        if (customDiagno != null) {
            customDiagno.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.network_check_common_header_left_button) {
            finish();
        } else if (v.getId() == R.id.network_check_network_chenck_network) {
            startNetworkCheck();
        } else if (v.getId() == R.id.network_check_check_network_speed) {
            String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
            // The stored login user id is appended as the userid query parameter; with no stored
            // id the parameter is empty.
            openSpeedTest(SPEED_TEST_URL + "?userid=" + userId);
        } else if (v.getId() == R.id.network_check_network_tool_icon) {
            handleIconClick();
        } else if (v.getId() == R.id.network_check_check_network_diagno) {
            openDiagnoseActivity();
        } else if (v.getId() == R.id.network_check_network_tool_layout) {
            handleTitleClick();
        } else if (v.getId() == R.id.network_check_common_header_right_button){
            toggleHttpsVerify();
        } else if (v.getId() == R.id.network_check_custom_network_diagno){
            // Uses the title and hosts stored by showCustomDiagno; hosts must be non-null by then,
            // since startDiagnoseWith passes them to Arrays.asList.
            startDiagnoseWith(customTitle, diagnoHosts);
        }
    }

    private CheckNetInfo[] diagnoHosts;
    private String customTitle = "";

    /**
     * Stores the title and routes for the custom diagnosis row, then makes the row and its divider
     * visible. The views are touched only when the layout has the title view, but the values are
     * stored either way.
     */
    public void showCustomDiagno(String title, CheckNetInfo[] hosts){
        this.customTitle = title;
        this.diagnoHosts = hosts;
        TextView titleView = (TextView) findViewById(R.id.network_check_custom_network_diagno_title);
        if(titleView != null){
            titleView.setText(customTitle);
            findViewById(R.id.network_check_custom_network_diagno).setVisibility(View.VISIBLE);
            findViewById(R.id.network_check_custom_network_diagno_split).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hidden gesture on the blank header button: ten taps within 3 seconds of the first flip the
     * stored shared_haha_gogo flag and pass the negated old value to UpdateCertManager. For
     * example, with the flag unset it reads true, calls setHttpsCert(false), shows the first toast
     * text and stores false; the next completed gesture reverses this.
     */
    protected void toggleHttpsVerify() {
        if(headerClickCount == 0){
            handler.postDelayed(resetClickCounts,3000);
        }
        headerClickCount++;
        if(headerClickCount >= 10){
            handler.removeCallbacks(resetClickCounts);
            headerClickCount = 0;
            try {
                boolean overrideCert = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_haha_gogo", true);
                UpdateCertManager.INSTANCE.setHttpsCert(!overrideCert);
                String toast = overrideCert? "关闭HTTPS验证":"打开HTTPS验证";
                YQZYToast.getCustomToast(toast).show();
                SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_haha_gogo", !overrideCert);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 自定义的CheckNetWork功能点击事件
    public abstract void startNetworkCheck();

    // 自定义的speedTest功能点击事件
    public abstract void openSpeedTest(String url);

    // 代理及KCP开关切换
    @Override
    public void onCheckedChanged(View view, boolean isCheck) {
        // If supportProxy reports no support, a toast is shown and nothing is stored; if the check
        // itself throws, the change goes ahead.
        if (view.getId() == R.id.network_check_network_proxy_enable_switch) {
            try {
                if(!NetConnSwitchManager.getInstance().supportProxy()){
                    Toast.makeText(this,"设备只有IPV6网络，不支持代理设置操作",Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            NetConnSwitchManager.getInstance().setUseProxyLocal(isCheck);
            // Any use of the switch marks the click-five preference true, so the proxy row stays
            // visible on later visits.
            SharedPreferencesManager.putBoolean(
                    "shared_preferences_set",
                    "shared_preferences_click_five_setting", true);

            // 设置本地代理是否启用设置
            SharedPreferencesManager.putBoolean(
                    "shared_preferences_set",
                    "is_use_proxy_local", isCheck);

            // 提醒
            Toast.makeText(this, String.format(Locale.getDefault(), "代理已%s,建议您重试之前的操作", isCheck ? "开启" : "关闭"), Toast.LENGTH_LONG).show();
            boolean isShowKcpProxy = SharedPreferencesManager.getBoolean(
                    "shared_preferences_set",
                    "shared_preferences_click_five_kcp_setting", false);
            if (isShowKcpProxy) {
                applyProxyState(isCheck);
            }

            if(!isCheck){
                // 停止代理时候 ip列表会被缓存,需要避免再次使用代理时候,使用了缓存的ip列表
                NetConnManHelper.clearProxyCachedIpList();
            }
        } else if (view.getId() == R.id.network_check_network_proxy_kcp_enable_switch) {
            // The KCP switch only forwards its state to the manager; nothing is written to
            // preferences here.
            NetConnSwitchManager.getInstance().setUseKcp(isCheck);
        }
    }

    /**
     * 打开系统网络诊断页面
     */
    protected void openDiagnoseActivity() {
        startActivity(new Intent(
                this,
                CheckNetWorkDiagnoActivity.class));
    }

    /**
     * 使用指定线路打开网络诊断页面
     */
    protected void startDiagnoseWith(String title,CheckNetInfo[] hosts){
        // hosts must be non-null because it is handed to Arrays.asList. The routes go in
        // HOST_EXTRA and the title in TITLE_EXTRA, and the diagnosis screen runs the first route
        // at once.
        Intent intent = new Intent(
                this,
                CheckNetWorkDiagnoActivity.class);
        intent.putParcelableArrayListExtra(CheckNetWorkDiagnoActivity.HOST_EXTRA, new ArrayList<CheckNetInfo>(Arrays.asList(hosts)));
        intent.putExtra(CheckNetWorkDiagnoActivity.TITLE_EXTRA, title);
        startActivity(intent);
    }

    /**
     * Counts taps only while a proxy is in use and the KCP rows are hidden. Five taps within 2.5
     * seconds of the first reveal the rows through applyProxyState(true) and store the KCP
     * preference, so they keep showing on later visits.
     */
    private void handleIconClick() {
        final boolean enabled = NetConnSwitchManager.getInstance().isUseProxy();
        if (enabled && kcpEnableView.getVisibility() == View.GONE) {
            if (iconClickCount == 0){
                handler.postDelayed(resetClickCounts, CLICK_RESET_DELAY_MS);
            }
            iconClickCount ++;
            if (iconClickCount >= CLICK_COUNT_THRESHOLD) {
                handler.removeCallbacks(resetClickCounts);
                iconClickCount = 0;
                applyProxyState(enabled);
                SharedPreferencesManager.putBoolean(
                        "shared_preferences_set",
                        "shared_preferences_click_five_kcp_setting",
                        true);
            }
        }
    }

    /**
     * Ten taps on the tool layout within 3 seconds of the first open LogCallbackSetttingActivity;
     * if starting it fails, the error is printed and ignored.
     */
    private void handleTitleClick(){
        if (logClickCount == 0){
            handler.postDelayed(resetClickCounts, 3000);
        }
        logClickCount ++;
        if (logClickCount >= 10) {
            handler.removeCallbacks(resetClickCounts);
            logClickCount = 0;
            try {
                startActivity(new Intent(this, LogCallbackSetttingActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One runnable resets all three counters, so a pending reset from one gesture also clears
     * progress made on the others.
     */
    private Runnable resetClickCounts = new Runnable() {
        @Override
        public void run() {
            iconClickCount = 0;
            logClickCount = 0;
            headerClickCount = 0;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending reset, since the static Handler would otherwise hold the runnable,
        // and through it this activity, until it fires.
        handler.removeCallbacks(resetClickCounts);
    }

    /**
     * For an enabled proxy, shows the KCP rows and the trial notice; otherwise hides them and
     * shows the local-proxy advice. It swaps the proxy row background to match and syncs the KCP
     * switch with the stored KCP state.
     */
    private void applyProxyState(boolean proxyEnabled) {
        kcpEnableView.setVisibility(proxyEnabled ? View.VISIBLE : View.GONE);
        kcpLineView.setVisibility(proxyEnabled ? View.VISIBLE : View.GONE);
        proxyEnableView.setBackgroundResource(proxyEnabled
                ? R.drawable.network_check_selector_setting_item_bg_corner
                : R.drawable.network_check_selector_setting_item_bg_corner_bottom);
        proxyText
                .setText(proxyEnabled ? "网络加速功能正处于试验阶段请谨慎使用。"
                        : "若遇到网络问题，建议您关闭本地代理后重试之前的操作，本地代理开启后，会自动对当前网络进行优化。");
        kcpSwitch.setChecked(NetConnSwitchManager.getInstance().isUseKcp());
    }

}
