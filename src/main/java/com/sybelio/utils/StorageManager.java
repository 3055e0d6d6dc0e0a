package com.sybelio.utils;

import android.os.Environment;

import java.io.File;

/** Shared storage places of the app. */
public final class StorageManager {

    /** The device's public pictures directory. */
    public static final String DIRECTORY_PICTURES =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + File.separator;

    private StorageManager() {
    }
}
