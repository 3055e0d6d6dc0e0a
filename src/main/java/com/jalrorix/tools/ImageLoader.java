package com.jalrorix.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brirafen.tools.extension.ContextExtKt;

/**
 * Loads an image URL into an ImageView (nothing is done for a finished activity).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (imageView == null || !ContextExtKt.isAvailable(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
