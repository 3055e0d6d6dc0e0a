/*
 * Shows the rapid-calculation breakthrough units for one grade and difficulty in two grids, one
 * per volume, and opens chapter selection for a tapped unit. onCreate takes the grade from
 * ActivityManager or, when that is empty, from the logged-in user, then builds the views, loads
 * data and registers for event 7006. Every reload goes through loadData, which hides the content
 * and locks the difficulty radios and grade button until the request callback returns. Grade
 * changes arrive through onActivityResult and difficulty changes through the radio group, while
 * event 7006 only sets needsReload so that the next onResume fetches again.
 */
package com.sybelio.rapidcalculation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.sybelio.event.EventCenter;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.ActivityManager;
import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.adapter.BreakUnitAdapter;
import com.sybelio.rapidcalculation.api.BreakUnitApiParameter;
import com.sybelio.rapidcalculation.api.BreakUnitApiResponseData;
import com.sybelio.rapidcalculation.api.RequestCallback;
import com.sybelio.rapidcalculation.api.RequestManager;
import com.sybelio.rapidcalculation.constant.IntentKeys;
import com.sybelio.rapidcalculation.data.BreakUnitData;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.rapidcalculation.manager.UserManager;
import com.sybelio.rapidcalculation.view.CommonHeaderView;
import com.sybelio.rapidcalculation.view.RapidErrorInfoView;
import com.sybelio.rapidcalculation.view.RapidToast;
import com.sybelio.utils.CommonUtils;

/**
 * 速算突破 activity
 *
 */
