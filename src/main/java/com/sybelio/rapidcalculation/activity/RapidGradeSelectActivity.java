/*
 * Lists six fixed grades and returns the one the user taps to the calling activity as a result
 * extra under KEY_GRADE_ID. The grade passed in under the same key is marked as selected once the
 * list is filled.
 */
package com.sybelio.rapidcalculation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.adapter.GradeListAdapter;
import com.sybelio.rapidcalculation.model.GradeItem;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.utils.CommonUtils;

import java.util.ArrayList;

public class RapidGradeSelectActivity extends MyBaseActivity implements
		OnClickListener {

	public static final String KEY_GRADE_ID = "grade_id";
	private ListView gradeList;
	private GradeListAdapter gradeAdapter;
	private String selectedGrade;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rapid_grade_select_activity);
		selectedGrade = getIntent().getStringExtra(KEY_GRADE_ID);
		initViews();
		loadGrades();
	}

	private void initViews() {
		gradeList = (ListView) findViewById(R.id.rapid_grade_select_list);
		gradeAdapter = new GradeListAdapter(this);
		gradeList.setAdapter(gradeAdapter);
		findViewById(R.id.rapid_grade_select_btn_quit).setOnClickListener(this);
		gradeList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A tap on a position whose grade is empty does nothing, and the screen
						// stays open.
						selectedGrade = gradeAdapter.getGrade(position);
						if (!CommonUtils.isEmpty(selectedGrade)) {
							StatService.log(
									"m_kXC46qic",
									"pass_through_replacement_grade_box_click",
									new String[] { selectedGrade });
							Intent gradeData = new Intent();
							gradeData.putExtra(RapidGradeSelectActivity.KEY_GRADE_ID,
									selectedGrade);
							// The result code is RapidBreakActivity.gradeRequestCode rather than
							// RESULT_OK, so the caller has to compare against that value.
							setResult(RapidBreakActivity.gradeRequestCode,
									gradeData);
							gradeAdapter.setSelectedGrade(selectedGrade);
							finish();
						}
					}
				});
	}

	private void loadGrades() {
		ArrayList<GradeItem> modelList = new ArrayList<GradeItem>();
		modelList.add(new GradeItem("1", "一年级"));
		modelList.add(new GradeItem("2", "二年级"));
		modelList.add(new GradeItem("3", "三年级"));
		modelList.add(new GradeItem("4", "四年级"));
		modelList.add(new GradeItem("5", "五年级"));
		modelList.add(new GradeItem("6", "六年级"));
		gradeAdapter.setGrades(modelList);
		// Marked after setGrades so the adapter already has the items; the incoming id is null
		// when the caller sent none.
		gradeAdapter.setSelectedGrade(selectedGrade);
	}
	@Override
	public void onClick(View v) {
		// Quitting sets no result, so the caller receives the default cancelled result.
		if (v.getId() == R.id.rapid_grade_select_btn_quit) {
            finish();
		}
	}

}
