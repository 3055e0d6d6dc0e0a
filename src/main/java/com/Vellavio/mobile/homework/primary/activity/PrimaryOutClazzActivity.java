/*
 * Hosts one web page fragment, PrimaryOutClassFragment, built from intent extras such as the URL,
 * parameters, close button, orientation and web core. onCreate initialises the Crosswalk helper
 * and, when a positive page_alpha is given, turns the root into a dimmed, padded overlay. On first
 * creation it adds the fragment under the tag "homework", then logs an entry statistic and applies
 * the requested orientation. Back presses, including hardware back key releases, are routed to
 * that fragment, so the web content decides whether to go back or close. Analytics are paused and
 * resumed with the activity.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryAbstractWebViewFragment;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryOutClassFragment;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.xwalk.XWalkHelper;
import com.sybelio.utils.Utils;

public class PrimaryOutClazzActivity extends MyBaseFragmentActivity {

    private String loadUrl = "";
    private String loadParams = "";
    private View errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // XWalkHelper is initialised before the layout and the fragment are created, because the
        // fragment is told below to use the crosswalk core by default.
        XWalkHelper.initXWalk(this);
        setContentView(R.layout.primary_homework_activity);

        loadUrl = getIntent().getStringExtra("load_url");
        loadParams = getIntent().getStringExtra("load_params");
        boolean showCloseBt = getIntent().getBooleanExtra("show_close_bt", false);
        String orientation = getIntent().getStringExtra("orientation");
        boolean fullScreen = getIntent().getBooleanExtra("full_screen", false);
        String newWebCore = getIntent().getStringExtra("new_web_core");
        boolean vCloseHelp = getIntent().getBooleanExtra("closeHelp", false);
        // -1 is the "not given" default; only values above 0 switch on the overlay mode below.
        float pageAlpha = getIntent().getFloatExtra("page_alpha", -1.0f);
        String vQuitMsg = getIntent().getStringExtra("quitMsg");
        String headerForLoadUrl = getIntent().getStringExtra("load_url_header");
        String keyCloseBtn = getIntent().getStringExtra("key_close_btn");
        errorLayout = findViewById(R.id.primary_homework_error_layout);
        errorLayout.setVisibility(View.GONE);
        boolean isWebViewTransparent = false;
        if (pageAlpha > 0.0f) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.primary_fragment_group);
            View rootView = findViewById(R.id.root_view);
            rootView.setBackgroundColor(0xff000000);
            // The black background's alpha scales with page_alpha; for example, 0.5 gives
            // (int)(255*0.5) = 127. mutate() keeps this change on this drawable instance rather
            // than on shared drawable state.
            rootView.getBackground().mutate().setAlpha((int) (255 * pageAlpha));
            rootView.setPadding(Utils.dip2px(28), Utils.dip2px(28), Utils.dip2px(28), Utils.dip2px(28));
            layout.setBackgroundColor(getResources().getColor(R.color.primary_trans_color));
            // Passed on as "webview_transparent" so the fragment knows its page sits over the
            // dimmed background.
            isWebViewTransparent = true;
            ImageView closeView = (ImageView) findViewById(R.id.priamry_clost);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon uses the same back path, so the fragment still gets to handle
                    // the press first.
                    onBackPressed();
                }
            });
        }
        // An empty or missing new_web_core falls back to "crosswalk".
        if (Utils.isStringEmpty(newWebCore)) {
            newWebCore = "crosswalk";
        }

        // Runs only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            PrimaryAbstractWebViewFragment homeworkFragment = new PrimaryOutClassFragment();
            Bundle argument = new Bundle();
            argument.putString("load_url", loadUrl);
            // Raw load_params pass through ToolUtil.buildInitParams before reaching the fragment,
            // unlike the other extras, which are copied as they are.
            argument.putString("load_params", ToolUtil.buildInitParams(loadParams));
            argument.putBoolean("show_close_bt", showCloseBt);
            argument.putBoolean("full_screen", fullScreen);
            argument.putBoolean("closeHelp", vCloseHelp);
            argument.putString("orientation", orientation);
            argument.putString("quitMsg", vQuitMsg);
            argument.putString("load_url_header", headerForLoadUrl);
            argument.putString("key_close_btn", keyCloseBtn);
            argument.putString("new_web_core", newWebCore);
            argument.putBoolean("webview_transparent", isWebViewTransparent);
            argument.putString("key_from_where", "fairland");
            homeworkFragment.setArguments(argument);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag "homework" is what onBackPressed looks up when it forwards back presses.
            transaction.add(R.id.primary_fragment_group, homeworkFragment, "homework");
            transaction.addToBackStack("homework");
            // commitAllowingStateLoss avoids an exception if state has already been saved, at the
            // cost of the transaction possibly being lost on restore.
            transaction.commitAllowingStateLoss();
        }
        /**
         * 出门去玩儿乐园进入
         */
        StudentStatisticsManager.onEvent("main", "self_taught_paradise");
        applyOrientation(orientation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Does not call super. With a back stack entry and a PrimaryAbstractWebViewFragment tagged
     * "homework", the fragment handles the press; otherwise, or if anything throws, the activity
     * simply finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            FragmentManager fm = this.getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                Fragment fragment = null;
                fragment = fm.findFragmentByTag("homework");
                if (fragment != null && fragment instanceof PrimaryAbstractWebViewFragment) {
                    ((PrimaryAbstractWebViewFragment) fragment).onBackPressed();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key down still goes to super, but the release calls onBackPressed directly and
        // returns without calling super, so the default back handling does not also fire on it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN: {
                    break;
                }
                case KeyEvent.ACTION_UP: {
                    onBackPressed();
                    return false;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 接口动态屏幕方向
     */
    public void applyOrientation(String orientation) {
        // Only the exact string "landscape" selects landscape; null, empty or any other value
        // forces portrait.
        if (Utils.isStringEquals(orientation, "landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
