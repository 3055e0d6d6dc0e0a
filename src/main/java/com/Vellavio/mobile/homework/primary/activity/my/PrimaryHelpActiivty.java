/*
 * Hosts one help web-view fragment. onCreate copies the launching intent's extras into fields, and
 * openWebViewFragment repacks them into a Bundle and adds the fragment under the tag
 * "commonwebView". Back presses are routed to that fragment by looking up the same tag, so the tag
 * used when adding and when finding must stay identical. Back presses arrive either from the
 * framework or from a back-key down event caught in dispatchKeyEvent. The analytics agent is told
 * of every resume and pause so it can track time on this screen.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryHelpWebViewFragment;
import com.umeng.analytics.MobclickAgent;

public class PrimaryHelpActiivty extends MyBaseFragmentActivity {
    /**
     * Starts as "" but is overwritten in onCreate, and getStringExtra gives null when the extra is
     * absent.
     */
    private String loadTitle = "";
    private String loadUrl = "";
    private String loadParams;
    private String homeworkFeedbackType;
    private String opinionInfo;
    /**
     * Defaults to false when the launching intent has no "service_open" extra.
     */
    private boolean serviceOpen;
    private String questionType;
    private String destId;
    private String errorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_common_webview_fragment_activity);
        loadUrl = getIntent().getStringExtra("load_url");
        loadTitle = getIntent().getStringExtra("load_title");
        loadParams = getIntent().getStringExtra("not_support_homework_link_param");
        homeworkFeedbackType = getIntent().getStringExtra("homework_feedback_type");
        opinionInfo = getIntent().getStringExtra("opinion_info");
        serviceOpen = getIntent().getBooleanExtra("service_open", false);
        questionType = getIntent().getStringExtra("key_question_type");
        destId = getIntent().getStringExtra("key_dest_id");
        errorType = getIntent().getStringExtra("error_type");
        // Runs only after every field is read, because the fragment's arguments are built from
        // these fields.
        openWebViewFragment();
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
    @Override
    public void finish() {
        super.finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
    private void openWebViewFragment() {
        FragmentManager manager = getSupportFragmentManager();
        PrimaryHelpWebViewFragment webViewFragment = new PrimaryHelpWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("load_url", loadUrl);
        bundle.putString("load_title", loadTitle);
        bundle.putString("key_dest_id", destId);
        // Read from the "not_support_homework_link_param" extra but handed to the fragment under
        // the key "load_params".
        bundle.putString("load_params", loadParams);
        bundle.putString("homework_feedback_type", homeworkFeedbackType);
        bundle.putString("opinion_info", opinionInfo);
        bundle.putBoolean("service_open", serviceOpen);
        bundle.putString("key_question_type", questionType);
        bundle.putString("error_type", errorType);
        webViewFragment.setArguments(bundle);
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment is placed in primary_fragment_group and pushed on the back stack under the
        // same name. commitAllowingStateLoss lets the commit go through even after the activity
        // state was saved.
        transaction.add(R.id.primary_fragment_group, webViewFragment, "commonwebView");
        transaction.addToBackStack("commonwebView");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // If delegating to the fragment throws, the activity is finished instead. When no fragment
        // with the tag exists, nothing happens and the default back handling is not run.
        try {
            Fragment f = getSupportFragmentManager().findFragmentByTag("commonwebView");
            if (f != null && (f instanceof PrimaryHelpWebViewFragment)) {
                ((PrimaryHelpWebViewFragment) f).onBackPressed();
            }
        } catch (Exception e) {
            finish();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is intercepted and reported as not handled. The
        // matching ACTION_UP and all other keys take the normal dispatch path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                onBackPressed();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
