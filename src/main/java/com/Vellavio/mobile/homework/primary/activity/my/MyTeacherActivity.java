/*
 * Loads the student's teacher list through RequestDispatcher and shows it in a ListView, with a
 * CustomErrorInfoView for the loading, error and empty states. onCreate binds the views, registers
 * for event 1020 and starts the first load. Each later load, whether from an error-view tap or
 * event 1020, sets loading first and then calls loadTeachers. The listener ignores results once
 * the activity is finishing, and only a TeacherListItemResponse updates the list. The add button
 * opens PrimaryTeacherSearchActivity.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.NoArgApiParameter;
import com.Vellavio.mobile.homework.primary.api.TeacherListItemResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.adapter.PrimaryMyTeacherAdapter;
import com.Vellavio.mobile.homework.primary.bean.TeacherListItem;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.event.EventCenter;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;

/**
 * 我的老师
 */
public class MyTeacherActivity extends MyBaseActivity implements View.OnClickListener, EventCenter.EventListener {
	public final static String TITLE = "我的老师";

	private CommonHeaderView header = null;
	private PrimaryMyTeacherAdapter teacherAdapter = null;
	private ListView teacherList = null;
	private CustomErrorInfoView errorView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_teacher_activity);
		initViews();
		// Registered here and unregistered in onDestroy with the same id; the two calls must stay
		// paired.
		EventCenter.register(1020, this);
		this.errorView.setState(ErrorViewState.LOADING);
		loadTeachers();
		EventLogger.onEvent("user", "page_student_teacher");
	}

	private void initViews() {
		header = (CommonHeaderView) findViewById(R.id.my_teacher_title);
		header.setImageVisible(0, 4);
		header.setCenterText(TITLE);
		header.applyDefaultStyle();
		
		header.setLeftImage(R.drawable.my_return_icon_text_selector);
		header.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
			@Override
			public void onHeaderClick(int id) {
				switch (id) {
				case 0:
					finish();
					break;
				default:
					break;
				}
			}
		});
		// Makes the header background transparent after the default style has been applied.
		header.setHeaderBackground(android.R.color.transparent);
		
		errorView = (CustomErrorInfoView) findViewById(R.id.pull_to_refresh_error_view);
		teacherList = (ListView) findViewById(R.id.teacher_list);
		findViewById(R.id.btn_add_teacher).setOnClickListener(this);
		teacherAdapter = new PrimaryMyTeacherAdapter(this);
		teacherList.setAdapter(teacherAdapter);
	}
	
	/**
	 * A non-zero resId replaces the error image and sets the null-info text colour, which is how
	 * the empty-list state differs from a failed request. Passing 0 keeps the default error look.
	 * In both failure cases, a tap reloads the list.
	 */
	private void showLoadResult(boolean success, String errorInfo, int resId) {
		if (success) {
			this.errorView.setState(ErrorViewState.SUCCESS);
			this.errorView.setOnClickListener(null);
		} else {
			this.errorView.applyState(ErrorViewState.ERROR, errorInfo);
			this.errorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyTeacherActivity.this.errorView.setState(ErrorViewState.LOADING);
					loadTeachers();
				}
			});
			if (resId != 0) {
			    this.errorView.setErrorImageView(resId);
			    this.errorView.setErrorInfoTextColor(getResources().getColor(R.color.system_null_info));
			}
		}
		
	}
	
	private void loadTeachers() {
		RequestDispatcher.dispatchRequest(new NoArgApiParameter(), new ApiRequestListener() {

			@Override
			public void onError(int errorCode, String errorMsg) {
				// Skips updating views once the activity is finishing.
				if (!isFinishing()) {
				    showLoadResult(false, errorMsg, 0);
				}
			}

			@Override
			public void onSuccess(ApiResponseData response) {
				if (isFinishing()) {
					return;
				}
				// A response of any other type is dropped, and the error view stays in whatever
				// state it was in, which is loading after any call path here.
				if (response instanceof TeacherListItemResponse) {
					TeacherListItem item = ((TeacherListItemResponse) response).getTeacherListItem();
					// A null item, a null list or an empty list all show the empty message and
					// icon instead of an empty ListView.
					if (item == null || item.getTeacher_list() == null || item.getTeacher_list().size() == 0) {
					    showLoadResult(false, "还没有找到老师哦~", R.drawable.icon_data_list_empty);
						return;
					}

					// The adapter is filled before the error view is switched to success, so the
					// list is populated when it becomes visible.
					showTeachers(item);
					showLoadResult(true, "", 0);
				}
			}
		});
	}

	protected void showTeachers(TeacherListItem item) {
		// Replaces the adapter's data with the new list and asks the ListView to redraw.
		teacherAdapter.setTeacherList(item.getTeacher_list());
		teacherAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add_teacher) {
			Intent intent = new Intent(this, PrimaryTeacherSearchActivity.class);
			// Passes from_type set to "is_from_teacher" to the search screen.
			intent.putExtra("from_type", "is_from_teacher");
			startActivity(intent);
		}
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    	EventCenter.unregister(1020, this);
    }
    
    @Override
    public void onHandleEvent(EventCenter.EventMessage msg) {
        // Event 1020 triggers a fresh load. The message is then passed to the superclass as a new
        // EventCenterManager.EventMessage with the same id and data.
        if (msg.eventId == 1020) {
            this.errorView.setState(ErrorViewState.LOADING);
            loadTeachers();
        }
    	super.onHandleEvent(new EventCenterManager.EventMessage(msg.eventId, msg.data));
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        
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
