/*
 * CustomCameraView drives one Camera object through open, preview, capture and release.
 * initCameraView opens the camera and registers this view for surface callbacks. The preview
 * starts right away if the surface is already valid, or otherwise in surfaceCreated. takePicture
 * writes the JPEG bytes from the capture callback to a file, tells the listener the result and
 * restarts the preview. surfaceDestroyed releases the camera, which sets mCamera to null, so the
 * other public methods do nothing until initCameraView runs again.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Camera preview of the homework photo screen (TakePhotosActivity), on the back camera. A picture
 * is saved as the file CropImageActivity crops when it gets no path:
 * {external files}/ImgRec/temp.jpg. When the preview surface goes away the screen is asked (message
 * 111) to set the camera up again on its next resume.
 */
@SuppressWarnings("deprecation")
public class CustomCameraView extends SurfaceView implements SurfaceHolder.Callback {

    /** Told whether a picture was taken and saved. */
    public interface OnTakePictureInfo {
        /**
         * Gets false when there is no camera, when capture throws or when saving fails; it gets
         * true only after all bytes were written.
         */
        void onTakePictureInofo(boolean isTakePictureSuc);
    }

    private static final int MSG_REINIT = 111;

    /**
     * Null before opening, when opening failed and after cameraRelease; every public method checks
     * it first.
     */
    private Camera mCamera;
    private Handler mHandler;
    private OnTakePictureInfo mOnTakePictureInfo;

    public CustomCameraView(Context context) {
        super(context);
    }

    public CustomCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the camera and shows its preview on this view. */
    public void initCameraView() {
        try {
            if (mCamera == null) {
                // Camera.open() with no id opens the first back-facing camera and throws
                // RuntimeException when the camera is busy or missing, which leaves mCamera null.
                mCamera = Camera.open();
            }
        } catch (RuntimeException e) {
            mCamera = null;
        }
        getHolder().addCallback(this);
        // If the surface is already valid, surfaceCreated will not be called again, so the preview
        // is started directly here.
        if (mCamera != null && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            startPreview(getHolder());
        }
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /** Largest zoom step of the camera; null when no camera could be opened. */
    public Integer getMaxZoom() {
        if (mCamera == null) {
            return null;
        }
        try {
            // getParameters can throw on a camera in a bad state; the caller then gets null as if
            // no camera were open.
            return mCamera.getParameters().getMaxZoom();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setOnTakePictureInfo(OnTakePictureInfo info) {
        mOnTakePictureInfo = info;
    }

    public void setFlash(boolean on) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // Torch mode keeps the light on continuously instead of firing only at capture. A null
            // list means the camera has no flash, so nothing changes.
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Takes a picture and saves it; the OnTakePictureInfo is told the outcome. */
    public void takePicture() {
        if (mCamera == null) {
            // The listener is still told, so a caller waiting for the outcome is not left hanging.
            notifyTaken(false);
            return;
        }
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    notifyTaken(save(data));
                    try {
                        // The preview stops after a picture is taken, so it is restarted to keep
                        // the live image showing.
                        camera.startPreview();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (RuntimeException e) {
            // takePicture throws, for example, when the preview is not running; the failure is
            // reported instead of crashing.
            notifyTaken(false);
        }
    }

    private boolean save(byte[] data) {
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (data == null || getContext().getExternalFilesDir(null) == null) {
            return false;
        }
        File dir = new File(getContext().getExternalFilesDir(null).getAbsolutePath() + "/ImgRec/");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // The same file name is used each time, so each picture overwrites the last.
            out = new FileOutputStream(new File(dir, "temp.jpg"));
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void notifyTaken(boolean success) {
        if (mOnTakePictureInfo != null) {
            mOnTakePictureInfo.onTakePictureInofo(success);
        }
    }

    /** Stops the preview and gives the camera back. */
    public void cameraRelease() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Release happens even if stopPreview failed. Setting mCamera to null lets
            // initCameraView open the camera again.
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            // Rotates only the on-screen preview for a portrait layout; the JPEG bytes passed to
            // onPictureTaken are not rotated by this.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is given back as the surface goes away. Without a handler nothing re-opens it
        // until initCameraView is called again.
        cameraRelease();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_REINIT);
        }
    }
}
