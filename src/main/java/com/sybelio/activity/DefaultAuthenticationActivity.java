/*
 * Shows a modal alert whose message, button labels and link come from Intent extras, and keeps it
 * on screen until a button is tapped. onCreate looks up the views, then fills them from the
 * extras, then wires the buttons. onNewIntent refills the same views, so a later launch updates
 * the dialog that is already open. The right button opens downloadUrl through the router's
 * "yq_web" page. If no route is found, it falls back to the system's ACTION_VIEW handler. The
 * click handlers read the fields that initData sets.
 */
package com.sybelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sybelio.framework.R;
import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.OrientationFix;
import com.sybelio.utils.Utils;

public class DefaultAuthenticationActivity extends BaseActivity {

    /**
     * Keys of the Intent extras that initData reads; the link arrives under "ok_button_action".
     */
    public static final String IDENTITY_ABNORMALITY_MSG = "message";
    public static final String IDENTITY_ABNORMALITY_CANCEL = "cancel_button";
    public static final String IDENTITY_ABNORMALITY_OK = "ok_button";
    public static final String IDENTITY_ABNORMALITY_DOWNLOAD_URL = "ok_button_action";

    public static final String IDENTITY_CANCEL_URL = "cancel_button_action";
    public static final String IDENTITY_CANCEL_PARAM = "cancel_button_action_param";
    public static final String IDENTITY_CANCEL_PARAM_NAME = "info";

    protected TextView mTvTitle;

    protected TextView mTvMessage;
    protected TextView mLeftBtn;
    protected TextView mRightBtn;
    public static final String PATH = "Authentication";

    public static void jumpAuthenticationActivity(){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OrientationFix.fixActivityOrientation(this);
        super.onCreate(savedInstanceState);
        // Outside touches are ignored and onKeyDown swallows back, so the buttons are the only way
        // to close the dialog.
        setFinishOnTouchOutside(false);
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData(getIntent());
        initListener();
    }

    private String message;
    public String cancelUrl;
    public String cancelParam;
    private String leftBtnString;
    private String rightBtnString;
    private String downloadUrl;

    private void initListener() {
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到H5页面
                if (!Utils.isStringEmpty(downloadUrl)) {
                    jumpWebViewActivity(downloadUrl, "");
                }
                // The dialog stays open only when a link was opened and there is no left label;
                // with a left label, or with no link at all, it finishes.
                if (Utils.isStringEmpty(downloadUrl) || !Utils.isStringEmpty(leftBtnString)) {
                    finish();
                }
            }
        });
    }

    private void initData(Intent intent) {
        // The title is hidden for every intent. With no extras nothing else changes, and the
        // layout's own texts remain.
        mTvTitle.setVisibility(View.GONE);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            leftBtnString = bundle.getString(IDENTITY_ABNORMALITY_CANCEL);
            rightBtnString = bundle.getString(IDENTITY_ABNORMALITY_OK);
            downloadUrl = bundle.getString(IDENTITY_ABNORMALITY_DOWNLOAD_URL);
            //可加字段
            cancelUrl = bundle.getString(IDENTITY_CANCEL_URL);
            cancelParam = bundle.getString(IDENTITY_CANCEL_PARAM);

            message = bundle.getString(IDENTITY_ABNORMALITY_MSG);
            mTvMessage.setText(message);

            // With a left label but no right label or no link, only one button shows and it
            // carries the left label. With all three set, both buttons show. Without a left label
            // only the right button shows, reading "知道了" when there is no link.
            if (!Utils.isStringEmpty(leftBtnString)) {
                if (Utils.isStringEmpty(rightBtnString) || Utils.isStringEmpty(downloadUrl)) {
                    mLeftBtn.setVisibility(View.GONE);
                    mRightBtn.setText(leftBtnString);
                } else {
                    mLeftBtn.setVisibility(View.VISIBLE);
                    mLeftBtn.setText(leftBtnString);
                    mRightBtn.setText(rightBtnString);
                }
            } else{
                if (Utils.isStringEmpty(downloadUrl)) {
                    mLeftBtn.setVisibility(View.GONE);
                    mRightBtn.setText("知道了");
                } else {
                    mLeftBtn.setVisibility(View.GONE);
                    mRightBtn.setText(Utils.isStringEmpty(downloadUrl) ? "去下载" : rightBtnString);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the new extras again; the listeners read the fields, so they act on the new values
        // without being wired again.
        initData(intent);
    }

    protected void initView() {
        setContentView(R.layout.framework_normal_alert_dialog);
        mTvTitle = findViewById(R.id.framework_alert_title_text);
        mTvMessage = findViewById(R.id.framework_custom_alert_dialog_msg_text);
        mLeftBtn = findViewById(R.id.framework_custom_alert_dialog_negative_button);
        mRightBtn = findViewById(R.id.framework_custom_alert_dialog_positive_button);
    }

    /**
     * 跳转到H5页面的Intent
     *
     * @param downloadUrl 跳转h5 的 url
     */
    protected void jumpWebViewActivity(final String downloadUrl, String course) {
        // onLost means the router has no "yq_web" route, so the link goes to whatever app handles
        // ACTION_VIEW. A failure there, such as no such app, is only printed.
        YQRouter.getIntance().build("yq_web").withString("load_url", downloadUrl).navigation(this, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onArrival(Postcard postcard) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back cannot dismiss the dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
