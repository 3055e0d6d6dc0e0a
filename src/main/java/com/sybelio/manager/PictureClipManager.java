/*
 * Eagerly created singleton that forwards every call, with its arguments unchanged, to
 * YQPictureClipManager's instance and returns that result, adding no state or logic of its own.
 */
package com.sybelio.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.library.takeimage.YQPictureClipManager;

import java.io.File;
import java.io.InputStream;

/**
 * Taking, picking and cropping pictures under the name the library screens use. The work is
 * done by the app's YQPictureClipManager (camera, album and crop intents, request codes 10100,
 * 10101, 10102), which this hands every call to.
 */
public final class PictureClipManager {

    /**
     * The instance is created when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final PictureClipManager sInstance = new PictureClipManager();

    private PictureClipManager() {
    }

    public static PictureClipManager getInstance() {
        return sInstance;
    }

    /**
     * The delegate is looked up on every call rather than kept in a field, so each call goes to
     * whatever instance YQPictureClipManager.getInstance returns at that moment.
     */
    private static YQPictureClipManager target() {
        return YQPictureClipManager.getInstance();
    }

    public YQPictureClipManager.PictureClipStatus openCamera(Activity activity) {
        return target().openCamera(activity);
    }

    public YQPictureClipManager.PictureClipStatus openCameraFromFragment(Fragment fragment) {
        return target().openCameraFromFragment(fragment);
    }

    public YQPictureClipManager.PictureClipStatus openCategory(Activity activity) {
        return target().openCategory(activity);
    }

    public YQPictureClipManager.PictureClipStatus openCategoryFromFragment(Fragment fragment) {
        return target().openCategoryFromFragment(fragment);
    }

    /**
     * The uri and ratio are passed through untouched; what they mean is up to the delegate.
     */
    public YQPictureClipManager.PictureClipStatus cropImage(Activity activity, Uri uri, int ratio) {
        return target().cropImage(activity, uri, ratio);
    }

    public Uri getCameraUri() {
        return target().getCameraUri();
    }

    public String getmCameraPath() {
        return target().getmCameraPath();
    }

    public String getPictureClipPath() {
        return target().getPictureClipPath();
    }

    public File getOutputMediaFile() {
        return target().getOutputMediaFile();
    }

    public String getFilePathByUri(Context context, Uri uri) {
        return target().getFilePathByUri(context, uri);
    }

    /**
     * This method neither reads nor closes input itself; the delegate does all of the writing.
     */
    public void write2Local(String path, InputStream input) {
        target().write2Local(path, input);
    }
}
