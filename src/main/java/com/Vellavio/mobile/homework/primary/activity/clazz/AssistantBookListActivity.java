/*
 * Shows the teacher's list of assistant workbooks and lets the teacher select and delete some of
 * them, with a footer that opens the workbook choice screen. onCreate hides the list, shows a
 * loading state and requests the list with load type 2. The activity passes itself as the request
 * callback, so results arrive through onSuccess and onFailure, which hand off to
 * onDataGetCompleted and onDataGetError. A first load always triggers a second request with type
 * 1. The fields loadType, hasMore and editMode are shared by these handlers, the header clicks and
 * the delete flow. The adapter gets the handler, whose messages restyle the delete button as the
 * selection changes.
 */
package com.Vellavio.mobile.homework.primary.activity.clazz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.activity.clazz.ChoiceAssistantBookListActivity;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.AssistantBookAdapter;
import com.Vellavio.mobile.homework.primary.api.AssistantBookListResponseData;
import com.Vellavio.mobile.homework.primary.api.DeleteBookRequest;
import com.Vellavio.mobile.homework.primary.api.NoneApiParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.bean.AssistantBook;
import com.Vellavio.mobile.homework.primary.database.AssistantBookDao;
import com.Vellavio.mobile.homework.primary.manager.GenericCallback;
import com.Vellavio.mobile.homework.primary.manager.HttpRequestManager;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.pulltorefresh.PullToRefreshBase;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.List;

