/*
 * Shows the leaderboard. One radio group picks the sort (battle score or gold) and another picks
 * the scope (city by default, school or country). Every change, and any retry tap, calls
 * loadRankData, which hides the content, shows a loading state and sends a RankRequest built from
 * the current selection. The callback drops any response whose selection no longer matches the
 * current one. A response then either shows the user's own row above the list, or a no-rank panel
 * that links to the PK screen or the break screen depending on the sort.
 */
package com.sybelio.rapidcalculation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.adapter.RankAdapter;
import com.sybelio.rapidcalculation.api.RequestCallback;
import com.sybelio.rapidcalculation.api.RequestManager;
import com.sybelio.rapidcalculation.api.RankRequest;
import com.sybelio.rapidcalculation.api.RankResponse;
import com.sybelio.rapidcalculation.data.RankData;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.rapidcalculation.view.CommonHeaderView;
import com.sybelio.rapidcalculation.view.RapidErrorInfoView;
import com.sybelio.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 
 * @description 排行榜界面
 * 
 */
public class RapidRankActivity extends MyBaseActivity implements View.OnClickListener {

	// 学校
	private static String schoolScope = "school";
	// 城市
	private static String cityScope = "city";
	// 全国
	private static String countryScope = "country";
	// 金币
	public static String goldSort = "gold";
	// 对战积分
	public static String scoreSort = "score";

	// 类型单选框组
	private RadioGroup typeRadioGroup;
	// 区域单选框组
	private RadioGroup regionRadioGroup;
	// 没有排名的布局
	private RelativeLayout noRankLayout;
	// 无排名时候的警告信息
	private TextView noRankAlertText;
	// 前往练武场按钮
	private TextView goPkText;
	// 周对战积分警告信息
	private TextView weeklyAlertText;
	// 我的排名列表
	private ListView myRankList;
	// 排名列表
	private ListView rankList;
	// 加载状态与错误信息
	private RapidErrorInfoView errorInfoView;
	// 数据请求布局
	private RelativeLayout contentLayout;

	// 我的排名列表适配器
	private RankAdapter myRankAdapter;
	// 排名列表适配器
	private RankAdapter rankAdapter;

	// 当前区域类型
	private String regionType = cityScope;
	// 当前排行榜类型
	private String sortType = scoreSort;

