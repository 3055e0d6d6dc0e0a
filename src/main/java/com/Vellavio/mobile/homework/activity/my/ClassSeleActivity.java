/*
 * Popup list of the classes in the ClazzListItem passed by ClassListActivity, with the class whose
 * id arrives in CLASS_ID marked as chosen. initView hands the list to a ClassSeleAdapter and sends
 * item clicks to a ClassSeleItemClickListener that holds this activity. Long lists are capped in
 * height, and any touch that reaches the activity itself closes it.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.adapter.ClassSeleAdapter;
import com.Vellavio.mobile.homework.bean.ClazzListItem;
import com.sybelio.log.Logger;
import com.sybelio.utils.DisplayUtil;

public class ClassSeleActivity extends MyBaseActivity implements View.OnClickListener {
    public static final String CLASS_ITEM = "class_item";
    public static final String CLASS_ID = "class_id";
    private Logger logger = new Logger("ClassSeleActivity");

    private ListView classListView;
    ClassSeleAdapter adapter; // 班级列表适配器
    private LinearLayout listLayout;
    private ClazzListItem clazzListItem;
    private long selectedClassId;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        clazzListItem = (ClazzListItem) getIntent().getSerializableExtra(CLASS_ITEM);
        selectedClassId = getIntent().getLongExtra(CLASS_ID, 0);
        // Returns before setContentView, so initView never runs with a null item.
        if (clazzListItem == null) {
            finish();
            return;
        }
        setContentView(R.layout.class_sele_activity);

        initView();
    }

    private void initView() {
        classListView = (ListView) findViewById(R.id.class_list);
        listLayout = (LinearLayout) findViewById(R.id.lin_list);
        adapter = new ClassSeleAdapter(this);
        adapter.setData(clazzListItem.getClazz_list());
        // 0 is the default when the extra is missing and means nothing is preselected.
        if (selectedClassId != 0) {
            adapter.setSelectedId(selectedClassId);
        }
        classListView.setAdapter(adapter);
        classListView.setOnItemClickListener(new ClassSeleItemClickListener(this));

        // With more than 6 classes the container is fixed at 280dp so the list scrolls, e.g. 8
        // classes fit in 280dp; 6 or fewer keep the layout's own height.
        if (clazzListItem.getClazz_list() != null && clazzListItem.getClazz_list().size() > 6) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listLayout.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(this, 280.0F);
            listLayout.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.f.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.f.a(this);
        JPushInterface.onPause(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
        case R.id.btn_quit:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

}
