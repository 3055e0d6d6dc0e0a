/*
 * Lists the student's teachers. On creation it shows a loading state, requests the teacher list
 * over the network, and fills a ListView adapter with the result, or shows an error or no-data
 * state that reloads when tapped. It also subscribes to event type 1020 for its lifetime, reloads
 * the list whenever that event arrives, and unsubscribes in onDestroy. The add-teacher button
 * opens ClassAddNewActivity.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.Vellavio.mobile.homework.AppMessage;
import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.adapter.TeacherListAdapter;
import com.Vellavio.mobile.homework.api.RequestListener;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.TeacherListRequest;
import com.Vellavio.mobile.homework.bean.TeacherListItem;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ErrorState;
import com.sybelio.network.BaseData;
import com.sybelio.network.BaseRequest;
import com.sybelio.network.HttpResponse;

public class MyTeacherActivity extends MyBaseActivity implements View.OnClickListener, EventManager.EventListener {

    public static final String TITLE = "我的老师";

    private CommonHeaderView headerView = null;
    private ListView teacherListView;
    private TeacherListAdapter teacherAdapter;
    CustomErrorInfoView errorView;

    /**
     * Empty override without a super call, so nothing, including view state, is saved for this
     * screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_teacher_activity);
        // initViews must come before the loading state and the request, since both use errorView
        // and the adapter it creates. The registration for event 1020 made next is undone in
        // onDestroy.
        initViews();
        // 注册事件
        EventManager.register(1020, this);
        // 刚开始请求数据的时候，显示正在加载进度条
        errorView.setState(ErrorState.LOADING);
        //获取自己老师的列表
        loadTeacherList();
        // 统计"我的老师"页面的页面点击
        StatisticsManager.onEvent("user", "page_student_teacher");
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.my_teacher_title);
        headerView.setButtonVisibility(0, 4);
        headerView.setTitle(TITLE);
        headerView.updateTitle();
        headerView.setLeftButtonResource(R.drawable.my_return_icon_text_selector);
        headerView.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTeacherActivity.this.finish();
            }
        });
        headerView.setHeaderBackground(android.R.color.transparent);
        errorView = (CustomErrorInfoView) findViewById(R.id.pull_to_refresh_error_view);

        teacherListView = (ListView) findViewById(R.id.teacher_list);
        findViewById(R.id.btn_add_teacher).setOnClickListener(this);
        // 初始化老师信息列表
        teacherAdapter = new TeacherListAdapter(this);
        // The adapter starts empty. updateTeacherList fills it once a request returns a non-empty
        // list.
        teacherListView.setAdapter(teacherAdapter);
    }

    /**
     * type is a drawable resource id for the error icon. 0 keeps the view's default icon and text
     * colour, as the network-error path does, while the empty-list path passes the no-data icon.
     * Any failure arms a tap that returns to LOADING and repeats loadTeacherList.
     */
    final void showErrorView(boolean succeed, String msg, int type) {
        if (succeed) {
            errorView.setState(ErrorState.SUCCESS);
            errorView.setOnClickListener(null);
        } else {
            errorView.setStateWithMessage(ErrorState.ERROR, msg);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setState(ErrorState.LOADING);
                    loadTeacherList();
                }
            });
            if (type != 0) {
                errorView.setErrorIcon(type);
                errorView.setErrorTextColor(getResources().getColor(R.color.system_null_info));
            }
        }
    }

    /**
     * 获取老师列表信息
     */
    final void loadTeacherList() {
        // Each call sends a new request, so a retry tap and an event-driven reload can both be in
        // flight at the same time.
        TeacherListRequest request = new TeacherListRequest();
        RequestSender.send(request, new RequestListener() {

            @Override
            public void onRequestFinish(BaseRequest request, HttpResponse httpResponse, BaseData responseData) {
                // getRequestResult from the base activity turns the raw response into a
                // TeacherListItem. A null result returns here without touching the status view.
                TeacherListItem teacherListItem = (TeacherListItem) getRequestResult((TeacherListRequest) request,
                        "", httpResponse, responseData);
                if (teacherListItem == null) {
                    return;
                }
                // A null or empty teacher list counts as no data. For example, a response with
                // zero teachers shows the load-teacher-list message with the no-data icon instead
                // of an empty list.
                if (teacherListItem.getTeacher_list() == null || teacherListItem.getTeacher_list().size() == 0) {
                    showErrorView(false, AppMessage.MSG_ERROR_LOAD_TEACHER_LIST, R.drawable.default_nodata_icon);
                } else {
                    showErrorView(true, null, 0);
                    updateTeacherList(teacherListItem);
                }
            }

            @Override
            public void onRequestError(BaseRequest request, int errorCode, String errorMessage) {
                // The error callback hops to the UI thread before changing the status view, and
                // passes 0 so the default error icon is kept.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorView(false, AppMessage.MSG_ERROR_NETWORK, 0);
                    }
                });
            }
        });
    }

    /**
     * 显示老师的信息列表
     *
     * @param teacherListItem
     */
    protected void updateTeacherList(TeacherListItem teacherListItem) {
        // Replaces the adapter's data with the new list, then notifies the ListView so it redraws.
        teacherAdapter.setData(teacherListItem.getTeacher_list());
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_add_teacher:
            Intent intent = new Intent(this, ClassAddNewActivity.class);
            intent.putExtra("is_from_teacher", true);
            // ClassAddNewActivity is started without finishing this screen, so going back returns
            // to the list.
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消事件注册
        EventManager.unregister(1020, this);
    }

    @Override
    public void onMessageReceived(EventManager.Event event) {
        // 收到该事件后重新获取老师列表
        if (event.type == 1020) {
            // Resets the status view to LOADING before reloading, the same sequence onCreate uses.
            errorView.setState(ErrorState.LOADING);
            loadTeacherList();
        }
        // Events of any type, including 1020, are also passed on to the base activity's handler.
        super.onMessageReceived(event);
    }
}
