/*
 * Lists the user's PK battle records in a ListView filled by RecordAdapter. onCreate builds the
 * header, the error view and the list, then loadRecords fetches the records. The error view shows
 * the loading, success or error state around the request, and tapping it calls loadRecords again.
 * A reply with no records hides the list and shows the no-data layout instead.
 */
package com.sybelio.rapidcalculation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.adapter.RecordAdapter;
import com.sybelio.rapidcalculation.api.RecordRequest;
import com.sybelio.rapidcalculation.api.RecordResponse;
import com.sybelio.rapidcalculation.api.RequestCallback;
import com.sybelio.rapidcalculation.api.RequestManager;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.rapidcalculation.view.CommonHeaderView;
import com.sybelio.rapidcalculation.view.RapidErrorInfoView;

/**
 * 竞技对战记录页
 */
public class RapidMyRecordActivity extends MyBaseActivity implements
        View.OnClickListener {

    /**
     * 对战记录
     */
    private ListView recordList;

    /**
     * 数据为空提示页面
     */
    private RelativeLayout noDataLayout;

    /**
     * 数据错误页面
     */
    private RapidErrorInfoView errorInfoView;
    /**
     * 对战列表适配器
     */
    private RecordAdapter recordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rapid_my_record_activity);
        initViews();
        loadRecords();
    }

    private void initViews() {
        CommonHeaderView titleBar = (CommonHeaderView) findViewById(R.id.rapid_record_title);
        titleBar.setHeaderBackgroundColor(getResources().getColor(android.R.color.transparent));
        titleBar.setCenterText(getResources().getString(
                R.string.rapid_competitive_my_result));
        titleBar.setLeftImage(R.drawable.rapid_competition_pk_back_selector);
        titleBar.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                // 0: 返回按钮
                if (id == 0) {
                    // Header id 0 is the back image; any other id is ignored.
                    onBackPressed();
                }
            }
        });
        errorInfoView = (RapidErrorInfoView) findViewById(R.id.rapid_error_info_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.rapid_no_data_layout);

        recordList = (ListView) findViewById(R.id.rapid_record_list);
        recordAdapter = new RecordAdapter(this);
        recordList.setAdapter(recordAdapter);
        // The error view is the only click source here; onClick reloads the records when it is
        // tapped.
        errorInfoView.setOnClickListener(this);

    }


    /**
     * 加载对战列表
     */
    private void loadRecords() {
        // The list stays hidden while loading and after an error; only a completed reply makes it
        // visible again.
        errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.LOADING);
        recordList.setVisibility(View.GONE);

        RequestManager.sendRequest(new RecordRequest(),
                new RequestCallback() {
                    @Override
                    public void onApiCompleted(ApiResponse data) {
                        // Skips all view updates when the reply arrives after the activity has
                        // started finishing.
                        if (isFinishing()) return;
                        errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.SUCCESS);
                        // Made visible before the type check, so a reply of another type leaves an
                        // empty list on screen.
                        recordList.setVisibility(View.VISIBLE);

                        if (data != null
                                && data instanceof RecordResponse) {
                            StatService.onEvent("m_kXC46qic","pk_my_record_load");
                            // A null or empty record list hides the list and shows the no-data
                            // layout; otherwise the records go to the adapter.
                            if (((RecordResponse) data).getRecords() != null
                                    && ((RecordResponse) data).getRecords()
                                    .size() > 0) {
                                recordAdapter.setData(
                                        ((RecordResponse) data).getRecords());
                            } else {
                                recordList.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onApiError(int errorCode, String errorMessage) {
                        if (isFinishing()) return;
                        // The server's message goes into the error view, and the list stays hidden
                        // as loadRecords left it.
                        errorInfoView.setInfoText(errorMessage);
                        errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.ERROR);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rapid_error_info_layout) {
            // Runs the whole load again, starting from the loading state.
            loadRecords();
        }
    }

}
