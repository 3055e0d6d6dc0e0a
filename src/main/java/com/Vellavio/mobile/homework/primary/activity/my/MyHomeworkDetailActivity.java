/*
 * Fixed web page on AbstractBaseH5Activity that loads AppConfig.BASE_URL plus the current-month
 * history path under the title 作业详情. It keeps the base class's back and error handling, and its
 * page-finished and state-saving overrides do nothing.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.primary.AppConfig;
import com.umeng.a.c_2;

public class MyHomeworkDetailActivity extends AbstractBaseH5Activity {
    private static final String HISTORY_URL_PATH = "/studentMobile/homework/app/currentmonth/history.vpage";

    @Override
    protected String showImageSourceDialog() {
        return AppConfig.BASE_URL + HISTORY_URL_PATH;
    }

    @Override
    protected String openCamera() {
        return "作业详情";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPageFinished(WebView view, String title) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        c_2.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        c_2.a(this);
        JPushInterface.onPause(this);
    }
}
