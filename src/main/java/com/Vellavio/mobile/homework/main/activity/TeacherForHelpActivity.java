/*
 * Help screen whose content comes entirely from its layout; the code only sets the header title
 * and makes the left header button close the screen.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;

/**
 * 联系老师或家长
 */

public class TeacherForHelpActivity extends MyBaseActivity {

    /** 头控件*/
    private CommonHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_teacher_help_activty);
        initHeader();
    }

    public void initHeader(){
        headerView = (CommonHeaderView) findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_common_header_view);
        headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText("向老师和家长求助");
        headerView.release();
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int position) {
                // Only position 0, the left button, finishes; other positions do nothing.
                if(position == 0){
                    finish();
                }
            }
        });
    }
}
