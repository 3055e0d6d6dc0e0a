/*
 * Shows the about screen: the app's version name, a contact row that opens a confirm dialog able
 * to place a phone call, and two links that open the user agreement and the privacy policy in
 * MiddleCommonWebViewActivity. onCreate inflates the layout and wires the header and click targets
 * in initView, then fills the version label. Taps on the three rows are routed by view id in
 * onClick.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.config.AppUrls;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.ConfirmDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialog.DialogHelper;

/**
 * 功能:产品信息界面（包括客服电话，版本号，用户协议与隐私政策）
 */
public class MiddleProductInfoActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Recreated on each contact tap; both button listeners dismiss it through this field, so they
     * always act on the newest dialog.
     */
    private ConfirmDialog contactDialog;
    private TextView versionText = null;
    private MiddleCommonHeaderView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_product_info_view);
        initView();
        // Runs after initView because it writes into versionText, which initView looks up.
        setVersionText();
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

    private void initView() {
        header = (MiddleCommonHeaderView) findViewById(R.id.middle_user_more_header_title);
        header.setLeftImage(R.drawable.middle_class_back_selector);
        header.setCenterText("关于我们");
        header.setBackgroundColor(0);
        header.setOnHeaderClickListener(new MiddleCommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                // Only index 0, the back image, is handled; any other header index does nothing.
                switch (id) {
                    case 0:
                        finish();
                        break;
                }
            }
        });

        versionText = (TextView) findViewById(R.id.junior_user_version_code);
        findViewById(R.id.junior_user_info_contact).setOnClickListener(this);
        findViewById(R.id.junir_copyright_link).setOnClickListener(this);
        findViewById(R.id.junir_privacy_protection_link).setOnClickListener(this);
    }

    public void setVersionText() {
        try {
            // Reads the installed package's own info; a versionName of "2.1.0" is shown as the
            // label followed by "v2.1.0". Any exception, such as the package not being found, is
            // printed and the text stays as set in the layout.
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String vName = pkgInfo.versionName;
            versionText.setText("版本号v" + vName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.junior_user_info_contact) {
            contactDialog = CommonDialogs.createConfirmDialog(this, "400-555-0100", null, new DialogHelper.DialogButtonListener() {
                @Override
                public void onButtonClick() {
                    contactDialog.dismiss();

                    // ACTION_CALL dials at once instead of opening the dialer; if startActivity
                    // fails, for example because no activity handles it or the call permission is
                    // denied, the exception is printed and ignored.
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4005550100"));

                    try {
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new DialogHelper.DialogButtonListener() {

                @Override
                public void onButtonClick() {
                    contactDialog.dismiss();
                }
            }, true, getString(R.string.middle_positive_text), getString(R.string.middle_negative_text));

            // Guards against calling show on a dialog that is already on screen.
            if (!contactDialog.isShowing()) {
                contactDialog.show();
            }
        } else if(v.getId() == R.id.junir_copyright_link){
            Intent intent = new Intent(this,MiddleCommonWebViewActivity.class);
            // The web screen receives the page address and its title through the "load_url" and
            // "key_title" extras.
            intent.putExtra("load_url",AppUrls.USER_AGREEMENT_URL);
            intent.putExtra("key_title","用户服务协议");
            startActivity(intent);
        }else if(v.getId() == R.id.junir_privacy_protection_link){
            Intent intent = new Intent(this,MiddleCommonWebViewActivity.class);
            intent.putExtra("load_url",AppUrls.PRIVACY_POLICY_URL);
            intent.putExtra("key_title","用户隐私保护政策");
            startActivity(intent);
        }
    }
}
