/*
 * Shows the user's current class: teachers and students in two horizontal lists plus a total head
 * count, fetched with a ClassInfoRequest. errorView covers the content while loading and after
 * failures. showState switches errorView either to success or to an error with a retry tap and an
 * icon chosen by the kind of error. The activity listens for event type 3000 from onCreate until
 * onDestroy and reloads whenever that event arrives. The change-class button opens
 * MiddleTeacherSearchActivity with from_type is_from_change_class, and the classmates row opens
 * MiddleClassmatesActivity.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.ClassInfoRequest;
import com.Vellavio.mobile.homework.middle.api.ClassInfoResponse;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.adapter.StudentAdapter;
import com.Vellavio.mobile.homework.middle.adapter.TeacherAdapter;
import com.Vellavio.mobile.homework.middle.bean.MiddleClassInfo;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.event.EventBus;
import com.sybelio.library.views.HorizontalListView;
import com.sybelio.network.api.ApiResponse;

public class MiddleClassInfoActivity extends MyBaseActivity implements View.OnClickListener, MiddleCommonHeaderView.HeaderClickListener, EventBus.EventListener {

    private MiddleCommonHeaderView headerView;

    private HorizontalListView teacherList;
    private HorizontalListView studentList;
    private StudentAdapter studentAdapter;
    private TeacherAdapter teacherAdapter;
    private TextView totalCountView;
    /**
     * Shared by the first load, retry taps and event-driven reloads; showState replaces its click
     * listener on every response.
     */
    private MiddleCustomErrorInfoView errorView;
    /**
     * Shown in place of the student list when the server returns an empty user list.
     */
    private TextView noStudentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_class_info_layout);
        initViews();
        loadClassInfo();
        errorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);

        // Paired with unregisterEvent in onDestroy.
        registerEvent();
    }

    private void initViews() {
        headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_my_class_header);
        headerView.setLeftDrawable(R.drawable.middle_class_back_selector);
        headerView.setOnHeaderClickListener(new MiddleCommonHeaderView.HeaderClickListener() {

            @Override
            public void onHeaderClick(int index) {
                switch (index) {
                    case 0:
                        finish();
                        break;
                }
            }
        });
        headerView.setTitle(getString(R.string.middle_my_class_title));
        teacherList = (HorizontalListView) findViewById(R.id.middle_teacher_list);
        studentList = (HorizontalListView) findViewById(R.id.middle_student_list);
        noStudentView = (TextView) findViewById(R.id.middle_no_student);
        totalCountView = (TextView) findViewById(R.id.middle_student_all);

        errorView = (MiddleCustomErrorInfoView) findViewById(R.id.middle_error_view);
        errorView.setBackgroundResource(R.color.base_white);
        // First retry listener; showState replaces it once the first response arrives.
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                errorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
                loadClassInfo();
            }
        });
        studentAdapter = new StudentAdapter(this);
        teacherAdapter = new TeacherAdapter(this);
        teacherList.setAdapter(teacherAdapter);
        studentList.setAdapter(studentAdapter);

        findViewById(R.id.middle_change_class).setOnClickListener(this);
        findViewById(R.id.middle_lin_classmates).setOnClickListener(this);
    }


    @Override
    public void onHeaderClick(int index) {
        switch (index) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click with the add-teacher id is ignored; only the two ids below start screens.
        if (id != R.id.middle_add_teacher) {
            if (id == R.id.middle_lin_classmates) {
                Intent intent = new Intent(this, MiddleClassmatesActivity.class);
                startActivity(intent);
            } else if (id == R.id.middle_change_class) {
                Intent intent = new Intent(this, MiddleTeacherSearchActivity.class);
                intent.putExtra("from_type", "is_from_change_class");
                startActivity(intent);
            }
        }
    }

    /**
     * A failure shows the network error state with the server's message. A ClassInfoResponse with
     * non-null info shows the content; one with null info shows the empty state. A response of any
     * other type changes nothing, so the view stays in whatever state it already had.
     */
    private void loadClassInfo() {
        ClassInfoRequest request = new ClassInfoRequest();
        RequestManager.send(request, new RequestCallback() {
            @Override
            public void onFailure(int code, String errorMsg) {
                // 错误发生
                showState(false, errorMsg, MiddleCustomErrorInfoView.ErrorKind.NET_ERROE);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (response instanceof ClassInfoResponse) {
                    ClassInfoResponse classResponse = (ClassInfoResponse) response;
                    MiddleClassInfo info = classResponse.getInfo();
                    if (info != null) {
                        showState(true, "", null);
                        showClassInfo(info);
                    } else {
                        showState(false, "获取信息失败!", MiddleCustomErrorInfoView.ErrorKind.EMPTY_ERROR);
                    }
                }

            }
        });
    }

    /**
     * A null teacher list or user list leaves that list as it was, and an empty user list shows
     * the no-student text instead. The count comes from total_count, not from the list size: a
     * total of 35 shows 35 followed by the person unit even if fewer students are listed.
     */
    private void showClassInfo(MiddleClassInfo info) {

        if (info.getTeacher_list() != null) {
            teacherAdapter.setData(info.getTeacher_list());
            teacherAdapter.notifyDataSetChanged();
            teacherList.setVisibility(View.VISIBLE);
        }

        if (info.getUser_list() != null) {
            if (info.getUser_list().size() == 0) {
                noStudentView.setVisibility(View.VISIBLE);
                studentList.setVisibility(View.GONE);
            } else {
                studentAdapter.setData(info.getUser_list());
                studentAdapter.notifyDataSetChanged();
                noStudentView.setVisibility(View.GONE);
                studentList.setVisibility(View.VISIBLE);
            }
        }

        totalCountView.setText(info.getTotal_count() + "人");
    }

    /**
     * Success sets SUCCESS and removes the click listener, so taps stop reloading. An error shows
     * msg, adds a retry listener and picks the icon by errorKind. The only call with a null
     * errorKind is the success call, and the switch runs only on the error path.
     */
    private void showState(boolean success, String msg, MiddleCustomErrorInfoView.ErrorKind errorKind) {
        if (success) {
            errorView.setState(MiddleCustomErrorInfoView.ViewState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setStateWithInfo(MiddleCustomErrorInfoView.ViewState.ERROR, msg);
            errorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    errorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
                    loadClassInfo();
                }
            });
            switch (errorKind) {
                case NET_ERROE:
                    errorView.setIconResource(R.drawable.middle_error_net);
                    break;
                case EMPTY_ERROR:
                    errorView.setIconResource(R.drawable.middle_error_content_empty);
                    break;

            }
        }
    }

    private void registerEvent() {
        EventBus.register(3000, this);
    }

    private void unregisterEvent() {
        EventBus.unregister(3000, this);
    }

    /**
     * Same order as onCreate: the request is sent first, then the view is set to LOADING.
     */
    @Override
    public void onEvent(EventBus.Event event) {
        switch (event.type) {
            case 3000:
                loadClassInfo();
                errorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
                break;
        }
    }

    /**
     * Unregistering here means later 3000 events no longer reach this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
