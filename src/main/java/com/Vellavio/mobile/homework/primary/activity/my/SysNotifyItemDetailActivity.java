/*
 * Shows a notification's detail page in a CommonWebView, taking the URL, message type and an
 * optional return class from the launch intent. initViews logs the notification open, builds the
 * views and starts loading, then restyles the content area by message type and puts the overlay
 * into LOADING. The load callbacks toggle the overlay and content, and onPageFinished stores each
 * page's title by URL in titleMap, so a later success for that URL can restore it. Back walks the
 * web view's history first, and finish reopens MainActivity with the return class when one was
 * given.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.web.WebPageHelper;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.BaseWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.MainActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHomeWorkActivity;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.umeng.a.c_2;
import com.sybelio.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SysNotifyItemDetailActivity extends BaseWebViewActivity {

    /**
     * Intent extra keys; of these three, only loadUrlKey and messageTypeKey are read here.
     */
    public static final String loadUrlKey = "load_url";
    public static final String titleKey = "key_title";
    public static final String messageTypeKey = "message_type";

    private CommonHeaderView headerView;
    private LinearLayout contentLayout;
    private CustomErrorInfoView errorView;
    /**
     * Passed back to MainActivity under fragment_open_type when finishing; when it is null, no
     * activity is started.
     */
    private Class<?> returnClass;

    private RelativeLayout webViewLayout;
    private String url = "";
    private String pageTitle = "";
    private String homeworkId = "";
    private String homeworkType = "";
    /**
     * Defaults to 0 when the extra is absent; only the value 2 selects the transparent full-size
     * layout.
     */
    private int messageType = 0;
    /**
     * Set by the load callbacks; onPageFinished reads it to blank the title after a failure.
     */
    private boolean loadFailed;

    /**
     * Maps page URL to title. onPageFinished fills it and openPageUrl reads it; a later page with
     * the same URL overwrites the earlier title.
     */
    private Map<String,String> titleMap = new HashMap<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sysnotify_item_detail);
        url = getIntent().getStringExtra(loadUrlKey);
        messageType = getIntent().getIntExtra(messageTypeKey, 0);

        returnClass = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");
        logNotificationOpen(getIntent());

        // Must run before the message-type block, which uses contentLayout and webViewLayout found
        // there.
        showImageSourceDialog();

        // Type 2 makes the content fill its parent with zero margins and a transparent background,
        // hidden until a success callback shows it; other types get the bordered background.
        if (messageType == 2) {
            RelativeLayout.LayoutParams header_layout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            header_layout.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(header_layout);
            header_layout.addRule(RelativeLayout.BELOW,
                    R.id.class_rule_fragment_header);
            LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            webViewParams.setMargins(0, 0, 0, 0);
            webViewLayout.setLayoutParams(webViewParams);
            contentLayout
                    .setBackgroundResource(R.color.background_transparent);
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout
                    .setBackgroundResource(R.drawable.tail_blue_bounder);
        }
        errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
    }



    /**
     * Logs an analytics event only when the intent carries non-empty notification raw data, which
     * becomes the event value.
     */
    private void logNotificationOpen(Intent mIntent) {
        if(mIntent != null){
            String rawData = mIntent.getStringExtra("from_noticefaction_rawdata");
            if(!StringUtils.isEmpty(rawData)){
                EventLogger.onEvent("global","notification_message_open",""+rawData);
            }

        }

    }

    private void showImageSourceDialog() {
        contentLayout = (LinearLayout) this.findViewById(R.id.lin_contain);
        webViewLayout = (RelativeLayout) this.findViewById(R.id.webView_layout);

        headerView = (CommonHeaderView) findViewById(R.id.class_rule_fragment_header);
        headerView.setButtonVisibility(0, 8);
        headerView.setTitle(pageTitle);
        headerView.initStyle();
        headerView.setRightImageResource(R.drawable.selector_share_btn);
        headerView.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                if (id == 0) {
                    // The header back button shares onBackPressed, so it steps back through web
                    // history before leaving.
                    onBackPressed();
                }
            }
        });
        webView = (CommonWebView) findViewById(R.id.webView);
        errorView = (CustomErrorInfoView) this.findViewById(R.id.error_view);
        // The URL is rewritten by ThirdPartyLauncher.buildUrl, and the overlay's retry reloads
        // this rewritten value from the field.
        url = ThirdPartyLauncher.buildUrl(url);
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
        webView.setWebViewCallback(this);

        WebPageHelper.prepare(this, url);
    }

    /**
     * Clears loadFailed, then on the main thread shows the content and restores the title cached
     * for this URL, if onPageFinished saved a non-empty one.
     */
    @Override
    public void openPageUrl(final String url) {
        loadFailed = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorView(true, "");
                String subTitle = titleMap.get(url);
                if(!StringUtils.isEmpty(subTitle)){
                    headerView.setTitle(subTitle);
                }
            }
        });

    }

    @Override
    public void loadPageUrl(String error) {
        // Marks the failure so the next onPageFinished blanks the title, then shows the retryable
        // error.
        loadFailed = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showErrorView(false, getString(R.string.error_webview_data));
            }
        });
    }

    /**
     * contentLayout visibility follows the state: visible on success, and gone before the error
     * message is shown.
     */
    private void showErrorView(boolean success, String errorMsg) {
        if (success) {
            errorView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorView.setOnClickListener(null);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
            errorView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    webView.loadUrl(url);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Opens the homework screen with the given id and type as extras; this activity is not
     * finished.
     */
    @Override
    public void reDoHomework2(String homeworkId, String homeworkType) {
        Intent login_dialog_intent = new Intent(this, PrimaryHomeWorkActivity.class);
        login_dialog_intent.putExtra("homework_id", homeworkId);
        login_dialog_intent.putExtra("homework_type", homeworkType);
        startActivity(login_dialog_intent);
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

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
        }
        super.onDestroy();
    }

    /**
     * Goes back in web history when possible; only with no history left does the activity close,
     * which runs the finish override.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on every finish, including the one from super.onBackPressed, and starts MainActivity
     * carrying returnClass before closing.
     */
    @Override
    public void finish() {
        if (returnClass != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_open_type", returnClass);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void getSubTitle2(final String homeworkId, final String homeworkType) {
        // Stores the homework id and type on the main thread, and does nothing once the activity
        // is finishing.
        if(!this.isFinishing()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SysNotifyItemDetailActivity.this.homeworkId = homeworkId;
                    SysNotifyItemDetailActivity.this.homeworkType = homeworkType;
                }
            });
        }
    }

    @Override
    public void updateTitle2(final String newTitle) {
        // Sets the header title on the main thread unless the activity is finishing; a later
        // onPageFinished overwrites it.
        if(!this.isFinishing()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headerView.setTitle(newTitle);
                }
            });
        }
    }

    /**
     * Caches the title under the web view's current URL when that URL is non-empty. It then shows
     * the title, or a blank one if the last load failed; pageTitle keeps only titles shown after
     * successful loads.
     */
    @Override
    public void onPageFinished(WebView view, String title) {
        if(!StringUtils.isEmpty(webView.getUrl())){
            titleMap.put(webView.getUrl(),title);
        }

        if(loadFailed){
            headerView.setTitle("");
        }else{
            pageTitle = title;
            headerView.setTitle(title);
        }
    }
}
