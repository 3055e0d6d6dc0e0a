package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.TodoStudyTaskAdapter;
import com.Vellavio.mobile.homework.primary.api.EmptyParameterOne;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.TodoStudyTaskResponse;
import com.Vellavio.mobile.homework.primary.bean.TodoStudyTaskData;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.sybelio.network.api.ApiResponseData;

/**
 * 待完成任务: the full list of the student's open homework and task cards (the home page shows the
 * first ones and opens this screen with "查看全部"). A tap on a card opens it (TodoStudyTaskAdapter).
 */
public class TodoStudyTaskActivity extends MyBaseActivity {

    private CustomErrorInfoView errorInfoView;
    private TodoStudyTaskAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_todo_study_task_activity);
        errorInfoView = (CustomErrorInfoView) findViewById(R.id.primary_todo_study_task_error);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.primary_todo_study_task_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TodoStudyTaskAdapter(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.primary_todo_study_task_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadTasks();
    }

    private void loadTasks() {
        // Set on every call, retries included, so a retry first swaps the error for the loading
        // state.
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        RequestDispatcher.dispatchRequest(new EmptyParameterOne(), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                if (isFinishing()) {
                    return;
                }
                TodoStudyTaskData taskData = null;
                // A reply of any other type leaves taskData null and ends in the empty state.
                if (data instanceof TodoStudyTaskResponse) {
                    taskData = ((TodoStudyTaskResponse) data).getTodoStudyTaskData();
                }
                // Three cases end in the empty state: no data, a null card list, or an empty one.
                if (taskData == null || taskData.hw_wait_task_card_count == null
                        || taskData.hw_wait_task_card_count.isEmpty()) {
                    errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "暂无待完成任务");
                    // The button is hidden, so the empty state offers no retry.
                    errorInfoView.setCustomBtnEnabled(false, "");
                    return;
                }
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                // The adapter gets the card list itself, and notifyDataSetChanged then redraws
                // every row.
                adapter.setWorks(taskData.hw_wait_task_card_count);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
                // Set again on each failure, replacing the last listener, so one tap runs one
                // reload.
                errorInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadTasks();
                    }
                });
            }
        });
    }
}
