/*
 * Decodes camera preview frames on the main looper, one frame at a time. The constructor builds
 * the ZXing hints, starts the preview and requests the first frame. Each frame message is decoded:
 * a failure requests the next frame, and a success calls quit and then hands the result to the
 * activity. The running flag and removeMessages in quit make sure frames that are still queued
 * after a stop are ignored.
 */
package com.Vellavio.mobile.homework.middle.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Vellavio.mobile.homework.library.camera.CameraManager;
import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Runs the scan while the scan screen shows: starts the camera preview and keeps asking for
 * preview frames until quit(). Each frame goes to ZXing's decoder (the formats asked for, all when
 * none are); a decoded code reaches the activity's handleDecode, and then the scan stops.
 */
public final class CaptureHandler extends Handler {

    /**
     * The message code the camera manager uses for the frames this handler requests.
     */
    private static final int MSG_PREVIEW_FRAME = 1;

    private final MiddleCaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Cleared by quit; any frame that arrives afterwards is dropped in handleMessage.
     */
    private boolean running;

    public CaptureHandler(MiddleCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty format list sets no POSSIBLE_FORMATS hint, so the reader tries every
        // format it supports.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
            for (BarcodeFormat format : decodeFormats) {
                formats.add(format);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        running = true;
        CameraManager.get().startPreview();
        activity.clearViewfinder();
        // Only one frame is requested here; the next is requested only after a failed decode, so
        // at most one frame is pending.
        CameraManager.get().requestPreviewFrame(this, MSG_PREVIEW_FRAME);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != MSG_PREVIEW_FRAME || !running) {
            return;
        }
        byte[] data = (byte[]) message.obj;
        // arg1 and arg2 carry the frame width and height, and the crop covers the whole frame
        // without mirroring, e.g. a 640x480 frame is read from (0,0) with size 640x480.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, message.arg1, message.arg2,
                0, 0, message.arg1, message.arg2, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // quit runs before handleDecode so that no further frame is decoded while the activity
            // handles the result.
            quit();
            activity.handleDecode(result, null);
        } catch (ReaderException e) {
            // Nothing was found in this frame, so the next frame is requested and the loop
            // continues.
            CameraManager.get().requestPreviewFrame(this, MSG_PREVIEW_FRAME);
        } finally {
            // Resets the reader's per-decode state after every attempt, whether it succeeded or
            // failed.
            reader.reset();
        }
    }

    /** Stops the preview and drops the frames still queued. */
    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        removeMessages(MSG_PREVIEW_FRAME);
    }
}