public class AssistantBookListActivity extends MyBaseActivity implements
		View.OnClickListener, GenericCallback {

	private View pullToRefreshLayout;
	private PullToRefreshListView pullToRefreshListView;
	private CustomErrorInfoView errorView;
	private CommonHeaderView headerView;
	private View footerView;
	private TextView deleteButton;
	private YrLogger logger = new YrLogger("AssistantBookListActivity");
	/**
	 * Reused for every list request; loadData passes the activity itself as the callback together
	 * with the load type.
	 */
	private HttpRequestManager<NoneApiParameter, AssistantBookListResponseData> requestManager = new HttpRequestManager<NoneApiParameter, AssistantBookListResponseData>();
	// 首次加载为 2，之后的刷新为 1
	private int loadType = 2;
	/**
	 * Set from each successful response; toggleEditMode and onDataGetCompleted both use it with an
	 * empty list to decide on the empty-state view.
	 */
	private boolean hasMore;
	private AssistantBookAdapter adapter;
	/**
	 * A new dialog is created on each deleteBooks call and replaces the previous one, and the
	 * request listener dismisses it.
	 */
	private Dialog loadingDialog;
	/**
	 * Kept as a field so both confirm listeners can dismiss the same dialog they belong to.
	 */
	private AlertDialog confirmDialog;
	private int editMode = 0;// 0表示非编辑态，1表示编辑态

	@Override
	public void onFailure(Object data) {
		// The cast assumes the manager delivers an AssistantBookListResponseData; any other object
		// type throws ClassCastException here.
		AssistantBookListResponseData responseData = (AssistantBookListResponseData) data;
		onDataGetError(responseData);
	}

	@Override
	public void onSuccess(Object data) {
		AssistantBookListResponseData responseData = (AssistantBookListResponseData) data;
		onDataGetCompleted(responseData);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_teacher_assistant_activity);

		initViews();
		// The list stays hidden behind the loading state until the first response decides what to
		// show.
		pullToRefreshLayout.setVisibility(View.GONE);
		errorView.setState(ErrorViewState.LOADING);

		// Type 2 marks the first load; onDataGetCompleted and onDataGetError branch on it to issue
		// a follow-up type 1 request.
		loadData(2);
		// Paired with the removal in onDestroy; each event 1030 reloads the list through
		// onHandleEvent.
		EventCenterManager.addEventListener(1030,
				this);

	}

	/**
	 * The body is empty and does not call super, so nothing is written to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.primary_common_header_view);
		headerView.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);
		// Resource 0 clears the right icon until updateRightButton finds a book that allows
		// editing.
		headerView.setRightImageResource(0);
		headerView.setCenterText("同步练习册");
		headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);
		headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {

			@Override
			public void onHeaderClick(int whichButton) {
				// Button 0 is the left back control and 1 is the right edit/cancel control.
				switch (whichButton) {
				case 0:
					// 左侧返回
					finish();
					break;
				case 1:
					// 右侧编辑
					toggleEditMode();
					break;
				default:
					break;
				}
			}
		});

		deleteButton = (TextView) findViewById(R.id.primary_btn_dele);

		pullToRefreshLayout = (RelativeLayout) findViewById(R.id.primary_assistant_book_pull_to_refresh_layout);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.primary_pull_to_refresh_listview);
		// The footer is inflated without a parent because updateFooter attaches and detaches it
		// later; its icon and its text both go to the same onClick case.
		footerView = LayoutInflater.from(this).inflate(
				R.layout.primary_assistant_book_list_footer, null);
		footerView.findViewById(R.id.primary_teacher_assistant_default_icon)
				.setOnClickListener(this);
		footerView.findViewById(R.id.primary_add_assistant_book_text)
				.setOnClickListener(this);
		// The pull gesture is switched off, so reloads come from the error view, event 1030 and
		// the follow-up requests.
		pullToRefreshListView.setPullToRefreshEnabled(false);

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener<ListView>() {

			@Override
			public void onRefreshFromStart(PullToRefreshBase<ListView> base) {
				loadData(1);
			}

			@Override
			public void onRefreshFromEnd(PullToRefreshBase<ListView> base) {
				// Pulling from the end only logs; the list has no paging.
				logger.i("onPullEndToRefresh");
			}
		});

		errorView = (CustomErrorInfoView) findViewById(R.id.primary_pull_to_refresh_error_view);
		// Tapping the error view retries as a refresh (type 1) and hides the list while it loads.
		errorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pullToRefreshLayout.setVisibility(View.GONE);
				errorView.setState(ErrorViewState.LOADING);
				loadData(1);
			}
		});

		// The adapter receives the handler defined below, whose what 0 and 1 cases restyle the
		// delete button.
		adapter = new AssistantBookAdapter(this, handler);
		deleteButton.setOnClickListener(this);

	}

	/**
	 * 编辑态与完成态切换
	 */
	protected void toggleEditMode() {
		// Entering edit mode hides the back control, turns the right icon into cancel, shows the
		// delete button in its disabled style until books are selected, and hides the footer.
		if (0 == editMode) {

			headerView
					.setRightImageResource(R.drawable.primary_my_cancle_icon_text_selector);
			headerView.setLeftImageResource(0);
			headerView.setLeftRightVisibility(View.GONE, View.VISIBLE);

			adapter.setEditMode(true);
			editMode = 1;

			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setTextColor(getResources().getColor(
					R.color.primary_normal_color_unable));
			deleteButton.setBackgroundResource(R.drawable.primary_disable_button);
			deleteButton.setText("删除");
			footerView.setVisibility(View.GONE);

		} else {

			headerView
					.setRightImageResource(R.drawable.primary_button_edit_selector);
			headerView
					.setLeftImageResource(R.drawable.primary_my_return_icon_text_selector);
			headerView.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);

			adapter.setEditMode(false);

			editMode = 0;

			deleteButton.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);

			// 当点完成后，如果没有要显示的项则显示无数据的图片
			if (!hasMore && adapter.getBooks() != null
					&& adapter.getBooks().size() == 0) {
				errorView
						.setStateWithInfoAndColor(
								CustomErrorInfoView.ErrorViewState.ERROR,
								false,
								"没有发现同步练习册",
								getResources()
										.getColor(
												R.color.primary_system_null_info),
								R.drawable.primary_icon_data_list_empty);
			}
		}
	}

	/**
	 * The load type is stored so the callbacks can tell a first load from a refresh.
	 */
	private void loadData(int requestLoadType) {
		NoneApiParameter params = new NoneApiParameter();
		requestManager.request(params, this, requestLoadType);
		loadType = requestLoadType;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.primary_add_assistant_book_text:
		case R.id.primary_teacher_assistant_default_icon:
			// 跳转到选择页面
			startActivity(new Intent(this, ChoiceAssistantBookListActivity.class));
			break;
		case R.id.primary_btn_dele:
			// Without a selection the delete button does nothing.
			if (adapter != null && adapter.getSelectedBooks() != null
					&& adapter.getSelectedBooks().size() != 0)
				// 显示删除提示
				showDeleteConfirm();
			break;
		default:
			break;
		}

	}

	/**
	 * 显示提示框
	 */
	private void showDeleteConfirm() {
		confirmDialog = PrimaryDialogFactory.createNormalAlertDialog(this,
				"确定要删除吗？", "", new DialogFactory.ConfirmListener() {
					
					@Override
					public void onClick() {
						confirmDialog.dismiss();
						// 拼接要删除的参数
						StringBuilder builder = new StringBuilder();
						// Selected ids A and B give "A,B,", and the trailing comma is trimmed
						// below to "A,B".
						for (int i = 0; i < adapter.getSelectedBooks().size(); i++) {
							builder.append(adapter.getSelectedBooks().get(i)
									.getWorkbook_id());
							builder.append(",");
						}
						String workbookIds = builder.toString();
						// An empty selection produces an empty string, which has no comma to trim.
						if (workbookIds.endsWith(",")) {
							workbookIds = workbookIds.substring(0,
									workbookIds.length() - 1);
						}
						// 发送删除请求
						deleteBooks(workbookIds);
					}
				}, new DialogFactory.ConfirmListener() {
					
					@Override
					public void onClick() {
						confirmDialog.dismiss();
					}
				}, true);
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	private void deleteBooks(String workbookIds) {
		loadingDialog = PrimaryDialogFactory
				.createLoadingDialog(this, "正在发送请求...");
		loadingDialog.show();
		// The request carries the comma-joined id string built in showDeleteConfirm.
		DeleteBookRequest request = new DeleteBookRequest(workbookIds);
		RequestDispatcher.dispatchRequest(request, new ApiRequestListener() {

			@Override
			public void onSuccess(ApiResponseData apiResponseData) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				YQZYToast.getCustomToast("删除成功").show();
				// Each selected id is removed from DAO instance 1 first, then the same books are
				// removed from the adapter. Removal comes before toggleEditMode, which runs with
				// editMode 1 and so takes its exit branch, where it checks the already shortened
				// list for the empty state.
				if (adapter != null && adapter.getSelectedBooks() != null) {
					// 删除数据库中的数据
					for (int i = 0; i < adapter.getSelectedBooks().size(); i++) {
						AssistantBookDao.getInstance(
								1).deleteById(
								adapter.getSelectedBooks().get(i)
										.getWorkbook_id());
					}
					// 删除界面上的显示
					adapter.removeBooks(adapter.getSelectedBooks());
					// 取消编辑态
					toggleEditMode();
					// 更新右上角图标
					updateRightButton(adapter.getBooks());
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// On failure the selection and edit mode are kept, so the user can retry the
				// delete.
				YQZYToast.getCustomToast(errorMessage).show();
			}
		});
	}

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage event) {
		// Any registered event reloads the list as a refresh before the base class handles it.
		loadData(1);
		super.onHandleEvent(event);
	}

	@Override
	protected void onDestroy() {
		EventCenterManager.deleteEventListener(
				1030, this);
		super.onDestroy();
	}

	public void onDataGetCompleted(AssistantBookListResponseData result) {
		// Results arriving after the activity started finishing, or null results, are dropped.
		if (isFinishing() || result == null) {
			return;
		}
		logger.i("onDataGetCompleted");

		List<AssistantBook> books = result.getAllBooks();
		pullToRefreshLayout.setVisibility(View.VISIBLE);
		errorView.setState(ErrorViewState.SUCCESS);
		pullToRefreshListView.onRefreshComplete();
		// A non-empty result replaces the adapter contents; an empty one leaves the old books in
		// the adapter and only hides the right button.
		if (books != null && books.size() > 0) {
			logger.i("onDataGetCompleted size=" + books.size());
			adapter.setBooks(books);
			adapter.notifyDataSetChanged();
			updateRightButton(books);
		} else {
			headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
		}
		hasMore = result.getHasMore();

		// Example: a first load returning three books shows them and then requests type 1 again,
		// and that response takes the else branch. A first load with no books goes back to loading
		// and returns before updateFooter.
		if (loadType == 2) {
			// 首次请求没有数据时，显示加载中并重新请求
			if (books == null || books.size() == 0) {
				pullToRefreshLayout.setVisibility(View.GONE);
				errorView.setState(ErrorViewState.LOADING);
				loadData(1);
				return;
			} else {
				// 再次请求以刷新数据
				loadData(1);
			}
		} else {
			// The list layout was made visible above, and the error view switches to the empty
			// notice only when there are no books and no more to fetch.
			if (!hasMore && (result.getAllBooks() == null
					|| result.getAllBooks().size() == 0)) {
				errorView
						.setStateWithInfoAndColor(
								CustomErrorInfoView.ErrorViewState.ERROR,
								false,
								"没有发现同步练习册",
								getResources()
										.getColor(
												R.color.primary_system_null_info),
								R.drawable.primary_icon_data_list_empty);
			}
		}
		// The footer is attached only while hasMore is true.
		updateFooter(hasMore);

	}

	public void onDataGetError(AssistantBookListResponseData result) {
		if (isFinishing() || result == null) {
			return;
		}
		logger.i("onDataGetError");
		pullToRefreshListView.onRefreshComplete();
		// 首次请求失败且没有数据时，显示加载中并重新请求
		if (loadType == 2
				&& (adapter.getBooks() == null || adapter.getBooks().size() == 0)) {
			pullToRefreshLayout.setVisibility(View.GONE);
			errorView.setState(ErrorViewState.LOADING);
			loadData(1);
			return;
		}

		String errorMessage = result.getErrorMessage();
		int errorCode = result.getErrorCode();
		// Codes 30000, 1001 and 2002 map to the no-network, connect-failure and parse-error
		// strings only when the response has no message; other codes leave it empty.
		if (Utils.isStringEmpty(errorMessage)) {
			if (errorCode == 30000) {
				errorMessage = getString(R.string.student_error_no_network);
			} else if (errorCode == 1001) {
				errorMessage = getString(R.string.student_error_network_connect);
			} else if (errorCode == 2002) {
				errorMessage = getString(R.string.primary_error_data_parse);
			}
		}

		// If books are already shown, the error is only toasted and the old list stays. Otherwise
		// the list is hidden, the error view is shown with the flag set to true, and the edit
		// control is hidden.
		if (adapter.getBooks() != null && adapter.getBooks().size() > 0) {
			if (!Utils.isStringEmpty(errorMessage)) {
				YQZYToast.getCustomToast(errorMessage).show();
			}
			// 这里更新右边图标的时候需要使用老的数据
			updateRightButton(adapter.getBooks());
		} else {
			pullToRefreshLayout.setVisibility(View.GONE);
			errorView
					.setStateWithInfoAndColor(
							CustomErrorInfoView.ErrorViewState.ERROR,
							true,
							errorMessage,
							getResources().getColor(
									R.color.primary_system_null_info),
							R.drawable.primary_request_network_error);
			headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
		}
		// The footer flag comes from a per-user preference. For user id "u1" the key is
		// "u1_show_book_more" in "shared_preferences_set", and false is used when it is unset.
		boolean showMore = SharedPreferencesManager.getBoolean(
				"shared_preferences_set",
				SharedPreferencesManager.getString(
						"shared_preferences_set",
						"login_user_id", "")
						+ "_show_book_more", false);
		updateFooter(showMore);
	}

	/**
	 * 根据flag显示尾页
	 * 
	 * @param flag
	 *            true 显示尾页 false不显示
	 */
	private void updateFooter(boolean flag) {
		// The footer is added or removed only when the current footer count requires it, so it is
		// never attached twice.
		if (flag) {
			if (((ListView) pullToRefreshListView.getRefreshableView())
					.getFooterViewsCount() <= 0) {
				((ListView) pullToRefreshListView.getRefreshableView())
						.addFooterView(footerView);
			}
		} else {
			if (((ListView) pullToRefreshListView.getRefreshableView())
					.getFooterViewsCount() > 0) {
				((ListView) pullToRefreshListView.getRefreshableView())
						.removeFooterView(footerView);
			}
		}
		// The adapter is set again after each footer change so the list is rebuilt with its
		// current footers.
		pullToRefreshListView.setAdapter(adapter);
	}

	/**
	 * 更新右上角图标 如果列表中有一本 type 为 2 的图书，则显示编辑图标，否则不显示
	 */
	private void updateRightButton(List<AssistantBook> list) {
		// The loop checks every book; any single type 2 book enables editing, and an empty list
		// leaves the edit control hidden.
		boolean shouldShowEdit = false;
		for (int i = 0; i < list.size(); i++) {

			if (list.get(i).getType() == 2) {
				shouldShowEdit = true;
			}
		}
		if (shouldShowEdit) {
			headerView
					.setRightImageResource(R.drawable.primary_button_edit_selector);
			headerView.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);
		} else {
			headerView.setRightImageResource(0);
			headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// what 0 shows the disabled style. what 1 shows the enabled style with the count from
			// arg1, so arg1 3 gives "删除 ( 3 )". Other what values change nothing.
			switch (msg.what) {
			case 0:
				// 删除按钮不可用
				deleteButton.setTextColor(getResources().getColor(
						R.color.primary_normal_color_unable));
				deleteButton.setText("删除");
				deleteButton.setBackgroundResource(R.drawable.primary_disable_button);
				break;
			case 1:
				// 删除按钮可用，arg1 为选中的数量
				deleteButton
						.setTextColor(getResources().getColor(android.R.color.white));
				int size = msg.arg1;
				if (size > 0) {
					deleteButton.setText("删除 ( " + size + " )");
				} else {
					deleteButton.setText("删除");
				}
				deleteButton
						.setBackgroundResource(R.drawable.primary_dele_button_selector);
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onResume() {
		// Starts analytics session tracking; onPause ends it.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// 当按后退键时，如果在编辑模式，则需要到达完成模式
		if (editMode == 1) {
			headerView
					.setRightImageResource(R.drawable.primary_button_edit_selector);
			headerView
					.setLeftImageResource(R.drawable.primary_my_return_icon_text_selector);
			headerView.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);

			adapter.setEditMode(false);

			editMode = 0;

			deleteButton.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
			return;
		}
		super.onBackPressed();
	}
}
