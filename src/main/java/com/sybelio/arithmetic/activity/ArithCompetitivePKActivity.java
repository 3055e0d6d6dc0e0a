/*
 * Runs a competitive match screen. It loads the player's profile and a list of candidate
 * opponents, then steps through a ticket request, an opponent search shown with a rolling-name
 * animation, and a ticket spend that opens the match screen. Network callbacks set the shared
 * fields searchState, needsRefresh, adversaryData and adversaryInfo. The icon animation's end
 * listener reads needsRefresh to stop the animation and show the found opponent. Failures open
 * showErrorDialog, whose first button routes back into handleError by ErrorType, and event bus
 * listeners registered in onCreate can close the screen or reset the search.
 */
package com.sybelio.arithmetic.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.sybelio.arithmetic.MyBaseActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.request.ArithRequestCallback;
import com.sybelio.arithmetic.request.ArithRequestManager;
import com.sybelio.arithmetic.api.BuyTicketRequest;
import com.sybelio.arithmetic.api.BuyTicketResponse;
import com.sybelio.arithmetic.api.CostTicketRequest;
import com.sybelio.arithmetic.api.GetTicketRequest;
import com.sybelio.arithmetic.api.GetTicketResponse;
import com.sybelio.arithmetic.api.PkDataRequest;
import com.sybelio.arithmetic.api.PkDataResponse;
import com.sybelio.arithmetic.api.SearchAdversaryRequest;
import com.sybelio.arithmetic.api.SearchAdversaryResponse;
import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.arithmetic.model.PkDataResult;
import com.sybelio.arithmetic.model.PkUserData;
import com.sybelio.arithmetic.model.PkUserInfo;
import com.sybelio.arithmetic.model.TicketResult;
import com.sybelio.arithmetic.constant.ArithExtras;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.view.ArithCustomTextView;
import com.sybelio.arithmetic.view.ArithDialog;
import com.sybelio.arithmetic.view.ArithErrorInfoView;
import com.sybelio.arithmetic.view.ArithWordRollingView;
import com.sybelio.arithmetic.view.CommonHeaderView;
import com.sybelio.arithmetic.view.DialogFactory;
import com.sybelio.arithmetic.view.IconCycler;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞技PK
 */
public class ArithCompetitivePKActivity extends MyBaseActivity implements View.OnClickListener, EventBus.EventListener {

    /**
     * Progress of the matchmaking flow. onClick and onBackPressed branch on it, and
     * stopSearchAnimation keeps the found opponent only in SEARCHSUCCESS; any other state resets
     * the view.
     */
    public enum SearchState {
        UNSTART, SEARCHING, SEARCHFAILED, SEARCHSUCCESS
    }

    /**
     * Picks both the first-button label in showErrorDialog and the action handleError runs when
     * that button is pressed. NO_PK_CARD and NO_GOLD_COIN share one label, and the other four
     * types share another.
     */
    public enum ErrorType {
        NO_PK_CARD, GET_TICKET_ERROR, SEARCH_ADVERSARY_ERROR, COST_TICKET_ERROR, BUY_TICKET_ERROR, NO_GOLD_COIN
    }

    /** 自定义Header */
    private RelativeLayout myHeaderLayout, adversaryHeaderLayout;

    /** 错误提示页面 */
    private ArithErrorInfoView errorInfoView;

    /** 内容部分 */
    private RelativeLayout contentLayout;

    /** 我的头像 */
    private AutoDownloadImgView userIcon;

    /** 我的名字 */
    private ArithCustomTextView userName;

    /** 我的学校 */
    private ArithCustomTextView schoolName;

    /** 我的名次 */
    private ArithCustomTextView userRank;

    /** 我的得分 */
    private ArithCustomTextView userScore;

    /** 我的PK战绩按钮 */
    private ArithCustomTextView myResultButton;

    /** Pk按钮布局 */
    private RelativeLayout pkButton;

    /** Pk按钮文字 */
    private ArithCustomTextView pkButtonText;

    /** PK对手头像 */
    private AutoDownloadImgView pkUserIcon;

    /** PK对手名字 */
    private ArithCustomTextView pkUserName;

    /** PK对手学校 */
    private ArithCustomTextView pkUserSchoolName;

    /** PK对手名次 */
    private ArithCustomTextView pkUserRank;

    /** PK对手得分 */
    private ArithCustomTextView pkUserScore;

    /** 用户信息显示区域 */
    private LinearLayout userMessageLayout;

