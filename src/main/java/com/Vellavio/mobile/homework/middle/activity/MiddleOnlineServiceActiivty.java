/*
 * Hosts the online-service web page in one fragment and sends the back key to that page. onCreate
 * reads the service URL from ServiceUrls and the "service_params" extra from the intent. On a
 * fresh start it passes both to a MiddleOnlineServiceWebViewFragment as arguments. Back presses
 * are caught in dispatchKeyEvent and handed to the fragment's handleBack, so the page decides what
 * going back means. Analytics and push sessions are opened in onResume and closed in onPause.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.service.ServiceUrls;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.fragment.MiddleOnlineServiceWebViewFragment;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleAbstractWebViewFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 在线服务
 */
public class MiddleOnlineServiceActiivty extends MyBaseFragmentActivity {

    /**
     * Set in onCreate before the fragment is built; addServiceFragment copies it into the fragment
     * arguments under "load_url".
     */
    private String loadUrl = "";
    private String serviceParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_common_webview_activity);

        loadUrl = ServiceUrls.getServiceUrl();
        serviceParams = getIntent().getStringExtra("service_params");

        // The fragment is added only on a fresh start, because after recreation the
        // FragmentManager restores the existing fragment. Adding it again would stack a second web
        // view in the same container.
        if (savedInstanceState == null) {
            addServiceFragment();
        }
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

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addServiceFragment() {
        MiddleOnlineServiceWebViewFragment middOnlineServicebWebViewFragment = new MiddleOnlineServiceWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("load_url", loadUrl);
        bundle.putString("service_params", serviceParams);
        middOnlineServicebWebViewFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // onBackPressed uses the "commonwebView" tag to find this fragment again.
        fragmentTransaction.add(R.id.middle_fragment_group, middOnlineServicebWebViewFragment, "commonwebView");
        fragmentTransaction.addToBackStack("commonwebView");
        // commitAllowingStateLoss does not throw if the activity state has already been saved; in
        // that case the transaction may be lost on recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        try {
            int index = getSupportFragmentManager().getBackStackEntryCount();
            Bundle bundle = new Bundle();
            bundle.putInt("index", index - 1);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("commonwebView");

            // Back is handled only by the fragment, and super.onBackPressed is never called. The
            // screen closes only through what handleBack does, or through finish when anything in
            // the try block throws.
            if (fragment != null && fragment instanceof MiddleAbstractWebViewFragment) {
                MiddleAbstractWebViewFragment middleAbstractWebViewFragment = (MiddleAbstractWebViewFragment) fragment;
                middleAbstractWebViewFragment.handleBack();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the back key-down is consumed here and turned into onBackPressed; super is not
        // called for it. Every other key event, including the back key-up, goes through normal
        // dispatch.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return false;
        } else {
            return super.dispatchKeyEvent(keyEvent);
        }
    }
}
