package com.valletix.jalrorix.web;

import com.jalrorix.util.LogHelper;

import io.reactivex.functions.Action;

final class FileUploadHelper$3 implements Action {
    final FileUploadHelper helper;
    final FileUploadHelper.UploadCallback callback;

    FileUploadHelper$3(FileUploadHelper helper, FileUploadHelper.UploadCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void run() throws Exception {
        // Success reports the URL recorded by the RESULT consumer, which is null if no RESULT
        // arrived. It is then cleared so a later upload cannot report a stale URL.
        LogHelper.log("FileUploadHelper", 3, "onComplete");
        if (callback != null) {
            callback.onUploadSuccess(helper.url);
        }
        helper.url = null;
    }
}
