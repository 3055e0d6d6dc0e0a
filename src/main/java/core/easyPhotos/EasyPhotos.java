package core.easyPhotos;

import androidx.fragment.app.FragmentActivity;

import core.easyPhotos.callback.ResultCallback;
import core.easyPhotos.config.AlbumConfig;
import core.easyPhotos.engine.ImageEngine;
import core.easyPhotos.utils.result.FragmentHolders;

import java.lang.ref.WeakReference;

/**
 * Entry to the photo picker: configure, then setCallback opens the album; the callback hears the
 * chosen photos.
 */
public final class EasyPhotos {
    private final WeakReference<FragmentActivity> activity;

    private EasyPhotos(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** Starts a new album configuration for the activity. */
    public static EasyPhotos init(FragmentActivity activity, boolean showCamera, ImageEngine imageEngine) {
        AlbumConfig.clear();
        AlbumConfig.showCamera = showCamera;
        AlbumConfig.imageLoader = imageEngine;
        return new EasyPhotos(activity);
    }

    /** How many items may be picked. */
    public EasyPhotos setCount(int count) {
        AlbumConfig.count = Math.max(1, count);
        return this;
    }

    /** Opens the album; the result comes to callback. */
    public void setCallback(ResultCallback callback) {
        FragmentActivity host = activity.get();
        if (host == null || host.isFinishing()) {
            return;
        }
        FragmentHolders.getOrCreateFragment(host.getSupportFragmentManager()).start(callback);
    }
}
