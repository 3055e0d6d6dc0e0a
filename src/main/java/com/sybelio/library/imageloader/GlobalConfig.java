package com.sybelio.library.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;

/**
 * Settings of image loading for the whole app: Glide's memory category, the size of its disk
 * cache in megabytes, and whether pictures fade in.
 */
public final class GlobalConfig {

    private static int sDiskCacheMb = 100;
    private static boolean sCrossFade = true;

    private GlobalConfig() {
    }

    public static void init(Context context, int diskCacheMb, MemoryCategory memoryCategory, boolean crossFade) {
        sDiskCacheMb = diskCacheMb;
        sCrossFade = crossFade;
        if (context != null && memoryCategory != null) {
            Glide.get(context).setMemoryCategory(memoryCategory);
        }
    }

    public static int getDiskCacheMb() {
        return sDiskCacheMb;
    }

    public static boolean isCrossFade() {
        return sCrossFade;
    }
}
