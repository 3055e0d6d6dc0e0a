/*
 * Web page activity for the current-month homework history; its URL is the base URL joined
 * directly to HISTORY_PATH, which has no leading slash.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.os.Bundle;
import android.webkit.WebView;

import com.Vellavio.mobile.homework.AppConfig;

public class MyHomeworkReportActivity extends AbstractBaseH5Activity {

    private static final String HISTORY_PATH = "studentMobile/homework/app/currentmonth/history.vpage";

    @Override
    protected String getPageUrl() {
        return AppConfig.baseUrl + HISTORY_PATH;
    }

    @Override
    protected String getPageTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPageFinished(WebView view, String pageTitle) {
        // The header takes getPageTitle only while the loaded URL still contains the history path;
        // any other page clears the title.
        if (view.getUrl().contains(HISTORY_PATH)) {
            setTitleText(getPageTitle());
        } else {
            setTitleText("");
        }
    }
}
