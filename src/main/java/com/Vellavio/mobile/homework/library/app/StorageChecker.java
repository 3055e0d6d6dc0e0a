package com.Vellavio.mobile.homework.library.app;

import com.Vellavio.mobile.homework.library.manager.StudentStorageManager;

/**
 * Checks the free storage once for the listener (StudentStorageManager does the check): when
 * space is low the listener hears whether clearing the app's cache would help.
 */
public final class StorageChecker {

    /** Told on the main thread when the free space is low. */
    public interface StorageListener {
        /** Space is low and the app's cache is worth clearing. */
        void onCacheSpaceLow();

        /** Space is low and the app's cache is small: other apps or data must go. */
        void onStorageSpaceLow();
    }

    private StorageChecker() {
    }

    public static void setListener(final StorageListener listener) {
        if (listener == null) {
            return;
        }
        StudentStorageManager.checkStorageSpaceSize(new StudentStorageManager.OnCheckStorageListener() {
            @Override
            public void onShowClearCache() {
                listener.onCacheSpaceLow();
            }

            @Override
            public void onShowClearApp() {
                listener.onStorageSpaceLow();
            }
        });
    }
}
