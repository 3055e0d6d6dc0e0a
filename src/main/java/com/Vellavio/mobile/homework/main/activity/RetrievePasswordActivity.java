/*
 * Menu screen with four ways to recover a password: student number, sign-up information, asking a
 * teacher or parent, and security questions. initViews sets up the header and looks up the four
 * rows. setListeners then attaches this activity to them, which needs the fields initViews
 * assigned. onClick maps the tapped row's id to the screen it opens, with no extras, and this menu
 * stays underneath in the back stack.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;

/**
 * 找回密码
 */

public class RetrievePasswordActivity extends MyBaseActivity implements View.OnClickListener {

    /** 头控件 */
    private CommonHeaderView headerView;

    /** 学号找回密码 */
    private ViewGroup stuIdFind;
    /** 报名信息找回 */
    private ViewGroup messageFind;
    /** 向老师和家长求助 */
    private ViewGroup helpFind;
    /** 密保问题找回 */
    private ViewGroup secretQuestionFind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_retrieve_password_activity);
        initViews();
        // Must run after initViews, because it dereferences the row fields that initViews assigns.
        setListeners();
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(com.Vellavio.mobile.homework.primary.R.id.primary_common_header_view);
        headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText("找回密码");
        headerView.release();
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int position) {
                // Only index 0 (the left button) closes the screen.
                if (position == 0) {
                    finish();
                }
            }
        });

        stuIdFind = (ViewGroup) findViewById(R.id.stu_id_find);
        messageFind = (ViewGroup) findViewById(R.id.message_find);
        helpFind = (ViewGroup) findViewById(R.id.help_find);
        secretQuestionFind = (ViewGroup) findViewById(R.id.secret_question_find);

    }

    public void setListeners() {
        stuIdFind.setOnClickListener(this);
        messageFind.setOnClickListener(this);
        helpFind.setOnClickListener(this);
        secretQuestionFind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four rows are ignored; each target starts without extras.
        int viewId = v.getId();
        if (viewId == R.id.stu_id_find) {
            // 学号找回密码
            startActivity(new Intent(RetrievePasswordActivity.this, InputAccountActivity.class));
        } else if (viewId == R.id.message_find) {
            // 报名信息找回
            startActivity(new Intent(RetrievePasswordActivity.this, InputPersonalInfoActivity.class));
        } else if (viewId == R.id.help_find) {
            // 向老师或家长请求帮助
            startActivity(new Intent(RetrievePasswordActivity.this, TeacherForHelpActivity.class));
        } else if (viewId == R.id.secret_question_find) {
            // 密保问题找回
            startActivity(new Intent(RetrievePasswordActivity.this, SecretVerificationActivity.class));
        }
    }
}
