/*
 * Shows the player's record list fetched from the server. initViews sets up the header, list and
 * adapter; loadRecords then puts the error view into its loading state and sends the request. A
 * non-empty reply fills the adapter, while an empty or null list shows the no-data layout instead.
 * A failure puts the server message into the error view, and tapping that view runs loadRecords
 * again.
 */
package com.sybelio.arithmetic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sybelio.arithmetic.MyBaseActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.adapter.RecordAdapter;
import com.sybelio.arithmetic.request.ArithRequestCallback;
import com.sybelio.arithmetic.request.ArithRequestManager;
import com.sybelio.arithmetic.request.MyRecordRequest;
import com.sybelio.arithmetic.request.MyRecordResponse;
import com.sybelio.arithmetic.view.ArithErrorInfoView;
import com.sybelio.arithmetic.view.CommonHeaderView;
import com.sybelio.network.api.ApiResponse;

public class ArithMyRecordActivity extends MyBaseActivity implements
        View.OnClickListener {

    private ListView listView;

    private ArithErrorInfoView errorInfoView;

    private RecordAdapter adapter;

    private RelativeLayout noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arith_my_record_activity);

        initViews();

        loadRecords();
    }

    private void initViews() {

        // Header element 0 is the back button and closes the screen through onBackPressed.
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.arith_record_title);
        headerView.setCenterTitle(this.getResources().getString(
                R.string.arith_competitive_my_result));
        headerView.setLeftButtonIcon(R.drawable.arith_common_head_back);
        headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int element) {
                switch (element) {
                case 0:
                    onBackPressed();
                    break;
                default:
                    break;
                }
            }
        });

        errorInfoView = (ArithErrorInfoView) findViewById(R.id.arith_record_error_info_layout);
        noDataLayout = (RelativeLayout) findViewById(R.id.arith_record_no_data_layout);
        listView = (ListView) findViewById(R.id.arith_record_list);
        adapter = new RecordAdapter(this);
        listView.setAdapter(adapter);
        // The error view is also the retry control, handled in onClick.
        errorInfoView.setOnClickListener(this);
    }

    private void loadRecords() {

        // The list is hidden while loading and shown again only on success.
        errorInfoView.setState(ArithErrorInfoView.ViewState.LOADING);
        listView.setVisibility(View.GONE);
        ArithRequestManager.sendRequest(new MyRecordRequest(),
                new ArithRequestCallback() {

                    @Override
                    public void onSuccess(ApiResponse response) {

                        // Ignores replies that arrive after the activity started finishing.
                        if (isFinishing()) {
                            return;
                        }

                        errorInfoView.setState(ArithErrorInfoView.ViewState.SUCCESS);
                        listView.setVisibility(View.VISIBLE);
                        // Any other response type leaves the list visible but empty.
                        if (response != null
                                && response instanceof MyRecordResponse) {

                            // A null or zero-length record list hides the list and shows the
                            // no-data layout.
                            if (((MyRecordResponse) response).getRecords() != null
                                    && ((MyRecordResponse) response).getRecords().size() > 0) {
                                adapter.setData(((MyRecordResponse) response)
                                        .getRecords());
                            } else {
                                listView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {

                        if (isFinishing()) {
                            return;
                        }
                        // The server message is set before switching to the error state, so the
                        // view shows it right away.
                        errorInfoView.setInfoText(message);
                        errorInfoView.setState(ArithErrorInfoView.ViewState.ERROR);
                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        // Tapping the error view reloads: it returns to the loading state and sends a new request.
        case R.id.arith_record_error_info_layout:
            loadRecords();
            break;
        default:
            break;
        }
    }
}