    /** 找对手图标 */
    private ImageView pkIcon;

    /** 搜索对手动画布局 */
    private RelativeLayout searchLayout;

    /** 第一个图标 */
    private ImageView searchIcon1;

    /** 第二个图标 */
    private ImageView searchIcon2;

    /** 搜索动画背景 */
    private ImageView searchAnimBg;

    /** 搜索动画始末工具类 */
    private IconCycler iconAnimator;

    // 搜索对手时滚动
    // 搜索对手时显示的对手学校
    private ArithWordRollingView pkUserSchoolRolling;
    // 搜索对手时显示的对手排名
    private ArithWordRollingView pkUserRankRolling;
    // 搜索对手时显示的对手成绩
    private ArithWordRollingView pkUserScoreRolling;
    // 搜索对手时显示的对手名字
    private ArithWordRollingView pkUserNameRolling;

    /** 等待对话框 */
    private Dialog loadingDialog;

    /** 错误提示对话框 */
    private ArithDialog popupDialog;

    /** 对手列表信息 */
    private List<PkUserInfo> adversaryList;

    /** 我的学币数量 */
    private int myPkTickets;

    /** 搜索动画图标计数器 */
    int iconIndex = 0;

    /** 对手获取数据 */
    private PkUserData adversaryData;

    /** 搜索已结束，动画需停止 */
    private boolean needsRefresh = false;

    /** 搜索状态 */
    private SearchState searchState = SearchState.UNSTART;

    /** 搜索动画的图片前缀 */
    private String searchIconPrefix = "arith_search_user_icon";

    /**
     * Opponent taken from the search response. bindAdversaryInfo shows it only when non-null, and
     * resetPkState sets it back to null.
     */
    PkUserInfo adversaryInfo;

    /**
     * Holds the search token from the last successful ticket request. The SEARCH_ADVERSARY_ERROR
     * retry passes it again, so a failed search is repeated without requesting a new ticket.
     */
    private String searchErrorMessage = "";

