/*
 * Shows the user's assistant books in a pull-to-refresh list. onCreate hides the content, shows a
 * loading state and starts an AUTO_LOAD through DataLoader. DataCallback results land in
 * onDataGetCompleted or onDataGetError, which branch on loadType, and a completed non-null
 * AUTO_LOAD result is always followed by a REFRESH_LOAD. Event 1030 from EventManager also
 * triggers a refresh for as long as the activity is registered, from onCreate to onDestroy. An
 * edit mode, switched by toggleEditMode and also left by the back key, reveals a delete button
 * whose confirmed deletes are sent through RequestSender.
 */
package com.Vellavio.mobile.homework.activity.clazz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.adapter.AssistantBookAdapter;
import com.Vellavio.mobile.homework.api.AssistantBookListParams;
import com.Vellavio.mobile.homework.api.AssistantBookListResult;
import com.Vellavio.mobile.homework.api.DeleteAssistantBookParams;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.bean.AssistantBook;
import com.Vellavio.mobile.homework.manager.DataCallback;
import com.Vellavio.mobile.homework.manager.DataLoader;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.log.Logger;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.PreferenceUtils;
import com.yr.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class AssistantBookListActivity extends MyBaseActivity implements
		View.OnClickListener, DataCallback {
	private PullToRefreshListView listView;
	private View footerView;
	Logger logger = new Logger("AssistantBookListActivity");
	private DataLoader<AssistantBookListParams, AssistantBookListResult> requestManager = new DataLoader<AssistantBookListParams, AssistantBookListResult>();
	/**
	 * Set from each completed result; it decides whether the footer is attached and whether an
	 * empty list counts as truly empty.
	 */
	private boolean hasMore;
	/**
	 * Kind of load last started, and both result handlers branch on it. REFRESH_LOAD is 1 and
	 * AUTO_LOAD is 2, so the literal 1 in onEvent is a refresh.
	 */
	private int loadType = AUTO_LOAD;
	View contentLayout;
	private static final int REFRESH_LOAD = 1;
	private static final int AUTO_LOAD = 2;
	Dialog loadingDialog;
	TextView deleteButton;
	private static final int EDIT_MOEN = 1;
	private static final int NORMAL_MODE = 0;
	/**
	 * Either NORMAL_MODE or EDIT_MOEN; toggleEditMode and onBackPressed keep it in step with the
	 * header, the delete button, the footer and the adapter's edit flag.
	 */
	private int editMode = NORMAL_MODE;
	AssistantBookAdapter adapter;
	private Handler handler = new AssistantBookHandler(this);
	CustomErrorInfoView errorView;
	AlertDialog confirmDialog;
	private CommonHeaderView headerView;

	// Let the listener and handler classes of this package reach the private members below.
	static void requestLoad(AssistantBookListActivity activity, int type) {
		activity.loadBooks(type);
	}

	static void requestDelete(AssistantBookListActivity activity, String paramKey) {
		activity.sendDeleteRequest(paramKey);
	}

	static void requestHeaderUpdate(AssistantBookListActivity activity, List<AssistantBook> books) {
		activity.updateHeaderForType(books);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_assistant_activity);
		initViews();
		// Content stays hidden behind the loading state until a result arrives; onDataGetCompleted
		// makes it visible.
		contentLayout.setVisibility(View.GONE);
		errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
		loadBooks(AUTO_LOAD);
		// This registration is paired with the unregister in onDestroy, which runs before
		// super.onDestroy().
		EventManager.register(1030, this);
	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.common_header_view);
		headerView.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);
		headerView.setRightImage(0);
		headerView.setTitle("同步练习册");
		headerView.setHeaderBackground(android.R.color.transparent);
		headerView.setOnHeaderClickListener(new AssistantBookHeaderListener(this));
		deleteButton = (TextView) findViewById(R.id.btn_dele);
		contentLayout = (RelativeLayout) findViewById(R.id.assistant_book_pull_to_refresh_layout);
		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.assistant_book_list_footer, null);
		footerView.findViewById(R.id.teacher_assistant_default_icon)
				.setOnClickListener(this);
		footerView.findViewById(R.id.add_assistant_book_text)
				.setOnClickListener(this);

		listView.f(false);

		listView.a(new AssistantBookRefreshListener(this));

		errorView = (CustomErrorInfoView) findViewById(R.id.pull_to_refresh_error_view);
		errorView.setOnClickListener(new ErrorViewClickListener(this));
		adapter = new AssistantBookAdapter(
				this, handler);
		deleteButton.setOnClickListener(this);
	}

	/**
	 * Entering edit mode hides the left side, swaps the right image for the cancel selector, shows
	 * the delete button in its disabled colours and hides the footer. Leaving restores all of
	 * these and shows the empty-list message when no more books are expected and the adapter holds
	 * an empty list; a null book list skips that check.
	 */
	protected void toggleEditMode() {
		if (editMode == NORMAL_MODE) {
			headerView.setRightImage(R.drawable.my_cancle_icon_text_selector);
			headerView.setLeftImage(0);
			headerView.setLeftRightVisibility(View.GONE,
					View.VISIBLE);
			adapter.setEditMode(true);
			editMode = EDIT_MOEN;
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setTextColor(getResources().getColor(
					R.color.normal_color_unable));
			deleteButton.setBackgroundResource(R.drawable.disable_button);
			deleteButton.setText("删除");
			footerView.setVisibility(View.GONE);
		} else {
			headerView.setRightImage(R.drawable.button_edit_selector);
			headerView.setLeftImage(R.drawable.my_return_icon_text_selector);
			headerView.setLeftRightVisibility(View.VISIBLE,
					View.VISIBLE);
			adapter.setEditMode(false);
			editMode = NORMAL_MODE;
			deleteButton.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);

			if (!hasMore && adapter.getBooks() != null) {
				if (adapter.getBooks().size() == 0) {
					errorView.setStateInfo(CustomErrorInfoView.ErrorState.ERROR, false,
							"没有发现同步练习册",
							getResources().getColor(R.color.system_null_info),
							R.drawable.icon_data_list_empty);
				}
			}
		}
	}

	/**
	 * Each request uses fresh default params. The type is stored so the handlers know which branch
	 * to take when the result comes back.
	 */
	private void loadBooks(int i) {
		requestManager.load(new AssistantBookListParams(), this, i);
		loadType = i;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 添加更多
		case R.id.teacher_assistant_default_icon:
		case R.id.add_assistant_book_text:
			startActivity(new Intent(AssistantBookListActivity.this,
					ChoiceAssistantBookListActivity.class));
			break;
		// 删除按钮
		case R.id.btn_dele:
			// Confirmation is asked only when at least one book is selected; a null adapter, a
			// null selection or an empty selection does nothing.
			if (adapter != null && adapter.getSelectedBooks() != null) {
				if (adapter.getSelectedBooks().size() != 0) {
					showDeleteDialog();
				}
			}

			break;
		}
	}

	private void showDeleteDialog() {

		confirmDialog = DialogUtil
				.createConfirmDialog(this, "确定要删除吗？", "", new DeleteConfirmListener(this),
						new DeleteCancelListener(this), true);

		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}

	}

	/**
	 * paramKey goes unchanged into DeleteAssistantBookParams. The loading dialog is kept in the
	 * package-visible loadingDialog field rather than a local, so it stays reachable after this
	 * method returns while the request runs.
	 */
	private void sendDeleteRequest(String paramKey) {
		loadingDialog = DialogUtil.createLoadingDialog(
				this, "正在发送请求...");
		loadingDialog.show();
		RequestSender.send(
				new DeleteAssistantBookParams(paramKey),
				new DeleteRequestCallback(this));

	}

	/**
	 * Any event delivered here reloads as a refresh load; this class registers only id 1030.
	 */
	@Override
	public void onEvent(EventManager.Event event) {
		loadBooks(1);
		super.onEvent(event);
	}

	@Override
	protected void onDestroy() {
		EventManager.unregister(1030,
				this);
		super.onDestroy();
	}

	/**
	 * Both DataCallback methods cast the payload to AssistantBookListResult, so the loader must
	 * deliver that type.
	 */
	@Override
	public void onDataError(Object data) {
		onDataGetError((AssistantBookListResult) data);
	}

	/**
	 * Results are ignored once the activity is finishing or when they are null. A non-empty list
	 * replaces the adapter's books and updates the header; an empty or null list leaves the
	 * adapter's previous books in place and hides the right side. Example: an AUTO_LOAD returning
	 * 0 books hides the content, shows loading, starts a REFRESH_LOAD and returns before
	 * updateFooter, while one returning 3 books shows them, starts the REFRESH_LOAD and then
	 * updates the footer.
	 */
	public void onDataGetCompleted(AssistantBookListResult userBooksBean) {

		if (isFinishing()) {
			return;
		}

		if (userBooksBean != null) {

			logger.e("onDataGetCompleted");

			List<AssistantBook> data = ((AssistantBookListResult) userBooksBean)
					.getBooks();
			contentLayout.setVisibility(View.VISIBLE);
			errorView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
			listView.k();

			if (data != null && data.size() > 0) {
				logger.e("onDataGetCompleted size=" + data.size());
				adapter.setBooks(data);
				adapter.notifyDataSetChanged();

				updateHeaderForType(data);

			} else {
				headerView.setLeftRightVisibility(View.VISIBLE,
						View.GONE);
			}

			hasMore = userBooksBean.hasMore();
			if (loadType == AUTO_LOAD) {
				if (data == null || data.size() == 0) {
					contentLayout.setVisibility(View.GONE);
					errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
					loadBooks(REFRESH_LOAD);
					return;
				} else {
					loadBooks(REFRESH_LOAD);
				}
			} else {
				// Only a non-AUTO_LOAD result with no more pages and no books shows the
				// empty-state message. Its second argument is false here, while the error paths
				// pass true.
				if (!hasMore) {
					if (userBooksBean.getBooks() == null
							|| userBooksBean.getBooks().size() == 0) {

						errorView
								.setStateInfo(CustomErrorInfoView.ErrorState.ERROR, false,
										"没有发现同步练习册",
										getResources().getColor(
												R.color.system_null_info),
										R.drawable.icon_data_list_empty);
					}
				}
			}
			// The footer follows hasMore of the latest completed result.
			updateFooter(hasMore);
		}
	}

	@Override
	public void onDataCompleted(Object data) {
		onDataGetCompleted((AssistantBookListResult) data);
	}

	/**
	 * Uses the same finishing and null guards as onDataGetCompleted. An AUTO_LOAD failure with an
	 * empty adapter becomes a retry: loading is shown and a REFRESH_LOAD starts, with no footer
	 * change. Every other failure keeps the existing books on screen with at most a toast, or,
	 * when there are no books, swaps the list for the error view.
	 */
	public void onDataGetError(AssistantBookListResult userBooksBean) {

		if (isFinishing()) {
			return;
		}

		if (userBooksBean != null) {

			logger.e("onDataGetError");
			listView.k();

			if (loadType == AUTO_LOAD) {
				if (adapter.getBooks() == null || adapter.getBooks().size() == 0) {
					contentLayout.setVisibility(View.GONE);
					errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
					loadBooks(REFRESH_LOAD);
				} else {
					String errorMessage = ((AssistantBookListResult) userBooksBean)
							.getErrorMessage();
					int staus = ((AssistantBookListResult) userBooksBean)
							.getStatusCode();
					// When the result has no message, status 1003, 1001 and 2002 map to the
					// error_no_network, error_network_connect and error_data_parse strings. Any
					// other status leaves the message empty, which suppresses the toast below.
					if (DisplayUtil.isEmpty(errorMessage)) {
						if (staus == 1003) {
							errorMessage = getString(R.string.error_no_network);
						} else if (staus == 1001) {
							errorMessage = getString(R.string.error_network_connect);
						} else if (staus == 2002) {
							errorMessage = getString(R.string.error_data_parse);
						}
					}

					if (adapter.getBooks() != null
							&& adapter.getBooks().size() > 0) {
						if (!DisplayUtil.isEmpty(errorMessage)) {
							ToastUtil.makeText(errorMessage).show();
						}
						updateHeaderForType(adapter.getBooks());
					} else {
						contentLayout.setVisibility(View.GONE);
						errorView
								.setStateInfo(CustomErrorInfoView.ErrorState.ERROR, true, errorMessage,
										getResources().getColor(
												R.color.text_font_333333),
										R.drawable.error_request_network_no);
						headerView.setLeftRightVisibility(View.VISIBLE,
								View.GONE);
					}
					// On failure the footer comes from a per-user flag instead of hasMore. The key
					// is the stored login_user_id plus "_show_book_more", so user 42 reads
					// "42_show_book_more", and a missing key means no footer.
					String loginid = PreferenceUtils.getString(
							"shared_preferences_set", "login_user_id", "");
					loginid = loginid + "_show_book_more";
					updateFooter(PreferenceUtils.getBoolean(
							"shared_preferences_set", loginid, false));
				}

			} else {
				// Gets the same handling as the AUTO_LOAD case with books, and it applies to every
				// non-AUTO_LOAD failure, including one where the adapter is empty.
				String errorMessage = ((AssistantBookListResult) userBooksBean)
						.getErrorMessage();
				int staus = ((AssistantBookListResult) userBooksBean)
						.getStatusCode();
				if (DisplayUtil.isEmpty(errorMessage)) {
					if (staus == 1003) {
						errorMessage = getString(R.string.error_no_network);
					} else if (staus == 1001) {
						errorMessage = getString(R.string.error_network_connect);
					} else if (staus == 2002) {
						errorMessage = getString(R.string.error_data_parse);
					}
				}

				if (adapter.getBooks() != null
						&& adapter.getBooks().size() > 0) {
					if (!DisplayUtil.isEmpty(errorMessage)) {
						ToastUtil.makeText(errorMessage).show();
					}
					updateHeaderForType(adapter.getBooks());
				} else {
					contentLayout.setVisibility(View.GONE);
					errorView
							.setStateInfo(CustomErrorInfoView.ErrorState.ERROR, true, errorMessage,
									getResources().getColor(
											R.color.text_font_333333),
									R.drawable.error_request_network_no);
					headerView.setLeftRightVisibility(View.VISIBLE,
							View.GONE);
				}
				String loginid = PreferenceUtils.getString(
						"shared_preferences_set", "login_user_id", "");
				loginid = loginid + "_show_book_more";
				updateFooter(PreferenceUtils.getBoolean(
						"shared_preferences_set", loginid, false));
			}
		}
	}

	/**
	 * The footer-count checks keep footerView from being attached twice or removed when it is
	 * absent.
	 */
	private void updateFooter(boolean more) {

		if (more) {
			if (listView.b().getFooterViewsCount() <= 0) {
				listView.b().addFooterView(footerView);
			}
		} else {
			if (listView.b().getFooterViewsCount() > 0) {
				listView.b().removeFooterView(footerView);
			}
		}
		listView.a(adapter);
	}

	/**
	 * Shows the edit button when at least one book has type 2 and otherwise hides the right side.
	 * data must be non-null; the calls within this class always pass a non-empty list.
	 */
	private void updateHeaderForType(List<AssistantBook> data) {

		boolean hasBookType = false;
		for (int i = 0; i < data.size(); i++) {
			if(data.get(i).getType() == 2){
				hasBookType = true;
			}
		}
		if (hasBookType) {
			headerView.setRightImage(R.drawable.button_edit_selector);
			headerView.setLeftRightVisibility(View.VISIBLE,
					View.VISIBLE);
		} else {
			headerView.setRightImage(0);
			headerView.setLeftRightVisibility(View.VISIBLE,
					View.GONE);
		}

	}
	
	@Override
	protected void onResume() {
		com.umeng.a.f.b(this);
		JPushInterface.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		com.umeng.a.f.a(this);
		JPushInterface.onPause(this);
		super.onPause();
	}

	/**
	 * In edit mode the back key leaves edit mode instead of finishing. It restores the header,
	 * adapter, delete button and footer like the exit branch of toggleEditMode, but without that
	 * branch's empty-list check.
	 */
	@Override
	public void onBackPressed() {
		if (editMode == EDIT_MOEN) {
			headerView.setRightImage(R.drawable.button_edit_selector);
			headerView.setLeftImage(R.drawable.my_return_icon_text_selector);
			headerView.setLeftRightVisibility(View.VISIBLE,
					View.VISIBLE);
			adapter.setEditMode(false);
			editMode = NORMAL_MODE;
			deleteButton.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

}
