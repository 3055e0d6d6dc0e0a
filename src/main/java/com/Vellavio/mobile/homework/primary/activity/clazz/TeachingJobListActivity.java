/*
 * Shows the catalogs of one homework, fetched with the homework_id extra, as a list under a header
 * row that holds the workbook title, and opens TeachingJobDetailActivity for a catalog that is not
 * finished. onCreate builds the views, registers for events 1029 and 1031, and calls
 * loadHomeworks, whose success callback passes the response to showHomeworks. If the response
 * holds a single unfinished catalog, showHomeworks opens its detail at once and closes this screen
 * without animation. showHomeworks sets isLastWork and homeWorkStandard, and openDetail reads
 * them, so they hold server values only after a load succeeds.
 */
package com.Vellavio.mobile.homework.primary.activity.clazz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.TeachingJobListAdapter;
import com.Vellavio.mobile.homework.primary.api.GoHomeWorkListParameter;
import com.Vellavio.mobile.homework.primary.api.LastListenCatalogListResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.bean.LastListenCatalog;
import com.Vellavio.mobile.homework.primary.manager.RecordManager;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

public class TeachingJobListActivity extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private YrLogger logger;

    private CustomErrorInfoView errorView;
    private CommonHeaderView headerView;
    private LinearLayout contentLayout;
    private ListView listView;
    private TeachingJobListAdapter adapter;
    private CustomTextView titleText;
    /**
     * True when exactly one catalog is unfinished. openDetail copies it into the intent as
     * is_last_work.
     */
    private boolean isLastWork;
    /**
     * Comes from response.getStandard() and stays 0 until a load succeeds.
     */
    private int homeWorkStandard;
    /**
     * Starts empty and is replaced by the response list. onItemClick indexes it with the list
     * position minus one because of the header row.
     */
    private List<LastListenCatalog> catalogs;

    private String homeworkId;
    /**
     * Set when a load fails with code 300. From then on a tap on the error view closes the screen
     * instead of retrying. Nothing here sets it back to false.
     */
    private boolean forbidden;

    /**
     * Used as the header title when it is not empty, and passed on to the detail screen.
     */
    private String homeworkCardDesc;

    public TeachingJobListActivity() {
        logger = new YrLogger("TeachingJobListActivity");
        isLastWork = false;
        homeWorkStandard = 0;
        catalogs = new ArrayList<LastListenCatalog>();
        homeworkId = "";
        forbidden = false;
        homeworkCardDesc = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_teaching_job_list_activity);
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // default.
        homeworkId = getIntent().getStringExtra("homework_id");
        homeworkCardDesc = (getIntent().getStringExtra("homework_card_desc"));
        initViews();
        // Both listeners are removed in onDestroy. The events are handled in onHandleEvent.
        EventCenterManager.addEventListener(1029, this);
        EventCenterManager.addEventListener(1031, this);
        loadHomeworks(homeworkId);
        RecordManager.getInstance().sendRecord();
    }

    protected void onSaveInstanceState(Bundle outState) {

    }

    private void initViews() {
        headerView = (CommonHeaderView) this.findViewById(R.id.primary_header);
        headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);
        headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);

        errorView = (CustomErrorInfoView) this.findViewById(R.id.primary_error);
        contentLayout = (LinearLayout) this.findViewById(R.id.primary_contentLayout);
        listView = (ListView) this.findViewById(R.id.primary_homework_listview);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because ListView adds it as a header row. That row takes
        // position 0 and shifts every catalog row down by one.
        View listHeaderView = inflater.inflate(R.layout.primary_teaching_job_list_header_view, null);
        titleText = (CustomTextView) listHeaderView.findViewById(R.id.primary_homework_title);
        // The header is added before setAdapter, which older platform releases required for
        // ListView headers.
        listView.addHeaderView(listHeaderView);
        adapter = new TeachingJobListAdapter(this);
        listView.setAdapter(adapter);

        // 头部的操作
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int clickType) {
                // Only click type 0 finishes the screen. Other click types are ignored.
                if (0 == clickType) {
                    finish();
                }
            }
        });

        if (!TextUtils.isEmpty(homeworkCardDesc)) {
            headerView.setCenterText(homeworkCardDesc);
        } else {
            headerView.setCenterText(getString(R.string.primary_listen_work_title));
        }
        // This button and the error view both go to onClick.
        findViewById(R.id.primary_common_header_left_button).setOnClickListener(this);
        errorView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void loadHomeworks(String homeworkId) {
        // The error view also serves as the loading indicator. The callbacks below and
        // showHomeworks switch it to ERROR or SUCCESS.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        errorView.setVisibility(View.VISIBLE);
        GoHomeWorkListParameter params = new GoHomeWorkListParameter(homeworkId);
        RequestDispatcher.dispatchRequest(params, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData res) {
                // This cast relies on the dispatcher delivering a LastListenCatalogListResponse
                // for a GoHomeWorkListParameter.
                LastListenCatalogListResponse response = (LastListenCatalogListResponse) res;
                showHomeworks(response);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Code 300 sets forbidden, posts event 1002 and relabels the error button, so the
                // next tap on the error view finishes the screen instead of reloading.
                if (300 == errorCode) {
                    forbidden = true;
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1002));
                    errorView.setCustomErrorBtnText(getString(R.string.primary_i_know_btn_text));
                }

                errorView.setVisibility(View.VISIBLE);
                String errorInfo = errorMessage;
                errorView.setErrorInfoText(errorMessage);
                contentLayout.setVisibility(View.GONE);

                // A toast is shown only for a non-empty message. The error view shows the message
                // either way.
                if (!Utils.isStringEmpty(errorInfo)) {
                    YQZYToast.getCustomToast(errorInfo).show();
                }

                errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
            }
        });

    }

    private void showHomeworks(LastListenCatalogListResponse response) {
        // A null response, a null list and an empty list all end in the no-homeworks error state
        // below.
        if (response != null && response.getCatalogs() != null && response.getCatalogs().size() != 0) {
            homeWorkStandard = response.getStandard();
            catalogs = response.getCatalogs();

            if (catalogs.size() == 1 && !catalogs.get(0).isWorkbook_homework_finished()) {
                // 如果当前列表只有一个目录，并且没有完成的情况下，直接跳转到作业页面
                isLastWork = true;
                // isLastWork must be set before openDetail because openDetail copies it into the
                // intent. Calling overridePendingTransition(0, 0) around finish turns off the
                // transition animations, so the list screen is never seen.
                openDetail(catalogs.get(0));
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
            } else {

                errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                contentLayout.setVisibility(View.VISIBLE);
                // The title comes from the first catalog's workbook title only.
                titleText.setText(getString(R.string.primary_book_name_text, catalogs.get(0).getWorkbook_title()));
                adapter.setCatalogs(catalogs);

                // Counts the unfinished catalogs. For example, three catalogs with one unfinished
                // give count 1 and isLastWork true, while two unfinished give false.
                int count = 0;
                for (LastListenCatalog cata : catalogs) {
                    if (!cata.isWorkbook_homework_finished()) {
                        count++;
                    }
                }
                isLastWork = count == 1;
            }
        } else {
            errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, getString(R.string.primary_no_homeworks));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Event 1018 is posted before the listeners are removed.
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1018));
        EventCenterManager.deleteEventListener(1029, this);
        EventCenterManager.deleteEventListener(1031, this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.primary_common_header_left_button) {
            finish();

        } else if (i == R.id.primary_error) {
            if (forbidden) {
                finish();
            } else {
                loadHomeworks(homeworkId);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so only positions 1 to catalogs.size() map to catalogs. With
        // three catalogs, positions 1 to 3 map to indices 0 to 2.
        if (position > 0 && position < catalogs.size() + 1) {
            LastListenCatalog listData = catalogs.get(position - 1);
            if (listData.isWorkbook_homework_finished()) {
                // 作业已经提交，只提示
                YQZYToast.getCustomToast(R.string.primary_home_work_has_submit, false).show();
            } else {
                openDetail(listData);
            }

        }

    }

    /**
     * 打开详情
     *
     * @param data 要打开的目录
     */
    private void openDetail(LastListenCatalog data) {
        // The detail screen gets the catalog, the state worked out in showHomeworks, and the
        // homework id and description, so it can carry on from this list.
        Intent intent = new Intent(TeachingJobListActivity.this, TeachingJobDetailActivity.class);
        intent.putExtra("work_listen_detail_data", data);
        intent.putExtra("skip_from", 1);
        intent.putExtra("is_last_work", isLastWork);
        intent.putExtra("home_work_standard", homeWorkStandard);
        intent.putExtra("homework_id", homeworkId);
        intent.putExtra("homework_card_desc", homeworkCardDesc);
        startActivity(intent);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        // The superclass handles the event first, then 1029 closes this screen and 1031 reloads
        // the list.
        super.onHandleEvent(event);
        switch (event.mEvent) {
            case 1029:
                finish();
                break;
            case 1031:
                loadHomeworks(homeworkId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
