/*
 * Displays school details that come from the launching intent's extras; nothing is loaded from the
 * network. The school name and geographic county are always set on their views. The teaching
 * county row and its divider are shown only when the teaching county is non-empty. All values are
 * read once in onCreate.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.sybelio.utils.Utils;

/**
 * 我的学校信息界面
 */
public class PrimaryMySchoolActivity extends MyBaseActivity {
    private CommonHeaderView headerView;
    private TextView schoolNameView;
    private TextView teachingCountyView;
    private TextView geoCountyView;
    private View teachingCountyLayout;
    private View divider;

    private String schoolName;
    private String geoCounty;

    private String teachingCounty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_my_school_info_activity);
        // A missing extra yields null, which is passed as it is to setText below.
        schoolName = getIntent().getStringExtra("mSchoolName");
        geoCounty = getIntent().getStringExtra("mSchoolGeoCounty");
        teachingCounty = getIntent().getStringExtra(
                "mSchoolTeachingCounty");
        divider = findViewById(R.id.v_line);
        schoolNameView = (TextView) findViewById(R.id.primary_school_name);
        geoCountyView = (TextView) findViewById(R.id.primary_school_geo_county_name);
        teachingCountyLayout = findViewById(R.id.primary_school_teaching_county);
        teachingCountyView = (TextView) findViewById(R.id.primary_school_teaching_county_name);
        // The header uses the same view id as PrimaryMyClazzActivity's header, with a different
        // title.
        headerView = (CommonHeaderView) findViewById(R.id.primary_my_clazz_info_title);
        headerView.setCenterText("学校");
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int which) {
                // Only header click index 0 closes the screen.
                switch (which) {
                    case 0:
                        finish();
                        return;
                }
            }
        });
        schoolNameView.setText(schoolName);
        geoCountyView.setText(geoCounty);
        // The divider is shown or hidden together with the teaching county row, so no separator is
        // left for a hidden row.
        if (Utils.isStringEmpty(teachingCounty)) {
            teachingCountyLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            teachingCountyLayout.setVisibility(View.VISIBLE);
            teachingCountyView.setText(teachingCounty);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
