package com.Vellavio.mobile.homework.primary.activity;

import android.os.Bundle;

import com.Vellavio.mobile.homework.primary.manager.ActivityPauseController;
import com.sybelio.zalrerex.library.activity.PlaybackNativeActivity;

public class PrimaryPlaybackNatvieActivity extends PlaybackNativeActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller stays disabled for this screen's whole life and is enabled again in
        // onDestroy.
        ActivityPauseController.setEnabled(false);
    }
    
    @Override
    protected void onDestroy() {
        ActivityPauseController.setEnabled(true);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Resume and pause are still reported to the controller before the base class runs.
        ActivityPauseController.onActivityResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityPauseController.onActivityPause();
        super.onPause();
    }
}
