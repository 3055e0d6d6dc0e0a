/*
 * Shows the result screen after a level attempt, built from an AnswerResult passed as a serialized
 * intent extra together with the level type and header title. onCreate reads those extras and the
 * user's membership, wires the views, sizes the pipe images, and fills either the success panel or
 * the fail panel. It then derives an event label from level type and challenge mode. That label
 * tags every ArithStatistics event the page logs: page load, header back and each button click.
 * Continue and retry both return to chapter selection, and the membership links open payment or
 * the lottery.
 */
package com.sybelio.arithmetic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.MyBaseActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.data.AnswerResult;
import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.arithmetic.constant.ArithExtras;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.manager.ArithPayManager;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.util.ScreenAdapter;
import com.sybelio.arithmetic.view.CommonHeaderView;
import com.sybelio.utils.StringUtils;

/**
 * @Usage 闯关结果界面
 */
public class ArithBreakResultActivity extends MyBaseActivity implements View.OnClickListener {

    private String levelType; // 当前关卡的列别名
    private String headerTitle; // 头部标题
    private RelativeLayout successLayout; // 成功lp
    private RelativeLayout failLayout; // 失败lp
    private RelativeLayout failVipRewardLayout; // 失败界面没开通VIP奖励领取lp
    private TextView successButton; // 成功按钮
    private TextView failButton; // 失败按钮
    private TextView successAlert; // 成功的提示
    private TextView failAlert; // 失败的提示
    private TextView successTip; // 成功标注
    private TextView failTip; // 失败标注
    private TextView baseRewardText; // 基础奖励
    private TextView baseRewardPowerText; // 基础能量奖励
    private TextView extraRewardText; // 额外奖励
    private TextView highRewardText; // 高分奖励
    private TextView failVipRewardText; // 开通VIP才可领取的奖励
    private TextView failVipRewardAlert; // 开通VIP才可领取的奖励提示
    private TextView failMyBestAlert; // 我的记录
    private TextView vipRewardAlert; // VIP奖励提示
    private TextView vipPrizeTip; // VIP抽奖tip
    private TextView vipPrizeAlert; // VIP抽奖提示
    private boolean isVip; // 是否是vip
    private boolean isChallenge; // 是否是挑战关
    private boolean isSuccess; // 是否成功
    /**
     * Deserialized from EXTRA_RESULT and dereferenced directly in onCreate and showResult, so the
     * caller must always supply it.
     */
    private AnswerResult result;
    private RelativeLayout failBaseRewardLayout; // 失败界面基础奖励lp
    private TextView failBaseRewardText, failBaseRewardPowerText; // 失败基础奖励
    private RelativeLayout extraRewardLayout; // 额外奖励lp
    private RelativeLayout highRewardLayout; // 高分奖励lp

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arith_break_result_activity);
        levelType = getIntent().getStringExtra(ArithExtras.EXTRA_LEVEL);
        // With no AnswerResult under EXTRA_RESULT, result is null and reading result.challenge two
        // lines down throws.
        result = (AnswerResult) getIntent().getSerializableExtra(ArithExtras.EXTRA_RESULT);
        headerTitle = getIntent().getStringExtra(ArithExtras.EXTRA_TITLE);
        isChallenge = result.challenge;
        // Challenge and ordinary fight rounds keep separate win flags. For example, a challenge
        // attempt with challengeWon true counts as a success whatever fightWon holds.
        isSuccess = result.challenge ? result.stats.challengeWon : result.stats.fightWon;
        // Membership is a string comparison of the account's user type against USER_TYPE_MEMBER;
        // any other type is treated as non-VIP.
        isVip = StringUtils.isEqual(AccountManager.getInstance().getUserInfo().getUserType(),
                MembershipState.USER_TYPE_MEMBER);
        // Must run before showResult, which writes to the view fields assigned here.
        initViews();
        // 适配图片
        setupPipeLayout();
        // 显示结果
        showResult();
        // Any level type other than LEVEL_EASY takes the normal_ labels. For example, easy plus
        // challenge gives easy_challenge, while a count level in a fight round gives normal_fight.
        if (StringUtils.isEqual(levelType, ArithExtras.LEVEL_EASY)) {
            if (isChallenge) {
                eventLabel = "easy_challenge";
            } else {
                eventLabel = "easy_fight";
            }
        } else {
            if (isChallenge) {
                eventLabel = "normal_challenge";
            } else {
                eventLabel = "normal_fight";
            }
        }
        // eventLabel is final by this point. The header and click listeners registered earlier
        // read the field only when clicked, so they also see this label.
        if (isSuccess) {
            ArithStatistics.logEvent("Arithmetic_Secondary", "breakthrough_success_pageload", new String[] { eventLabel });
        } else {
            ArithStatistics.logEvent("Arithmetic_Secondary", "breakthrough_fail_pageload", new String[] { eventLabel });
        }
    }

    /**
     * Both pipe images take full width and the height returned by ScreenAdapter.adaptSize(720,
     * 517); one LayoutParams instance is shared by the two views.
     */
    private void setupPipeLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenAdapter.adaptSize(720, 517));
        findViewById(R.id.arith_break_result_success_pipe).setLayoutParams(params);
        findViewById(R.id.arith_break_result_fail_pipe).setLayoutParams(params);
    }

    /**
     * 布局及可点击图标初始化
     */
    private void initViews() {
        CommonHeaderView title = (CommonHeaderView) findViewById(R.id.arith_break_result_title);
        title.setLeftButtonIcon(R.drawable.arith_common_head_back);
        // Concatenating with an empty string turns a missing title extra into the text "null"
        // rather than passing null.
        title.setCenterTitle("" + headerTitle);
        title.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int viewType) {
                // viewType 0 is the only header event handled: it logs the return click, then goes
                // back. Other types do nothing.
                if (viewType == 0) {
                    if (isSuccess) {
                        ArithStatistics.logEvent("Arithmetic_Secondary", "breakthrough_success_return_btn_click",
                                new String[] { eventLabel });
                    } else {
                        ArithStatistics.logEvent("Arithmetic_Secondary", "breakthrough_fail_return_btn_click",
                                new String[] { eventLabel });
                    }
                    // Uses BaseActivity.onBackPressed, which finishes because this class does not
                    // override isBackBlocked.
                    ArithBreakResultActivity.this.onBackPressed();
                }
            }
        });
        successLayout = (RelativeLayout) findViewById(R.id.arith_break_result_success_lp);
        failLayout = (RelativeLayout) findViewById(R.id.arith_break_result_fail_lp);
        failVipRewardLayout = (RelativeLayout) findViewById(R.id.arith_break_result_fail_vip_reward_lp);
        successButton = (TextView) findViewById(R.id.arith_break_result_success_btn);
        failButton = (TextView) findViewById(R.id.arith_break_result_fail_btn);
        successAlert = (TextView) findViewById(R.id.arith_break_result_success_alert);
        failAlert = (TextView) findViewById(R.id.arith_break_result_fail_alert);
        successTip = (TextView) findViewById(R.id.arith_break_result_success_tip);
        failTip = (TextView) findViewById(R.id.arith_break_result_fail_tip);
        baseRewardText = (TextView) findViewById(R.id.arith_break_result_base_reward_txt);
        baseRewardPowerText = (TextView) findViewById(R.id.arith_break_result_base_reward_power_txt);
        extraRewardText = (TextView) findViewById(R.id.arith_break_result_extra_reward_txt);
        highRewardText = (TextView) findViewById(R.id.arith_break_result_high_reward_txt);
        failVipRewardText = (TextView) findViewById(R.id.arith_break_result_fail_vip_reward_txt);
        failVipRewardAlert = (TextView) findViewById(R.id.arith_break_result_fail_vip_reward_alert);
        vipRewardAlert = (TextView) findViewById(R.id.arith_break_result_vip_reward_alert);
        vipPrizeTip = (TextView) findViewById(R.id.arith_break_result_vip_prize_tip);
        vipPrizeAlert = (TextView) findViewById(R.id.arith_break_result_vip_prize_alert);
        failMyBestAlert = (TextView) findViewById(R.id.arith_break_result_fail_my_best_alert);
        failBaseRewardLayout = (RelativeLayout) findViewById(R.id.arith_break_result_fail_base_reward_lp);
        failBaseRewardText = (TextView) findViewById(R.id.arith_break_result_fail_base_reward_txt);
        failBaseRewardPowerText = (TextView) findViewById(R.id.arith_break_result_base_fail_reward_power_txt);
        extraRewardLayout = (RelativeLayout) findViewById(R.id.arith_break_result_extra_reward_lp);
        highRewardLayout = (RelativeLayout) findViewById(R.id.arith_break_result_high_reward_lp);

        // All three membership links start as underlined join text; showResult later rewrites
        // vipPrizeAlert into a lottery link for members.
        vipPrizeAlert.setText(Html.fromHtml("<u>开通会员</u>"));
        vipRewardAlert.setText(Html.fromHtml("<u>开通会员</u>"));
        failVipRewardAlert.setText(Html.fromHtml("<u>开通会员</u>"));
        // The activity handles clicks for these five views itself, and onClick tells them apart by
        // view id.
        successButton.setOnClickListener(this);
        vipPrizeAlert.setOnClickListener(this);
        failButton.setOnClickListener(this);
        vipRewardAlert.setOnClickListener(this);
        failVipRewardAlert.setOnClickListener(this);
    }

    /**
     * 显示答题结果
     */
    private void showResult() {
        // Each branch sets visibility on both panels, so exactly one of them shows no matter what
        // the layout default is.
        if (isSuccess) {
            // 显示成功
            failLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            baseRewardText.setText("+ " + result.rewards.baseReward);
            // Only LEVEL_COUNT levels show the power reward and a correct-answer count; other
            // types show time used. For example, a count level with 12 correct shows 答对题数：12题.
            if (StringUtils.isEqual(levelType, ArithExtras.LEVEL_COUNT)) {
                baseRewardPowerText.setText("+ " + result.rewards.basePower);
                baseRewardPowerText.setVisibility(View.VISIBLE);
                successAlert.setText("答对题数：" + result.stats.correctCount + "题");
            } else {
                baseRewardPowerText.setVisibility(View.GONE);
                successAlert.setText("用时：" + result.stats.timeUsed);
            }

            // For non-members the branch below overwrites this text with stats.nonVipReward on the
            // unrewarded background.
            extraRewardText.setText("+ " + result.rewards.extraReward);
            highRewardText.setText("+ " + result.rewards.highReward);
            // Members: hide both join prompts, turn the prize link into a lottery link, and show
            // the prize row only when stats.hasLottery is set.
            if (isVip) {
                vipRewardAlert.setVisibility(View.GONE);
                findViewById(R.id.arith_break_result_vip_unreward_alert).setVisibility(View.GONE);
                vipPrizeAlert.setText(Html.fromHtml("<u>前往抽奖</u>"));
                vipPrizeTip.setText("恭喜你获得了一次免费抽奖机会");
                if (result.stats.hasLottery) {
                    findViewById(R.id.arith_break_result_vip_prize_lp).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.arith_break_result_vip_prize_lp).setVisibility(View.GONE);
                }
                extraRewardText.setBackgroundResource(R.drawable.arith_break_result_reward_bg);
                // The extra row is hidden only when a challenge round paid zero extra. For
                // example, extraReward 0 with isChallenge false still shows "+ 0".
                if (result.rewards.extraReward == 0 && isChallenge) {
                    extraRewardLayout.setVisibility(View.GONE);
                } else {
                    extraRewardLayout.setVisibility(View.VISIBLE);

                }
            } else {
                // For non-members neither the prize row nor the extra row gets a visibility call
                // here, so both keep their layout default.
                vipRewardAlert.setVisibility(View.VISIBLE);
                findViewById(R.id.arith_break_result_vip_unreward_alert).setVisibility(View.VISIBLE);
                vipPrizeAlert.setText(Html.fromHtml("<u>开通会员</u>"));
                vipPrizeTip.setText("由于未开通会员，失去了一次抽奖机会");
                extraRewardText.setText("+ " + result.stats.nonVipReward);
                extraRewardText.setBackgroundResource(R.drawable.arith_break_result_unreward_bg);
            }
            // Both modes use the same 继续闯关 button text; only the tip differs.
            if (isChallenge) {
                successTip.setText("挑战成功");
                successButton.setText("继续闯关");
            } else {
                successTip.setText("成功过关");
                successButton.setText("继续闯关");
            }

            // The high-score row shows only for a nonzero highReward, for members and non-members
            // alike.
            if (result.rewards.highReward == 0) {
                highRewardLayout.setVisibility(View.GONE);
            } else {
                highRewardLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // 显示失败
            failLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            // On failure only non-members see the reward row, filled from stats.nonVipReward.
            if (isVip) {
                failVipRewardLayout.setVisibility(View.GONE);
            } else {
                failVipRewardLayout.setVisibility(View.VISIBLE);
                failVipRewardText.setText("+ " + result.stats.nonVipReward);
            }
            if (isChallenge) {
                // Count levels always compare correct answers. Other levels switch to time only
                // when this attempt tied the best correct count: 8 correct against a best of 8
                // shows time used and bestTime, while 7 against 8 shows counts.
                if (StringUtils.isEqual(ArithExtras.LEVEL_COUNT, levelType)) {
                    failAlert.setText("答对题数：" + result.stats.correctCount + "题");
                    failMyBestAlert.setText("我的纪录：" + result.myRecord.bestCorrect + "题");
                } else {
                    if (result.stats.correctCount == result.myRecord.bestCorrect) {
                        failAlert.setText("答题用时：" + result.stats.timeUsed);
                        failMyBestAlert.setText("我的记录：" + result.myRecord.bestTime);
                    } else {
                        failAlert.setText("答对题数：" + result.stats.correctCount + "题");
                        failMyBestAlert.setText("我的记录：" + result.myRecord.bestCorrect + "题");
                    }
                }
                // 挑战能量和挑战奖励
                if (result.rewards.baseReward == 0 && result.rewards.basePower == 0) {
                    failBaseRewardLayout.setVisibility(View.GONE);
                } else {
                    failBaseRewardLayout.setVisibility(View.VISIBLE);
                    failBaseRewardText.setText("+ " + result.rewards.baseReward);
                    if (result.rewards.basePower != 0) {
                        failBaseRewardPowerText.setText("+ " + result.rewards.basePower);
                        failBaseRewardPowerText.setVisibility(View.VISIBLE);
                    } else {
                        failBaseRewardPowerText.setVisibility(View.GONE);
                    }
                }
                failTip.setText("挑战失败");
                failButton.setText("重新挑战");
            } else {
                failTip.setText("闯关失败");
                failButton.setText("重新闯关");
                // An ordinary fight failure states the pass threshold instead of a record; for
                // example, requiredCorrect 6 asks for at least 6 correct answers. The record row
                // and base reward row are hidden.
                failAlert.setText("至少答对" + result.requiredCorrect + "题才能通过，下次加油哦");
                failMyBestAlert.setVisibility(View.GONE);
                failBaseRewardLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Label shared by every logged event on this page. It stays empty until onCreate assigns it
     * after showResult.
     */
    String eventLabel = "";

    @Override
    public void onClick(View v) {
        // The prize link starts the lottery for members and sends non-members to payment with
        // breakthrough_success_lottery.
        if (v.getId() == R.id.arith_break_result_vip_prize_alert) {
            if (isVip) {
                ArithStatistics.logEvent("Arithmetic_Secondary", "breakthrough_success_lottery_btn_click", new String[] { eventLabel });
                ArithPayManager.getInstance().startLottery(ArithBreakResultActivity.this);
            } else {
                ArithStatistics.logEvent("Arithmetic_Secondary", "breakthrough_success_lottery_pay_btn_click",
                        new String[] { eventLabel });
                ArithPayManager.getInstance().pay((Context) this, "breakthrough_success_lottery");
            }
        } else if (v.getId() == R.id.arith_break_result_success_btn) {
            // 继续闯关
            ArithStatistics.logEvent("Arithmetic_Secondary", "breakthrough_success_continue_btn_click",
                    new String[] { eventLabel });
            // 到闯关选择页面
            Intent intent = new Intent(ArithBreakResultActivity.this, ArithChapterSelectActivity.class);
            // CLEAR_TOP clears the activities above an existing chapter-selection instance in the
            // task instead of adding a new one on top; finish then closes this screen too.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ArithBreakResultActivity.this.startActivity(intent);
            finish();
        } else if (v.getId() == R.id.arith_break_result_fail_btn) {
            // 失败重试
            ArithStatistics.logEvent("Arithmetic_Secondary", "breakthrough_fail_redo_btn_click", new String[] { eventLabel });
            // 退到选择界面
            Intent intent = new Intent(ArithBreakResultActivity.this, ArithChapterSelectActivity.class);
            // Retry goes to the same chapter-selection screen as continue, not straight back into
            // the level; only the logged event differs.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ArithBreakResultActivity.this.startActivity(intent);
            finish();
        } else if (v.getId() == R.id.arith_break_result_vip_reward_alert) {
            // 成功开通奖励提示开通VIP
            ArithStatistics.logEvent("Arithmetic_Secondary", "breakthrough_success_pay_btn_click", new String[] { eventLabel });
            // Each membership prompt passes pay a source string for where the purchase started;
            // the fail-screen prompt below uses breakthrough_fail_reward.
            ArithPayManager.getInstance().pay((Context) this, "breakthrough_success_reward");
        } else if (v.getId() == R.id.arith_break_result_fail_vip_reward_alert) {
            // 失败界面 开通奖励提示开通VIP
            ArithStatistics.logEvent("Arithmetic_Secondary", "breakthrough_fail_pay_learning_click", new String[] { eventLabel });
            ArithPayManager.getInstance().pay((Context) this, "breakthrough_fail_reward");
        }
    }

}
