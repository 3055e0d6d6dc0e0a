package com.valletix.jalrorix.web;

import io.reactivex.disposables.Disposable;

public final class FileUploadHelper {
    // address of the uploaded file, set once the upload reports its result
    String url;
    /**
     * Subscription of the upload chain.
     */
    Disposable disposable;

    public interface UploadCallback {
        void onUploadSuccess(String url);

        void onUploadFailure(String msg);
    }
}
