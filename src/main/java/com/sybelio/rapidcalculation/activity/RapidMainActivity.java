/*
 * Shows the user's home screen: name, avatar, PK-card, stamina and coin counts, a task red dot,
 * and buttons that open the break, PK, task, rank and setting screens. onCreate builds the views
 * and fills them from the cached UserManager data, and may show a rank-reward dialog. Each
 * onResume fetches user info again, writes it into the cached profile, saves it and redraws
 * through refreshView. Tapping a counter toggles its own tip box and hides the other two. The buy
 * link in the card tip opens a confirm dialog whose OK runs buyPkCard, which reloads user info on
 * success.
 */
package com.sybelio.rapidcalculation.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.dialog.listener.DialogButtonListener;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.ActivityManager;
import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.api.BuyPkCardRequest;
import com.sybelio.rapidcalculation.api.BuyPkCardResponse;
import com.sybelio.rapidcalculation.api.RequestCallback;
import com.sybelio.rapidcalculation.api.RequestManager;
import com.sybelio.rapidcalculation.api.UserInfoRequest;
import com.sybelio.rapidcalculation.api.UserInfoResponse;
import com.sybelio.rapidcalculation.model.UserData;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.rapidcalculation.manager.UserManager;
import com.sybelio.rapidcalculation.util.AnimationHelper;
import com.sybelio.rapidcalculation.view.AnimatedBackgroundView;
import com.sybelio.rapidcalculation.view.CommonHeaderView;
import com.sybelio.rapidcalculation.view.CustomDialog;
import com.sybelio.rapidcalculation.view.DialogFactory;
import com.sybelio.rapidcalculation.view.RapidCustomTextView;
import com.sybelio.rapidcalculation.view.RapidToast;
import com.sybelio.utils.CommonUtils;

/**
 * 主界面
 */
