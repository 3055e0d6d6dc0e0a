package com.Vellavio.mobile.homework.primary.util;

import android.graphics.drawable.Drawable;

import com.sybelio.download.CacheResource;
import com.sybelio.utils.Utils;

import java.io.File;

/**
 * Turns the address of an image that was downloaded ahead of time (for example the icons of a
 * server-configured tab) into a Drawable, from the download cache. Returns null when the address
 * is empty or the image is not in the cache yet.
 */
public final class DrawableLoader {

    private DrawableLoader() {
    }

    public static Drawable loadDrawable(String url) {
        if (Utils.isStringEmpty(url)) {
            return null;
        }
        try {
            File file = CacheResource.getInstance().getCacheFile(url);
            if (file != null && file.exists()) {
                return Drawable.createFromPath(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }
}
