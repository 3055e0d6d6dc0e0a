/*
 * Hosts one WebViewFragmentForService that loads a page given by intent extras or by a deep link,
 * and sends the back key to that fragment. onCreate first merges extras parsed from the intent's
 * data URI into the intent. It then reads the URL, title, params, post params and o2o flag and
 * passes them to the fragment as arguments. If the container already holds a fragment, as after
 * recreation, that one is kept and no new one is added. Opening from a notification logs an event
 * with the notification's raw data.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.deeplink.DeepLinkParser;
import com.Vellavio.mobile.homework.middle.fragment.WebViewFragmentForService;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.StringUtils;

/**
 * 
 * 封装通用的WebView,用来加载外部网页,可以处理back,当前WebView为服务号专用
 * 
 */
public class MiddleWebViewForServiceActivity extends MyBaseFragmentActivity {

    // 网址
    private String loadUrl = "";
    // 标题
    private String title = "";
    private boolean isO2o = false;
    private String params = "";
    private String postParams = "";
    private String notificationRawData = "";

    private Class<?> fragmentOpenType;

    private WebViewFragmentForService webViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Uri linkData = getIntent().getData();
            if (linkData != null) {
                // Parsed link extras are merged into the intent before the reads below, so a key
                // in the link replaces an extra of the same name.
                Bundle linkExtras = DeepLinkParser.parse(linkData);
                if (linkExtras != null) {
                    getIntent().putExtras(linkExtras);
                }
            }
            loadUrl = getIntent().getStringExtra("load_url");
            title = getIntent().getStringExtra("key_title");
            params = getIntent().getStringExtra("key_params");
            postParams = getIntent().getStringExtra("key_post_params");
            isO2o = getIntent().getBooleanExtra("key_is_o2o", false);
            fragmentOpenType = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");
        }

        logNotificationOpen(getIntent());
        setContentView(R.layout.middle_common_webview_group);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // After recreation, the FragmentManager has already restored the fragment; returning here
        // avoids adding a second copy.
        webViewFragment = (WebViewFragmentForService) mFragmentManager.findFragmentById(R.id.middle_fragment_group);
        if (webViewFragment != null) {
            return;
        }
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        webViewFragment = new WebViewFragmentForService();
        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putString("load_url", loadUrl);
        fragmentArguments.putString("key_title", title);
        fragmentArguments.putBoolean("key_is_o2o", isO2o);
        fragmentArguments.putString("key_params", params);
        fragmentArguments.putString("key_post_params", postParams);
        webViewFragment.setArguments(fragmentArguments);
        mFragmentTransaction.add(R.id.middle_fragment_group, webViewFragment, "");
        // commitAllowingStateLoss lets the add go through even after state has been saved; in that
        // case the transaction is not kept in the saved state.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Without a fragment, back just finishes; otherwise the fragment's handleBack decides what
        // happens.
        if (webViewFragment == null || !(webViewFragment instanceof WebViewFragmentForService)) {
            finish();
        } else {
            webViewFragment.handleBack();
        }
    }

    private void logNotificationOpen(Intent intent) {
        if (intent != null) {
            // Logs only when the intent carries non-empty raw data under
            // "from_noticefaction_rawdata".
            String notificationRawData = intent.getStringExtra("from_noticefaction_rawdata");
            if (!StringUtils.isEmpty(notificationRawData)) {
                LogWriter.logEvent("global", "notification_message_open", "" + notificationRawData);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

}
