/*
 * Shows a web page fragment and a video player, bringing one or the other to the front as playback
 * starts and ends. Event 55011 carries a JSON string with url, md5, startTime and endTime.
 * onHandleEvent parses it, and playVideo either sets up or resumes the player and then brings it
 * forward. When the player reports action type 6, the activity sends event 55002 with an "ended"
 * state measured in seconds and brings the page forward again. The system back key and the
 * on-screen back button both go to handleBack, which asks the fragment for a quit message before
 * leaving.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.bean.VedioPlayState;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryAbstractWebViewFragment;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryWebViewFragment;
import com.Vellavio.mobile.homework.primary.view.CleanPlayerView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUserActionStandard;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.xwalk.XWalkHelper;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryWebviewVideoActivity extends MyBaseFragmentActivity implements View.OnClickListener {

    private Dialog exitDialog;
    private PrimaryAbstractWebViewFragment webFragment;
    private CleanPlayerView videoPlayer;
    private ImageView backButton;

    /**
     * MD5 of the video last passed to playVideo; it tells a resume of the same video apart from a
     * new one.
     */
    private String currentVideoMd5 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_webview_video_activity);

        videoPlayer = (CleanPlayerView) findViewById(R.id.video_player);

        backButton = (ImageView) findViewById(R.id.activity_back);

        backButton.setOnClickListener(this);

        videoPlayer.setJcUserAction(new JCUserActionStandard() {
            @Override
            public void onEvent(int type, String url, int screen, Object... objects) {
                // Player callbacks that arrive while the activity is closing are dropped.
                if (isFinishing()) {
                    return;
                }
                try {
                    switch (type) {
                        // playback reached the end
                        case 6:

                            if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                                // Player positions are in milliseconds, so 90500 becomes 90.5
                                // seconds before it is sent.
                                float currentPosition = JCMediaManager.getInstance().simpleExoPlayer.getCurrentPosition() / 1000.0f;
                                float duration = JCMediaManager.getInstance().simpleExoPlayer.getDuration() / 1000.0f;
                                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(55002,
                                        new VedioPlayState("ended", currentPosition, duration)));

                                // Puts the page back above the finished video.
                                findViewById(R.id.h5_fragment).bringToFront();

                            }

                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });

        XWalkHelper.initXWalk(this);

        // load_params is a JSON string; its load_url, orientation, new_web_core and nested
        // load_params entries go to the fragment as separate arguments. If it fails to parse, no
        // fragment is added, the orientation is not set and webFragment stays null.
        String loadParams = getIntent().getStringExtra("load_params");
        try {
            JSONObject jsonObject = new JSONObject(loadParams);
            String orientation = jsonObject.optString("orientation");

            // On a fresh start the fragment is added under the tag "commonwebView". After
            // recreation the fragment manager restores it, so only the reference is looked up by
            // that tag.
            if (savedInstanceState == null) {
                webFragment = new PrimaryWebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("load_url", jsonObject.optString("load_url"));
                bundle.putString("load_params", jsonObject.optString("load_params"));
                bundle.putString("orientation", orientation);
                bundle.putString("new_web_core", jsonObject.optString("new_web_core"));
                webFragment.setArguments(bundle);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.h5_fragment, webFragment, "commonwebView");
                ft.addToBackStack("commonwebView");
                ft.commitAllowingStateLoss();
            } else {
                webFragment = (PrimaryAbstractWebViewFragment) getSupportFragmentManager().findFragmentByTag("commonwebView");
            }
            setOrientation(orientation);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        registerEvents();
    }


    @Override
    protected void onResume() {

        super.onResume();

        MobclickAgent.onResume(this);


        videoPlayer.resumeAfterSeek();


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Playback pauses when the activity leaves the foreground and is picked up again through
        // resumeAfterSeek in onResume.
        videoPlayer.pausePlayer();
    }


    public void setOrientation(String orientation) {
        // Any value other than "landscape", including an empty one, locks the screen to portrait.
        if (Utils.isStringEquals(orientation, "landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key-down goes to handleBack instead of the normal dispatch, and onBackPressed
        // routes there too, so the default back handling is not used.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void initStatusBar() {

        statusBar = StatusBarUtil.with(this);
        statusBar.statusBarDarkFont(true).navigationBarEnable(true).keyboardEnable(true).init();

    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        // Events that arrive while the activity is closing are ignored; for any other event the
        // base handler runs first.
        if (isFinishing()) {
            return;
        }
        super.onHandleEvent(message);
        if (message.mEvent == 55011) {
            // Only a non-null String payload is parsed. Missing fields fall back to optString's
            // empty string and optInt's 0, so a missing startTime counts as starting from the
            // beginning.
            if (message.mObject == null) {
                return;
            }
            try {

                JSONObject videoInfo = new JSONObject((String) message.mObject);


                playVideo(videoInfo.optString("url"), videoInfo.optString("md5"), videoInfo.optInt("startTime"), videoInfo.optInt("endTime"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    private void playVideo(final String url, final String md5, final int startTime, final int endTime) {


        if (this.isFinishing()) {
            return;
        }
        // Event callbacks may come from another thread; runOnUiThread makes the player calls run
        // on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (videoPlayer != null) {

                    videoPlayer.setStartTime(startTime);
                    videoPlayer.setEndTime(endTime);
                    // The same non-empty md5 with startTime 0 restarts the video, and the same md5
                    // with a nonzero startTime, e.g. 30, resumes the paused player. A different or
                    // empty md5 loads url fresh.
                    if (Utils.isStringEquals(currentVideoMd5, md5) && !Utils.isStringEmpty(md5)) {
                        if (startTime == 0) {

                            videoPlayer.setUp(url, 2, "");
                            videoPlayer.prepareMediaPlayer();
                        } else {
                            //暂停转播放
                            videoPlayer.resumePlayer();
                        }
                    } else {

                        videoPlayer.setUp(url, 2, "");
                        videoPlayer.prepareMediaPlayer();
                    }

                    // The md5 is stored even when empty, so a later call with an empty md5 also
                    // loads fresh.
                    currentVideoMd5 = md5;
                    findViewById(R.id.video_player).bringToFront();
                }
            }
        });


    }

    private void registerEvents() {
        EventCenterManager.addEventListener(55011, this);
    }

    private void unregisterEvents() {
        EventCenterManager.deleteEventListener(55011, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                handleBack();
                break;
            default:
                break;
        }
    }


    private void handleBack() {
        // While webFragment is null, back does nothing, so the activity cannot be left this way.
        if (webFragment == null) {
            return;

        }

        // An empty quit message leaves at once; otherwise the user must confirm in a dialog.
        if (Utils.isStringEmpty(webFragment.getQuitMessage())) {
            unregisterEvents();
            finish();

        } else {
            // The dialog is built once, using the quit message read at that moment, and is reused
            // on later presses.
            if (exitDialog == null) {

                exitDialog = PrimaryDialogFactory.createNormalAlertDialog(PrimaryWebviewVideoActivity.this,
                        "", webFragment.getQuitMessage(),
                        new DialogFactory.ConfirmListener() {
                            @Override
                            public void onClick() {
                                // Unregistering before finish means no further 55011 events reach
                                // this activity while it closes.
                                unregisterEvents();
                                finish();
                            }
                        }, new DialogFactory.ConfirmListener() {
                            @Override
                            public void onClick() {

                            }
                        }, true);
            }
            // The check keeps an already visible dialog from being shown a second time.
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        }
    }
}
