/*
 * Start screen that loads remote configuration and account data before showing the study and pay
 * buttons. onCreate sends the guide-config request, inflates the layout, starts looping background
 * music, handles a possible deep link, and starts rotating loading tips every 500 ms. A successful
 * config is passed to AppConfig.init and triggers loadHomeData, which stores account data and
 * calls applyUserState: the tips stop, the button bar slides in, and the pay button gets its
 * label. If either step fails, a dialog offers a retry of that step or finishes the activity.
 * finish releases AppConfig.
 */
package com.sybelio.arithmetic.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.AppConfig;
import com.sybelio.arithmetic.MyBaseActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.request.ArithRequestCallback;
import com.sybelio.arithmetic.request.ArithRequestManager;
import com.sybelio.arithmetic.request.GuideConfigRequest;
import com.sybelio.arithmetic.request.GuideConfigResponse;
import com.sybelio.arithmetic.request.HomeDataRequest;
import com.sybelio.arithmetic.request.HomeDataResponse;
import com.sybelio.arithmetic.request.StartupReportRequest;
import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.manager.ArithPayManager;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.manager.BackgroundMusicPlayer;
import com.sybelio.arithmetic.util.ScreenAdapter;
import com.sybelio.arithmetic.view.AdDialog;
import com.sybelio.arithmetic.view.DialogFactory;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;

