/*
 * Authentication prompt built on DefaultAuthenticationActivity that reuses an alert-dialog layout.
 * When a cancel URL is present, the left button sends a server request. setupCancelButton runs on
 * creation and again after every new intent. A reply with a message routes to the Authentication
 * page, falling back to MainFakeActivity when that route is missing. A successful reply always
 * closes the screen, and an error closes it with a toast.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.primary.api.YQZYReqType;
import com.Vellavio.mobile.homework.primary.api.MessageResponseData;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.InfoParameter;
import com.sybelio.activity.DefaultAuthenticationActivity;
import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.YQRouter;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.view.toast.YQZYToast;

/**
 * 认证提示页面
 */
public class MainAuthenticationActivity extends DefaultAuthenticationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupCancelButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setupCancelButton();
    }

    @Override
    protected void initView() {
        // Binds the inherited title, message and button fields to the views of this alert layout.
        setContentView(R.layout.main_normal_alert_dialog);
        mTvTitle = (TextView) findViewById(R.id.main_alert_title_text);
        mTvMessage = (TextView) findViewById(R.id.main_custom_alert_dialog_msg_text);
        mLeftBtn = (Button) findViewById(R.id.main_custom_alert_dialog_negative_button);
        mRightBtn = (Button) findViewById(R.id.main_custom_alert_dialog_positive_button);
    }

    /**
     * 设置按钮信息
     */
    public void setupCancelButton() {
        // A null or empty cancelUrl leaves the left button without a listener from this class.
        if (cancelUrl != null && cancelUrl.isEmpty() == false) {
            // Writes the cancel URL into the static path field and the API_FAKE mapping, which are
            // shared app-wide, before the click listener is attached.
            YQZYReqType.PATH_POST_FAKE = cancelUrl;
            YQZYReqType.putPathByReqType(YQZYReqType.API_FAKE, YQZYReqType.PATH_POST_FAKE);
            mLeftBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RequestDispatcher.dispatchRequest(new InfoParameter(cancelParam), new ApiRequestListener() {

                        @Override
                        public void onSuccess(ApiResponseData responseData) {
                            // Replies that arrive after finishing are dropped.
                            if (isFinishing()) {
                                return;
                            }
                            if (responseData instanceof MessageResponseData) {
                                MessageResponseData messageResponseData = (MessageResponseData) responseData;
                                // A message routes to Authentication with the message as an extra.
                                // onLost fires when no such route exists and opens
                                // MainFakeActivity with the same bundle.
                                if (null != messageResponseData && null != messageResponseData.getMessage()) {
                                    // 跳转到认证页
                                    YQRouter.getIntance().build("Authentication").withString("message", messageResponseData.getMessage())
                                            .navigation(null, new NavigationCallback() {

                                                @Override
                                                public void onLost(Postcard postcard) {
                                                    YQRouter.getIntance().build(MainFakeActivity.class).withBundle(postcard.getBundle()).navigation();
                                                }

                                                @Override
                                                public void onFound(Postcard postcard) {
                                                }

                                                @Override
                                                public void onArrival(Postcard postcard) {
                                                }
                                            });
                                }
                            }
                            // Closes the screen on every reply that was not dropped, with or
                            // without a message.
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            if (isFinishing()) {
                                return;
                            }
                            // Closes the screen and shows the server's error text.
                            finish();
                            YQZYToast.getCustomToast(errorMsg).show();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void jumpWebViewActivity(String url, String title) {
        // Only the url is passed, as load_url.
        Intent intent = new Intent(this, MainCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        startActivity(intent);
    }
}
