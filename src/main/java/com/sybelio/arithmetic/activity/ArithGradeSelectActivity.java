/*
 * Lets the user pick one of six grades and returns the choice to the calling screen. loadGrades
 * builds GradeItem entries with ids 1 to 6, names them from gradeNames, and marks the grade passed
 * in the Intent as selected. Tapping a row parses the adapter's grade id. If the result is
 * nonzero, the screen sets the result under EXTRA_GRADE_ID and finishes. The quit button logs a
 * statistics event and finishes without setting a result.
 */
package com.sybelio.arithmetic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sybelio.arithmetic.MyBaseActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.adapter.GradeListAdapter;
import com.sybelio.arithmetic.data.GradeItem;
import com.sybelio.arithmetic.constant.ArithExtras;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择年级
 */
public class ArithGradeSelectActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Key used both for the current grade passed in and the chosen grade sent back.
     */
    public static final String EXTRA_GRADE_ID = "grade_id";
    /**
     * 年级列表
     */
    private ListView gradeListView;
    private GradeListAdapter gradeAdapter;

    /**
     * Index i-1 holds the name for grade i; loadGrades reads six entries, so the array needs at
     * least six.
     */
    public static String[] gradeNames = new String[] {
        "", "", "", "",
        "", ""
    };

    /**
     * 0 means no grade is chosen; it is also the default when the extra is missing.
     */
    private int selectedGrade;
    private String bookType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arith_grade_select_activity);

        selectedGrade = getIntent().getIntExtra(EXTRA_GRADE_ID, 0);
        bookType = getIntent().getStringExtra(ArithExtras.EXTRA_BOOK_TYPE);

        initViews();
        loadGrades();
    }

    private void initViews() {
        gradeListView = (ListView) findViewById(R.id.arith_grade_select_list);
        gradeAdapter = new GradeListAdapter(this);

        gradeListView.setAdapter(gradeAdapter);
        findViewById(R.id.arith_grade_select_btn_quit).setOnClickListener(this);

        gradeListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Integer.parseInt throws NumberFormatException for a non-numeric id. An empty id
                // keeps the previous selectedGrade, so such a row returns the earlier grade if
                // that one is nonzero.
                String grade = gradeAdapter.getGradeId(position);
                if (!StringUtils.isEmpty(grade)) {
                    selectedGrade = Integer.parseInt(grade);
                }
                // With selectedGrade 0 the tap does nothing and the screen stays open.
                if (selectedGrade != 0) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_GRADE_ID, selectedGrade);
                    // The caller receives ArithUnitSelectActivity.gradeRequestCode as the result
                    // code, with the grade in the Intent.
                    setResult(ArithUnitSelectActivity.gradeRequestCode, intent);
                    gradeAdapter.setSelectedGrade(selectedGrade);
                    finish();
                }
            }

        });
    }

    private void loadGrades() {
        List<GradeItem> grades = new ArrayList<GradeItem>();
        // i runs from 1 to 6, so grade ids are 1 to 6 and gradeNames[0..5] are read.
        for (int i = 1; i < 7; i++) {
            String name = gradeNames[i - 1];
            grades.add(new GradeItem(i, name));
        }
        gradeAdapter.setGrades(grades);
        gradeAdapter.setSelectedGrade(selectedGrade);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arith_grade_select_btn_quit:
                // Statistics label: "easy" for the easy book type, "normal" for anything else,
                // including null.
                String page = StringUtils.equals(bookType, ArithExtras.BOOK_TYPE_EASY) ? "easy" : "normal";
                ArithStatistics.onEventWithValues("Arithmetic_Secondary", "book_change_close_btn_click", new String[] {page});
                finish();
                break;
            default:
                break;
        }
    }
}
