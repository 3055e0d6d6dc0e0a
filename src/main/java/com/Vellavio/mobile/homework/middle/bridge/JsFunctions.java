/*
 * Holds one shared, final JsInvokeHandler per page function, each built from the function's name
 * and an empty second argument. Native code refers to these constants rather than repeating the
 * name strings. The private constructor means the class is only a holder of constants.
 */
package com.Vellavio.mobile.homework.middle.bridge;

import com.Vellavio.mobile.homework.library.webkit.JsInvokeHandler;

/**
 * The page functions the middle school web pages offer the app.
 */
public final class JsFunctions {
    /**
     * Each constant is a single shared object, so every caller that names a given function gets
     * the same handler instance.
     */
    public static final JsInvokeHandler EVENT_DISPATCH = new JsInvokeHandler("dispatchEvent", "");
    public static final JsInvokeHandler REFRESH_DATA = new JsInvokeHandler("refreshData", "");
    public static final JsInvokeHandler TOP_BAR_INFO = new JsInvokeHandler("setTopBarInfoCallBack", "");
    public static final JsInvokeHandler SET_IMAGE = new JsInvokeHandler("setImageToHtml", "");
    public static final JsInvokeHandler LOAD_AUDIO_PROGRESS = new JsInvokeHandler("loadAudioProgress", "");
    public static final JsInvokeHandler PLAY_AUDIO_PROGRESS = new JsInvokeHandler("playAudioProgress", "");
    public static final JsInvokeHandler PAUSE_ACTIVITY = new JsInvokeHandler("pauseActivity", "");
    public static final JsInvokeHandler UPLOAD_PHOTO = new JsInvokeHandler("uploadPhotoCallback", "");
    public static final JsInvokeHandler PLAYBACK_COMPLETE = new JsInvokeHandler("onPlaybackComplete", "");
    public static final JsInvokeHandler SCORE_COMPLETE = new JsInvokeHandler("onScoreComplete", "");
    public static final JsInvokeHandler SET_LOCATION = new JsInvokeHandler("setLocation", "");

    private JsFunctions() {
    }
}
