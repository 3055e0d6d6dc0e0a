/*
 * Lists the children carried in a BindInfo extra, together with the user name, password, phone,
 * class id and teacher id passed by the opener. onCreate builds the views first so the adapter
 * exists, then reads the extras, finishes at once when BindInfo is missing, and fills a one-row
 * grid with at most four children. The login button restarts LoginActivity in a cleared task, and
 * the register button forwards the saved values to VerifyCodeActivity with type "regist".
 */
package com.Vellavio.mobile.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.adapter.ChildrenAdapter;
import com.Vellavio.mobile.homework.bean.BindInfo;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.umeng.a.c_2;
import com.sybelio.log.YiqiLogger;

import java.util.ArrayList;

public class ParentChildrenListActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Keys the opener must use for this screen's extras; the two id extras default to 0 when
	 * absent.
	 */
	public static final String EXTRA_CHILDREN_LIST_KEY	= "children_list";
	public static final String EXTRA_USER_NAME_KEY			= "uesr_name";
	public static final String EXTRA_USER_PWD_KEY			= "uesr_pwd";
	public static final String EXTRA_PHONE_NUM_KEY			= "phone_num";
	public static final String EXTRA_CLASS_ID_KEY			= "class_id";
	public static final String EXTRA_TEACHER_ID_KEY			= "teacher_id";
	private GridView gridView;
	private ChildrenAdapter adapter;

	YiqiLogger logger = new YiqiLogger("ParentChildrenListActivity");
	private ArrayList<BindInfo.ChildrenItem> children = new ArrayList<BindInfo.ChildrenItem>();
	private String userName = "";
	private String userPwd = "";
	private String phoneNum = "";
	private long classId;
	private long teacherId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_parent_children_list_activity);

		initViews();

		BindInfo tempList = (BindInfo) getIntent().getSerializableExtra(EXTRA_CHILDREN_LIST_KEY);
		userName = getIntent().getStringExtra(EXTRA_USER_NAME_KEY);
		userPwd = getIntent().getStringExtra(EXTRA_USER_PWD_KEY);
		phoneNum = getIntent().getStringExtra(EXTRA_PHONE_NUM_KEY);
		classId = getIntent().getLongExtra(EXTRA_CLASS_ID_KEY, 0);
		teacherId = getIntent().getLongExtra(EXTRA_TEACHER_ID_KEY, 0);

		// Without a BindInfo there is nothing to show, so the screen closes before touching the
		// adapter.
		if (tempList == null) {
			finish();
			return;
		}

		children = tempList.getUsers();
		// 最多只显示4个孩子
		children = limitChildren(children, 4);

		adapter.setData(children);
		// One column per child keeps all of them on a single row; for example, three children give
		// three columns.
		gridView.setNumColumns(children.size());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns a new list holding the first size items when the list is longer, and otherwise the
	 * same list. For example, six children with size 4 keep items 0 to 3, three children come back
	 * unchanged, and null stays null.
	 */
	private ArrayList<BindInfo.ChildrenItem> limitChildren(ArrayList<BindInfo.ChildrenItem> list, int size) {
		if (list != null && list.size() > size) {
			ArrayList<BindInfo.ChildrenItem> tempList = new ArrayList<BindInfo.ChildrenItem>();
			for (int i = 0; i < size; i++) {
				tempList.add(list.get(i));
			}
			return tempList;

		}
		return list;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}
	@Override
	protected void onResume() {
		super.onResume();
        c_2.b(this);
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		
		super.onPause();
        c_2.a(this);
		JPushInterface.onPause(this);
	}
	private void initViews() {
		CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.user_header);
		headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
		headerView.setCenterTitle("");
		headerView.setLeftIcon(R.drawable.main_back_selector);
		headerView.setClickListener(new CommonHeaderView.OnHeaderClickListener() {

			@Override
			public void onButtonClick(int buttonId) {
				switch (buttonId) {
					case 0:
						finish();
						break;
				}
			}
		});
		headerView.setTitleBackgroundResource(android.R.color.transparent);

		findViewById(R.id.children_login).setOnClickListener(this);
		findViewById(R.id.children_regist).setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.children_list);
		adapter = new ChildrenAdapter(this);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.children_login) {
			Intent intent = new Intent(this, LoginActivity.class);
			// NEW_TASK together with CLEAR_TASK removes every activity in the task before
			// LoginActivity is shown, and finish closes this one as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		} else if (id == R.id.children_regist) {
			// The values are sent under VerifyCodeActivity's own keys, such as "phone" and "pwd",
			// which differ from the keys this screen read them with.
			Intent intent = new Intent(this, VerifyCodeActivity.class);
			intent.putExtra("type", "regist");
			intent.putExtra("uesr_name", userName);
			intent.putExtra("phone", phoneNum);
			intent.putExtra("pwd", userPwd);
			intent.putExtra("class_id", classId);
			intent.putExtra("teacher_id", teacherId);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
