/*
 * Runs the main screen of the arithmetic practice feature. It shows three stacked level panels
 * (easy, normal, hard); tapping one checks the membership status and slides up a splash panel with
 * the power cost and details for that level. The splash's start button compares the user's power
 * with that cost before it opens unit selection or the PK screen. The shared fields
 * `selectedLevel` and `isSwitching` tie the click handling, splash filling and animation together.
 * Account data comes from `AccountManager`; onResume reloads it through a home-data request and
 * redraws the counters. The trial notice, rank reward, first-charge package and ad popups are
 * plain dialogs built on the same stored state.
 */
package com.sybelio.arithmetic.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.AppConfig;
import com.sybelio.arithmetic.MyBaseActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.api.AdListRequest;
import com.sybelio.arithmetic.api.AdListResponse;
import com.sybelio.arithmetic.request.ArithRequestCallback;
import com.sybelio.arithmetic.request.ArithRequestManager;
import com.sybelio.arithmetic.request.HomeDataRequest;
import com.sybelio.arithmetic.request.HomeDataResponse;
import com.sybelio.arithmetic.api.OpenPackageRequest;
import com.sybelio.arithmetic.api.OpenPackageResponse;
import com.sybelio.arithmetic.constant.ArithExtras;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.manager.ArithPayManager;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.manager.BackgroundMusicPlayer;
import com.sybelio.arithmetic.model.AdItem;
import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.arithmetic.util.ScreenAdapter;
import com.sybelio.arithmetic.view.AdDialog;
import com.sybelio.arithmetic.view.CommonHeaderView;
import com.sybelio.arithmetic.view.DialogFactory;
import com.sybelio.arithmetic.view.ToastUtil;
import com.sybelio.library.views.CustomAnimationList;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 口算主界面
 */
