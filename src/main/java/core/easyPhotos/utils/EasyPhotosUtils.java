package core.easyPhotos.utils;

import com.bumptech.glide.Glide;

import core.easyPhotos.engine.ImageEngine;

/**
 * Shared helpers of the picker.
 */
public final class EasyPhotosUtils {
    private static final ImageEngine GLIDE_ENGINE = (context, uri, imageView) ->
            Glide.with(context).load(uri).into(imageView);

    private EasyPhotosUtils() {
    }

    /** The engine that draws album pictures (Glide). */
    public static ImageEngine getImageLoader() {
        return GLIDE_ENGINE;
    }
}
