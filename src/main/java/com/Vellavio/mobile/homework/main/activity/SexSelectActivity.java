/*
 * Gender picker that reports its choice through the activity result. Tapping boy or girl sets
 * RESULT_OK with the selected_sex extra holding the matching UserInfoItem constant, then finishes.
 * The quit button finishes without setting a result, so the caller receives RESULT_CANCELED with
 * no data.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;

public class SexSelectActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Extra key under which the caller reads the chosen gender from the result Intent.
     */
    public static String SELECTED_SEX_KEY = "selected_sex"; // 被选择的性别


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_select_sex_activity);

        setClickListeners();
    }

    /**
     * 设置点击事件的监听器
     */
    private void setClickListeners() {
        findViewById(R.id.main_select_sex_girl).setOnClickListener(this);
        findViewById(R.id.main_select_sex_man).setOnClickListener(this);
        findViewById(R.id.main_select_sex_quit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.main_select_sex_man) {
            Intent data = new Intent();
            data.putExtra(SELECTED_SEX_KEY, UserInfoItem.GENDER_BOY);
            setResult(RESULT_OK, data);
            finish();
        } else if (viewId == R.id.main_select_sex_girl) {
            Intent data2 = new Intent();
            data2.putExtra(SELECTED_SEX_KEY, UserInfoItem.GENDER_GIRL);
            setResult(RESULT_OK, data2);
            finish();
        } else if (viewId == R.id.main_select_sex_quit_btn) {
            // No setResult call, so the result stays RESULT_CANCELED.
            finish();
        }
    }
}
