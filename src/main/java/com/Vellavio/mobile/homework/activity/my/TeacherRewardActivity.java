/*
 * Shows the teacher reward web page through the shared H5 activity, supplying its URL and title
 * and doing nothing when a page finishes loading.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.os.Bundle;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.AppConfig;

public class TeacherRewardActivity extends AbstractBaseH5Activity {
    private static final String TEACHER_REWARD_PATH = "studentMobile/center/teacherreward.vpage";

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    protected String getPageUrl() {
        // The path has no leading slash, so H5_BASE_URL must end with one.
        return AppConfig.H5_BASE_URL + TEACHER_REWARD_PATH;
    }

    @Override
    protected String getPageTitle() {
        return "老师奖励";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }
}
