/*
 * Loads the list of listening items for a homework id and shows them under a title row. Tapping an
 * unfinished item opens TeachingJobDetailActivity with the extras that activity reads. When the
 * response holds exactly one item and it is unfinished, the detail opens directly and this
 * activity closes without animation. Event 1029 closes the list and event 1031 reloads it. Both
 * are registered in onCreate and unregistered in onDestroy.
 */
package com.Vellavio.mobile.homework.activity.clazz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.adapter.TeachingJobListAdapter;
import com.Vellavio.mobile.homework.api.CatalogListRequest;
import com.Vellavio.mobile.homework.api.CatalogListResponse;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.bean.LastListenCatalog;
import com.Vellavio.mobile.homework.manager.AppManager;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TeachingJobListActivity extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private CommonHeaderView headerView;
    LinearLayout contentLayout;
    CustomErrorInfoView errorView;

    private CustomTextView titleView;
    private ListView listView;
    private TeachingJobListAdapter adapter;
    private Logger logger = new Logger("TeachingJobListActivity");
    /**
     * Sent to the detail as extraIsLastWork. onCatalogsLoaded sets it to true when exactly one
     * item is unfinished.
     */
    private boolean isSingleWork = false;

    /**
     * Taken from the response and forwarded unchanged to the detail, where it is the percentage
     * used to compute the threshold.
     */
    private int homeWorkStandard = 0;
    private List<LastListenCatalog> catalogs = new ArrayList<LastListenCatalog>();
    private String homeworkId = "";

    boolean shouldFinish = false;
    private String homeworkCardDesc = "";

    // Lets the catalog request callback hand its response to the private handler
    static void deliverCatalogs(TeachingJobListActivity activity, CatalogListResponse response) {
        activity.onCatalogsLoaded(response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teaching_job_list_activity);
        homeworkId = getIntent().getStringExtra("homework_id");
        homeworkCardDesc = getIntent().getStringExtra("homework_card_desc");
        initViews();
        // The events are registered before the first load, so a 1031 reload can be handled from
        // the start.
        EventManager.register(1029, this);
        EventManager.register(1031, this);
        loadCatalogs(homeworkId);
        AppManager.getInstance().update();
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.header_view);
        headerView.setHeaderBackground(android.R.color.transparent);
        headerView.setButtonVisibility(0, View.GONE);
        errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);

        listView = (ListView) findViewById(R.id.homework_listview);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // This local variable shadows the headerView field, which is why the field is reached
        // through this.headerView below.
        View headerView = inflater.inflate(R.layout.teaching_job_list_header_view, null);
        titleView = (CustomTextView) headerView.findViewById(R.id.homework_title);
        // The inflated title row takes list position 0, so adapter items start at position 1;
        // onItemClick allows for this offset.
        listView.addHeaderView(headerView);
        adapter = new TeachingJobListAdapter(this);
        listView.setAdapter(adapter);
        this.headerView.setOnButtonClickListener(new TeachingJobListHeaderListener(this));

        if (!TextUtils.isEmpty(homeworkCardDesc)) {
            this.headerView.setCenterText(homeworkCardDesc);
        } else {
            this.headerView.setCenterText(getString(R.string.listen_work_title));
        }

        findViewById(R.id.common_header_left_button).setOnClickListener(this);
        errorView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void loadCatalogs(String homeworkId) {
        errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
        errorView.setVisibility(View.VISIBLE);

        RequestSender.send(new CatalogListRequest(homeworkId), new CatalogListListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void onCatalogsLoaded(CatalogListResponse response) {
        // A null response, a null list and an empty list all show the same "no homeworks" error
        // state.
        if (response == null || response.getCatalogs() == null || response.getCatalogs().size() == 0) {
            errorView.setStateWithText(CustomErrorInfoView.ErrorState.ERROR, getString(R.string.no_homeworks));
        } else {
            homeWorkStandard = response.getHomeworkStandard();
            catalogs = response.getCatalogs();
            // Both overridePendingTransition calls pass 0, which removes the animation for opening
            // the detail and for closing this list.
            if (catalogs.size() == 1 && !catalogs.get(0).isWorkbook_homework_finished()) {
                isSingleWork = true;
                openDetail(catalogs.get(0));
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
            } else {
                errorView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
                contentLayout.setVisibility(View.VISIBLE);
                // The title always uses the workbook title of the first item.
                titleView.setText(getString(R.string.book_name_text, catalogs.get(0).getWorkbook_title()));
                adapter.setData(catalogs);

                // Counts unfinished items, so that opening the only remaining one marks it as the
                // last work.
                int count = 0;
                for (LastListenCatalog catalog : catalogs) {
                    if (!catalog.isWorkbook_homework_finished()) {
                        count++;
                    }
                }
                if (count == 1) {
                    isSingleWork = true;
                } else {
                    isSingleWork = false;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event 1018 is posted before the listeners for 1029 and 1031 are removed.
        EventManager.post(new EventManager.Event(1018));
        EventManager.unregister(1029, this);
        EventManager.unregister(1031, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_view:
                if (shouldFinish) {
                    finish();
                } else {
                    loadCatalogs(homeworkId);
                }
                break;
            case R.id.common_header_left_button:
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the title row. For catalogs of size 3, positions 1 to 3 map to indexes 0
        // to 2, and anything outside that range is ignored.
        if (position > 0 && position < catalogs.size() + 1) {
            LastListenCatalog catalog = catalogs.get(position - 1);
            if (catalog.isWorkbook_homework_finished()) {
                ToastUtil.makeTextFromRes(R.string.home_work_has_submit, false).show();
                return;
            }
            openDetail(catalog);
        }
    }

    /**
     * Always marks the source as SKIP_FROM_WORKBOOK, so the detail records its workbook
     * statistics.
     */
    private void openDetail(LastListenCatalog listenDetailData) {
        Intent intent = new Intent(this, TeachingJobDetailActivity.class);
        intent.putExtra(TeachingJobDetailActivity.extraListenDetailData, listenDetailData);
        intent.putExtra(TeachingJobDetailActivity.extraSkipFrom, TeachingJobDetailActivity.SKIP_FROM_WORKBOOK);
        intent.putExtra(TeachingJobDetailActivity.extraIsLastWork, isSingleWork);
        intent.putExtra(TeachingJobDetailActivity.extraHomeWorkStandard, homeWorkStandard);
        intent.putExtra("homework_id", homeworkId);
        intent.putExtra("homework_card_desc", homeworkCardDesc);
        startActivity(intent);
    }

    @Override
    public void handleEvent(EventManager.Event event) {
        super.handleEvent(event);
        switch (event.type) {
            // 1029 is posted by TeachingJobDetailActivity when the work is completed, which closes
            // this list behind it.
            case 1029:
                finish();
                break;
            case 1031:
                loadCatalogs(homeworkId);
                break;
        }
    }
}
