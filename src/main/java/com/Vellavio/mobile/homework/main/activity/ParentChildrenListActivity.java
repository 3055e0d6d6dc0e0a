/*
 * Shows the children bound to a parent account in a grid and passes on the registration data it
 * was started with to VerifyCodeActivity. onCreate reads a serialized BindInfo plus name,
 * password, phone, class id, teacher id and gender from the intent. Without a BindInfo it closes.
 * Otherwise it shows at most four children, one grid column each, so they sit in one row. The
 * login button packs the stored values into a register-type intent.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.adapter.ChildrenAdapter;
import com.Vellavio.mobile.homework.main.bean.BindInfo;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.logger.YrLogger;

import java.util.ArrayList;

public class ParentChildrenListActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * These keys are used both to read this activity's intent and to write the VerifyCodeActivity
	 * intent.
	 */
	public static final String childrenListExtra = "children_list";
	public static final String userNameExtra = "uesr_name";
	public static final String userPwdExtra = "uesr_pwd";
	public static final String classIdExtra = "class_id";
	public static final String teacherIdExtra = "teacher_id";
	public static final String phoneNumExtra = "phone_num";
	YrLogger logger = new YrLogger("ParentChildrenListActivity");
	private GridView gridView;
	private ChildrenAdapter childrenAdapter;
	private ArrayList<BindInfo.ChildrenItem> children = new ArrayList<BindInfo.ChildrenItem>();
	private String userName = "";
	private String userPwd = "";
	private String phoneNum = "";
	/**
	 * classId and teacherId are 0 when the starting intent lacks the extra.
	 */
	private long classId ;
	private long teacherId ;
	private String gender ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_parent_children_list_activity);
		// initViews must run first, since it creates gridView and childrenAdapter, which are
		// filled below.
		initViews();
		BindInfo bindInfo = (BindInfo) getIntent().getSerializableExtra(childrenListExtra);
		userName = getIntent().getStringExtra(userNameExtra);
		userPwd = getIntent().getStringExtra(userPwdExtra);
		phoneNum = getIntent().getStringExtra(phoneNumExtra);
		classId = getIntent().getLongExtra(classIdExtra, 0);
		teacherId = getIntent().getLongExtra(teacherIdExtra, 0);
		gender = getIntent().getStringExtra("gender");
		// Returning straight after finish keeps the code below from reading bindInfo.
		if (bindInfo == null) {
			finish();
			return;
		}
		children = bindInfo.getUsers();
		children = takeFirstChildren(children, 4); // show at most four children
		childrenAdapter.setChildren(children);
		// One column per child shown; with the four-item cap this gives one to four columns.
		gridView.setNumColumns(children.size());
		childrenAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns src itself when it is null or within the limit; otherwise a new list of the first
	 * max items, e.g. six children with max 4 give items 0 to 3.
	 */
	private ArrayList<BindInfo.ChildrenItem> takeFirstChildren(ArrayList<BindInfo.ChildrenItem> src, int max) {
		if (src == null || src.size() <= max) {
			return src;
		}
		ArrayList<BindInfo.ChildrenItem> temp = new ArrayList<BindInfo.ChildrenItem>();
		for(int i = 0; i < max; i++) {
			temp.add(src.get(i));
		}
		
		return temp;
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * super is not called, so nothing is written into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}
	
	private void initViews() {
		CommonHeaderView commonHeaderView = (CommonHeaderView) findViewById(R.id.main_user_header);
		// 0 and 8 are the values of View.VISIBLE and View.GONE.
		commonHeaderView.setButtonsVisibility(0, 8);
		commonHeaderView.setCenterText("");
		commonHeaderView.setLeftImageResource(R.drawable.main_back_selector);
		commonHeaderView
				.setOnClickBackListener(new com.Vellavio.mobile.homework.main.view.CommonHeaderView.OnClickBackListener() {

					@Override
					public void onHeaderClick(int id) {
						// Only header id 0 closes the screen.
						if (id == 0) {
							finish();
						}
					}
				});
		commonHeaderView.setTitleBackgroundResourceLayout(android.R.color.transparent);
		findViewById(R.id.main_children_login).setOnClickListener(this);	
		gridView = (GridView) findViewById(R.id.main_children_list);
		childrenAdapter = new ChildrenAdapter(this);
		gridView.setAdapter(childrenAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_children_login) {
			Intent intent = new Intent(this, VerifyCodeActivity.class);
			// Phone and password go under the plain keys phone and pwd, while name, class and
			// teacher reuse this class's constants.
			intent.putExtra("type", "regist");
			intent.putExtra(userNameExtra, userName);
			intent.putExtra("phone", phoneNum);
			intent.putExtra("pwd", userPwd);
			intent.putExtra(classIdExtra, classId);
			intent.putExtra(teacherIdExtra, teacherId);
			intent.putExtra("gender", gender);
			startActivity(intent);
		}
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
