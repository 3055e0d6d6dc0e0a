/*
 * Lets the user pick a unit from the first or second volume of the current grade and opens chapter
 * selection for it. onCreate reads the mode extra and returns before setContentView when it is
 * empty. Otherwise it resolves the grade from AppConfig and the logged-in user's grade info,
 * stores it back and calls loadUnits. The grade can be changed through ArithGradeSelectActivity
 * and a confirm dialog, which stores the new grade and reloads. Event 7006 only sets needsReload,
 * and onResume does the actual reload, so the grade and the needsReload flag are shared state
 * between these paths.
 */
package com.sybelio.arithmetic.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sybelio.arithmetic.AppConfig;
import com.sybelio.arithmetic.MyBaseActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.adapter.UnitListAdapter;
import com.sybelio.arithmetic.request.ArithRequestCallback;
import com.sybelio.arithmetic.request.ArithRequestManager;
import com.sybelio.arithmetic.api.UnitListRequest;
import com.sybelio.arithmetic.api.UnitListResponse;
import com.sybelio.arithmetic.data.UnitListData;
import com.sybelio.arithmetic.constant.ArithExtras;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.view.ArithErrorInfoView;
import com.sybelio.arithmetic.view.CommonHeaderView;
import com.sybelio.arithmetic.view.ToastUtil;
import com.sybelio.event.EventBus;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;

/**
 * 单元选择页面
 */
public class ArithUnitSelectActivity extends MyBaseActivity implements View.OnClickListener {

	// 内容根布局
	private RelativeLayout rootLayout;
	// 头部
	private CommonHeaderView headerView;
	// 上册列表
	private GridView firstVolumeGrid;
	// 下册列表
	private GridView secondVolumeGrid;
	// 上册列表标题
	private TextView firstVolumeTitle;
	// 下册列表标题
	private TextView secondVolumeTitle;
	// 切换年级
	private LinearLayout changeGradeLayout;
	// 错误提示
	private ArithErrorInfoView errorInfoView;
	// 列表滚动
	private ScrollView contentScroll;
	// 上册适配器
	private UnitListAdapter firstVolumeAdapter;
	// 下册适配器
	private UnitListAdapter secondVolumeAdapter;
	// 当前的年级
	private int grade;
	// 列表行间距
	private static int gridSpacing = 30;
	// 当前模式
	private String mode;
	// 编辑年级请求代号
	public static int gradeRequestCode = 0x01;

	// 是否需要重新加载
	private boolean needsReload = false;