public class ArithGuideActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * 切换加载提示文字的消息
     */
    private static int MSG_SWITCH_TEXT = 100;

    /**
     * Used for both the first tip delay and the gap between later tips.
     */
    private static int SWITCH_INTERVAL_MS = 500;
    /**
     * Cycles 0, 1, 2 through modulo 3, matching the three entries of tips.
     */
    private int tipIndex = 0;
    private String[] tips = new String[] {
            "", "", ""
    };

    /**
     * 加载中提示
     */
    private TextView loadingView;
    private RelativeLayout buttonLayout;
    private TextView payButton;

    /**
     * Moves the view from one full height of itself below its place up to its final position;
     * applyUserState sets a 200 ms duration.
     */
    private TranslateAnimation slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    /**
     * 轮播加载提示文字
     */
    private Handler tipHandler = new Handler() {
        // Each message shows the current tip and queues the next one, so the loop runs until
        // removeMessages is called. The first message shows tips[0] and moves tipIndex to 1.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SWITCH_TEXT) {
                loadingView.setText(tips[tipIndex]);
                tipHandler.sendEmptyMessageDelayed(MSG_SWITCH_TEXT, SWITCH_INTERVAL_MS);
                tipIndex = (tipIndex + 1) % 3;
            }
        }
    };

    /**
     * Holds the last retry or error dialog so its retry button can dismiss it.
     */
    private Dialog currentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The config request is sent before the layout is set.
        loadGuideConfig();

        setContentView(R.layout.arith_guide_activity);
        adjustButtonLayout();

        bindViews();
        BackgroundMusicPlayer.getInstance().play("file:///android_asset/arith_back_ground_music.mp3", true);
        handleIntent(getIntent());
        // The first tip switch comes after SWITCH_INTERVAL_MS; until then loadingView keeps its
        // layout text.
        tipHandler.sendEmptyMessageDelayed(MSG_SWITCH_TEXT, SWITCH_INTERVAL_MS);
        ArithStatistics.onEvent("Arithmetic_Homepage", "homepage_loading");

        AdDialog.prepare();
    }

    /**
     * Passes a non-empty "params" query parameter of the Intent's data URI to the pay manager; an
     * Intent without data is ignored. Called from both onCreate and onNewIntent.
     */
    private void handleIntent(Intent intent) {
        if (intent.getData() != null) {
            String params = intent.getData().getQueryParameter("params");
            if (!StringUtils.isEmpty(params)) {
                ArithPayManager.getInstance().handleSchemeParams(this, params);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pay label on each resume, for example after returning from payment; it is
        // skipped while no membership state is stored.
        MembershipState state = AccountManager.getInstance().getMembershipState();
        if (state != null) {
            updatePayButton(state);
        }

    }

    private void loadGuideConfig() {
        GuideConfigRequest request = new GuideConfigRequest();
        ArithRequestManager.send(request, new ArithRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // A response of another type returns silently, leaving the loading tips running
                // and no dialog shown.
                if (isFinishing() || !(response instanceof GuideConfigResponse)) {
                    return;
                }
                String guideConfig = ((GuideConfigResponse) response).getConfig();
                if (!StringUtils.isEmpty(guideConfig)) {
                    AppConfig.init(guideConfig);
                    loadHomeData();
                } else {
                    /**
                     * 获取配置信息失败提示
                     */
                    showRetryDialog("");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isFinishing()) {
                    return;
                }
                String error = null;
                // Three specific codes get fixed messages; any other code shows the server's
                // message.
                if (errorCode == 30000) {
                    error = "";
                } else if (errorCode == 1001) {
                    error = "";
                } else if (errorCode == 2002) {
                    error = "";
                } else {
                    error = errorMessage;
                }

                showRetryDialog(error);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
    }

    private void bindViews() {
        findViewById(R.id.arith_guide_study_btn).setOnClickListener(this);
        payButton = (TextView) findViewById(R.id.arith_guide_pay_btn);
        payButton.setOnClickListener(this);
        buttonLayout = (RelativeLayout) findViewById(R.id.arith_guide_button_lp);
        loadingView = (TextView) findViewById(R.id.arith_guide_loading_view);
    }

    private void adjustButtonLayout() {
        // Replaces the button bar's layout params with full width, a height from ScreenAdapter,
        // and alignment to the parent's bottom.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.getScaledHeight(360, 235));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        findViewById(R.id.arith_guide_button_lp).setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arith_guide_study_btn:
                ArithStatistics.onEvent("Arithmetic_Homepage", "homepage_start_btn_click");
                startActivity(new Intent(this, ArithMainActivity.class));
                break;
            case R.id.arith_guide_pay_btn:
                MembershipState state = AccountManager.getInstance().getMembershipState();
                // Due and trial users log the open event, others the renew event; both then start
                // payment with source "homepage".
                boolean isDueUser = StringUtils.equals(state.getUserInfo().getUserType(), MembershipState.USER_TYPE_DUE)||StringUtils.equals(state.getUserInfo().getUserType(), MembershipState.USER_TYPE_TRIAL);
                if (isDueUser) {
                    ArithStatistics.onEvent("Arithmetic_Homepage", "homepage_open_learning_btn_click");
                } else {
                    ArithStatistics.onEvent("Arithmetic_Homepage", "homepage_renew_learning_btn_click");
                }
                ArithPayManager.getInstance().startPay((Context) this, "homepage");
                break;
            default:
                break;
        }
    }

    private void loadHomeData() {
        // The startup report is sent with a null callback on every loadHomeData call, including
        // retries.
        ArithRequestManager.send(new StartupReportRequest(), null);
        HomeDataRequest request = new HomeDataRequest();
        ArithRequestManager.send(request, new ArithRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (isFinishing() || !(response instanceof HomeDataResponse)) {
                    return;
                }
                HomeDataResponse result = (HomeDataResponse) response;
                // A present membership state counts as success; account data is stored before the
                // buttons are shown.
                if (result.getMembershipState() != null) {
                    AccountManager.getInstance().setAccountData(result.getAccountData());
                    applyUserState(result.getMembershipState());
                } else {
                    showLoadErrorDialog("");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (isFinishing()) {
                    return;
                }
                String error = null;
                if (errorCode == 30000) {
                    error = "";
                } else if (errorCode == 1001) {
                    error = "";
                } else if (errorCode == 2002) {
                    error = "";
                } else {
                    error = errorMessage;
                }

                showLoadErrorDialog(error);
            }
        });
    }

    private void showLoadErrorDialog(String content) {
        // The first button retries loadHomeData and closes this dialog; the second finishes the
        // activity.
        currentDialog = DialogFactory.createAlertDialog(this, "", content, new DialogHelper.DialogButtonListener() {
            @Override
            public void onClick() {
                loadHomeData();
                currentDialog.dismiss();
            }
        }, new DialogHelper.DialogButtonListener() {
            @Override
            public void onClick() {
                finish();
            }
        }, false, "", "");
        currentDialog.show();
    }

    private void showRetryDialog(String content) {
        // Same shape as showLoadErrorDialog, but the retry repeats loadGuideConfig, which calls
        // loadHomeData again on success.
        currentDialog = DialogFactory.createAlertDialog(this, "", content, new DialogHelper.DialogButtonListener() {
            @Override
            public void onClick() {
                loadGuideConfig();
                currentDialog.dismiss();
            }
        }, new DialogHelper.DialogButtonListener() {
            @Override
            public void onClick() {
                finish();
            }
        }, false, "", "");
        currentDialog.show();
    }

    /**
     * Hides the tip text and cancels pending tip messages, then slides in and shows the button bar
     * before setting the pay label.
     */
    private void applyUserState(MembershipState state) {
        loadingView.setVisibility(View.GONE);
        tipHandler.removeMessages(MSG_SWITCH_TEXT);
        slideAnimation.setDuration(200);
        buttonLayout.startAnimation(slideAnimation);
        buttonLayout.setVisibility(View.VISIBLE);

        updatePayButton(state);

    }

    /**
     * Due and trial share one label, a member's label includes getExpireInfo, and the free type
     * has its own. Null user info, or any other type, leaves the text unchanged.
     */
    private void updatePayButton(MembershipState state) {
        if (state.getUserInfo() != null) {
            String userType = state.getUserInfo().getUserType();
            boolean isDueUser = StringUtils.equals(userType, MembershipState.USER_TYPE_DUE);
            boolean isTryUser = StringUtils.equals(userType, MembershipState.USER_TYPE_TRIAL);
            if (isDueUser||isTryUser) {
                payButton.setText("");

            } else if (StringUtils.equals(userType, MembershipState.USER_TYPE_MEMBER)) {
                payButton.setText("" + state.getUserInfo().getExpireInfo() + "");

            } else if (StringUtils.equals(userType, MembershipState.USER_TYPE_FREE)) {
                payButton.setText("");
            }
        }
    }

    @Override
    public void finish() {
        AppConfig.release();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removes pending tips so the self-reposting handler stops touching loadingView after
        // destruction.
        tipHandler.removeMessages(MSG_SWITCH_TEXT);
        super.onDestroy();
    }
}
