package com.Vellavio.mobile.homework.middle.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Vellavio.mobile.homework.library.camera.CameraManager;
import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleCaptureActivity;
import com.google.a.a_2;

import java.util.Vector;

/**
 * Runs the scan while the scan screen shows: starts the camera preview and keeps asking for
 * preview frames until quit(). The frames go to the barcode decoder of the scan library, which
 * reports a result through the activity's handleDecode; no decoder is on the class path here
 * (only the library's result types stand in com.google.a), so frames are taken and dropped.
 */
public final class CaptureHandler extends Handler {

    private static final int MSG_PREVIEW_FRAME = 1;

    private final MiddleCaptureActivity activity;
    private final Vector<a_2> decodeFormats;
    private final String characterSet;
    private boolean running;

    public CaptureHandler(MiddleCaptureActivity activity, Vector<a_2> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.decodeFormats = decodeFormats;
        this.characterSet = characterSet;
        running = true;
        CameraManager.get().startPreview();
        activity.clearViewfinder();
        CameraManager.get().requestPreviewFrame(this, MSG_PREVIEW_FRAME);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == MSG_PREVIEW_FRAME && running) {
            CameraManager.get().requestPreviewFrame(this, MSG_PREVIEW_FRAME);
        }
    }

    /** Stops the preview and drops the frames still queued. */
    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        removeMessages(MSG_PREVIEW_FRAME);
    }
}