public class ArithMainActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * The level panels stack vertically. The normal and hard panels have slanted top edges, so
     * touches there are handed to the panel above them (see initViews).
     */
    RelativeLayout easyLayout;
    RelativeLayout normalLayout;
    RelativeLayout hardLayout;
    RelativeLayout splashLayout;

    private TextView splashTitle;
    private TextView splashContent;
    private TextView splashPowerText;
    private TextView splashAlertText;
    private TextView splashTipText;
    private TextView musicText;
    private TextView powerText;
    private TextView coinText;
    private TextView shoppingText;
    private LinearLayout giftLayout;
    private RelativeLayout splashBackground;
    private CustomAnimationList giftImage;
    private TextView taskAlertText;

    /**
     * 1 = easy, 2 = normal, 3 = hard, and 0 once hideSplash runs. fillSplashContent, enterLevel
     * and the statistics labels all read this value, so it must be set before showSplash is
     * called.
     */
    private int selectedLevel;
    /**
     * True from the start of showSplash until the slide animation ends; onClick ignores every
     * click while it is set, so a second panel tap cannot restart the splash halfway through.
     */
    private boolean isSwitching;
    /**
     * Mirrors the background music player's enabled flag. It is seeded from the player in onCreate
     * and changed only through updateSoundSwitch, which compares against it to decide whether the
     * player must be told.
     */
    private boolean soundEnabled;
    /**
     * Pixel heights of the slanted strips at the top of the normal and hard panels, computed in
     * adjustLayouts. While they are still 0, no touch satisfies the redirect test, so nothing is
     * forwarded.
     */
    private int normalTouchHeight;
    private int hardTouchHeight;

    private Dialog dialog;

    /**
     * Moves the view from one full own-height below its resting place (Y from 1.0 to 0.0 relative
     * to itself) up into place, with X unchanged. The same instance is reused for every splash
     * opening.
     */
    private TranslateAnimation slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

    private static int animationDuration = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.arith_main_activity);

        // Read before refreshViews, which calls updateSoundSwitch(soundEnabled). Because the value
        // then equals the player's own flag, that call only redraws the label and leaves the
        // player alone.
        soundEnabled = BackgroundMusicPlayer.getInstance().isEnabled();

        // Any non-empty "params" extra is handed to the pay manager before the screen is built.
        String bindParams = getIntent().getStringExtra("params");
        if (!StringUtils.isEmpty(bindParams)) {
            ArithPayManager.getInstance().handleParams(this, bindParams);
        }

        // initViews must come first because refreshViews and the dialogs use the views it finds.
        // showTryAlertDialog and showRankRewardDialog read the stored membership state without a
        // null check, unlike refreshViews. A state must therefore already be held by
        // AccountManager when this activity starts. adjustLayouts sets the slant heights used by
        // the touch listeners.
        initViews();
        refreshViews();
        showTryAlertDialog();
        showRankRewardDialog();
        adjustLayouts();

        ArithStatistics.onEvent("Arithmetic_Secondary", "secondary_pageload");

        loadAdList();

    }

    /**
     * Fetches the ad list. On a matching response it shows an AdDialog built from that list, then
     * asks DialogFactory to show its pending dialog. Failures are ignored, so the screen simply
     * shows no ad.
     */
    private void loadAdList() {
        ArithRequestManager.request(new AdListRequest(), new ArithRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response instanceof AdListResponse) {
                    AdListResponse adListResponse = (AdListResponse) response;
                    List<AdItem> adItemList = adListResponse.getAdList();
                    AdDialog adDialog = new AdDialog(adItemList);
                    adDialog.show(ArithMainActivity.this);
                    DialogFactory.showPendingDialog(ArithMainActivity.this);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * The home-data request runs asynchronously, so the package check below uses whatever state is
     * stored at this moment. A package that was bought but not yet opened triggers the gift dialog
     * in type 1 mode, whose button opens the package.
     */
    @Override
    protected void onResume() {
        super.onResume();

        refreshUserInfo();
        MembershipState membershipState = AccountManager.getInstance().getMembershipState();
        if (membershipState.getFirstChargePackage() != null && membershipState.getFirstChargePackage().isCharged()
                && !membershipState.getFirstChargePackage().opened) {
            showGiftDialog(1);
        }
    }

    private void initViews() {

        // The header reports 0 for its left (back) button. Any other id is ignored.
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.arith_main_title);
        headerView.setCenterTitle(getResources().getString(R.string.arith_main_title_txt));
        headerView.setLeftButtonIcon(R.drawable.arith_common_head_back);
        headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int resId) {
                if (resId == 0) {
                    onBackPressed();
                }
            }
        });

        easyLayout = (RelativeLayout) findViewById(R.id.arith_main_easy_lp);
        easyLayout.setOnClickListener(this);

        normalLayout = (RelativeLayout) findViewById(R.id.arith_main_normal_lp);
        normalLayout.setOnClickListener(this);
        // Touches in the slanted top edge belong to the easy area above
        normalLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        event.getY() < normalTouchHeight * (1 - event.getX() / view.getWidth())) {
                    // Returning true consumes the DOWN so this panel does not become pressed.
                    // easyLayout receives the press instead.
                    easyLayout.onTouchEvent(event);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    // UP and CANCEL are always forwarded so easyLayout can finish a press it took
                    // on DOWN. Returning false lets this panel handle the same event too. A View
                    // only fires its click on UP if it was pressed, so only the panel that got the
                    // DOWN clicks.
                    easyLayout.onTouchEvent(event);
                    return false;
                }

                return false;
            }
        });

        hardLayout = (RelativeLayout) findViewById(R.id.arith_main_hard_lp);
        hardLayout.setOnClickListener(this);
        // Touches in the slanted top edge belong to the normal area above
        hardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        event.getY() < hardTouchHeight * (event.getX() / view.getWidth())) {
                    normalLayout.onTouchEvent(event);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    normalLayout.onTouchEvent(event);
                    return false;
                }

                return false;
            }
        });

        // The power button on the splash starts the chosen level. A tap on the splash panel itself
        // (registered below) closes it.
        findViewById(R.id.arith_main_splash_power_lp).setOnClickListener(this);
        findViewById(R.id.arith_main_task_button).setOnClickListener(this);
        findViewById(R.id.arith_main_rank_button).setOnClickListener(this);
        findViewById(R.id.arith_main_prize_button).setOnClickListener(this);

        splashLayout = (RelativeLayout) findViewById(R.id.arith_main_splash_lp);
        splashTitle = (TextView) findViewById(R.id.arith_main_splash_title);
        splashContent = (TextView) findViewById(R.id.arith_main_splash_content);
        splashPowerText = (TextView) findViewById(R.id.arith_main_splash_power_txt);
        splashAlertText = (TextView) findViewById(R.id.arith_main_splash_alert);
        splashTipText = (TextView) findViewById(R.id.arith_main_splash_tip);
        splashBackground = (RelativeLayout) findViewById(R.id.arith_main_splash_bg);

        musicText = (TextView) findViewById(R.id.arith_main_music_txt);
        shoppingText = (TextView) findViewById(R.id.arith_main_shopping_txt);
        powerText = (TextView) findViewById(R.id.arith_main_power_txt);
        coinText = (TextView) findViewById(R.id.arith_main_coin_txt);

        giftLayout = (LinearLayout) findViewById(R.id.arith_main_gift_lp);
        taskAlertText = (TextView) findViewById(R.id.arith_main_task_alert_text);

        // The gift shine animation is started once here and keeps running for the life of the
        // screen.
        giftImage = (CustomAnimationList) findViewById(R.id.arith_main_gift_img);
        giftImage.setImageResource(R.drawable.arith_main_gift_shine);
        giftImage.start();

        musicText.setOnClickListener(this);
        splashLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        shoppingText.setOnClickListener(this);
    }

    /**
     * Despite its name, `width` holds the screen height minus 80dp. Every panel size is that value
     * scaled by a part of 1070 design units. Example: a 1920px screen at density 3 gives 1920 -
     * 240 = 1680. Then normalTouchHeight is 1680 * 124 / 1070 = 194 and hardTouchHeight is 109,
     * truncated by int division.
     */
    private void adjustLayouts() {
        int width = ScreenMetrics.getScreenHeight();

        width -= StringUtils.dip2px(this, 80f);
        // Multiplying before dividing keeps precision, because int division truncates. Dividing
        // first, 124 / 1070 would be 0.
        normalTouchHeight = width * 124 / 1070;
        hardTouchHeight = width * 70 / 1070;

        // -1 is MATCH_PARENT. With the 1680 example, the hard panel is 404 * 1680 / 1070 = 634px
        // high and pinned to the bottom, and the easy panel is 704px and pinned to the top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, 404 * width / 1070);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        findViewById(R.id.arith_main_hard_lp).setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(-1, 449 * width / 1070);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        findViewById(R.id.arith_main_easy_lp).setLayoutParams(layoutParams);

        // The normal panel (626px in the example) and the divider get only a 10dp top margin.
        // These new params carry no alignment rules.
        layoutParams = new RelativeLayout.LayoutParams(-1, 399 * width / 1070);
        layoutParams.setMargins(0, StringUtils.dip2px(this, 10f), 0, 0);
        findViewById(R.id.arith_main_normal_lp).setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(-1, 404 * width / 1070);
        layoutParams.setMargins(0, StringUtils.dip2px(this, 10f), 0, 0);
        findViewById(R.id.arith_main_divder_lp).setLayoutParams(layoutParams);

        // The splash background is sized from a 711 x 975 design by ScreenAdapter and pinned to
        // the bottom.
        layoutParams = new RelativeLayout.LayoutParams(-1, ScreenAdapter.getScaledHeight(711, 975));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        findViewById(R.id.arith_main_splash_bg).setLayoutParams(layoutParams);

        // The horizontal factor comes from the screen width. The vertical factor comes from the
        // splash background height just set, so the 330 x 360 content box with its 120-unit top
        // margin scales with that background. Example: a 1080px width gives ratio 1.519, so the
        // box is 501px wide.
        float ratio = ScreenMetrics.getScreenWidth() / 711f;
        float ratioY = layoutParams.height / 975f;
        layoutParams = new RelativeLayout.LayoutParams((int) (330 * ratio), (int) (360 * ratioY));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, (int) (120 * ratioY), 0, 0);
        findViewById(R.id.arith_main_splash_content_lp).setLayoutParams(layoutParams);

        // Each level image is resized to 340 x 220 design units on the same 1070 scale. Its
        // existing params are changed and set back so the view lays out again.
        ViewGroup.LayoutParams imageParams = findViewById(R.id.arith_main_easy_img).getLayoutParams();
        imageParams.width = width * 340 / 1070;
        imageParams.height = width * 220 / 1070;
        findViewById(R.id.arith_main_easy_img).setLayoutParams(imageParams);

        imageParams = findViewById(R.id.arith_main_normal_img).getLayoutParams();
        imageParams.width = width * 340 / 1070;
        imageParams.height = width * 220 / 1070;
        findViewById(R.id.arith_main_normal_img).setLayoutParams(imageParams);

        imageParams = findViewById(R.id.arith_main_hard_img).getLayoutParams();
        imageParams.width = width * 340 / 1070;
        imageParams.height = width * 220 / 1070;
        findViewById(R.id.arith_main_hard_img).setLayoutParams(imageParams);
    }

    @Override
    public void onClick(View view) {
        // Drops every click while the splash is still sliding in.
        if (isSwitching) {
            return;
        }

        int resId = view.getId();

        if (resId == R.id.arith_main_easy_lp) {
            // checkAccess shows the expired dialog itself when it fails, so the splash stays
            // closed and the level is not stored.
            if (checkAccess()) {
                selectedLevel = 1;
                showSplash();
            }
        } else if (resId == R.id.arith_main_normal_lp) {
            if (checkAccess()) {
                selectedLevel = 2;
                showSplash();
            }
        } else if (resId == R.id.arith_main_hard_lp) {
            if (checkAccess()) {
                selectedLevel = 3;
                showSplash();
            }
        } else if (resId == R.id.arith_main_splash_power_lp) {
            // Power must be at least the cost. The hard level uses the PK cost, and the other
            // levels use the practice cost. Equal power passes because the test is strictly
            // less-than. When power is short, the splash is closed first so the no-power dialog is
            // not stacked over it.
            ArithStatistics.onEvent("Arithmetic_Secondary", "area_start_btn_click",
                    new String[] {selectedLevel == 1 ? "easy" : (selectedLevel == 2 ? "normal" : "hard")});
            MembershipState membershipState = AccountManager.getInstance().getMembershipState();
            if (membershipState.getUserInfo().getPower() < (selectedLevel == 3
                    ? membershipState.getPowerCostConfig().getPkCost()
                    : membershipState.getPowerCostConfig().getPracticeCost())) {
                hideSplash();
                DialogFactory.showNoPowerDialog(this);
            } else {
                enterLevel();
            }
        } else if (resId == R.id.arith_main_music_txt) {
            ArithStatistics.onEvent("Arithmetic_Secondary", "setting_music_btn_click");
            // Flips the current state. updateSoundSwitch updates the label, the player and the
            // field.
            updateSoundSwitch(soundEnabled ? false : true);
        } else if (resId == R.id.arith_main_task_button) {
            Intent intent = new Intent(this, ArithTaskActivity.class);
            startActivity(intent);
            ArithStatistics.onEvent("Arithmetic_Secondary", "task_btn_click");
        } else if (resId == R.id.arith_main_rank_button) {
            Intent intent = new Intent(this, ArithRankActivity.class);
            startActivity(intent);
            ArithStatistics.onEvent("Arithmetic_Secondary", "ranking_btn_click");
        } else if (resId == R.id.arith_main_prize_button) {
            ArithStatistics.onEvent("Arithmetic_Secondary", "lottery_btn_click");
            ArithPayManager.getInstance().openLottery(this);
        } else if (resId == R.id.arith_main_splash_lp) {
            ArithStatistics.onEvent("Arithmetic_Secondary", "area_close_btn_click",
                    new String[] {selectedLevel == 1 ? "easy" : (selectedLevel == 2 ? "normal" : "hard")});
            hideSplash();
        } else if (resId == R.id.arith_main_gift_lp) {
            // Type 0 is the buy-or-claim mode used from the gift entry. That entry is only visible
            // while a first-charge package exists and is not yet charged.
            showGiftDialog(0);
            ArithStatistics.onEvent("Arithmetic_Secondary", "first_charge_package_btn_click");
        } else if (resId == R.id.arith_main_shopping_txt) {
            ArithPayManager.getInstance().openShop((Context) this);
        }
    }

    /**
     * Level 3 opens the PK screen. Levels 2 and 1 open unit selection with the matching mode
     * extra. The splash is hidden afterwards in every case, which also resets selectedLevel to 0,
     * so the main panels show when the user returns. A level of 0 opens nothing.
     */
    private void enterLevel() {
        if (selectedLevel == 3) {
            startActivity(new Intent(this, ArithCompetitivePKActivity.class));
        } else if (selectedLevel == 2) {
            Intent intent = new Intent(this, ArithUnitSelectActivity.class);
            intent.putExtra(ArithExtras.KEY_UNIT_MODE, ArithExtras.MODE_NORMAL);
            startActivity(intent);
        } else if (selectedLevel == 1) {
            Intent intent = new Intent(this, ArithUnitSelectActivity.class);
            intent.putExtra(ArithExtras.KEY_UNIT_MODE, ArithExtras.MODE_EASY);
            startActivity(intent);
        }
        hideSplash();
    }

    private void showSplash() {
        ArithStatistics.onEvent("Arithmetic_Secondary", "area_btn_click",
                new String[] {selectedLevel == 1 ? "easy" : (selectedLevel == 2 ? "normal" : "hard")});
        isSwitching = true;
        // The content is filled before the splash becomes visible, so text from a previously
        // chosen level is never shown during the slide.
        fillSplashContent();
        splashLayout.setVisibility(View.VISIBLE);
        slideAnimation.setDuration(animationDuration);
        // The listener is replaced on the shared animation every time. Only onAnimationEnd
        // matters: it clears isSwitching so clicks work again.
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isSwitching = false;
                splashLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        splashLayout.startAnimation(slideAnimation);
    }

    /**
     * Sets the background, title, texts and negative power cost for the selected level. Easy and
     * normal show that level's current knowledge point, or a placeholder line when it is empty.
     * Hard shows the weekly rank and weekly score. For level 0 no view is touched.
     */
    private void fillSplashContent() {
        MembershipState membershipState = AccountManager.getInstance().getMembershipState();
        if (selectedLevel == 1) {
            splashBackground.setBackgroundResource(R.drawable.arith_main_splash_easy_bg);
            splashTitle.setText(R.string.arith_main_splash_easy_title_txt);
            splashContent.setText(R.string.arith_main_splash_easy_content_txt);
            splashPowerText.setText("-" + membershipState.getPowerCostConfig().getPracticeCost());
            if (StringUtils.isEmpty(membershipState.getUserInfo().getEasyKnowledgePoint())) {
                splashAlertText.setText("当前知识点：\n  暂无");
            } else {
                splashAlertText.setText("当前知识点：\n " + membershipState.getUserInfo().getEasyKnowledgePoint());
            }
            splashTipText.setText(R.string.arith_main_splash_easy_tip_txt);
        } else if (selectedLevel == 2) {
            splashBackground.setBackgroundResource(R.drawable.arith_main_splash_normal_bg);
            splashTitle.setText(R.string.arith_main_splash_normal_title_txt);
            splashContent.setText(R.string.arith_main_splash_normal_content_txt);
            splashPowerText.setText("-" + membershipState.getPowerCostConfig().getPracticeCost());
            if (StringUtils.isEmpty(membershipState.getUserInfo().getNormalKnowledgePoint())) {
                splashAlertText.setText("当前知识点：\n  暂无");
            } else {
                splashAlertText.setText("当前知识点：\n " + membershipState.getUserInfo().getNormalKnowledgePoint());
            }
            splashTipText.setText(R.string.arith_main_splash_normal_tip_txt);
        } else if (selectedLevel == 3) {
            splashBackground.setBackgroundResource(R.drawable.arith_main_splash_hard_bg);
            splashTitle.setText(R.string.arith_main_splash_hard_title_txt);
            splashContent.setText(R.string.arith_main_splash_hard_content_txt);
            splashPowerText.setText("-" + membershipState.getPowerCostConfig().getPkCost());
            splashAlertText.setText("本周全国排名：" + membershipState.getUserInfo().getWeekRank()
                    + "\n本周竞技总分：" + membershipState.getUserInfo().getWeekScore() + "分");
            splashTipText.setText(R.string.arith_main_splash_hard_tip_txt);
        }
    }

    /**
     * Resetting selectedLevel here means a later start or close click cannot reuse a stale level.
     */
    private void hideSplash() {
        splashLayout.setVisibility(View.GONE);
        selectedLevel = 0;
    }

    /**
     * While the splash is open, back closes it and logs the close event instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (splashLayout.getVisibility() == View.VISIBLE) {
            ArithStatistics.onEvent("Arithmetic_Secondary", "area_close_btn_click",
                    new String[] {selectedLevel == 1 ? "easy" : (selectedLevel == 2 ? "normal" : "hard")});
            hideSplash();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads home data and, on success, replaces the stored membership state only when the response
     * has data. refreshViews runs either way. Both callbacks return early once the activity is
     * finishing, so no views of a closing screen are updated.
     */
    private void refreshUserInfo() {
        ArithRequestManager.request(new HomeDataRequest(), new ArithRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (isFinishing()) {
                    return;
                }

                if (response instanceof HomeDataResponse) {
                    final HomeDataResponse homeDataResponse = (HomeDataResponse) response;
                    if (homeDataResponse.getData() != null) {
                        AccountManager.getInstance().setMembershipState(homeDataResponse.getMembershipState());
                    }

                    refreshViews();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isFinishing()) {
                    return;
                }

                ToastUtil.makeText(errorMessage)
                        .show();
            }
        });
    }

    /**
     * updateSoundSwitch(soundEnabled) only redraws the music label here, because the value matches
     * the field. Counters are drawn only when a membership state exists.
     */
    private void refreshViews() {
        updateSoundSwitch(soundEnabled);

        if (AccountManager.getInstance().getMembershipState() != null) {
            MembershipState membershipState = AccountManager.getInstance().getMembershipState();
            powerText.setText(membershipState.getUserInfo().getPower() + "");
            coinText.setText(membershipState.getUserInfo().getCoin() + "");

            // The gift entry is shown only while a first-charge package exists and has not been
            // charged. After purchase, onResume handles the opening through the type 1 dialog.
            if (membershipState.getFirstChargePackage() != null && !membershipState.getFirstChargePackage().isCharged()) {
                giftLayout.setVisibility(View.VISIBLE);
            } else {
                giftLayout.setVisibility(View.GONE);
            }

            // The task badge shows the pending count and is hidden at 0.
            if (membershipState.getTaskAlertCount() != 0) {
                taskAlertText.setVisibility(View.VISIBLE);
                taskAlertText.setText(membershipState.getTaskAlertCount() + "");
            } else {
                taskAlertText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The comparison has to happen before soundEnabled is overwritten. Otherwise the player would
     * never see a change. Example: with soundEnabled true, a call with false sets the label,
     * disables the player, and then stores false.
     */
    private void updateSoundSwitch(boolean turnOn) {
        if (turnOn) {
            musicText.setText("开");
        } else {
            musicText.setText("关");
        }

        if (turnOn != soundEnabled) {
            BackgroundMusicPlayer.getInstance().setEnabled(turnOn);
        }

        soundEnabled = turnOn;
    }

    /**
     * Only the trial and paid statuses pass. Any other status, including both expired ones or an
     * unknown value, shows the expired dialog and returns false.
     */
    private boolean checkAccess() {
        boolean flag = true;
        MembershipState membershipState = AccountManager.getInstance().getMembershipState();
        if (!(StringUtils.isEqual(membershipState.getUserInfo().getStatus(), MembershipState.STATUS_TRIAL) ||
                StringUtils.isEqual(membershipState.getUserInfo().getStatus(), MembershipState.STATUS_PAID))) {
            flag = false;
            showExpiredDialog();
        }
        return flag;
    }

    /**
     * Uses renewal wording for the paid-expired status and trial wording for every other status.
     * The button closes the dialog before opening the pay page with the "expire_banned_popup"
     * source tag.
     */
    private void showExpiredDialog() {
        final MembershipState membershipState = AccountManager.getInstance().getMembershipState();
        final Dialog dialog = new Dialog(this, R.style.arith_common_dialog);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.arith_expired_dialog, null);
        TextView btn = (TextView) view.findViewById(R.id.arith_expired_dialog_btn);
        TextView alertText = (TextView) view.findViewById(R.id.arith_expired_dialog_alert_text);
        TextView tipText = (TextView) view.findViewById(R.id.arith_expired_dialog_tip_text);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.arith_expired_dialog_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                ArithPayManager.getInstance().openPayPage((Context) ArithMainActivity.this, "expire_banned_popup");
            }
        });
        if (StringUtils.isEqual(membershipState.getUserInfo().getStatus(), MembershipState.STATUS_PAID_EXPIRED)) {
            tipText.setText("付费到期啦");
            alertText.setText("续费学习才可以进行学习，还有会员专属每日礼包等着你哦");
            btn.setText("续费学习");
        } else {
            tipText.setText("试用到期啦");
            alertText.setText("开通学习才可以进行学习，还有会员专属每日礼包等着你哦");
            btn.setText("开通学习");
        }
        dialog.setContentView(view);
        dialog.show();
    }

    private void showRankRewardDialog() {
        final MembershipState membershipState = AccountManager.getInstance().getMembershipState();

        // Maps the status to a statistics tag: trial or trial-expired gives "unpaid", paid gives
        // "paid", and anything else gives "expire". The popup event is logged on every call, even
        // when there is no rank reward to show.
        String status = "expire";
        if (StringUtils.isEqual(membershipState.getUserInfo().getStatus(), MembershipState.STATUS_TRIAL) ||
                StringUtils.isEqual(membershipState.getUserInfo().getStatus(), MembershipState.STATUS_TRIAL_EXPIRED)) {
            status = "unpaid";
        } else if (StringUtils.isEqual(membershipState.getUserInfo().getStatus(), MembershipState.STATUS_PAID)) {
            status = "paid";
        }
        ArithStatistics.onEvent("Arithmetic_Rank", "ranking_reward_popup", new String[] {status});

        if (membershipState.getRankReward() != null) {
            final Dialog dialog = new Dialog(this, R.style.arith_common_dialog);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.arith_pk_reward_dialog, null);
            TextView tipText = (TextView) view.findViewById(R.id.arith_pk_reward_dialog_tip_text);
            TextView alertText = (TextView) view.findViewById(R.id.arith_pk_reward_dialog_alert_text);
            ImageView icon = (ImageView) view.findViewById(R.id.arith_pk_reward_dialog_icon);
            ImageView closeBtn = (ImageView) view.findViewById(R.id.arith_pk_reward_dialog_close_btn);
            TextView btn = (TextView) view.findViewById(R.id.arith_pk_reward_dialog_btn);
            TextView coinText = (TextView) view.findViewById(R.id.arith_pk_reward_dialog_coin_txt);
            TextView powerText = (TextView) view.findViewById(R.id.arith_pk_reward_dialog_power_txt);
            LinearLayout rewardLayout = (LinearLayout) view.findViewById(R.id.arith_pk_reward_dialog_reward_lp);
            LinearLayout coinLayout = (LinearLayout) view.findViewById(R.id.arith_pk_reward_dialog_coin_lp);
            LinearLayout powerLayout = (LinearLayout) view.findViewById(R.id.arith_pk_reward_dialog_power_lp);

            alertText.setText(membershipState.getRankReward().getTitle() + "\n" + membershipState.getRankReward().getContent());
            // With a reward, the dialog is a congratulation. Its close button is hidden, so "知道了"
            // (or a cancel) is the way out, and the coin and power rows appear only for non-zero
            // amounts.
            if (membershipState.getRankReward().getReward() != null) {
                icon.setImageResource(R.drawable.arith_rank_reward_dialog_icon);
                closeBtn.setVisibility(View.GONE);
                rewardLayout.setVisibility(View.VISIBLE);
                tipText.setText("恭喜你上榜啦");
                btn.setText("知道了");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                });
                if (membershipState.getRankReward().getReward().getCoin() != 0) {
                    coinLayout.setVisibility(View.VISIBLE);
                    coinText.setText("x " + membershipState.getRankReward().getReward().getCoin());
                } else {
                    coinLayout.setVisibility(View.GONE);
                }
                if (membershipState.getRankReward().getReward().getPower() != 0) {
                    powerLayout.setVisibility(View.VISIBLE);
                    powerText.setText("x " + membershipState.getRankReward().getReward().getPower());
                } else {
                    powerLayout.setVisibility(View.GONE);
                }
            } else {
                // Without a reward, the dialog offers the pay page. The button label is set for
                // trial, trial-expired or paid-expired users. For a paid user, it keeps whatever
                // text the layout defines.
                icon.setImageResource(R.drawable.arith_rank_reward_dialog_icon2);
                closeBtn.setVisibility(View.VISIBLE);
                rewardLayout.setVisibility(View.GONE);
                tipText.setText("很遗憾");
                if (StringUtils.isEqual(membershipState.getUserInfo().getStatus(), MembershipState.STATUS_TRIAL) ||
                        StringUtils.isEqual(membershipState.getUserInfo().getStatus(), MembershipState.STATUS_TRIAL_EXPIRED)) {
                    btn.setText("开通学习");
                } else if (StringUtils.isEqual(membershipState.getUserInfo().getStatus(), MembershipState.STATUS_PAID_EXPIRED)) {
                    btn.setText("续费学习");
                }
                final String statusTag = status;
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }

                        ArithStatistics.onEvent("Arithmetic_Rank", "pay_ranking_reward_popup_open", new String[] {statusTag});
                        ArithPayManager.getInstance().openPayPage((Context) ArithMainActivity.this, "rank_reward");
                    }
                });
            }

            dialog.setContentView(view);
            dialog.show();

            final String statusTag = status;
            // Dialog.cancel() runs this listener. Cancels from the buttons or the close icon
            // therefore log this event too, not only back presses or outside taps.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    ArithStatistics.onEvent("Arithmetic_Rank", "never_pay_ranking_reward_popup_open", new String[] {statusTag});
                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                }
            });
        }
    }

    /**
     * Type 1 is the acknowledgement mode used from onResume after a purchase: the close button is
     * hidden and the button reads "知道了". Any other type uses the package's paid or unpaid tip and
     * button text. The first-charge package is read without a null check, so callers must only use
     * this when one exists.
     */
    private void showGiftDialog(final int type) {
        final MembershipState membershipState = AccountManager.getInstance().getMembershipState();
        final Dialog dialog = new Dialog(this, R.style.arith_common_dialog);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.arith_gift_reward_dialog, null);
        TextView btn = (TextView) view.findViewById(R.id.arith_gift_reward_dialog_btn);
        TextView alertText = (TextView) view.findViewById(R.id.arith_gift_reward_dialog_alert_text);
        TextView tipText = (TextView) view.findViewById(R.id.arith_gift_reward_dialog_tip_text);
        TextView coinText = (TextView) view.findViewById(R.id.arith_gift_reward_dialog_coin_text);
        TextView powerText = (TextView) view.findViewById(R.id.arith_gift_reward_dialog_power_text);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.arith_gift_reward_dialog_close_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                ArithStatistics.onEvent("Arithmetic_Secondary", "first_charge_package_close_btn_click");
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }

                // Type 1 always opens the package. Otherwise the status is read again from
                // AccountManager at click time, not from the captured state. A paid user claims
                // the package directly, and anyone else is sent to the pay page tagged
                // "package_firstcharge".
                if (type == 1) {
                    requestOpenPackage();
                } else {
                    if (StringUtils.isEqual(AccountManager.getInstance().getMembershipState().getUserInfo().getStatus(),
                            MembershipState.STATUS_PAID)) {
                        ArithStatistics.onEvent("Arithmetic_Secondary", "first_charge_package_get_btn_click");
                        requestOpenPackage();
                    } else {
                        ArithStatistics.onEvent("Arithmetic_Secondary", "first_charge_package_pay_btn_click");
                        ArithPayManager.getInstance().openPayPage((Context) ArithMainActivity.this, "package_firstcharge");
                    }
                }
            }
        });

        coinText.setText("x" + membershipState.getFirstChargePackage().getCoin());
        powerText.setText("x" + membershipState.getFirstChargePackage().getPower());
        alertText.setText(membershipState.getFirstChargePackage().getDescription());

        if (StringUtils.isEqual(membershipState.getUserInfo().getStatus(), MembershipState.STATUS_PAID)) {
            tipText.setText(membershipState.getFirstChargePackage().getPaidTip());
            btn.setText(membershipState.getFirstChargePackage().getPaidButtonText());
        } else {
            tipText.setText(membershipState.getFirstChargePackage().getUnpaidTip());
            btn.setText(membershipState.getFirstChargePackage().getUnpaidButtonText());
        }

        if (type == 1) {
            btn.setText("知道了");
            closeBtn.setVisibility(View.GONE);
        }

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Asks the server to open the first-charge package. On success it reloads home data so the
     * counters and gift entry reflect the claimed coins and power. Failures show the server's
     * message.
     */
    private void requestOpenPackage() {
        ArithRequestManager.request(new OpenPackageRequest("first_open_package"), new ArithRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (isFinishing()) {
                    return;
                }

                if (response instanceof OpenPackageResponse) {
                    refreshUserInfo();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isFinishing()) {
                    return;
                }

                ToastUtil.makeText(errorMessage).show();
            }
        });
    }

    /**
     * Shown only to trial users while the AppConfig flag is unset. The flag is set before the
     * dialog is shown, so the notice appears at most once however it is closed.
     */
    private void showTryAlertDialog() {
        if (StringUtils.isEqual(AccountManager.getInstance().getMembershipState().getUserInfo().getStatus(), MembershipState.STATUS_TRIAL)
                && !AppConfig.isTryAlertShown()) {
            AppConfig.setTryAlertShown();

            final Dialog dialog = new Dialog(this, R.style.arith_common_dialog);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.arith_try_alert_dialog, null);
            TextView btn = (TextView) view.findViewById(R.id.arith_try_alert_dialog_btn);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                }
            });

            dialog.setContentView(view);
            dialog.show();
        }
    }
}
