package com.sybelio.zalrerex.library.activity;

/**
 * Stand-in for the live class SDK's playback screen (the playback engine is not part of this
 * project): shows the class the page asked to replay and that replays are not available here.
 */
public class PlaybackNativeActivity extends LiveNativeActivity {

    @Override
    protected String getMessage() {
        return "课堂回放暂不可用";
    }
}
