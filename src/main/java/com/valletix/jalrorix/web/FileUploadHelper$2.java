/*
 * Handles an error in an upload chain: it releases the token map back to OssTokenRepository,
 * passes the error text to the callback if one was given, and logs the failure together with the
 * file name.
 */
package com.valletix.jalrorix.web;

import com.jalrorix.util.LogHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import jalrorix.oss.OssTokenRepository;

final class FileUploadHelper$2 implements Consumer<Throwable> {
    final FileUploadHelper helper;
    final HashMap map;
    final FileUploadHelper.UploadCallback callback;
    final String name;

    FileUploadHelper$2(FileUploadHelper helper, HashMap map, FileUploadHelper.UploadCallback callback, String name) {
        this.helper = helper;
        this.map = map;
        this.callback = callback;
        this.name = name;
    }

    @Override
    public final void accept(Throwable e) throws Exception {
        // Release comes first and does not depend on the callback, so the map is released on every
        // failure.
        OssTokenRepository.getInstance().release(map);
        if (callback != null) {
            callback.onUploadFailure(e.toString());
        }
        LogHelper.log("FileUploadHelper", null, "Failed to upload" + name + "--" + e.toString());
    }
}