	/**
	 * This same list object is held by myRankAdapter. It is cleared and refilled in place, never
	 * reassigned.
	 */
	private ArrayList<RankData.RankItem> myRankData = new ArrayList<RankData.RankItem>();
	/**
	 * Reassigned to the response's list on each success, and passed to rankAdapter through
	 * updateData.
	 */
	private ArrayList<RankData.RankItem> rankData = new ArrayList<RankData.RankItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rapid_rank_avtivity);
		initViews();
		// The first load uses the field defaults: city scope, score sort.
		loadRankData();
		StatService.onEvent("", "ranking_load");
	}

	private void initViews() {
		CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.rapid_rank_title);
		headerView.setTitle(getResources().getString(R.string.rapid_rank_title_txt));
		headerView.setLeftButton(R.drawable.rapid_back_selector);
		headerView.setBackgroundColorRes(android.R.color.transparent);
		headerView.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {

			@Override
			public void onHeaderClick(int whichButton) {
				// Button index 0 is the left back button set just above; no other index is
				// handled.
				if (whichButton == 0) {
					StatService.onEvent("", "ranking_return_click");
					onBackPressed();
				}
			}
		});

		typeRadioGroup = (RadioGroup) findViewById(R.id.rapid_rank_radio_group_1);
		regionRadioGroup = (RadioGroup) findViewById(R.id.rapid_rank_radio_group_2);
		noRankLayout = (RelativeLayout) findViewById(R.id.rapid_rank_no_rank);
		noRankAlertText = (TextView) findViewById(R.id.rapid_rank_no_rank_alert);
		goPkText = (TextView) findViewById(R.id.rapid_rank_btn_go_pk);
		// The coin guide text is only the starting text; each successful response rewrites it to
		// match the current sort.
		goPkText.setText(Html.fromHtml("" + getResources().getString(R.string.rapid_rank_no_rank_coin_guide) + ""));

		myRankList = (ListView) findViewById(R.id.rapid_rank_my_rank);
		rankList = (ListView) findViewById(R.id.rapid_rank_list_view);
		weeklyAlertText = (TextView) findViewById(R.id.rapid_rank_pk_weekly_alert);

		// Taps on the no-rank panel are routed to onClick, which picks the destination by
		// sortType.
		findViewById(R.id.rapid_rank_no_rank).setOnClickListener(this);

		regionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rapid_rank_radio_city) {
					StatService.onEvent("", "ranking_city_click");
					regionType = cityScope;
				} else if (checkedId == R.id.rapid_rank_radio_school) {
					StatService.onEvent("", "ranking_school_click");
					regionType = schoolScope;
				} else if (checkedId == R.id.rapid_rank_radio_country) {
					StatService.onEvent("", "ranking_country_click");
					regionType = countryScope;
				}
				// Each change reloads the list right away with the new scope and the current sort.
				loadRankData();
			}
		});

		typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rapid_rank_radio_pk) {
					StatService.onEvent("", "ranking_pk_click");
					sortType = scoreSort;
					weeklyAlertText.setText(R.string.rapid_rank_guide_alert_text);
				} else if (checkedId == R.id.rapid_rank_radio_coin) {
					StatService.onEvent("", "ranking_wealth_click");
					sortType = goldSort;
					// Only the score ranking shows the weekly reminder, so it is cleared for gold.
					weeklyAlertText.setText("");
				}
				loadRankData();
			}
		});

		contentLayout = (RelativeLayout) findViewById(R.id.rapid_rank_content_lp);
		errorInfoView = (RapidErrorInfoView) findViewById(R.id.rapid_rank_error_info_layout);
		// Tapping the error view retries the load through onClick.
		errorInfoView.setOnClickListener(this);

		// Both adapters start with the initial sortType. The third argument is true for the
		// single-row my-rank list and false for the full list.
		myRankAdapter = new RankAdapter(this, sortType, true, myRankData);
		myRankList.setAdapter(myRankAdapter);

		rankAdapter = new RankAdapter(this, sortType, false, rankData);
		rankList.setAdapter(rankAdapter);

		// Raised so the bottom background draws above its sibling views.
		findViewById(R.id.rapid_rank_bg_bottom).bringToFront();
	}

	private void loadRankData() {

		// The content stays hidden until a matching success arrives, so a stale list is not shown
		// while loading.
		contentLayout.setVisibility(View.GONE);
		errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.LOADING);

		// 记录请求时的类型，回调时只处理最新的请求
		final String requestRegionType = regionType;
		final String requestSortType = sortType;

		RequestManager.execute(new RankRequest(regionType, sortType), new RequestCallback() {

			@Override
			public void onSuccess(ApiResponseData response) {
				// Example: the user switches from city to school while the city request is in
				// flight. When the city response arrives, regionType is "school", so it is ignored
				// and only the school response is shown.
				if (!isFinishing() && CommonUtils.isEqual(regionType, requestRegionType) && CommonUtils.isEqual(sortType, requestSortType)) {
					errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.SUCCESS);
					contentLayout.setVisibility(View.VISIBLE);
					if (response instanceof RankResponse) {
						RankResponse rankResponse = (RankResponse) response;
						if (rankResponse.getRankData() != null) {
							// A null own rank means the user is unranked for this scope and sort.
							// The panel text is chosen by sort so that the panel's click target,
							// picked in onClick by the same sortType, matches what it says.
							if(rankResponse.getRankData().getMyRank() == null){			//无排名
								if(sortType.equals(scoreSort)){
									noRankAlertText.setText(getResources().getString(R.string.rapid_rank_no_rank_alert));
									goPkText.setText(Html.fromHtml("" + getResources().getString(R.string.rapid_rank_no_rank_guide) + ""));
								}else{
									noRankAlertText.setText(getResources().getString(R.string.rapid_rank_no_rank_coin_alert));
									goPkText.setText(Html.fromHtml("" + getResources().getString(R.string.rapid_rank_no_rank_coin_guide) + ""));
								}
								noRankLayout.setVisibility(View.VISIBLE);
								myRankList.setVisibility(View.GONE);
								
								// An empty or missing list shows a fixed message in the error view
								// and makes it unclickable, so a tap there does not retry the
								// request.
								if(rankResponse.getRankData().getRankList() == null || rankResponse.getRankData().getRankList().size() == 0){
									errorInfoView.setInfoText(getResources().getString(R.string.rapid_rank_no_rank_list_alert));
									errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.ERROR);
									weeklyAlertText.setText("");
									errorInfoView.setActionEnabled(false, "");
									errorInfoView.setClickable(false);
								}
								
								// The adapter is updated even when the list is null or empty.
								rankData = rankResponse.getRankData().getRankList();
								rankAdapter.updateData(sortType, rankData);
								
							}else{
								myRankList.setVisibility(View.VISIBLE);
								noRankLayout.setVisibility(View.GONE);
								
								// Cleared first so repeated loads keep exactly one own-rank row.
								myRankData.clear();
								myRankData.add(rankResponse.getRankData().getMyRank());
								myRankAdapter.updateData(sortType, myRankData);
								
								rankData = rankResponse.getRankData().getRankList();
								rankAdapter.updateData(sortType, rankData);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				if (!isFinishing() && CommonUtils.isEqual(regionType, requestRegionType) && CommonUtils.isEqual(sortType, requestSortType)) {
					// Shows the failure message passed to onFailure, with the same stale-request
					// check as onSuccess.
					errorInfoView.setInfoText(errorMsg);
					errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.ERROR);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rapid_rank_no_rank) {
			// The score sort sends the user to the PK screen and the gold sort to the break
			// screen. The leaderboard then closes.
			if (sortType.equals(scoreSort)) {
				StatService.onEvent("", "ranking_go_pk_click");
				startActivity(new Intent(this, RapidCompetitivePKActivity.class));
			} else {
				StatService.onEvent("", "ranking_pass_through_click");
				startActivity(new Intent(this, RapidBreakActivity.class));
			}
			finish();
		} else if (id == R.id.rapid_rank_error_info_layout) {
			// Retries with whatever scope and sort are selected now.
			loadRankData();
		}
	}

}
