/*
 * Shows the grade list passed in the intent and returns the grade the user taps to the caller.
 * onCreate reads a GradeListItem under "grade_item" and an optional current GradeItem under
 * "class_id". Tapping a row returns the item under "sele_item" with
 * InputPersonalInfoActivity.GRADE_RESULT_CODE and finishes. The quit button finishes without
 * setting a result.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.adapter.GradeAdapter;
import com.Vellavio.mobile.homework.main.bean.GradeItem;
import com.Vellavio.mobile.homework.main.bean.GradeListItem;

public class GradeSelectActivity extends MyBaseActivity implements View.OnClickListener {
	
	public static final String EXTRA_GRADE_ITEM = "grade_item";
    public static final String EXTRA_CLASS_ID = "class_id";
    
    private GradeListItem gradeListItem;
    private GradeItem gradeItem;
    private ListView gradeListView;
    private GradeAdapter gradeAdapter;
    
    private LinearLayout listLayout;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gradeListItem = (GradeListItem) this.getIntent().getSerializableExtra(EXTRA_GRADE_ITEM);
		// Despite the key name, this extra carries a GradeItem, which is used only to highlight
		// the current selection.
		gradeItem = (GradeItem) this.getIntent().getSerializableExtra(EXTRA_CLASS_ID);
		// Without a grade list the method returns before any layout is set or any views are bound.
		if(gradeListItem==null)return;
		setContentView(R.layout.main_grade_select_activity);
		initViews();
	}
	
	private void initViews() {
		gradeListView = (ListView) findViewById(R.id.main_grade_select_list);
		listLayout = (LinearLayout) findViewById(R.id.main_lin_list);
		gradeAdapter = new GradeAdapter(this);
        gradeAdapter.setGrades(gradeListItem.getGrade_list());
        if(gradeItem!=null){
        	gradeAdapter.setSelectedGrade(gradeItem);        	
        }
        gradeListView.setAdapter(gradeAdapter);
        
		gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				GradeItem item = gradeAdapter.getGradeItem(pos);
				// A tap on a position for which the adapter gives back null is ignored, and the
				// activity stays open.
				if (item != null) {
					Intent intent = new Intent();
					intent.putExtra("sele_item", item);
					setResult(InputPersonalInfoActivity.GRADE_RESULT_CODE, intent);
					// The selection is updated on the adapter just before the activity finishes
					// with the result already set.
					gradeAdapter.setSelectedGrade(item);
					finish();
				}
			}
		});
		findViewById(R.id.main_grade_select_btn_quit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_grade_select_btn_quit) {
			finish();
		}
	}
	
}
