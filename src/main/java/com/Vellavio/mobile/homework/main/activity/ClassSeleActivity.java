/*
 * Shows the classes of a passed-in ClazzListItem as a list and returns the tapped class to the
 * caller under "sele_item" with RESULT_OK. A preselected class id from the caller is marked in the
 * adapter; classes whose status is false cannot be chosen. Closing any other way finishes without
 * setting a result.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.adapter.ClassAdapter;
import com.Vellavio.mobile.homework.main.bean.ClazzListItem;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 班级的列表的下拉框
 */
public class ClassSeleActivity extends MyBaseActivity implements View.OnClickListener {
    public static final String EXTRA_CLASS_ITEM = "class_item";
    public static final String EXTRA_CLASS_ID = "class_id";
    private YrLogger logger = new YrLogger("ClassSeleActivity");

    private ClazzListItem classListItem;
    private ListView classListView;
    private ClassAdapter classAdapter;
    private LinearLayout listContainer;

    /**
     * 0 means nothing preselected, which is also the default when the extra is absent.
     */
    private long selectedClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classListItem = (ClazzListItem) getIntent().getSerializableExtra(EXTRA_CLASS_ITEM);
        selectedClassId = getIntent().getLongExtra(EXTRA_CLASS_ID, 0);
        // Finishes before setContentView, so no views are bound for a missing list.
        if (classListItem == null) {
            finish();
            return;
        }

        setContentView(R.layout.main_class_sele_activity);

        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initViews() {
        classListView = (ListView) findViewById(R.id.main_class_list);
        listContainer = (LinearLayout) findViewById(R.id.main_lin_list);
        classAdapter = new ClassAdapter(this);
        classAdapter.setClasses(classListItem.getClazz_list());
        if (selectedClassId != 0) {
            classAdapter.setSelectedClassId(selectedClassId);
        }
        classListView.setAdapter(classAdapter);

        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClazzListItem.ClazzInfoItem item = classAdapter.getClassItem(position);
                // Only classes with status true are returned; a null item or a closed class shows
                // a toast and keeps the page open.
                if (item != null && item.isClazz_status()) {
                    Intent intent = new Intent();
                    intent.putExtra("sele_item", item);
                    setResult(Activity.RESULT_OK, intent);
                    // Marks the tapped class in the adapter before finishing; the caller reads the
                    // choice from the result intent.
                    classAdapter.setSelectedClassId(item.getClazz_id());
                    finish();
                } else {
                    YQZYToast.getCustomToast("无法加入，请联系你的老师", true).show();
                }

            }
        });

        if (classListItem.getClazz_list() != null) {

            // More than six classes caps the container at 505dp, e.g. seven classes get the fixed
            // height while six keep the layout's own height; the cast assumes the container sits
            // in a RelativeLayout.
            if (classListItem.getClazz_list().size() > 6) {
                RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) listContainer.getLayoutParams();
                linearLayoutParams.height = Utils.dip2px(this, 505);
                listContainer.setLayoutParams(linearLayoutParams);
            }
        }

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
     * Any touch that reaches the activity, not consumed by its views, closes it without a result,
     * so the caller keeps its previous selection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Closes without a result, like a touch outside the list.
        if (v.getId() == R.id.main_btn_quit) {
            finish();
        }
    }
}
