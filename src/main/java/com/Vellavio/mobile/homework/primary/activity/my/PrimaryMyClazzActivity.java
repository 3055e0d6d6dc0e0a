/*
 * Shows the student's class: a horizontal list of teachers, a summary row of classmates and a
 * change-class entry. onCreate binds the views, sets up the teacher adapter and subscribes to
 * events 1032 and 1020, then calls loadClazzInfo. loadClazzInfo hides the content behind a loading
 * state and dispatches an EmptyPostParameter request. On success the content is shown and filled
 * from a TeacherAndMateListResponse; on error the error view shows the message and retries when
 * tapped. Event 1020 reloads and event 1032 closes the screen, and onDestroy removes both
 * listeners.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.PrimaryMyTeacherAdapter;
import com.Vellavio.mobile.homework.primary.api.EmptyPostParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.TeacherAndMateListResponse;
import com.Vellavio.mobile.homework.primary.bean.PrimaryClazzMate;
import com.Vellavio.mobile.homework.primary.bean.TeacherListItem;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.sybelio.library.views.HorizontalListView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import java.util.List;

/**
 * 我的班级信息界面
 */
public class PrimaryMyClazzActivity extends MyBaseActivity implements View.OnClickListener {
    private CommonHeaderView headerView;
    private HorizontalListView teacherListView;
    private CustomErrorInfoView errorView;
    private View clazzmateLayout;
    private View teacherLayout;
    private View changeClazzView;

    private TextView itemNameView;
    private TextView itemValueView;

