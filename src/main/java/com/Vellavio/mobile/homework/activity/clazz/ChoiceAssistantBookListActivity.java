/*
 * Lets the user pick one or more workbooks from a paged, pull-to-refresh list and add them all in
 * a single request. onCreate calls loadData. Each response reaches onSuccess or onFailure and from
 * there handleBookListSuccess or handleBookListFailure. Those handlers read the shared loadType,
 * loadMode and pageIndex fields to decide whether to replace the rows, append them, chain another
 * request or show an error. Row taps toggle each book's selection and keep selectedIds and the
 * submit button in step. The submit button joins the selected ids into one comma-separated string
 * for addWorkbooks, which shows a loading dialog while the request runs.
 */
package com.Vellavio.mobile.homework.activity.clazz;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.adapter.AssistantBookAdapter;
import com.Vellavio.mobile.homework.primary.api.AssistantBookListResponse;
import com.Vellavio.mobile.homework.primary.api.PageNumberParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.WorkbookIdApiParameter;
import com.Vellavio.mobile.homework.primary.bean.AssistantBook;
import com.Vellavio.mobile.homework.primary.manager.GenericCallback;
import com.Vellavio.mobile.homework.primary.manager.HttpRequestManager;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomFooterLoadMoreView;
import com.Vellavio.mobile.homework.view.LoadDataListener;
import com.Vellavio.mobile.homework.view.PullToRefrushFrameLayout;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAssistantBookListActivity extends MyBaseActivity implements
    View.OnClickListener, AdapterView.OnItemClickListener, GenericCallback,
    LoadDataListener {

    public static final String KEY_SUBJECT_NAME = "key_subject_name";
    public static final String KEY_CLAZZ_LEVEL = "key_clazz_level";

    private TextView submitButton;

    private com.yr.pulltorefresh.library.PullToRefreshListView listView;

    private CommonHeaderView headerView;

    private AssistantBookAdapter adapter;

    private PullToRefrushFrameLayout pullToRefreshLayout;

    /**
     * Requests pages by number, and each answer comes back to this activity through
     * GenericCallback.
     */
    private HttpRequestManager<PageNumberParameter, AssistantBookListResponse> requestLoader = new HttpRequestManager<>();

    private RelativeLayout headerLayout; //头部布局

    private View errorInfoTitle;

    /**
     * Mode of the latest loadData call. A value of 2 makes both handlers follow the response with
     * a fresh mode-1 first-page request.
     */
    private int loadMode = 2;

    /**
     * Next page to request. A first-page success sets it to 2 and each non-empty load-more success
     * adds 1, so after page 1 and two more pages it is 4.
     */
    private int pageIndex = 1;

    /**
     * 1 for a first-page load that replaces the rows, 2 for a load-more that appends them.
     */
    private int loadType = 1;

    /**
     * Ids of the ticked rows in tick order. The list is cleared whenever a first page replaces the
     * rows and is joined in this order on submit.
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * Casts the callback payload to the list response; a payload of any other type would throw
     * ClassCastException.
     */
    @Override
    public void onSuccess(Object o) {
        handleBookListSuccess((AssistantBookListResponse) o);
    }

    @Override
    public void onFailure(Object o) {
        handleBookListFailure((AssistantBookListResponse) o);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_word_book_list_activity);
        initViews();
        // The list starts in the loading state until the first response replaces it.
        pullToRefreshLayout.setErrorState(CustomErrorInfoView.ErrorState.LOADING);
        pullToRefreshLayout.setBackgroundColor(Color.TRANSPARENT); //全透明背景色
        pullToRefreshLayout.setErrorBackgroundColor(0);
        // Type 1 with mode 1 resets pageIndex and requests page 1.
        loadData(1, 1); //加载数据
        StatisticsManager.onEvent("workbook", "page_change_workbook"); //统计 
    }

    /**
     * Builds a tip banner from the class-level header layout, then the pull-to-refresh list with
     * load-more enabled and this activity as its row-click and load listener, then the title bar
     * and an empty adapter.
     */
    private void initViews() {
        View selectHeaderView = LayoutInflater.from(this)
            .inflate(R.layout.clazz_level_header_layout, null, false);

        selectHeaderView.findViewById(R.id.select_layout).setBackgroundResource(
            R.drawable.tips_bg);
        TextView selectorText = (TextView) selectHeaderView
            .findViewById(R.id.selector_type);
        selectorText.setText(getString(R.string.tip_noitce_set_book));
        selectorText.setTextColor(0xffc75c1a);
        selectorText.setPadding(DisplayUtil.dip2px(this, 12.0F), 0, 0, 0);
        RelativeLayout.LayoutParams selectorTextParams = (RelativeLayout.LayoutParams) selectorText
            .getLayoutParams();
        // Passing 0 removes the CENTER_HORIZONTAL rule, so the padded tip text starts from the
        // left instead of being centred.
        selectorTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        headerLayout.addView(selectHeaderView);
        submitButton = (TextView) findViewById(R.id.submit_bt);
        pullToRefreshLayout = (PullToRefrushFrameLayout) findViewById(R.id.book_pull_to_refresh_layout);

        errorInfoTitle = pullToRefreshLayout
            .findViewById(R.id.custom_error_info_title);

        listView = (com.yr.pulltorefresh.library.PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);
        pullToRefreshLayout.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        pullToRefreshLayout.enableLoadMore();
        pullToRefreshLayout.setLoadDataListener((LoadDataListener) this);
        listView.f(false);
        headerView = (CommonHeaderView) findViewById(R.id.common_header_view);
        headerView.setCenterTitle("选择练习册");
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setTitleBackgroundResource(android.R.color.transparent);
        headerView.setClickListener(new AssistantBookListHeaderListener(this));
        adapter = new AssistantBookAdapter(this);
        pullToRefreshLayout.setAdapter(adapter);
    }

    /**
     * Shows a loading dialog and dispatches the comma-separated ids. Both the dialog and this
     * activity are handed to AddWorkbookCallback.
     */
    private void addWorkbooks(String workbookIds) {
        Dialog progress = PrimaryDialogFactory
            .createLoadingDialog(this, "正在添加练习册,请稍等...");
        progress.show();
        RequestDispatcher.dispatchRequest(new WorkbookIdApiParameter(workbookIds),
            new AddWorkbookCallback(this, progress));
    }

    /**
     * Flips the tapped book's selected flag and mirrors it in selectedIds, then redraws the rows
     * and the submit button. A position for which getBook returns null is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
        AssistantBook assistantBook = adapter.getBook(position);
        if (assistantBook != null) {
            assistantBook.setSelect(!assistantBook.isSelect());
            if (assistantBook.isSelect()) {
                selectedIds.add(assistantBook.getWorkbook_id());
            } else {
                selectedIds.remove(assistantBook.getWorkbook_id());
            }
            adapter.notifyDataSetChanged();
            updateSubmitButton();
        }
    }

    /**
     * With at least one selection the button is shown, clickable and labelled with the count;
     * three picks give the confirm text followed by " ( 3 )". The list also gets bottom padding
     * equal to the button's measured height so the last rows are not covered. With no selection
     * the button is invisible and its listener is removed, so an empty id string can't be
     * submitted, and the padding goes back to 0.
     */
    private void updateSubmitButton() {
        if (selectedIds.size() > 0) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setOnClickListener(this);
            submitButton.setText("确定" + " ( " + selectedIds.size() + " )");
            pullToRefreshLayout.setPadding(0, 0, 0,
                submitButton.getMeasuredHeight());
        }else {
            submitButton.setVisibility(View.INVISIBLE);
            submitButton.setOnClickListener(null);
            submitButton.setText("确定");
            pullToRefreshLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Not calling super means the framework stores none of this activity's view state in the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Type 1 resets pageIndex to 1 and sets the pull mode to start. Type 2 requests the current
     * pageIndex without resetting it. Any other type updates the fields but sends nothing. Both
     * request calls pass 1 as the loader's third argument, whatever loadMode is.
     */
    @Override
    public void loadData(int type, int loadMode) {
        this.loadMode = loadMode;
        loadType = type;
        switch (loadType) {
            case 1: {
                pageIndex = 1;
                pullToRefreshLayout
                    .setMode(com.yr.pulltorefresh.library.internal.i.PULL_FROM_START);
                requestLoader.request(new PageNumberParameter(pageIndex),
                    this, 1);
                break;
            }
            case 2: {
                requestLoader.request(new PageNumberParameter(pageIndex),
                    this, 1);
                break;
            }
        }
    }

    /**
     * 处理列表请求回来的消息
     * @param result
     */
    public void handleBookListSuccess(AssistantBookListResponse result) {
        // Responses that arrive after finish() are ignored, and so are null responses, which leave
        // the list in whatever state it had.
        if (!isFinishing()) {
            if (result != null) {
                pullToRefreshLayout.onRefreshComplete();
                List<AssistantBook> list = result.getAssistantBooks();
                if (loadType == 1) { //获取分页数据的第一页
                    // In mode 2 a fresh mode-1 first-page request always follows. An empty mode-2
                    // list keeps the loading state and returns without touching the rows. A
                    // non-empty one is shown now, and the loadData call has already reset loadMode
                    // and loadType to 1 before the code below runs.
                    if (loadMode == 2) {
                        if (list == null || list.size() == 0) {
                            pullToRefreshLayout.setErrorState(CustomErrorInfoView.ErrorState.LOADING);
                            loadData(1, 1); //接着拉取数据
                            return;
                        } 
                        loadData(1, 1); //接着拉取数据
                    } else if (adapter.getData() == null || adapter.getCount() == 0) {// 列表为空
                        // An empty first page with no rows on screen becomes the empty-state view,
                        // with no button and the empty icon. If rows are already shown, an empty
                        // page falls through and replaces them with nothing.
                        if (list == null || list.size() == 0) {
                            pullToRefreshLayout.setErrorState(CustomErrorInfoView.ErrorState.ERROR);
                            RelativeLayout.LayoutParams errorParams = (RelativeLayout.LayoutParams) errorInfoTitle
                                .getLayoutParams();
                            errorParams.bottomMargin = 0;
                            pullToRefreshLayout.setErrorButton(false, "");
                            pullToRefreshLayout.setErrorMessage("没有发现可添加的练习册哦~", R.color.system_null_info);
                            pullToRefreshLayout.setErrorIcon(R.drawable.icon_data_list_empty);
                            return;
                        }
                    }
                    // A new first page drops earlier selections, and setting pageIndex to 2 marks
                    // page 1 as consumed.
                    selectedIds.clear();
                    updateSubmitButton();
                    pageIndex = 2;
                    adapter.setData(list);
                } else if (loadType == 2) {//moreData
                    if (list != null && list.size() == 0) { //加载更多数据，数据为空		
                        ToastUtil.makeText("暂无更多数据").show();
                        pullToRefreshLayout
                                .setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
                        return;
                    }
                    // A non-empty page advances pageIndex, for example from 2 to 3 after page 2
                    // arrives. Only a non-null empty list ends paging, so a null list also reaches
                    // this point.
                    pageIndex += 1;
                    adapter.addData(list);
                }
                // Every branch that does not return ends here: the error overlay is cleared, the
                // rows are redrawn and the tip header is made visible.
                pullToRefreshLayout.setErrorState(CustomErrorInfoView.ErrorState.SUCCESS);
                adapter.notifyDataSetChanged();
                headerLayout.setVisibility(View.VISIBLE); //显示头部布局
            }
        }
    }

    /**
     * Uses the same finishing and null guards as the success handler. A mode-2 failure with no
     * rows on screen retries as a mode-1 first-page load without showing an error. Any other
     * failure resets a load-more footer to its click status and then reports the error.
     */
    public void handleBookListFailure(AssistantBookListResponse result) {
        if (!isFinishing()) {
            if (result != null) {
                pullToRefreshLayout.onRefreshComplete();
                if (loadMode == 2
                    && (adapter.getData() == null || adapter
                        .getCount() == 0)) {
                    pullToRefreshLayout.setErrorState(CustomErrorInfoView.ErrorState.LOADING);
                    loadData(1, 1);
                } else {
                    if (loadType == 2) {
                        pullToRefreshLayout.setLoadMoreStatus(CustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
                    }
                    // A server message takes priority. Otherwise codes 1003, 1001 and 2002 map to
                    // string resources, and any other code leaves the message empty.
                    String errorMsg = result.getErrorMessage();
                    int errorCode = result.getErrorCode();
                    if (DisplayUtil.isEmpty(errorMsg)) {
                        if (errorCode == 1003) {
                            errorMsg = getString(R.string.error_no_network);
                        } else if (errorCode == 1001) {
                            errorMsg = getString(R.string.error_network_connect); //有异常出错
                        } else if (errorCode == 2002) {
                            errorMsg = getString(R.string.error_data_parse);
                        }
                    }
                    // With rows on screen the error is only a toast; with none it replaces the
                    // list. An empty message shows no toast.
                    if (adapter.getData() != null
                        && adapter.getData().size() > 0) {
                        if (!DisplayUtil.isEmpty(errorMsg)) {
                            ToastUtil.makeText(errorMsg).show();
                        }
                    } else {
                        //显示自定义的错误信息的view
                        if (DisplayUtil.isEmpty(errorMsg)) {
                            // The full-screen error always needs text, so an empty message falls
                            // back to the network-connect string.
                            errorMsg = getString(R.string.error_network_connect);
                        }
                        pullToRefreshLayout.setErrorStateWithMessage(CustomErrorInfoView.ErrorState.ERROR,
                            errorMsg);
                        RelativeLayout.LayoutParams errorParams = (RelativeLayout.LayoutParams) errorInfoTitle
                            .getLayoutParams();
                        errorParams.bottomMargin = 0;
                    }
                }
            }
        }
    }

    /**
     * Only the submit button is handled. The ids are joined with commas and no trailing separator:
     * with selectedIds ["a", "b", "c"], index 2 is the last, so the result is "a,b,c".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_bt:
                StringBuilder idsBuilder = new StringBuilder();
                int selectedCount = selectedIds.size();
                for (int index = 0; index < selectedCount; index++) {
                    idsBuilder.append(selectedIds.get(index));
                    if (index != selectedCount - 1) {
                        idsBuilder.append(",");
                    }
                }
                addWorkbooks(idsBuilder.toString());
                break;
            default:
                break;
        }
    }
}