    /** 向服务器请求搜索发送的时间 */
    private long searchStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arith_competitive_pk_activity);
        initViews();
        // Must run after initViews, because the callbacks write into the views found there.
        // Passing true shows the loading state in the error view and lets a failure show there
        // with a retry tap.
        requestPkData(true);
        // Paired with unregisterEventListeners in onDestroy, so the bus holds this activity only
        // while it exists.
        registerEventListeners();

        ArithStatistics.trackEvent("Arithmetic_Secondary", "area_homepage_pageload", new String[] { "hard" });

    }

    /**
     * Finds the views, sets up the two-icon search animation, and sizes the header, avatar, name
     * and PK-icon layouts in proportion to the screen width and height.
     */
    private void initViews() {
        CommonHeaderView pkTitle = (CommonHeaderView) findViewById(R.id.arith_pk_title);
        pkTitle.setCenterTitle(getResources().getString(R.string.arith_competitive_pk_title));
        pkTitle.setLeftButtonIcon(R.drawable.arith_common_head_back);
        pkTitle.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int id) {
                if (id == 0) {
                    ArithStatistics.trackEvent("Arithmetic_Hard", "area_homepage_return_btn_click", new String[] { "hard" });

                    onBackPressed();
                }
            }
        });
        errorInfoView = (ArithErrorInfoView) findViewById(R.id.arith_error_info_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.arith_content_layout);
        userIcon = (AutoDownloadImgView) findViewById(R.id.arith_user_icon);
        userName = (ArithCustomTextView) findViewById(R.id.arith_user_name);
        schoolName = (ArithCustomTextView) findViewById(R.id.arith_school_name);
        userRank = (ArithCustomTextView) findViewById(R.id.arith_user_rank);
        userScore = (ArithCustomTextView) findViewById(R.id.arith_user_score);
        myResultButton = (ArithCustomTextView) findViewById(R.id.arith_my_result_btn);
        pkButton = (RelativeLayout) findViewById(R.id.arith_pk_btn);
        pkButtonText = (ArithCustomTextView) findViewById(R.id.arith_pk_btn_text);
        userMessageLayout = (LinearLayout) findViewById(R.id.arith_user_message);
        pkIcon = (ImageView) findViewById(R.id.arith_pk_icon);
        searchAnimBg = (ImageView) findViewById(R.id.arith_search_anim_bg);
        searchLayout = (RelativeLayout) findViewById(R.id.arith_search_layout);
        searchIcon1 = (ImageView) findViewById(R.id.arith_search_icon1);
        searchIcon2 = (ImageView) findViewById(R.id.arith_search_icon2);
        pkUserIcon = (AutoDownloadImgView) findViewById(R.id.arith_pk_user_icon);
        pkUserName = (ArithCustomTextView) findViewById(R.id.arith_pk_user_name);
        pkUserSchoolName = (ArithCustomTextView) findViewById(R.id.arith_pk_user_school_name);
        pkUserRank = (ArithCustomTextView) findViewById(R.id.arith_pk_user_rank);
        pkUserScore = (ArithCustomTextView) findViewById(R.id.arith_user_pk_score);

        pkUserSchoolRolling = (ArithWordRollingView) findViewById(R.id.arith_pk_user_school_name_anim_layout);
        pkUserRankRolling = (ArithWordRollingView) findViewById(R.id.arith_pk_user_rank_anim_layout);
        pkUserScoreRolling = (ArithWordRollingView) findViewById(R.id.arith_pk_user_score_anim_layout);
        pkUserNameRolling = (ArithWordRollingView) findViewById(R.id.arith_pk_user_name_anim_layout);
        pkUserNameRolling.setLayoutBackground(R.drawable.arith_translucent);

        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be turned back on in the next line.
        myResultButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        myResultButton.getPaint().setAntiAlias(true);
        final View[] iconViews = new View[] { searchIcon1, searchIcon2 };
        // Cycles animations over the two search icons. The end listener receives the index of the
        // icon that finished, which is used to index iconViews.
        iconAnimator = new IconCycler(this, iconViews);
        iconAnimator.setInterval(300);
        iconAnimator.setAnimationEndListener(new IconCycler.AnimationEndListener() {

            @Override
            public void onAnimationEnd(int id) {
                // Each animation end advances the shared counter and gives the finished icon the
                // next drawable in a three-step cycle. For example, iconIndex going 1, 2, 3, 4
                // gives suffixes 2, 3, 1, 2. getIdentifier resolves the drawable by its name at
                // runtime.
                iconIndex++;
                int iconId = iconIndex % 3 + 1;
                String iconName = searchIconPrefix + iconId;
                ImageView view = (ImageView) iconViews[id];
                view.setImageResource(getResources().getIdentifier(iconName, "drawable", getPackageName()));
                // The animation stops only at an icon boundary after a callback has set
                // needsRefresh. The found opponent therefore appears at the next animation end,
                // not at the moment the response arrives.
                if (needsRefresh) {
                    stopSearchAnimation();
                }
            }
        });

        pkButton.setOnClickListener(this);
        myResultButton.setOnClickListener(this);
        errorInfoView.setOnClickListener(this);
        int screenWidth = ScreenMetrics.getScreenWidth();

        myHeaderLayout = (RelativeLayout) findViewById(R.id.arith_my_header_layout);
        adversaryHeaderLayout = (RelativeLayout) findViewById(R.id.arith_adversary_header_layout);

        RelativeLayout.LayoutParams headerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Header width is 13/36 of the screen width, and height keeps a 26:29 ratio. For example,
        // a 1080 screen gives 390 by 435 (390*29/26). Both headers share this one LayoutParams
        // object.
        headerLp.width = screenWidth * 13 / 36;
        headerLp.height = headerLp.width * 29 / 26;
        headerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        myHeaderLayout.setLayoutParams(headerLp);
        adversaryHeaderLayout.setLayoutParams(headerLp);

        RelativeLayout.LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The avatar is a square half the header width, with a top margin of 36/290 of the header
        // height. For a 390 by 435 header that is 195 square with a margin of 54. The search
        // layout uses the same params, so the animation sits exactly over the opponent's avatar
        // slot.
        iconLp.width = headerLp.width / 2;
        iconLp.height = headerLp.width / 2;
        iconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconLp.topMargin = headerLp.height * 36 / 290;
        userIcon.setLayoutParams(iconLp);
        pkUserIcon.setLayoutParams(iconLp);
        searchLayout.setLayoutParams(iconLp);

        RelativeLayout.LayoutParams userNameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The name box is 145/260 of the header width and 48/290 of its height, with a bottom
        // margin of 20/290. For 390 by 435 that is 217 by 72 with a margin of 30, using integer
        // division.
        userNameLp.width = headerLp.width * 145 / 260;
        userNameLp.height = headerLp.height * 48 / 290;
        userNameLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // -1 is RelativeLayout.TRUE, so this has the same effect as the single-argument addRule.
        userNameLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        userNameLp.bottomMargin = headerLp.height * 20 / 290;
        userName.setLayoutParams(userNameLp);
        pkUserName.setLayoutParams(userNameLp);
        pkUserNameRolling.setLayoutParams(userNameLp);

        RelativeLayout.LayoutParams userMessageLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams pkIconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Three screen-height bands, below 1000, below 1500, and the rest, give 5, 40 or 60 dp of
        // top margin to both the message block and the PK icon. The icon also gets 50/290 of the
        // header height, which is 75 for a 435 header.
        if (ScreenMetrics.getScreenHeight() < 1000) {
            pkIconLp.topMargin = headerLp.height * 50 / 290 + StringUtils.dipToPx(5);
            userMessageLp.topMargin = StringUtils.dipToPx(5);
        } else if (ScreenMetrics.getScreenHeight() < 1500) {
            userMessageLp.topMargin = StringUtils.dipToPx(40);
            pkIconLp.topMargin = headerLp.height * 50 / 290 + StringUtils.dipToPx(40);
        } else {
            userMessageLp.topMargin = StringUtils.dipToPx(60);
            pkIconLp.topMargin = headerLp.height * 50 / 290 + StringUtils.dipToPx(60);
        }

        // iconMargin is the gap between half the screen and one header: 540 - 390 = 150 on a 1080
        // screen. The icon width is then 390*38/260*2 + 150 = 57*2 + 150 = 264, and its height is
        // 264*114/225 = 133. The division truncates before the doubling.
        int iconMargin = screenWidth / 2 - headerLp.width;
        pkIconLp.width = headerLp.width * 38 / 260 * 2 + iconMargin;
        pkIconLp.height = pkIconLp.width * 114 / 225;
        userMessageLayout.setLayoutParams(userMessageLp);
        pkIconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pkIcon.setLayoutParams(pkIconLp);
    }

    /**
     * Makes the content visible and fills the player's panel. The avatar and ticket count come
     * from the account manager's membership state, while school, rank, score and a second avatar
     * come from the response profile.
     */
    private void bindMyInfo(MembershipState.PlayerProfile profile) {
        contentLayout.setVisibility(View.VISIBLE);
        if (AccountManager.getInstance().getMembershipState() != null) {
            MembershipState.PlayerProfile pp = AccountManager.getInstance().getMembershipState().getUserInfo().getProfile();
            // This load uses a default placeholder image. If the response profile also has an
            // avatar, the setImageUrl call at the end of the method is issued after this one.
            if (!StringUtils.isEmpty(pp.getAvatarUrl())) {
                userIcon.loadImage(pp.getAvatarUrl(), R.drawable.arith_default_header_img);
            }
            MembershipState.MembershipInfo info = AccountManager.getInstance().getMembershipState().getMembershipInfo();
            if (info != null) {
                myPkTickets = info.getPkTicketCount();
            }
        }
        // An empty school name leaves whatever text the view already had.
        if (!StringUtils.isEmpty(profile.getSchoolName())) {
            schoolName.setText(profile.getSchoolName());
        }

        // Rank and score arrive as strings here. Both "0" and empty select the fixed no-rank or
        // no-score text; any other value is wrapped in the rank or score label.
        if ("0".equals(profile.getRank()) || StringUtils.isEmpty(profile.getRank())) {
            userRank.setText("本周暂无名次");
        } else {
            userRank.setText("第" + profile.getRank() + "名");
        }

        if ("0".equals(profile.getScore()) || StringUtils.isEmpty(profile.getScore())) {
            userScore.setText("本周暂无竞技分");
        } else {
            userScore.setText(profile.getScore() + "竞技分");
        }

        if (!StringUtils.isEmpty(profile.getAvatarUrl())) {
            userIcon.setImageUrl(profile.getAvatarUrl());
        }
    }

    // 匹配到对手后显示对手的信息
    private void bindAdversaryInfo() {
        // Here rank and score are numbers, with 0 selecting the same no-rank and no-score texts.
        // The method also unlocks both buttons that startSearch locked.
        if (adversaryInfo != null) {
            pkUserIcon.setImageUrl(adversaryInfo.getAvatarUrl());
            pkUserName.setText(adversaryInfo.getName());
            pkUserSchoolName.setText(adversaryInfo.getSchoolName());
            if (adversaryInfo.getRank() == 0) {
                pkUserRank.setText("本周暂无名次");
            } else {
                pkUserRank.setText("第" + adversaryInfo.getRank() + "名");
            }
            if (adversaryInfo.getScore() == 0) {
                pkUserScore.setText("本周暂无竞技分");
            } else {
                pkUserScore.setText(adversaryInfo.getScore() + "竞技分");
            }
            myResultButton.setClickable(true);
            pkButton.setClickable(true);

        }
    }

    /**
     * Starts the icon cycler and fills the four rolling views from adversaryList in the same
     * order, so index i in each view belongs to the same candidate. It iterates adversaryList, so
     * requestPkData must have succeeded beforehand.
     */
    private void showSearchAnimation() {
        pkIcon.setVisibility(View.VISIBLE);

        searchLayout.setVisibility(View.VISIBLE);
        searchAnimBg.setVisibility(View.VISIBLE);
        iconAnimator.start();
        List<String> userNames = new ArrayList<String>();
        List<String> userSchools = new ArrayList<String>();
        List<String> userRanks = new ArrayList<String>();
        List<String> userResults = new ArrayList<String>();
        for (PkUserInfo item : adversaryList) {
            userNames.add(item.getName());
            userSchools.add(item.getSchoolName());
            userRanks.add(item.getRank() + "名");
            userResults.add(item.getScore() + "分");
        }

        pkUserSchoolRolling.setWords(userSchools);
        pkUserRankRolling.setWords(userRanks);
        pkUserScoreRolling.setWords(userResults);
        pkUserNameRolling.setWords(userNames);

        pkUserSchoolRolling.setVisibility(View.VISIBLE);
        pkUserRankRolling.setVisibility(View.VISIBLE);
        pkUserScoreRolling.setVisibility(View.VISIBLE);
        pkUserNameRolling.setVisibility(View.VISIBLE);

        pkUserSchoolRolling.startRolling();
        pkUserRankRolling.startRolling();
        pkUserScoreRolling.startRolling();
        pkUserNameRolling.startRolling();
    }

    /**
     * Called from the icon-end listener once needsRefresh is set. It binds the opponent first,
     * which does nothing if none was found, then hides every piece of the animation. Only
     * SEARCHSUCCESS keeps the result and switches the button to its start-match text; any other
     * state resets the screen.
     */
    private void stopSearchAnimation() {
        bindAdversaryInfo();

        iconAnimator.stop();
        pkUserSchoolRolling.stopRolling();
        pkUserSchoolRolling.setVisibility(View.GONE);
        pkUserRankRolling.stopRolling();
        pkUserRankRolling.setVisibility(View.GONE);
        pkUserScoreRolling.stopRolling();
        pkUserScoreRolling.setVisibility(View.GONE);
        pkUserNameRolling.stopRolling();
        pkUserNameRolling.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        searchAnimBg.setVisibility(View.GONE);
        if (searchState == SearchState.SEARCHSUCCESS) {
            pkButtonText.setText(getString(R.string.arith_start_pk_btn_text));
        } else {
            resetPkState();
        }
    }

    private void startAdversarySearch(String matchToken) {
        // The request is sent before the animation starts. Its result takes effect only through
        // needsRefresh at a later icon animation end.
        pkIcon.setVisibility(View.INVISIBLE);
        requestSearchAdversary(matchToken);

        pkButtonText.setText(getString(R.string.arith_competitive_pk_unable));
        showSearchAnimation();
    }

    /**
     * Returns the flow to UNSTART, unlocks both buttons and blanks the opponent panel, so the next
     * PK tap starts a fresh search. It runs after failed searches, a cancelled ticket spend, or
     * bus event 7007.
     */
    private void resetPkState() {
        searchState = SearchState.UNSTART;
        pkIcon.setVisibility(View.GONE);
        pkButtonText.setText(getString(R.string.arith_competitive_pk_btn));
        pkButton.setClickable(true);
        myResultButton.setClickable(true);
        adversaryInfo = null;
        pkUserIcon.setImageResource(R.drawable.arith_default_user_icon);
        pkUserName.setText("");
        pkUserRank.setText("");
        pkUserSchoolName.setText("");
        pkUserScore.setText("");
    }

    @Override
    public void onBackPressed() {
        // Once an opponent has been found, back asks for confirmation instead of leaving. In every
        // other state it leaves at once.
        if (searchState == SearchState.SEARCHSUCCESS) {
            showExitSearchDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void handleError(ErrorType errorType) {

        // Retry action for the first button of showErrorDialog. A failed ticket spend retries with
        // the same match id, and a failed search is rerun with the stored token. A failed ticket
        // request restarts startSearch, a missing card or failed purchase tries buying again, and
        // a lack of gold coins returns to the main activity and closes this one.
        switch (errorType) {
        case COST_TICKET_ERROR:
            startSeniorZone(adversaryData.getMatch().getMatchId());
            break;
        case SEARCH_ADVERSARY_ERROR:
            // The restarted animation needs SEARCHING and a cleared needsRefresh, otherwise the
            // next icon end would stop it before the new response arrives.
            searchState = SearchState.SEARCHING;
            needsRefresh = false;
            startAdversarySearch(searchErrorMessage);
            break;
        case GET_TICKET_ERROR:
            startSearch();
            break;
        case NO_PK_CARD:
            requestBuyTicket();
            break;
        case BUY_TICKET_ERROR:
            requestBuyTicket();
            break;
        case NO_GOLD_COIN:
            startActivity(new Intent(this, ArithMainActivity.class));
            finish();
            return;
        }

    }

    /**
     * 请求PK数据
     */
    private void requestPkData(final boolean showLoading) {
        // Only the first load and the error-view retry pass true. Later silent refreshes after a
        // purchase or a match start pass false, and their failures change nothing on screen.
        if (showLoading) {
            errorInfoView.setState(ArithErrorInfoView.ViewState.LOADING);
        }

        PkDataRequest request = new PkDataRequest();
        ArithRequestManager.sendRequest(request, new ArithRequestCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                // Each callback checks isFinishing first, so a response that arrives after the
                // activity starts closing does not touch its views or dialogs.
                if (!isFinishing()) {
                    if (showLoading) {
                        errorInfoView.setState(ArithErrorInfoView.ViewState.SUCCESS);
                    }
                    if (response != null && response instanceof PkDataResponse) {
                        PkDataResult result = ((PkDataResponse) response).getResult();
                        // Replaced on every success. It feeds the names shown by the next search
                        // animation.
                        adversaryList = result.getUserList();
                        bindMyInfo(result.getMyProfile());
                        // A non-empty tip message opens the dialog whose single button starts a
                        // search straight away.
                        if (!StringUtils.isEmpty(result.getTipMessage())) {
                            showFreeEnergyDialog(result.getTipMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (!isFinishing() && showLoading) {
                    errorInfoView.setInfoPlainText(errorMessage);
                    errorInfoView.setState(ArithErrorInfoView.ViewState.ERROR);
                }
            }
        });
    }

    /**
     * 请求购买学币
     */
    private void requestBuyTicket() {
        // Each call creates a new loading dialog in the shared field. The callbacks dismiss
        // whichever dialog that field holds at that moment.
        loadingDialog = DialogFactory.createLoadingDialog(this, "正在加载中...");
        loadingDialog.show();
        BuyTicketRequest request = new BuyTicketRequest();
        ArithRequestManager.sendRequest(request, new ArithRequestCallback() {

            @Override
            public void onSuccess(ApiResponse response) {

                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (response != null && response instanceof BuyTicketResponse) {
                        // A goldCoins value of 0 ends in the NO_GOLD_COIN dialog. Any other value
                        // refreshes the profile without the loading view and starts matchmaking
                        // immediately.
                        if (((BuyTicketResponse) response).getResult().goldCoins == 0) {
                            showErrorDialog(ErrorType.NO_GOLD_COIN, "提示", getString(R.string.arith_no_gold_coin_tip));
                        } else {
                            requestPkData(false);
                            startSearch();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showErrorDialog(ErrorType.BUY_TICKET_ERROR, "提示", errorMessage);
                }
            }

        });
    }

    /**
     * 开始匹配对手
     */
    private void startSearch() {
        // Locks both buttons, records the start time and clears needsRefresh before the ticket
        // request. This way a stale true value cannot stop the animation that startAdversarySearch
        // is about to begin.
        searchState = SearchState.SEARCHING;
        myResultButton.setClickable(false);
        pkButton.setClickable(false);
        loadingDialog = DialogFactory.createLoadingDialog(this, "正在加载中...");
        loadingDialog.show();
        searchStartTime = System.currentTimeMillis();
        needsRefresh = false;
        GetTicketRequest request = new GetTicketRequest();
        ArithRequestManager.sendRequest(request, new ArithRequestCallback() {

            @Override
            public void onSuccess(ApiResponse response) {

                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (response != null && response instanceof GetTicketResponse) {
                        TicketResult result = ((GetTicketResponse) response).getResult();
                        // The returned token is needed to search. It is stored for a possible
                        // retry, while an empty token sets needsRefresh and returns the screen to
                        // UNSTART.
                        if (result != null && !StringUtils.isEmpty(result.getSearchToken())) {
                            searchErrorMessage = result.getSearchToken();
                            startAdversarySearch(searchErrorMessage);
                        } else {
                            needsRefresh = true;
                            resetPkState();
                            DialogFactory.dismissLoading(ArithCompetitivePKActivity.this);

                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // SEARCHFAILED is set here, and the dialog's first button leads back through
                    // handleError to a new startSearch call.
                    needsRefresh = true;
                    searchState = SearchState.SEARCHFAILED;
                    showErrorDialog(ErrorType.GET_TICKET_ERROR, "提示", errorMessage);
                }
            }
        });
    }

    /** 搜索对手 */
    private void requestSearchAdversary(String matchToken) {
        SearchAdversaryRequest request = new SearchAdversaryRequest(matchToken);
        ArithRequestManager.sendRequest(request, new ArithRequestCallback() {

            @Override
            public void onSuccess(ApiResponse response) {

                if (!isFinishing()) {
                    if (response != null && response instanceof SearchAdversaryResponse) {
                        // Stores the match data used later by startSeniorZone and switches to
                        // SEARCHSUCCESS. needsRefresh lets the animation listener bind the
                        // opponent at its next end. The elapsed search time is measured from
                        // searchStartTime.
                        needsRefresh = true;
                        adversaryData = ((SearchAdversaryResponse) response).getUserData();
                        adversaryInfo = adversaryData.getMatch().getOpponent();
                        searchState = SearchState.SEARCHSUCCESS;
                        long endSearchTime = System.currentTimeMillis();
                        long useTime = endSearchTime - searchStartTime;

                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

                if (!isFinishing()) {
                    // Setting SEARCHFAILED with needsRefresh makes the running animation end in
                    // resetPkState. The dialog's first button reruns the search with the stored
                    // token.
                    needsRefresh = true;
                    searchState = SearchState.SEARCHFAILED;
                    showErrorDialog(ErrorType.SEARCH_ADVERSARY_ERROR, "提示", errorMessage);
                }
            }

        });

    }

    /** 消耗学币，开始PK */
    private void startSeniorZone(final String matchId) {
        // Sends the match id to spend a ticket. On success it opens the match activity with
        // adversaryData as an extra, then refreshes this screen's data without the loading view;
        // this activity stays open.
        loadingDialog = DialogFactory.createLoadingDialog(this, "正在加载中...");
        loadingDialog.show();
        CostTicketRequest request = new CostTicketRequest(matchId);
        ArithRequestManager.sendRequest(request, new ArithRequestCallback() {

            @Override
            public void onSuccess(ApiResponse response) {

                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Intent intent = new Intent(ArithCompetitivePKActivity.this, ArithSeniorZoneActivity.class);
                    intent.putExtra(ArithExtras.PK_DATA, adversaryData);
                    startActivity(intent);
                    requestPkData(false);
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

                if (!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showErrorDialog(ErrorType.COST_TICKET_ERROR, "提示", errorMessage);
                }
            }
        });
    }

    /** 错误提示对话框 **/
    private void showErrorDialog(final ErrorType errorType, String title, String message) {
        // The first button's label depends on the error type, so it reads as a retry or a
        // confirmation.
        String leftButtonText = "";
        switch (errorType) {
        case COST_TICKET_ERROR:
        case SEARCH_ADVERSARY_ERROR:
        case GET_TICKET_ERROR:
        case BUY_TICKET_ERROR:
            leftButtonText = "重试";
            break;
        case NO_PK_CARD:
        case NO_GOLD_COIN:
            leftButtonText = "确认";
            break;

        }
        popupDialog = DialogFactory.createDialog(this, title, message, new DialogHelper.DialogButtonListener() {

            @Override
            public void onClick() {
                // Dismisses before handleError, because most handlers open a loading dialog or
                // another popup that reuses the popupDialog and loadingDialog fields.
                popupDialog.dismiss();
                handleError(errorType);
            }
        }, new DialogHelper.DialogButtonListener() {

            @Override
            public void onClick() {
                // The second button abandons the flow. It returns to UNSTART and unlocks the
                // buttons, and after a failed ticket spend it also clears the found opponent so a
                // new search is required.
                searchState = SearchState.UNSTART;
                myResultButton.setClickable(true);
                pkButton.setClickable(true);

                if (errorType == ErrorType.COST_TICKET_ERROR) {
                    resetPkState();
                } else if (errorType == ErrorType.NO_PK_CARD) {

                }
                popupDialog.dismiss();
            }
        }, false, leftButtonText, "取消");
        popupDialog.show();
    }

    // 显示免费学币提示
    private void showFreeEnergyDialog(String message) {
        ArithStatistics.trackEvent("Arithmetic_Hard", "pk_free_energy_popup");
        // A dialog with one button: no second listener and an empty second label.
        popupDialog = DialogFactory.createDialog(this, getString(R.string.arith_get_ticket_title), message, new DialogHelper.DialogButtonListener() {

            @Override
            public void onClick() {
                // Acting only while the dialog is showing keeps a repeated tap from starting a
                // second search.
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                    startSearch();
                    myResultButton.setClickable(false);
                    pkButton.setClickable(false);
                    searchState = SearchState.SEARCHING;
                    ArithStatistics.trackEvent("Arithmetic_Hard", "pk_free_energr_popup_start_btn_click");
                }

            }
        }, null, false, getString(R.string.arith_start_pk_btn_text), "");

        // Shows the dialog only if it is not already visible. The same check appears in
        // showExitSearchDialog.
        if (!popupDialog.isShowing()) {
            popupDialog.show();
        }
    }

    // 显示退出搜索提示
    private void showExitSearchDialog() {
        ArithStatistics.trackEvent("Arithmetic_Hard", "pk_exit_match_popup");
        // The first button closes the activity and abandons the found opponent; the second only
        // dismisses. Each button logs its own statistics event whether or not the dialog was still
        // showing.
        popupDialog = DialogFactory.createDialog(this, getString(R.string.arith_dialog_default_title), getString(R.string.arith_dialog_searching_exit_message),
                new DialogHelper.DialogButtonListener() {

                    @Override
                    public void onClick() {
                        if (popupDialog != null && popupDialog.isShowing()) {
                            popupDialog.dismiss();
                            finish();
                        }
                        ArithStatistics.trackEvent("Arithmetic_Hard", "pk_exit_match_popup_confirm_btn_click");
                    }
                }, new DialogHelper.DialogButtonListener() {

                    @Override
                    public void onClick() {
                        if (popupDialog != null && popupDialog.isShowing()) {
                            popupDialog.dismiss();
                        }
                        ArithStatistics.trackEvent("Arithmetic_Hard", "pk_exit_match_popup_cancel_btn_click");
                    }
                }, false, getString(R.string.arith_ok_btn), getString(R.string.arith_cancel_btn));

        if (!popupDialog.isShowing()) {
            popupDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterEventListeners();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.arith_pk_btn) {
            if (searchState == SearchState.UNSTART) {
                startSearch();
            } else if (searchState == SearchState.SEARCHING) {
                // 搜索中不处理
            } else if (searchState == SearchState.SEARCHSUCCESS) {

                // Only SEARCHSUCCESS spends a ticket. SEARCHING and SEARCHFAILED ignore the tap,
                // while the statistics event below is logged in every state.
                startSeniorZone(adversaryData.getMatch().getMatchId());
                // 开始PK
            }

            ArithStatistics.trackEvent("Arithmetic_Hard", "pk_page_start_match_btn_click");
        } else if (id == R.id.arith_my_result_btn) {
            startActivity(new Intent(this, ArithMyRecordActivity.class));
            ArithStatistics.trackEvent("Arithmetic_Hard", "pk_page_rank_history_btn_click");
        } else if (id == R.id.arith_error_info_layout) {
            // Tapping the error view retries the initial load with the loading state shown.
            requestPkData(true);
        }
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Events are ignored once the activity is finishing. Event 7003 closes the screen, and
        // 7007 resets the search flow through resetPkState.
        if (!isFinishing()) {
            super.onEvent(event);
            switch (event.eventId) {
            case 7003:
                finish();
                break;

            case 7007:
                resetPkState();

            }
        }
    }

    private void registerEventListeners() {
        EventBus.register(7003, this);
        EventBus.register(7007, this);
    }

    private void unregisterEventListeners() {
        EventBus.unregister(7003, this);
        EventBus.unregister(7007, this);
    }
}
