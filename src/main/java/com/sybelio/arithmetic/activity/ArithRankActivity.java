/*
 * Shows a ranking screen with two radio-group filters, rank type (score or star) and scope (city
 * or country), and reloads the board from the server whenever either one changes. Each load puts
 * the error view into its loading state, hides the content, and sends an ArithRankRequest built
 * from the current scope and type. On success it fills two lists: a one-row list holding the
 * user's own entry and the full ranking list. A banner is then picked from the account's
 * membership status and the user's own rank, and its button starts payment. Views must be bound
 * before any load, because loading touches them at once.
 */
package com.sybelio.arithmetic.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.arithmetic.MyBaseActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.adapter.RankListAdapter;
import com.sybelio.arithmetic.request.ArithRequestCallback;
import com.sybelio.arithmetic.request.ArithRequestManager;
import com.sybelio.arithmetic.api.ArithRankRequest;
import com.sybelio.arithmetic.api.ArithRankResponse;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.manager.ArithPayManager;
import com.sybelio.arithmetic.model.ArithRankInfo;
import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.arithmetic.view.ArithErrorInfoView;
import com.sybelio.arithmetic.view.CommonHeaderView;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * Both list adapters and the banner read the scope and rankType fields, so every reload and every
 * click is based on the most recent radio selection.
 */
public class ArithRankActivity extends MyBaseActivity implements View.OnClickListener {
    private RadioGroup typeRadioGroup;
    private RadioGroup scopeRadioGroup;
    private RelativeLayout noRankLayout;
    private RelativeLayout noListLayout;
    private ListView myRankList;
    private ListView rankListView;
    private TextView noRankAlert;
    private TextView goPayButton;
    private RelativeLayout contentLayout;
    private ArithErrorInfoView errorInfoView;

    /**
     * Scope values passed to ArithRankRequest and compared in the click and banner logic.
     */
    private static String cityKey = "city";
    private static String countryKey = "country";
    /**
     * Type values passed to the request and to both adapters; scoreKey selects the PK board and
     * starKey the star board.
     */
    public static String starKey = "star";
    public static String scoreKey = "score";

    private String scope = cityKey; // 范围
    private String rankType = scoreKey; // 类型

    /**
     * myRankAdapter shows only the user's own row, and rankAdapter shows the full board; each is
     * built once and refreshed through update() after every successful load.
     */
    private RankListAdapter myRankAdapter;
    private RankListAdapter rankAdapter;
    private ArrayList<ArithRankInfo.RankItem> myRankItems = new ArrayList<ArithRankInfo.RankItem>();
    private ArrayList<ArithRankInfo.RankItem> rankItems = new ArrayList<ArithRankInfo.RankItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run before loadRankData, because loading immediately sets state on
        // errorInfoView and contentLayout.
        setContentView(R.layout.arith_rank_avtivity);

        initViews();

        loadRankData();

