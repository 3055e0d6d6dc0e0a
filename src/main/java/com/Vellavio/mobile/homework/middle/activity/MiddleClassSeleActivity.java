/*
 * Lists the teacher's classes from the passed MiddleClazzListItem and returns the tapped class to
 * the caller as the sele_item extra with RESULT_OK. If EXTRA_CLASS_ID holds a non-zero id,
 * ClassSeleAdapter marks that class as the current choice. A tap is accepted only if the class
 * status flag is set and the class's ktwelve value fits the signed-in user's ktwelve and clazz
 * level. Otherwise a toast explains the refusal and the list stays open.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.adapter.ClassSeleAdapter;
import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.StringUtils;

public class MiddleClassSeleActivity extends MyBaseActivity implements View.OnClickListener {
	
	private ListView classListView;
	public static final String EXTRA_CLASS_ITEM = "class_item";
	public static final String EXTRA_CLASS_ID = "class_id";
	private MiddleClazzListItem classItem;
	private ClassSeleAdapter classAdapter;
	private LinearLayout listContainer;
	/**
	 * 0 means no current choice; getLongExtra also falls back to 0 when the caller omits the
	 * extra.
	 */
	private long classId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classItem = (MiddleClazzListItem) getIntent().getSerializableExtra(EXTRA_CLASS_ITEM);
		classId = getIntent().getLongExtra(EXTRA_CLASS_ID, 0);
		// Without an item there is nothing to list, so the screen finishes before the layout is
		// set.
		if (classItem == null) {
			this.finish();
			return;
		}
		setContentView(R.layout.middle_class_sele_activity);
		initViews();
	}

	private void initViews() {
		classListView = (ListView) findViewById(R.id.middle_class_list);
		listContainer = (LinearLayout) findViewById(R.id.middle_lin_list);
		classAdapter = new ClassSeleAdapter(this);
		classAdapter.setData(classItem.getClazz_list());
		if (classId != 0) {
			classAdapter.setSelectedClassId(classId);
		}
		classListView.setAdapter(classAdapter);
		classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MiddleClazzListItem.MiddleClazzInfoItem item = classAdapter.getItem(position);
				// A null item or a false status flag leads to the contact-your-teacher toast
				// instead.
				if (item != null && item.isClazz_status()) {
					UserInfoItem myInfo = UserInfoManager.getInstance().getUserInfo();
					String school_status = myInfo.getClazz_level();
					// A SENIOR_SCHOOL user may pick only SENIOR_SCHOOL classes. A JUNIOR_SCHOOL
					// user may pick JUNIOR_SCHOOL classes, and SENIOR_SCHOOL classes too when
					// their clazz level equals 99. For example, a level-99 junior user picking a
					// senior class passes both inner checks. Users with any other ktwelve skip
					// these checks.
					if (StringUtils.isEqual(myInfo.getKtwelve(), "SENIOR_SCHOOL")) {
						if (!StringUtils.isEqual(item.getKtwelve(), "SENIOR_SCHOOL")) {
							MessageToast.make(R.string.middle_teacher_is_not_senior).show();
							return;
						}
					} else if (StringUtils.isEqual(myInfo.getKtwelve(), "JUNIOR_SCHOOL")){
						if (!StringUtils.isEqual(item.getKtwelve(), "JUNIOR_SCHOOL")) {
							if (!StringUtils.isEqual(school_status, "99")) {
								MessageToast.make(R.string.middle_teacher_is_not_middle).show();
								return;
							} else if (!StringUtils.isEqual(item.getKtwelve(), "SENIOR_SCHOOL")) {
								MessageToast.make(R.string.middle_teacher_is_not_middle).show();
								return;
							}
						}
					}
					Intent intent = new Intent();
					intent.putExtra("sele_item", item);
					setResult(RESULT_OK, intent);
					// The adapter is marked as well, though the screen closes immediately after.
					classAdapter.setSelectedClassId(item.getClazz_id());
					finish();
				} else {
					MessageToast.make("无法加入，请联系你的老师", true).show();
				}
				
			}
		});
		// With more than six classes the list container is fixed at 280 dp, so the list scrolls
		// inside it; with six or fewer it keeps its layout height.
		if (classItem.getClazz_list() != null && classItem.getClazz_list().size() > 6) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
			lp.height = StringUtils.dipToPx(this, 280.0F);
			listContainer.setLayoutParams(lp);
		}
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

	/**
	 * Touches the list does not consume reach this method and close the picker. No setResult call
	 * is made, so the caller gets RESULT_CANCELED and keeps its earlier choice.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();
		return true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