    private PrimaryMyTeacherAdapter teacherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_my_clazz_info_activity);
        teacherListView = (HorizontalListView) findViewById(R.id.primary_my_teacher_listview);
        clazzmateLayout = findViewById(R.id.primary_my_clazzmate_layout);
        changeClazzView = findViewById(R.id.primary_user_change_clazz);
        // These ids belong to the shared detail-item row that holds the classmate summary: its
        // arrow is shown and its line hidden.
        findViewById(R.id.primary_user_detail_arrow).setVisibility(View.VISIBLE);
        findViewById(R.id.primary_user_detail_line).setVisibility(View.GONE);
        teacherLayout = findViewById(R.id.primary_my_teacher_layout);

        itemNameView = (TextView) findViewById(R.id.primary_user_detail_item_name);
        itemValueView = (TextView) findViewById(R.id.primary_user_detail_item_value);

        errorView = (CustomErrorInfoView) findViewById(R.id.primary_my_clazz_error_layout);
        headerView = (CommonHeaderView) findViewById(R.id.primary_my_clazz_info_title);
        headerView.setCenterText("我的班级");
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                switch (which) {
                    case 0:
                        finish();
                        return;
                }
            }
        });
        teacherAdapter = new PrimaryMyTeacherAdapter(this);
        teacherListView.setAdapter(teacherAdapter);
        registerEvents();
        loadClazzInfo();
        // Records a page-load statistics event once per creation of this activity.
        StudentStatisticsManager.onEventInfo("m_zg1K64aE", "page_class_set_load");
    }

    /**
     * For these ids the event center delivers messages to onHandleEvent. Each add here is paired
     * with the delete in unregisterEvents.
     */
    private void registerEvents() {
        EventCenterManager.addEventListener(1032, this);
        EventCenterManager.addEventListener(1020, this);

    }

    private void unregisterEvents() {
        EventCenterManager.deleteEventListener(1032, this);
        EventCenterManager.deleteEventListener(1020, this);
    }

    /**
     * The teacher list, the classmate row and the change-class entry are always shown or hidden
     * together.
     */
    private void setContentVisible(int visibility) {
        teacherLayout.setVisibility(visibility);
        clazzmateLayout.setVisibility(visibility);
        changeClazzView.setVisibility(visibility);
    }

    /**
     * 拉取我的班级信息
     */
    private void loadClazzInfo() {
        // Content is hidden on every load, including reloads from event 1020 or a tap on the error
        // view, until a success callback makes it visible again.
        setContentVisible(View.GONE);
        errorView.setState(ErrorViewState.LOADING);
        EmptyPostParameter parameter = new EmptyPostParameter();
        RequestDispatcher.dispatchRequest(parameter, new ApiRequestListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                errorView.applyState(ErrorViewState.ERROR, errorMsg);
                // Tapping the error view reruns the whole load. A fresh listener is set on each
                // error.
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadClazzInfo();

                    }
                });
            }

            @Override
            public void onSuccess(ApiResponseData result) {
                if (isFinishing()) {
                    return;
                }
                // Content becomes visible before the result type is checked.
                errorView.setState(ErrorViewState.SUCCESS);
                setContentVisible(View.VISIBLE);
                if (result instanceof TeacherAndMateListResponse) {
                    TeacherAndMateListResponse response = (TeacherAndMateListResponse) result;
                    List<TeacherListItem.TeacherInfo> teacherList = response.getTeacherList();
                    if (teacherList != null) {
                        // An extra entry with type 1 and no other fields set is appended after the
                        // server's teachers, so a class with 2 teachers gives the adapter 3 items.
                        // This changes the list object returned by the response.
                        TeacherListItem.TeacherInfo item = new TeacherListItem.TeacherInfo();
                        item.setType(1);
                        teacherList.add(item);
                        teacherAdapter.setTeacherList(teacherList);
                        teacherAdapter.notifyDataSetChanged();
                    }
                    List<PrimaryClazzMate> clazzMates = response.getClazzMates();
                    int totalCount = response.getTotalCount();
                    if (clazzMates != null) {
                        // Each name is followed by a comma and the last character is cut
                        // afterwards. Names A and B give "A,B," and then "A,B".
                        StringBuffer buffer = new StringBuffer("");
                        for (PrimaryClazzMate clazzMate : clazzMates) {
                            buffer.append(clazzMate.getMateName());
                            buffer.append(",");
                        }
                        String clazzMateTip = buffer.toString();
                        // The cut runs only when something was appended. An empty classmate list
                        // leaves "" and falls through to the no-classmates text.
                        if (!Utils.isStringEmpty(clazzMateTip)) {
                            clazzMateTip = clazzMateTip.substring(0, clazzMateTip.length() - 1);
                        }
                        if (!Utils.isStringEmpty(clazzMateTip)) {
                            itemNameView.setText(clazzMateTip);
                            // The number shown comes from getTotalCount, not from the size of the
                            // name list.
                            itemValueView.setText(totalCount + "");
                            itemValueView.setVisibility(View.VISIBLE);
                            // The classmate row gets its click listener only in this branch, when
                            // at least one name was built.
                            clazzmateLayout.setOnClickListener(PrimaryMyClazzActivity.this);
                        } else {
                            itemNameView.setText("还没有同学");
                        }
                    }
                    // The change-class entry is wired only once a TeacherAndMateListResponse has
                    // arrived.
                    changeClazzView.setOnClickListener(PrimaryMyClazzActivity.this);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        if (id == R.id.primary_my_clazzmate_layout) {
            intent = new Intent(PrimaryMyClazzActivity.this, PrimaryMyClazzmateActivity.class);
        } else if (id == R.id.primary_user_change_clazz) {
            // The statistics event is logged before the search screen opens.
            StudentStatisticsManager.onEventInfo("m_zg1K64aE", "class_change_button_click");
            intent = new Intent(PrimaryMyClazzActivity.this,
                    PrimaryTeacherSearchActivity.class);
            // Tells the teacher search screen it was opened to change class.
            intent.putExtra("from_type", "is_from_change_class");
        }
        // A click from any other view leaves intent null, and nothing starts.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        super.onHandleEvent(eventMessage);
        // Event 1032 closes this screen, and event 1020 reloads it from the server.
        if (eventMessage.mEvent == 1032) {
            finish();
        } else if (eventMessage.mEvent == 1020) {
            loadClazzInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the base teardown, so the event center keeps no reference
        // to this activity after it is destroyed.
        unregisterEvents();
        super.onDestroy();
    }
}
