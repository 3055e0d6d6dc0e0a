/*
 * Shows classmates' progress for one habit task, along with the current student's own summary row.
 * onCreate reads the task tag from the intent, logs a show event, wires the views, sets the error
 * view to loading and sends one request keyed by that tag. The response either turns the error
 * view into an empty-data message or hides it and passes the bean to bindStudentData.
 * bindStudentData fills the list adapter and the summary row. initViews must run before loadData,
 * because the callbacks use errorView and studentAdapter.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.HabitStudentScheduleAdapter;
import com.Vellavio.mobile.homework.primary.api.ClassmatesProgressResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.TaskIdParameter;
import com.Vellavio.mobile.homework.primary.bean.ClassmatesProgressBean;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

public class PrimaryHabitStudentScheduleActivity extends MyBaseFragmentActivity {

    /**
     * Replaced in onCreate by the intent extra, which is null if the caller set none; loadData
     * sends it as the TaskIdParameter.
     */
    private String scheduleTag = "";
    /**
     * Callers put the task tag under this key before starting the screen.
     */
    public static final String SCHEDULE_TAG_KEY = "habit_student_schedule_tag";

    private CommonHeaderView headerView;
    private CustomErrorInfoView errorView;
    private RecyclerView studentList;
    private HabitStudentScheduleAdapter studentAdapter;

    private ImageView headImage;
    private TextView nameText;
    private TextView dayText;
    private TextView likeNumText;
    private TextView makeUpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_student_schedule);
        scheduleTag = getIntent().getStringExtra(SCHEDULE_TAG_KEY);
        StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_singlegain_show");
        initViews();
        // The loading state covers the content until a request callback moves the error view to
        // ERROR or SUCCESS.
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        loadData();
    }

    public void initViews() {
        headerView = findViewById(R.id.header);
        headerView.setCenterText("同学进度");
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int position) {
                // Only header position 0 closes the screen; clicks on other header positions are
                // ignored.
                if (position == 0) {
                    finish();
                }
            }
        });
        errorView = findViewById(R.id.primary_student_study_fragment_error_info_layout);
        errorView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets to loading and sends the same request again with the current
                // scheduleTag.
                errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                loadData();
            }
        });
        studentList = findViewById(R.id.studentList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        studentList.setLayoutManager(linearLayoutManager);
        studentAdapter = new HabitStudentScheduleAdapter(PrimaryHabitStudentScheduleActivity.this);
        studentList.setAdapter(studentAdapter);

        headImage = findViewById(R.id.headImg);
        nameText = findViewById(R.id.nameTv);
        dayText = findViewById(R.id.dayTv);
        likeNumText = findViewById(R.id.likeNumTv);
        makeUpText = findViewById(R.id.bzText);
    }

    public void loadData() {
        RequestDispatcher.dispatchRequest(new TaskIdParameter(scheduleTag), new ApiRequestListener() {

            @Override
            public void onSuccess(ApiResponseData response) {
                // A response of any other type is ignored, so the error view stays in the loading
                // state.
                if (response instanceof ClassmatesProgressResponse) {
                    // The callback can arrive after the user has left, so nothing is touched while
                    // the activity is finishing.
                    if (isFinishing()) {
                        return;
                    }
                    final ClassmatesProgressBean progressBean = ((ClassmatesProgressResponse) response).getProgressBean();
                    // A null bean, null content and an empty list all lead to the same no-data
                    // message, with the custom button disabled.
                    if (progressBean == null || progressBean.content == null || progressBean.content.size() <= 0) {
                        errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                        errorView.setCustomBtnEnabled(false, "");
                        errorView.setErrorInfoText("暂无数据");
                    } else {
                        // Switching to SUCCESS and also setting GONE removes the overlay so the
                        // list underneath becomes visible.
                        errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                        errorView.setVisibility(View.GONE);
                        if (!isFinishing()) {
                            bindStudentData(progressBean);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Every failure shows the retry text; tapping it goes through the click listener
                // set in initViews.
                errorView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                errorView.setErrorInfoText("请求失败，请重试");
            }
        });
    }

    /**
     * Expects a non-null bean with content, as checked in onSuccess. The list is filled even when
     * userData is null, in which case the summary row keeps its layout defaults.
     */
    public void bindStudentData(ClassmatesProgressBean progressBean) {

        if (studentAdapter != null) {
            studentAdapter.setContents(progressBean.content);
        }
        if (progressBean.userData == null) {
            return;
        }
        // An empty picture URL or name leaves that view unchanged rather than clearing it.
        if (!Utils.isStringEmpty(progressBean.userData.stuPic)) {
            ImageLoader.with(this).asCircle().url(progressBean.userData.stuPic).into(headImage);
        }
        if (!Utils.isStringEmpty(progressBean.userData.studentName)) {
            nameText.setText(progressBean.userData.studentName);
        }

        // The day count is concatenated into a string, so holdOnDays 7 becomes "7天"; likes is
        // shown as a bare number.
        dayText.setText("" + progressBean.userData.holdOnDays + "天");
        likeNumText.setText("" + progressBean.userData.likes);

        // makeUpDays 3 shows "补做3天"; zero or a negative count hides the label.
        if (progressBean.userData.makeUpDays > 0) {
            makeUpText.setVisibility(View.VISIBLE);
            makeUpText.setText("补做" + progressBean.userData.makeUpDays + "天");
        } else {
            makeUpText.setVisibility(View.GONE);
        }

    }
}