public class RapidMainActivity extends MyBaseActivity implements
        View.OnClickListener {

    /**
     * Key of the boolean Intent extra that onCreate reads. When it is true, the rank-reward dialog
     * opens right after the views are built; when it is absent, it counts as false.
     */
    public static String showRewardExtra = "show_reward";
    /**
     * 用户名称
     */
    private TextView nameText;
    /**
     * 用户pk卡数量
     */
    private TextView pkText;
    /**
     * 用户体力值
     */
    private TextView hpText;
    /**
     * 用户金币数量
     */
    private TextView coinText;
    /**
     * 用户头像
     */
    private AutoDownloadImgView headImage;
    /**
     * 任务按钮小红点
     */
    private ImageView taskRedDot;

    /**
     * 背景动画
     */
    private AnimatedBackgroundView animatedBackground;

    /**
     * 体力提示框
     */
    private RelativeLayout powerAlertLayout;

    /**
     * 金币提示框
     */
    private RelativeLayout scoreAlertLayout;

    /**
     * 卡片提示框
     */
    private RelativeLayout ticketAlertLayout;

    /**
     * 卡片提示框提示语
     */
    private TextView ticketAlertText;

    /**
     * 金币提示框提示语
     */
    private TextView scoreAlertText;

    /**
     * 体力提示框提示语
     */
    private TextView powerAlertText;

    /**
     * 购买卡片提示
     */
    private TextView ticketBuyAlertText;

    /**
     * 购买卡片dialog
     */
    private CustomDialog buyTicketDialog;

    /**
     * 是否显示PK奖励Dialog
     */
    private boolean rewardPending;

    /**
     * loading框
     */
    private Dialog loadingDialog;

    /**
     * Counts above this are shown divided by 10000 through the rapid_property_value_text format.
     * For example, a coin count of 2,500,000 passes 250 to the format, while exactly 1,000,000 is
     * not above the limit and still prints as "1000000".
     */
    private static final int LARGE_VALUE_THRESHOLD = 1_000_000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rapid_main_activity);
        // A missing extra defaults to false, so a normal launch skips the reward dialog.
        rewardPending = getIntent().getBooleanExtra(showRewardExtra, false);
        initViews();
        // Draws the cached values straight away, so the screen shows the last saved counts until
        // loadUserInfo gets its reply in onResume.
        refreshView();
        adjustBottomImageLayout();
        if (rewardPending) {
            // Runs after initViews and refreshView, so the dialog opens over a filled screen.
            showRewardDialog();
        }
        StatService.onEvent("m_kXC46qic", "second_home_page_load");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, not only in onCreate, so the counts follow the server each time
        // the screen returns to the front.
        loadUserInfo();
        // Started here and stopped in onPause, so the background animates only while the screen is
        // in the foreground.
        animatedBackground.startAnimations();
    }

    @Override
    protected void onPause() {
        super.onPause();
        animatedBackground.stopAnimations();
    }

    private void loadUserInfo() {
        RequestManager.sendRequest(new UserInfoRequest(), new RequestCallback() {
            @Override
            public void onApiCompleted(ApiResponse data) {
                // Replies can arrive after the activity has started finishing; returning here
                // keeps the callback from touching its views.
                if (isFinishing()) return;

                // A response of any other type is ignored, and the screen keeps its current
                // values.
                if (data instanceof UserInfoResponse) {
                    UserInfoResponse response = (UserInfoResponse) data;

                    UserData userData = UserManager.getInstance().getUserData();
                    // With no cached user the reply is dropped. Otherwise only the four counters
                    // of the existing profile are overwritten, and the name and avatar stay as
                    // cached.
                    if (userData != null) {
                        userData.getProfile().setPkCardCount(response.getUserInfo().getPkCardCount());
                        userData.getProfile().setHp(response.getUserInfo().getHp());
                        userData.getProfile().setCoin(response.getUserInfo().getCoin());
                        userData.getProfile().setLevel(response.getUserInfo().getLevel());

                        // Saved before refreshView, because refreshView reads its values back from
                        // UserManager.
                        UserManager.getInstance().saveUserData(userData);
                        refreshView();
                        // Set from the reply after refreshView has applied the cached flag, so the
                        // server's flag wins.
                        if (response.getUserInfo().isShowTaskRedDot()) {
                            taskRedDot.setVisibility(View.VISIBLE);
                        } else {
                            taskRedDot.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onApiError(int errorCode, String errorMessage) {
                if (isFinishing()) return;
                // On failure the user gets only a toast, and the values already on screen remain.
                RapidToast.makeText(errorMessage).show();
            }
        });
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
        // With no cached user data nothing is drawn, and the views keep their layout defaults.
        if (UserManager.getInstance().getUserData() != null) {
            UserData.UserProfile profile = UserManager.getInstance().getUserData().getProfile();
            nameText.setText(profile.getName());
            // All three counters follow the same rule: above LARGE_VALUE_THRESHOLD the value is
            // divided by 10000 and put into the format string, otherwise the plain number is
            // shown.
            if (profile.getHp() > LARGE_VALUE_THRESHOLD) {
                hpText.setText(
                        getString(R.string.rapid_property_value_text,
                                profile.getHp() / 10000));
            } else {
                hpText.setText("" + profile.getHp());
            }
            if (profile.getCoin() > LARGE_VALUE_THRESHOLD) {
                coinText.setText(
                        getString(R.string.rapid_property_value_text,
                                profile.getCoin() / 10000));
            } else {
                coinText.setText("" + profile.getCoin());
            }
            if (profile.getPkCardCount() > LARGE_VALUE_THRESHOLD) {
                pkText.setText(
                        getString(R.string.rapid_property_value_text,
                                profile.getPkCardCount() / 10000));
            } else {
                pkText.setText("" + profile.getPkCardCount());
            }

            // When CommonUtils.isEmpty reports the avatar URL empty, loading is skipped, and the
            // view keeps whatever image it already has.
            if (!CommonUtils.isEmpty(profile.getAvatarUrl())) {
                headImage.loadImage(profile.getAvatarUrl());
            }
            // Uses the cached flag; loadUserInfo later replaces it with the flag from the server
            // reply.
            if (UserManager.getInstance().getUserData().isShowTaskRedDot()) {
                taskRedDot.setVisibility(View.VISIBLE);
            } else {
                taskRedDot.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        CommonHeaderView titleBar = (CommonHeaderView) findViewById(R.id.rapid_main_title);
        titleBar.setCenterText(getResources().getString(
                R.string.rapid_main_title_txt));
        titleBar.setLeftImage(R.drawable.rapid_back_selector);
        // Header id 0 is the left back image; any other id is ignored.
        titleBar.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                // 0: 返回按钮
                if (id == 0) {
                    StatService.onEvent("m_kXC46qic", "second_home_return_click");
                    onBackPressed();
                }
            }
        });
        nameText = (TextView) findViewById(R.id.rapid_main_txt_name);
        pkText = (TextView) findViewById(R.id.rapid_main_txt_pk);
        hpText = (TextView) findViewById(R.id.rapid_main_txt_hp);
        coinText = (TextView) findViewById(R.id.rapid_main_txt_coin);
        headImage = (AutoDownloadImgView) findViewById(R.id.rapid_main_image_head);
        animatedBackground = (AnimatedBackgroundView) findViewById(R.id.rapid_animated_bg);
        taskRedDot = (ImageView) findViewById(R.id.rapid_main_activity_task_red_dot);
        powerAlertLayout = (RelativeLayout) findViewById(R.id.rapid_main_content_power_alert_lp);
        powerAlertText = (TextView) findViewById(R.id.rapid_main_content_power_alert_txt);
        scoreAlertLayout = (RelativeLayout) findViewById(R.id.rapid_main_content_score_alert_lp);
        scoreAlertText = (TextView) findViewById(R.id.rapid_main_content_score_alert_txt);
        ticketAlertLayout = (RelativeLayout) findViewById(R.id.rapid_main_content_ticket_alert_lp);
        ticketAlertText = (TextView) findViewById(R.id.rapid_main_content_ticket_alert_txt);
        ticketBuyAlertText = (TextView) findViewById(R.id.rapid_main_content_ticket_buy_alert_txt);

        // The buttons, the three counter areas, the outer layout, the buy link and the three tip
        // boxes all share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.rapid_main_btn_go_break).setOnClickListener(this);
        findViewById(R.id.rapid_main_btn_go_pk).setOnClickListener(this);
        findViewById(R.id.rapid_main_btn_go_task).setOnClickListener(this);
        findViewById(R.id.rapid_main_btn_go_rank).setOnClickListener(this);
        findViewById(R.id.rapid_main_btn_go_setting).setOnClickListener(this);

        findViewById(R.id.rapid_main_lp_pk).setOnClickListener(this);
        findViewById(R.id.rapid_main_lp_coin).setOnClickListener(this);
        findViewById(R.id.rapid_main_lp_hp).setOnClickListener(this);
        // The outer layout is registered so that a tap on empty space falls through onClick to the
        // hide-all step and closes any open tip box.
        findViewById(R.id.rapid_main_all_lp).setOnClickListener(this);

        findViewById(R.id.rapid_main_content_ticket_buy_alert_txt)
                .setOnClickListener(this);
        // The tip boxes themselves are registered so that taps inside them return early in onClick
        // instead of closing them.
        findViewById(R.id.rapid_main_content_power_alert_lp)
                .setOnClickListener(this);
        findViewById(R.id.rapid_main_content_score_alert_lp)
                .setOnClickListener(this);
        findViewById(R.id.rapid_main_content_ticket_alert_lp)
                .setOnClickListener(this);

        SpannableStringBuilder builder = new SpannableStringBuilder(
                getResources().getString(
                        R.string.rapid_main_content_ticket_alert_txt));
        // Colours the first three characters of the card tip. The string resource must be at least
        // that long, or setSpan throws.
        builder.setSpan(new ForegroundColorSpan(0xFFFEEF00), 0, 3,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ticketAlertText.setText(builder);

        builder = new SpannableStringBuilder(
                getResources().getString(
                        R.string.rapid_main_content_score_alert_txt));
        // Only the first two characters are coloured here, against three for the card and stamina
        // tips.
        builder.setSpan(new ForegroundColorSpan(0xFFFEEF00), 0, 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        scoreAlertText.setText(builder);

        builder = new SpannableStringBuilder(
                getResources().getString(
                        R.string.rapid_main_content_power_alert_txt));
        builder.setSpan(new ForegroundColorSpan(0xFFFEEF00), 0, 3,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        powerAlertText.setText(builder);

        String buyTxt = getResources().getString(
                R.string.rapid_main_content_buy_alert_txt);
        // Wraps the resource text in <u> tags and parses it with Html.fromHtml, so it shows
        // underlined. Any HTML markup inside the resource is parsed as well.
        ticketBuyAlertText.setText(Html.fromHtml("<u>" + buyTxt + "</u>"));
    }

    @Override
    public void finish() {
        // Runs on every finish() call on this activity, before the framework finishes it.
        ActivityManager.onMainPageFinished();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rapid_main_btn_go_break) {
            StatService.onEvent("m_kXC46qic", "second_home_pass_through_click");
            Intent intent = new Intent(this, RapidBreakActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if a RapidBreakActivity is already in the task, the
            // activities above it are cleared and that instance comes forward instead of a second
            // one being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.rapid_main_btn_go_pk) {
            StatService.onEvent("m_kXC46qic", "second_home_pk_click");
            startActivity(new Intent(this,
                    RapidCompetitivePKActivity.class));
        } else if (id == R.id.rapid_main_btn_go_task) {
            StatService.onEvent("m_kXC46qic", "second_home_task_click");
            startActivity(new Intent(this,
                    RapidTaskActivity.class));
        } else if (id == R.id.rapid_main_btn_go_rank) {
            StatService.onEvent("m_kXC46qic", "second_home_ranking_click");
            startActivity(new Intent(this,
                    RapidRankActivity.class));
        } else if (id == R.id.rapid_main_btn_go_setting) {
            StatService.onEvent("m_kXC46qic", "second_home_setting_click");
            startActivity(new Intent(this,
                    RapidSettingActivity.class));
        } else if (id == R.id.rapid_main_lp_pk) {
            // A counter tap toggles its own tip box, hides the other two and returns early, so the
            // hide-all step at the end does not undo the toggle.
            ticketAlertLayout
                    .setVisibility(ticketAlertLayout.getVisibility() == View.VISIBLE ? View.GONE
                            : View.VISIBLE);
            powerAlertLayout.setVisibility(View.GONE);
            scoreAlertLayout.setVisibility(View.GONE);
            return;
        } else if (id == R.id.rapid_main_lp_coin) {
            scoreAlertLayout
                    .setVisibility(scoreAlertLayout.getVisibility() == View.VISIBLE ? View.GONE
                            : View.VISIBLE);
            powerAlertLayout.setVisibility(View.GONE);
            ticketAlertLayout.setVisibility(View.GONE);
            return;
        } else if (id == R.id.rapid_main_lp_hp) {
            powerAlertLayout
                    .setVisibility(powerAlertLayout.getVisibility() == View.VISIBLE ? View.GONE
                            : View.VISIBLE);
            scoreAlertLayout.setVisibility(View.GONE);
            ticketAlertLayout.setVisibility(View.GONE);
            return;
        } else if (id == R.id.rapid_main_content_ticket_buy_alert_txt) {
            // Kept in a field because both button listeners are built inside the expression that
            // creates the dialog and must dismiss it later. The value 500 is passed to the
            // rapid_buy_ticket_tip format.
            buyTicketDialog = DialogFactory
                    .createAlertDialog(RapidMainActivity.this,
                            "购买PK卡",
                            getString(R.string.rapid_buy_ticket_tip, 500),
                            "",
                            DialogFactory.DEFAULT_STYLE,
                            "",
                            new DialogButtonListener() {

                                @Override
                                public void onClick() {
                                    // Starts the purchase request first. The loading dialog it
                                    // shows is separate from this confirm dialog, which is
                                    // dismissed right after.
                                    buyPkCard();
                                    buyTicketDialog.dismiss();

                                }
                            }, new DialogButtonListener() {

                                @Override
                                public void onClick() {
                                    // Cancel only closes the dialog; nothing is requested.
                                    buyTicketDialog.dismiss();
                                }
                            }, null, false, "确认", "取消");

            buyTicketDialog.show();
        } else if (id == R.id.rapid_main_content_power_alert_lp || id == R.id.rapid_main_content_score_alert_lp || id == R.id.rapid_main_content_ticket_alert_lp) {
            return;
        }

        // Reached by the navigation buttons, the buy link and the outer layout; every tip box is
        // hidden.
        powerAlertLayout.setVisibility(View.GONE);
        scoreAlertLayout.setVisibility(View.GONE);
        ticketAlertLayout.setVisibility(View.GONE);
    }

    private void showRewardDialog() {
        // Reads the cached user and its rank reward without null checks, so both must exist
        // whenever the show_reward extra is true.
        UserData userData = UserManager.getInstance().getUserData();
        final Dialog rewardDialog = new Dialog(this,
                R.style.rapid_reward_dialog);
        View view = LayoutInflater.from(this).inflate(
                R.layout.rapid_get_reward_dialog, null);
        Button positiveButton = (Button) view
                .findViewById(R.id.rapid_reward_positive_button);
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rewardDialog.isShowing()) {
                    rewardDialog.cancel();
                }
            }
        });
        positiveButton.setText("好的");
        RapidCustomTextView msg1Text = (RapidCustomTextView) view
                .findViewById(R.id.rapid_get_reward_msg1);
        msg1Text.setText("竞技排行奖励");
        RapidCustomTextView msg2Text = (RapidCustomTextView) view
                .findViewById(R.id.rapid_get_reward_msg2);
        msg2Text.setText(userData.getRankReward().getTitle() + "\n\t" + userData.getRankReward().getContent());
        msg2Text.setVisibility(View.VISIBLE);
        RapidCustomTextView goldCoinText = (RapidCustomTextView) view
                .findViewById(R.id.rapid_reward_gold_coin);
        LinearLayout pkCardLayout = (LinearLayout) view
                .findViewById(R.id.rapid_get_reward_pk_card_lp);
        goldCoinText.setText("X" + userData.getRankReward().getCoin());
        // The PK-card row of the reward layout is hidden, so the dialog shows only the coin amount
        // and the text of the rank reward.
        pkCardLayout.setVisibility(View.GONE);

        rewardDialog.setContentView(view);
        rewardDialog.show();
        // Cleared once the dialog is on screen, so the flag no longer reports a pending reward.
        rewardPending = false;
        rewardDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (rewardDialog.isShowing()) {
                    rewardDialog.cancel();
                }
            }
        });
    }

    /**
     * 调整底部动画图片的布局
     */
    private void adjustBottomImageLayout() {
        // Width matches the parent. The height comes from AnimationHelper.getScaledHeight for the
        // 720 by 432 design size.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                /**设计尺寸720*432**/
                AnimationHelper.getScaledHeight(720, 432));

        // New params replace the ones from the layout XML, including their rules, so the bottom
        // alignment has to be added here again.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        findViewById(R.id.rapid_main_bottom_image)
                .setLayoutParams(rlp);
    }

    /**
     * 购买PK卡
     */
    private void buyPkCard() {
        // Kept in a field so that either callback can dismiss it; both first check that it is
        // still showing.
        loadingDialog = DialogFactory.createLoadingDialog(this, "正在加载中...");
        loadingDialog.show();

        RequestManager.sendRequest(new BuyPkCardRequest(),
                new RequestCallback() {
                    @Override
                    public void onApiCompleted(ApiResponse data) {
                        if (isFinishing()) return;

                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        if (data != null
                                && data instanceof BuyPkCardResponse) {
                            BuyPkCardResponse response = (BuyPkCardResponse) data;
                            // A result of 0 is reported to the user as too few coins, and nothing
                            // is reloaded. Any other value counts as success, and loadUserInfo
                            // fetches and redraws the new counts.
                            if (response.getData().result == 0) {
                                RapidToast.makeText("金币不足,无法购买哦")
                                        .show();
                            } else {
                                loadUserInfo();
                                RapidToast.makeText("购买成功")
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onApiError(int errorCode, String errorMessage) {
                        if (isFinishing()) return;
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // A request error closes the loading dialog and shows the server's
                        // message; the cached counts stay unchanged.
                        RapidToast.makeText(errorMessage).show();
                    }
                });
    }
}
