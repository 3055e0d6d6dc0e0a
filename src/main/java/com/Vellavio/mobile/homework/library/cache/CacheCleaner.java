package com.Vellavio.mobile.homework.library.cache;

import com.sybelio.download.CacheManager;
import com.sybelio.executor.BackgroundExecutor;
import com.sybelio.utils.ContextProvider;

/**
 * Removes the temporary files that earlier runs left in the download cache (CacheManager's
 * temporary directory), off the main thread; the cached downloads stay.
 */
public final class CacheCleaner {

    private CacheCleaner() {
    }

    public static void clean() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CacheManager.delTmpCacheDirectory(ContextProvider.getApplicationContext());
            }
        });
    }
}
