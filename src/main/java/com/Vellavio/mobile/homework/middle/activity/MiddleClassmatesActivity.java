/*
 * Shows the classmates list fetched from the server, with an error view that covers the list while
 * loading, on failure or on empty data. onCreate inflates the layout and calls initViews to wire
 * the header, the error view and the list adapter. It then calls loadData, whose callbacks pass
 * every outcome to showErrorState. On success, showErrorState switches the error view to SUCCESS
 * and showStudents hands the list to the adapter. A network failure leaves the error view tappable
 * to retry, while an empty result does not.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.api.ClassmatesRequest;
import com.Vellavio.mobile.homework.middle.api.ClassmatesResponse;
import com.Vellavio.mobile.homework.middle.adapter.ClassmatesAdapter;
import com.Vellavio.mobile.homework.middle.bean.StudentInfo;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.api.ApiResponse;

import java.util.ArrayList;

public class MiddleClassmatesActivity extends MyBaseActivity implements MiddleCommonHeaderView.HeaderClickListener {

    private MiddleCommonHeaderView headerView;
    private MiddleCustomErrorInfoView errorView;
    private ListView listView;
    /**
     * Created once in initViews and kept for the activity's life; showStudents only swaps its data
     * and never creates a new adapter.
     */
    private ClassmatesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_classmates_layout);
        initViews();
        loadData();
        // The request has already been sent at this point; its callbacks later move the view from
        // LOADING to SUCCESS or ERROR through showErrorState.
        errorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
    }

    private void initViews(){
        headerView = (MiddleCommonHeaderView)findViewById(R.id.middle_classmates_header);
        headerView.setLeftButtonIcon(R.drawable.middle_class_back_selector);
        headerView.setClickListener(this);
        headerView.setCenterTitle(getString(R.string.middle_classmates_text));
        errorView = (MiddleCustomErrorInfoView)findViewById(R.id.middle_error_view);
        errorView.setBackgroundResource(R.color.base_white);
        listView = (ListView)findViewById(R.id.middle_classmates_list);
        adapter = new ClassmatesAdapter(this);
        listView.setAdapter(adapter);
        // This first retry listener is only a default: showErrorState clears it on success and on
        // empty data, and installs an equivalent one on a network error.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
                loadData();
            }
        });
    }

    @Override
    public void onHeaderClick(int whichButton) {
        // Only button index 0 does anything, and it closes the screen; every other index is
        // ignored.
        switch (whichButton) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new ClassmatesRequest, so a retry sends a fresh request rather than
     * reusing the old one. A failure shows the network error with the server's message. A null
     * list and an empty list both show the empty error, each with its own fixed message. Only a
     * non-empty list shows the main views.
     */
    private void loadData(){
        ClassmatesRequest classmatesRequest  = new ClassmatesRequest();
        RequestManager.send(classmatesRequest, new RequestCallback() {
            @Override
            public void onRequestFailed(int errorCode, String errorMessage) {
                showErrorState(false, errorMessage, MiddleCustomErrorInfoView.ErrorKind.NET_ERROE);
            }

            @Override
            public void onRequestSuccess(ApiResponse response) {
                // A success response of any other type is ignored, so the error view stays in its
                // current state, for example LOADING.
                if(response instanceof ClassmatesResponse){
                    ClassmatesResponse classmatesResponse = (ClassmatesResponse)response;
                    ArrayList<StudentInfo> studentInfos = classmatesResponse.getStudents();
                    if(studentInfos != null){
                        if(studentInfos.size() == 0){
                            showErrorState(false, "数据为空!", MiddleCustomErrorInfoView.ErrorKind.EMPTY_ERROR);
                        }else{
                            showErrorState(true, "", null);
                            showStudents(studentInfos);
                        }
                    }else{
                        showErrorState(false, "获取信息失败!", MiddleCustomErrorInfoView.ErrorKind.EMPTY_ERROR);
                    }
                }
            }
        });
    }

    /**
     * When isShowMainViews is true, errorDescription and errorType are not read, which is why
     * callers pass "" and null. When it is false, errorType must be non-null, because a switch on
     * a null enum throws NullPointerException.
     */
    private void showErrorState(boolean isShowMainViews, String errorDescription, MiddleCustomErrorInfoView.ErrorKind errorType) {
        if (isShowMainViews) {
            errorView.setState(MiddleCustomErrorInfoView.ViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            switch (errorType) {
                case NET_ERROE:
                    // Network errors stay tappable: a tap shows LOADING again and repeats
                    // loadData, and it can do so any number of times.
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            errorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
                            loadData();
                        }
                    });
                    errorView.setStateWithImage(MiddleCustomErrorInfoView.ViewState.ERROR, true, errorDescription, R.drawable.middle_error_net);
                    break;
                case EMPTY_ERROR:
                    // For empty or missing data the listener is removed, so tapping the error view
                    // sends no new request.
                    errorView.setOnClickListener(null);
                    errorView.setStateWithImage(MiddleCustomErrorInfoView.ViewState.ERROR, false, errorDescription, R.drawable.middle_error_content_empty);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * The null check only guards calls made before initViews. notifyDataSetChanged is what makes
     * the ListView redraw with the new rows.
     */
    private void showStudents(ArrayList<StudentInfo> studentInfos){
        if(adapter != null){
            adapter.setData(studentInfos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and push session tracking are paired here and in onPause, so each visible
        // period is reported as one session.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
}
