/*
 * Hosts PrimaryHomeWorkRecordingFragment for recording audio and closes once an upload succeeds.
 * onCreate passes the caller's extras to the fragment, together with an upload path, length limits
 * and flags, then subscribes to event 5001 through EventCenterManager; onDestroy unsubscribes.
 * When 5001 arrives carrying UploadSuccessMessageData, the data is forwarded as JSON in event
 * 202008034 and the activity finishes. Event 5000 is sent after every 5001.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryHomeWorkRecordingFragment;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.GsonUtils;

public class PrimaryRecordActivity extends MyBaseFragmentActivity {

    /**
     * Relative upload path, handed to the fragment as "upload_request_url".
     */
    private final String uploadRequestUrl = "v1/user/file/upload.vpage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.primary_record_fragment_dialog);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        // Callers may override these limits; the defaults are 5*60*1000 = 300000 and 2*1000 =
        // 2000.
        long max = intent.getLongExtra("audio_size_max", 5 * 60 * 1000);
        long min = intent.getLongExtra("audio_size_min", 2 * 1000);

        PrimaryHomeWorkRecordingFragment recordingFragment = new PrimaryHomeWorkRecordingFragment();

        // The caller's extras are reused so the fragment also sees any options not listed here;
        // the keys put below override caller values with the same names.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("upload_request_url", uploadRequestUrl);
        extras.putLong("audio_size_max", max);
        extras.putLong("audio_size_min", min);
        extras.putInt("skip_from", 1);
        extras.putBoolean("needFinishActivity", true);
        recordingFragment.setArguments(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.primary_fragment_group, recordingFragment, "audioRecord");
        transaction.addToBackStack("audioRecord");
        transaction.commitAllowingStateLoss();

        registerEventListener();
    }

    /**
     * Left empty so that the back key neither closes nor pops the recording screen.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        if (msg == null) {
            return;
        }


        switch (msg.mEvent) {

            // upload succeeded
            case 5001:

                // Any other payload type is not forwarded and does not finish the activity, but
                // event 5000 below is still sent.
                if (msg.mObject instanceof UploadSuccessMessageData) {
                    Log.i("EP_TAG", GsonUtils.getGsson().toJson(msg.mObject));
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(202008034, GsonUtils.getGsson().toJson(msg.mObject)));
                    this.finish();
                }


                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5000));
                break;
        }
    }


    private void registerEventListener() {


        // Paired with unregisterEventListener in onDestroy, so the manager drops this activity
        // once it is destroyed.
        EventCenterManager.addEventListener(5001, this);

    }


    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(5001, this);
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
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventListener();
    }
}
