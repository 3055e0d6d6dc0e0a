package com.Vellavio.mobile.homework.primary.activity;

import android.os.Bundle;

import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.sybelio.zalrerex.library.activity.PlaybackNativeActivity;

public class PrimaryPlaybackNatvieActivity extends PlaybackNativeActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Eye protection stays disabled for this screen's whole life and is enabled again in
        // onDestroy.
        EyeProtectManager.setEnabled(false);
    }
    
    @Override
    protected void onDestroy() {
        EyeProtectManager.setEnabled(true);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Resume and pause are still reported to eye protection before the base class runs.
        EyeProtectManager.onResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        EyeProtectManager.onPaused();
        super.onPause();
    }
}