	@Override
	protected void onCreate(Bundle savedInstanceStates) {
		super.onCreate(savedInstanceStates);

		mode = getIntent().getStringExtra(ArithExtras.EXTRA_MODE);

		// With no mode the activity never sets its layout or views; onResume checks headerView for
		// null for this reason.
		if (StringUtils.isEmpty(mode)) {
			return;
		}
		setContentView(R.layout.arith_unit_select_activity);
		initViews();

		grade = AppConfig.getGrade();
		// Without a logged-in user only a toast is shown: the views exist, but no units load and
		// no event is registered.
		if (AccountManager.getInstance().getUserInfo() == null) {
			ToastUtil.makeToast("请先登录").show();
		} else {

			// Resolves the grade. If the stored grade is 0 and the user's grade is non-zero, the
			// user's grade is used; if the user's grade is 0, the grade id string is parsed,
			// whatever was stored. Examples: stored 0 and user 3 give 3; stored 2, user 0 and id
			// string 4 give 4; stored 2 and user 5 keep 2.
			if (grade == 0 && AccountManager.getInstance().getUserInfo().getGradeInfo().getGrade() != 0) {
				grade = AccountManager.getInstance().getUserInfo().getGradeInfo().getGrade();
			} else if (AccountManager.getInstance().getUserInfo().getGradeInfo().getGrade() == 0) {
				grade = Integer.parseInt(AccountManager.getInstance().getUserInfo().getGradeInfo().getGradeIdString());
			}
			// Written back so that onResume, which rereads AppConfig, sees the same value.
			AppConfig.setGrade(grade);

			initViews();
			loadUnits();
			registerListeners();
			// Analytics events label the mode easy for MODE_EASY and normal for any other mode.
			ArithStatistics.trackEvent("Arithmetic_Secondary", "area_homepage_pageload", new String[]{
				StringUtils.isEqual(mode, ArithExtras.MODE_EASY) ? "easy" : "normal"
			});
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (headerView == null) {
			return;
		}
		// The grade is reread on every resume, so a value stored in AppConfig while the page was
		// away is used by the next load.
		grade = AppConfig.getGrade();
		// Title and background are chosen by mode: easy mode gets the easy title and first
		// background, and any other mode gets the normal ones.
		if (StringUtils.isEqual(ArithExtras.MODE_EASY, mode)) {
			headerView.setCenterTitle(getResources().getString(R.string.arith_unit_select_easy_title_txt));
			rootLayout.setBackgroundResource(R.drawable.arith_unit_select_bg);
		} else {
			headerView.setCenterTitle(getResources().getString(R.string.arith_unit_select_normal_title_txt));
			rootLayout.setBackgroundResource(R.drawable.arith_unit_select_bg2);
		}
		// A reload flagged by event 7006 runs on the next resume rather than at once; loadUnits
		// clears the flag.
		if (needsReload) {
			loadUnits();
		}
	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.arith_unit_select_title);
		headerView.setLeftButtonIcon(R.drawable.arith_common_head_back);
		headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(int id) {
				if (0 == id) {
					ArithStatistics.trackEvent("Arithmetic_Secondary", "area_homepage_return_btn_click", new String[]{
							StringUtils.isEqual(mode, ArithExtras.MODE_EASY) ? "easy" : "normal"
					});
					onBackPressed();
				}
			}
		});

		rootLayout = (RelativeLayout) findViewById(R.id.arith_unit_select_bg);
		changeGradeLayout = (LinearLayout) findViewById(R.id.arith_unit_select_change_grade);
		changeGradeLayout.setOnClickListener(this);
		firstVolumeGrid = (GridView) findViewById(R.id.arith_unit_select_first_volume_list);
		secondVolumeGrid = (GridView) findViewById(R.id.arith_unit_select_second_volume_list);
		firstVolumeAdapter = new UnitListAdapter(ArithUnitSelectActivity.this);
		secondVolumeAdapter = new UnitListAdapter(ArithUnitSelectActivity.this);
		firstVolumeGrid.setAdapter(firstVolumeAdapter);
		secondVolumeGrid.setAdapter(secondVolumeAdapter);
		firstVolumeTitle = (TextView) findViewById(R.id.arith_unit_select_first_volume);
		secondVolumeTitle = (TextView) findViewById(R.id.arith_unit_select_second_volume);

		firstVolumeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped unit's id and index go to chapter selection together with the current
				// grade and mode; a null unit does nothing.
				UnitListData.UnitItem unitItem = firstVolumeAdapter.getUnit(position);
				if (null != unitItem) {
					ArithStatistics.trackEvent("Arithmetic_Secondary", "area_homepage_knowledge_btn_click", new String[]{
							StringUtils.isEqual(mode, ArithExtras.MODE_EASY) ? "easy" : "normal"
					});
					Intent intent = new Intent(ArithUnitSelectActivity.this, ArithChapterSelectActivity.class);
					intent.putExtra(ArithExtras.EXTRA_UNIT_ID, unitItem.getUnitId());
					intent.putExtra(ArithExtras.EXTRA_GRADE, grade);
					intent.putExtra(ArithExtras.EXTRA_MODE, mode);
					intent.putExtra(ArithExtras.EXTRA_UNIT_INDEX, unitItem.getUnitIndex());
					startActivity(intent);
				}
			}
		});

		secondVolumeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same as the first-volume handler, but the unit comes from the second-volume
				// adapter.
				UnitListData.UnitItem unitItem = secondVolumeAdapter.getUnit(position);
				if (null != unitItem) {
					ArithStatistics.trackEvent("Arithmetic_Secondary", "area_homepage_knowledge_btn_click", new String[]{
							StringUtils.isEqual(mode, ArithExtras.MODE_EASY) ? "easy" : "normal"
					});
					Intent intent = new Intent(ArithUnitSelectActivity.this, ArithChapterSelectActivity.class);
					intent.putExtra(ArithExtras.EXTRA_UNIT_ID, unitItem.getUnitId());
					intent.putExtra(ArithExtras.EXTRA_GRADE, grade);
					intent.putExtra(ArithExtras.EXTRA_MODE, mode);
					intent.putExtra(ArithExtras.EXTRA_UNIT_INDEX, unitItem.getUnitIndex());
					startActivity(intent);
				}
			}
		});

		// Must match the gap that adjustGridHeights adds between rows, or the heights it sets
		// would be off by one gap per row.
		firstVolumeGrid.setVerticalSpacing(gridSpacing);
		secondVolumeGrid.setVerticalSpacing(gridSpacing);
		contentScroll = (ScrollView) findViewById(R.id.arith_unit_select_lp);
		errorInfoView = (ArithErrorInfoView) findViewById(R.id.arith_unit_select_error_info_layout);
		errorInfoView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The grade choice is recognised by resultCode equal to gradeRequestCode, and requestCode
		// is not checked; the grade_id extra, or 0 if it is absent, goes to the confirm dialog.
		if (resultCode == gradeRequestCode) {
			showGradeChangeDialog(data.getIntExtra("grade_id", 0));
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.arith_unit_select_change_grade) {
			ArithStatistics.trackEvent("Arithmetic_Secondary", "book_change_btn_click", new String[]{
				StringUtils.isEqual(mode, ArithExtras.MODE_EASY) ? "easy" : "normal"
			});
			Intent intent = new Intent(ArithUnitSelectActivity.this, ArithGradeSelectActivity.class);
			// The current grade is sent under grade_id, the same key that onActivityResult reads
			// back from the result.
			intent.putExtra("grade_id", grade);
			intent.putExtra(ArithExtras.EXTRA_MODE, mode);
			startActivityForResult(intent, gradeRequestCode);
		} else if (viewId == R.id.arith_unit_select_error_info_layout) {
			loadUnits();
		}
	}

	private void loadUnits() {
		// The flag is cleared first, so a 7006 event that arrives while this load is running sets
		// it again and causes one more reload on resume.
		needsReload = false;
		// The change-grade button is disabled until either callback runs, so the grade cannot be
		// changed in the middle of a request.
		changeGradeLayout.setClickable(false);
		// 设置错误提示为加载中状态
		errorInfoView.setState(ArithErrorInfoView.ViewState.LOADING);
		contentScroll.setVisibility(View.GONE);

		// The grade is sent as a decimal string, for example 3 becomes "3".
		UnitListRequest reqeust = new UnitListRequest(grade + "", mode);
		ArithRequestManager.send(reqeust, new ArithRequestCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				if (!isFinishing()) {
					changeGradeLayout.setClickable(true);
					if (response instanceof UnitListResponse) {
						UnitListResponse unitListResponse = (UnitListResponse) response;
						// The no-data error, shown without a retry button, appears only when both
						// volume lists are null or empty; one non-empty list is enough to show the
						// content.
						if ((null == unitListResponse.getData().getFirstVolumeList() || unitListResponse.getData().getFirstVolumeList().size() == 0)
								&& (null == unitListResponse.getData().getSecondVolumeList() || unitListResponse.getData().getSecondVolumeList().size() == 0)) {
							errorInfoView.setInfoPlainText("该年级暂无数据");
							errorInfoView.setState(ArithErrorInfoView.ViewState.ERROR);
							errorInfoView.setRetryButton(false, "");
						} else {
							errorInfoView.setState(ArithErrorInfoView.ViewState.SUCCESS);
							contentScroll.setVisibility(View.VISIBLE);
							// Titles take gradeNames at grade minus 1, so grade 3 reads
							// gradeNames[2] plus the volume suffix; with grade 0 the titles keep
							// their earlier text.
							if (grade != 0) {
								firstVolumeTitle.setText(ArithGradeSelectActivity.gradeNames[grade - 1] + "上册");
								secondVolumeTitle.setText(ArithGradeSelectActivity.gradeNames[grade - 1] + "下册");
							}
							firstVolumeAdapter.setData(unitListResponse.getData().getFirstVolumeList());
							secondVolumeAdapter.setData(unitListResponse.getData().getSecondVolumeList());
							// Runs after both adapters get their data, because it measures each
							// adapter's first item and counts its items.
							adjustGridHeights();
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String message) {
				if (!isFinishing()) {
					// The server message is shown, and the content, hidden when the load started,
					// stays hidden.
					errorInfoView.setInfoPlainText(message);
					errorInfoView.setState(ArithErrorInfoView.ViewState.ERROR);
					changeGradeLayout.setClickable(true);
				}
			}
		});
	}

	private void registerListeners() {
		EventBus.register(7006, this);
	}

	private void unregisterListeners() {
		EventBus.unregister(7006, this);
	}

	@Override
	public void onEvent(EventBus.Event event) {
		// Unlike the task page, the base handler runs even while finishing; only the flag update
		// is skipped.
		super.onEvent(event);
		if (!isFinishing()) {
			switch (event.id) {
			case 7006:
				// Only sets the flag; the list is reloaded in onResume.
				needsReload = true;
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterListeners();
	}

	/**
	 * 当有多行的时候需要在一个ListView高度的基础上拉高其高度
	 */
	private void adjustGridHeights() {
		int gridHeight = 0;
		// The grids sit inside a ScrollView, so each gets an explicit height covering all its
		// rows. Rows are the item count divided by two, rounded up. Example: 5 units give 3 rows,
		// and a measured item height of 200 gives 200*3 + 30*2 = 660.
		int rows = firstVolumeAdapter.getCount() / 2 + (firstVolumeAdapter.getCount() % 2 == 0 ? 0 : 1);
		if (rows != 0) {
			View allItem = firstVolumeAdapter.getView(0, null, firstVolumeGrid);
			// measure(0, 0) asks for the item's natural size with no limits; only item 0 is
			// measured, so every row is taken to be that tall.
			allItem.measure(0, 0);
			gridHeight = allItem.getMeasuredHeight() * rows + gridSpacing * (rows - 1);
			ViewGroup.LayoutParams firstVolumeGridParams = (ViewGroup.LayoutParams) firstVolumeGrid.getLayoutParams();
			firstVolumeGridParams.height = gridHeight;
			firstVolumeGrid.setLayoutParams(firstVolumeGridParams);
		}

		// The second volume is sized the same way; an empty adapter leaves that grid's height as
		// it was.
		rows = secondVolumeAdapter.getCount() / 2 + (secondVolumeAdapter.getCount() % 2 == 0 ? 0 : 1);
		if (rows != 0) {
			View allItem = secondVolumeAdapter.getView(0, null, secondVolumeGrid);
			allItem.measure(0, 0);
			gridHeight = allItem.getMeasuredHeight() * rows + gridSpacing * (rows - 1);
			ViewGroup.LayoutParams secondVolumeGridParams = (ViewGroup.LayoutParams) secondVolumeGrid.getLayoutParams();
			secondVolumeGridParams.height = gridHeight;
			secondVolumeGrid.setLayoutParams(secondVolumeGridParams);
		}
	}

	/**
	 * 显示是否确定切换年级对话框
	 */
	private void showGradeChangeDialog(final int gradeId) {
		// Choosing the current grade again shows no dialog and changes nothing.
		if (gradeId == grade) {
			return;
		}
		ArithStatistics.trackEvent("Arithmetic_Secondary", "book_change_popup", new String[]{
			StringUtils.isEqual(mode, ArithExtras.MODE_EASY) ? "easy" : "normal"
		});
		final Dialog dialog = new Dialog(ArithUnitSelectActivity.this, R.style.arith_common_dialog);
		View view = LayoutInflater.from(ArithUnitSelectActivity.this).inflate(R.layout.arith_grade_select_dialog, null);

		TextView positiveBtn = (TextView) view.findViewById(R.id.arith_grade_select_dialog_postitive_btn);
		TextView negetiveBtn = (TextView) view.findViewById(R.id.arith_grade_select_dialog_negetive_btn);

		positiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				ArithStatistics.trackEvent("Arithmetic_Secondary", "book_change_popup_confirm", new String[]{
					StringUtils.isEqual(mode, ArithExtras.MODE_EASY) ? "easy" : "normal"
				});
				// The new grade goes to both the field and AppConfig before the reload, so
				// onResume rereads the same grade.
				grade = gradeId;
				AppConfig.setGrade(grade);
				loadUnits();
			}
		});
		// Cancel only closes the dialog and logs the event; the grade stays unchanged.
		negetiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				ArithStatistics.trackEvent("Arithmetic_Secondary", "book_change_popup_cancel", new String[]{
					StringUtils.isEqual(mode, ArithExtras.MODE_EASY) ? "easy" : "normal"
				});
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

}