        ArithStatistics.trackEvent("Arithmetic_Rank", "rank_pageload");
    }

    private void initViews() {
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.arith_rank_title);
        headerView.setCenterTitle(getResources().getString(R.string.arith_rank_title_txt));
        headerView.setLeftButtonIcon(R.drawable.arith_common_head_back);
        // Action 0 is the left (back) button, so only that action triggers back navigation.
        headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int action) {
                if (action == 0) {
                    onBackPressed();
                }
            }
        });

        typeRadioGroup = (RadioGroup) findViewById(R.id.arith_rank_radio_group_1);
        scopeRadioGroup = (RadioGroup) findViewById(R.id.arith_rank_radio_group_2);
        noRankLayout = (RelativeLayout) findViewById(R.id.arith_rank_no_rank);
        noListLayout = (RelativeLayout) findViewById(R.id.arith_rank_no_list_lp);
        noRankAlert = (TextView) findViewById(R.id.arith_rank_no_rank_alert);
        goPayButton = (TextView) findViewById(R.id.arith_rank_btn_go_pay);
        myRankList = (ListView) findViewById(R.id.arith_rank_my_list);
        rankListView = (ListView) findViewById(R.id.arith_rank_list_view);
        goPayButton.setOnClickListener(this);
        scopeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.arith_rank_radio_city) {
                    // The event label pairs the current type with the new scope, so switching to
                    // city on the score board records "pk_city". The type itself is left unchanged
                    // here.
                    ArithStatistics.trackEvent("Arithmetic_Rank", "rank_tab_btn_click", new String[] { StringUtils.isEqual(rankType, scoreKey) ? "pk_city" : "star_city" });
                    scope = cityKey;
                } else if (checkedId == R.id.arith_rank_radio_country) {
                    ArithStatistics.trackEvent("Arithmetic_Rank", "rank_tab_btn_click", new String[] { StringUtils.isEqual(rankType, scoreKey) ? "pk_country" : "star_country" });
                    scope = countryKey;
                }
                // Each change of scope or type starts a new request; replies to earlier requests
                // are dropped in the callbacks below.
                loadRankData();
            }
        });
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.arith_rank_radio_pk) {
                    rankType = scoreKey;
                } else if (checkedId == R.id.arith_rank_radio_coin) {
                    rankType = starKey;
                }
                loadRankData();
            }
        });

        contentLayout = (RelativeLayout) findViewById(R.id.arith_rank_content_lp);
        errorInfoView = (ArithErrorInfoView) findViewById(R.id.arith_rank_error_info_layout);
        // Tapping the error view retries the same load, which is how the user recovers from a
        // failed request.
        errorInfoView.setOnClickListener(this);
        // Adapters start with the default score type; the true/false flag separates the own-rank
        // adapter from the full list.
        myRankAdapter = new RankListAdapter(ArithRankActivity.this, rankType, true, myRankItems);
        myRankList.setAdapter(myRankAdapter);
        rankAdapter = new RankListAdapter(ArithRankActivity.this, rankType, false, rankItems);
        rankListView.setAdapter(rankAdapter);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.arith_rank_error_info_layout) {
            loadRankData();
        } else if (viewId == R.id.arith_rank_btn_go_pay) {
            // The label is built from both selections, so a score board at country scope gives
            // "pk_country" and a star board at city scope gives "star_city".
            String buttonString = "";
            if (StringUtils.isEqual(rankType, scoreKey)) { // pk
                if (StringUtils.isEqual(scope, cityKey)) { // pk 城市
                    buttonString = "pk_city";
                } else { // pk 国家
                    buttonString = "pk_country";
                }
            } else { // coin
                if (StringUtils.isEqual(scope, cityKey)) { // coin 城市
                    buttonString = "star_city";
                } else { // coin 国家
                    buttonString = "star_country";
                }
            }
            MembershipState membership = AccountManager.getInstance().getMembershipState();
            // Users with no membership or an unpaid one count as a first purchase, and every other
            // status counts as a renewal. Both then go through the same startPay call.
            if (StringUtils.isEqual(membership.getAccount().getStatus(), MembershipState.STATUS_NONE) || StringUtils.isEqual(membership.getAccount().getStatus(), MembershipState.STATUS_UNPAID)) {
                ArithStatistics.trackEvent("Arithmetic_Rank", "rank_pay_btn_click", new String[] { buttonString });
            } else {
                ArithStatistics.trackEvent("Arithmetic_Rank", "rank_renew_btn_click", new String[] { buttonString });
            }

            ArithPayManager.getInstance().startPay((Context) this, "rank");
        }
    }

    private void loadRankData() {
        errorInfoView.setState(ArithErrorInfoView.ViewState.LOADING);
        contentLayout.setVisibility(View.GONE);
        // Scope and type are captured at send time so the callbacks can tell whether the reply
        // still matches the current selection. For example, if the user switches from city to
        // country while the city request is in flight, the city reply arrives with scope already
        // set to "country" and is ignored.
        final String requestScope = scope;
        final String requestType = rankType;
        ArithRequestManager.send(new ArithRankRequest(scope, rankType), new ArithRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (isFinishing() || !StringUtils.isEqual(scope, requestScope) || !StringUtils.isEqual(rankType, requestType)) {
                    return;
                }
                // The loading state is cleared before the response type and data are checked, so a
                // reply with null data still ends up showing the content area.
                errorInfoView.setState(ArithErrorInfoView.ViewState.SUCCESS);
                contentLayout.setVisibility(View.VISIBLE);

                if (response instanceof ArithRankResponse) {
                    ArithRankResponse arithRankRes = (ArithRankResponse) response;

                    if (arithRankRes.getData() == null) {
                        return;
                    }

                    // A null or empty ranking list hides both lists and shows the empty-list
                    // layout instead.
                    if (arithRankRes.getData().getRankList() == null || arithRankRes.getData().getRankList().size() == 0) {
                        noListLayout.setVisibility(View.VISIBLE);
                        myRankList.setVisibility(View.GONE);
                        rankListView.setVisibility(View.GONE);
                    } else {
                        noListLayout.setVisibility(View.GONE);
                        myRankList.setVisibility(View.VISIBLE);
                        rankListView.setVisibility(View.VISIBLE);

                        myRankItems.clear();
                        rankItems.clear();

                        // The user's own entry is added as a single row, so myRankItems holds
                        // exactly one element, which may be null if the server sent none.
                        myRankItems.add(arithRankRes.getData().getMyRank());
                        myRankAdapter.update(rankType, myRankItems);

                        // The field is replaced with the server's list rather than filled in
                        // place, and the adapter is handed that new list.
                        rankItems = arithRankRes.getData().getRankList();
                        rankAdapter.update(rankType, rankItems);
                    }
                    // The banner is recalculated after every successful typed response, including
                    // one with an empty list.
                    updateEmptyState();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (isFinishing() || !StringUtils.isEqual(scope, requestScope) || !StringUtils.isEqual(rankType, requestType)) {
                    return;
                }
                // The server's message is shown in the error view, and tapping that view calls
                // loadRankData again.
                errorInfoView.setInfoPlainText(errorMsg);
                errorInfoView.setState(ArithErrorInfoView.ViewState.ERROR);
            }
        });
    }

    /**
     * The checks run in order, so membership wins. A non-member or expired member sees the
     * purchase or renewal banner even if they hold a rank, and only active members reach the check
     * on their own rank.
     */
    private void updateEmptyState() {
        MembershipState membership = AccountManager.getInstance().getMembershipState();
        if (StringUtils.isEqual(membership.getAccount().getStatus(), MembershipState.STATUS_NONE) || StringUtils.isEqual(membership.getAccount().getStatus(), MembershipState.STATUS_UNPAID)) { // 未开通
            noRankLayout.setVisibility(View.VISIBLE);
            goPayButton.setText("开通学习");
            noRankAlert.setText("开通学习才能进入排行榜哦，去开通和同学一起参与排名吧");
        } else if (StringUtils.isEqual(membership.getAccount().getStatus(), MembershipState.STATUS_EXPIRED)) { // 过期
            noRankLayout.setVisibility(View.VISIBLE);
            goPayButton.setText("续费学习");
            noRankAlert.setText("速算脑力王已经到期了，快去续费学习，与同学一起参与排名吧");
        } else if (myRankItems == null || myRankItems.size() <= 0 || myRankItems.get(0) == null || myRankItems.get(0).getRank() == 0) {
            noRankLayout.setVisibility(View.VISIBLE);
            goPayButton.setVisibility(View.GONE);
            if (StringUtils.isEqual(rankType, scoreKey)) { // pk榜
                noRankAlert.setText("你本周尚未获得竞技积分,快去参与高手竞技吧");
            } else { // coin榜
                noRankAlert.setText("你本周尚未获得闯关星星,快去新手、晋级区进行闯关吧");
            }
        } else {
            noRankLayout.setVisibility(View.GONE);
        }
    }
}