public class RapidBreakActivity extends MyBaseActivity implements
		View.OnClickListener, EventCenter.EventListener {
	/**
	 * Passed as the request code when grade selection is opened, and compared with the result code
	 * in onActivityResult.
	 */
	public static int gradeRequestCode = 1;
	/**
	 * Vertical spacing in pixels for both grids. adjustGridHeights also adds it between rows when
	 * it sums their height, so the grids and the sum always use the same value.
	 */
	private static int gridSpacing = 30;

	private RadioGroup difficultyRadioGroup;
	private LinearLayout changeGradeButton;
	private GridView firstVolumeGrid;
	private GridView secondVolumeGrid;
	private ScrollView scrollView;

	private BreakUnitAdapter firstVolumeAdapter;
	private BreakUnitAdapter secondVolumeAdapter;

	/**
	 * Set by event 7006 and cleared at the start of every loadData, so one event causes at most
	 * one reload in onResume.
	 */
	private boolean needsReload = false;
	private String gradeId;
	private String difficulty;

	private RapidErrorInfoView errorInfoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rapid_break_activity);
		gradeId = ActivityManager.getGradeId();
		// Without user info the method stops here after the toast, so no views are initialized and
		// no event listener is registered.
		if (UserManager.getInstance().getUserInfo() == null) {
			RapidToast.makeText("").show();
			return;
		}
		// A grade stored in ActivityManager wins, and the user's own grade is only the fallback.
		if (CommonUtils.isEmpty(gradeId)) {
			gradeId = UserManager.getInstance().getUserInfo().getUser().getGradeId();
		}
		difficulty = IntentKeys.DIFFICULTY_PRIMARY;
		initViews();
		loadData();
		registerEvents();
		StatService.logEvent("", "pass_through_load");
	}

	private void initViews() {
		CommonHeaderView view = (CommonHeaderView) findViewById(R.id.rapid_break_title);
		view.setTitle(getResources().getString(R.string.rapid_break_title_txt));
		view.setLeftImage(R.drawable.rapid_back_selector);
		view.setOnHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
			@Override
			public void onHeaderClick(int whichViewClick) {
				// Only header click 0 is handled, and other header clicks do nothing.
				if (whichViewClick == 0) {
					StatService.logEvent("", "pass_through_return_click");
					onBackPressed();
				}
			}
		});

		changeGradeButton = (LinearLayout) findViewById(R.id.rapid_break_btn_change_grade);
		changeGradeButton.setOnClickListener(this);

		difficultyRadioGroup = (RadioGroup) findViewById(R.id.rapid_break_difficult_radio_group);
		difficultyRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each branch sets difficulty before loadData, so the request and later
						// unit intents both use the new value.
						if (checkedId == R.id.rapid_break_difficult_radio_primary) {// 基础
							StatService.logEvent("", "pass_through_lower_click");
							difficulty = IntentKeys.DIFFICULTY_PRIMARY;
							loadData();
						} else if (checkedId == R.id.rapid_break_difficult_radio_high) {// 提高
							StatService.logEvent("", "pass_through_senior_click");
							difficulty = IntentKeys.DIFFICULTY_HIGH;
							loadData();
						}
					}
				});

		firstVolumeGrid = (GridView) findViewById(R.id.rapid_break_first_volume_list);
		secondVolumeGrid = (GridView) findViewById(R.id.rapid_break_second_volume_list);

		firstVolumeAdapter = new BreakUnitAdapter(this);
		secondVolumeAdapter = new BreakUnitAdapter(this);
		firstVolumeGrid.setAdapter(firstVolumeAdapter);
		secondVolumeGrid.setAdapter(secondVolumeAdapter);

		firstVolumeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A null unit is ignored. The intent carries the grade and difficulty as they are
				// at the moment of the tap.
				BreakUnitData.UnitItem topic = firstVolumeAdapter.getUnit(position);
				if (topic != null) {
					StatService.logEvent("", "pass_through_unit_click");
					Intent intent = new Intent(RapidBreakActivity.this,
							RapidChapterSelectedActivity.class);
					intent.putExtra(IntentKeys.KEY_UNIT_ID, topic.getId());
					intent.putExtra(IntentKeys.KEY_GRADE_ID, gradeId);
					intent.putExtra(IntentKeys.KEY_DIFFICULTY, difficulty);
					intent.putExtra(IntentKeys.KEY_UNIT_NAME, topic.getName());
					startActivity(intent);
				}
			}
		});
		// Same handling as the first grid, but it reads from the second volume's adapter.
		secondVolumeGrid
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						BreakUnitData.UnitItem topic = secondVolumeAdapter.getUnit(position);
						if (topic != null) {
							StatService.logEvent("", "pass_through_unit_click");
							Intent intent = new Intent(RapidBreakActivity.this,
									RapidChapterSelectedActivity.class);
							intent.putExtra(IntentKeys.KEY_UNIT_ID, topic.getId());
							intent.putExtra(IntentKeys.KEY_GRADE_ID, gradeId);
							intent.putExtra(IntentKeys.KEY_DIFFICULTY, difficulty);
							intent.putExtra(IntentKeys.KEY_UNIT_NAME, topic.getName());
							startActivity(intent);
						}
					}
				});

		firstVolumeGrid.setVerticalSpacing(gridSpacing);
		secondVolumeGrid.setVerticalSpacing(gridSpacing);

		scrollView = (ScrollView) findViewById(R.id.rapid_break_lp);

		errorInfoView = (RapidErrorInfoView) findViewById(R.id.rapid_break_error_info_layout);
		errorInfoView.setOnClickListener(this);
	}

	private void loadData() {
		// Locking the radios and the grade button keeps the user from changing either while a
		// request is pending. The error view shows the loading state in the meantime.
		scrollView.setVisibility(View.GONE);
		disableDifficultyRadios();
		changeGradeButton.setClickable(false);
		errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.LOADING);
		needsReload = false;
		
		// 请求速算
		RequestManager.request(new BreakUnitApiParameter(gradeId, difficulty), new RequestCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				// Callbacks that arrive after the activity has begun finishing are dropped.
				if (!isFinishing()) {
					enableDifficultyRadios();
					changeGradeButton.setClickable(true);
					// A response of any other type re-enables the controls but leaves the error
					// view in its loading state.
					if (response instanceof BreakUnitApiResponseData) {
						BreakUnitApiResponseData data = (BreakUnitApiResponseData) response;
						// Content is shown if either volume has at least one unit. Both adapters
						// then get their lists, even when one of them is null or empty.
						if ((data.getData().getFirstVolumeUnits() != null && data.getData().getFirstVolumeUnits().size() != 0)
								|| (data.getData().getSecondVolumeUnits() != null && data.getData().getSecondVolumeUnits()
										.size() != 0)) {
							errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.SUCCESS);
							scrollView.setVisibility(View.VISIBLE);
							firstVolumeAdapter.setUnits(data.getData().getFirstVolumeUnits());
							secondVolumeAdapter.setUnits(data.getData().getSecondVolumeUnits());
							adjustGridHeights();
						} else {
							errorInfoView.setInfoText("该年级暂无数据");
							errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.ERROR);
							errorInfoView.setActionEnabled(false, "");
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				if (!isFinishing()) {
					// On failure the scroll view stays hidden, and onClick reloads when the error
					// view is tapped.
					errorInfoView.setInfoText(message);
					errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.ERROR);
					enableDifficultyRadios();
					changeGradeButton.setClickable(true);
				}
			}
		});
	}

	// 按两列计算网格高度，使其在 ScrollView 中完整展开
	private void adjustGridHeights() {
		// Rows are the unit count divided by two and rounded up. For 5 units that gives 2 + 1 = 3
		// rows and a height of 3 × cell height + 30 × 2.
		int rows = firstVolumeAdapter.getCount() / 2;
		rows += firstVolumeAdapter.getCount() % 2 == 0 ? 0 : 1;
		// An adapter with no units leaves that grid's height unchanged.
		if (rows != 0) {
			// The first cell is inflated and measured with unspecified specs, and its height is
			// used for every row.
			View row = firstVolumeAdapter.getView(0, null, firstVolumeGrid);
			row.measure(0, 0);
			int totalHeight = row.getMeasuredHeight() * rows + gridSpacing
					* (rows - 1);
			ViewGroup.LayoutParams layoutParams = firstVolumeGrid.getLayoutParams();
			layoutParams.height = totalHeight;
			firstVolumeGrid.setLayoutParams(layoutParams);
		}
		// Same calculation for the second volume's grid.
		rows = secondVolumeAdapter.getCount() / 2;
		rows += secondVolumeAdapter.getCount() % 2 == 0 ? 0 : 1;
		if (rows != 0) {
			View row = secondVolumeAdapter.getView(0, null, secondVolumeGrid);
			row.measure(0, 0);
			int totalHeight = row.getMeasuredHeight() * rows + gridSpacing
					* (rows - 1);
			ViewGroup.LayoutParams layoutParams = secondVolumeGrid.getLayoutParams();
			layoutParams.height = totalHeight;
			secondVolumeGrid.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rapid_break_btn_change_grade) {// 切换年级
			StatService.logEvent("", "pass_through_replacement_grade_click");
			Intent intent = new Intent(this, RapidGradeSelectActivity.class);
			// The reply is read back under the same grade_id key in onActivityResult.
			intent.putExtra("grade_id", gradeId);
			startActivityForResult(intent, gradeRequestCode);
		} else if (id == R.id.rapid_break_error_info_layout) {
			loadData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择年级
		if (resultCode == gradeRequestCode) {
			// The grade is also stored in ActivityManager, so a later onCreate of this activity
			// starts with it.
			gradeId = data.getStringExtra("grade_id");
			ActivityManager.setGradeId(gradeId);
			loadData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Data is fetched again only when event 7006 has flagged it since the last load.
		if (needsReload) {
			loadData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener added in registerEvents, so destroyed instances no longer receive
		// events.
		unregisterEvents();
	}

	private void disableDifficultyRadios() {
		// Each child is disabled on its own, because disabling only the RadioGroup would still let
		// its buttons be checked.
		for (int i = 0; i < difficultyRadioGroup.getChildCount(); i++) {
			difficultyRadioGroup.getChildAt(i).setEnabled(false);
		}
	}

	private void enableDifficultyRadios() {
		for (int i = 0; i < difficultyRadioGroup.getChildCount(); i++) {
			difficultyRadioGroup.getChildAt(i).setEnabled(true);
		}
	}

	// 事件监听
	private void registerEvents() {
		EventCenter.addListener(7006, this);
	}

	// 取消事件监听
	private void unregisterEvents() {
		EventCenter.removeListener(7006, this);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		super.onEvent(event);
		// Events that arrive while the activity is finishing are ignored.
		if (isFinishing()) {
			return;
		}
		switch (event.id) {
		// The reload waits for onResume instead of starting here, so it runs once the screen is
		// visible again.
		case 7006:// 标记为需要在 onResume 中重新加载数据
			needsReload = true;
			break;
		default:
			break;
		}
	}
}
