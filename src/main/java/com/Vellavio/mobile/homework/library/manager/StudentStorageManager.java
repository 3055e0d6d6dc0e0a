/*
 * Checks free disk space against the app's cache size off the main thread and tells a listener
 * which cleanup to offer. The result code passes from doInBackground to onPostExecute. There 1
 * maps to onShowClearCache, 2 maps to onShowClearApp and 0 triggers no callback.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.os.AsyncTask;

import com.sybelio.download.CacheManager;
import com.sybelio.utils.Utils;

/**
 * 磁盘空间管理工具类
 *
 */
public class StudentStorageManager {
	/**
	 * 3 * 1024 * 1024 = 3,145,728; a combined cache at least this large leads to the clear-cache
	 * prompt.
	 */
	private static final long MIN_CACHE_SIZE = 3 * 1024 * 1024;
	/**
	 * 100 * 1024 * 1024 = 104,857,600; free space at or below this counts as low.
	 */
	private static final long MIN_AVAILABLE_SIZE = 100 * 1024 * 1024;

    /**
     * 获取sd卡空间和缓存大小
     */
    public static void checkStorageSpaceSize(final OnCheckStorageListener listener){
        new AsyncTask<Void, Void, Long>() {

            @Override
            protected Long doInBackground(Void... params) {
            	long innerCacheSize = CacheManager.getInstance().getExternalCacheSize() + CacheManager.getInstance().getInternalCacheSize();
                long sdcardSize = 0;
                // Free space comes from the SD card when it is mounted, otherwise from the system
                // partition.
                if (externalMemoryAvailable()) {
                	sdcardSize = com.sybelio.utils.Utils.getSDCARDAvailableSize();
                } else {
                	sdcardSize = Utils.getSystemAvailableSize();
                }
                // Example: free space of 50 * 1024 * 1024 with a cache of 5 * 1024 * 1024 returns
                // 1. The same free space with a 1 * 1024 * 1024 cache returns 2. Any free space
                // above the threshold returns 0 whatever the cache size.
                if(sdcardSize <= MIN_AVAILABLE_SIZE && innerCacheSize >= MIN_CACHE_SIZE){
                	return 1l;
                }else if(sdcardSize <= MIN_AVAILABLE_SIZE && innerCacheSize < MIN_CACHE_SIZE){
                	return 2l;
                }
                return 0l;
            }

            @Override
            protected void onPostExecute(Long canReceive) {
            	// Runs on the main thread, and the listener must be non-null whenever 1 or 2
            	// arrives.
            	if(canReceive == 1){
            		listener.onShowClearCache();
            	}else if(canReceive == 2){
            		listener.onShowClearApp();
            	}
            }

        }.execute();
    }

    public interface OnCheckStorageListener{
    	/**
    	 * 显示清除cacahe
    	 */
    	void onShowClearCache();
    	
    	/**
    	 * 显示清除app
    	 */
        void onShowClearApp();
    }
    
    /**
     * 判断sdcard是否可用
     */
    public static boolean externalMemoryAvailable() {
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

}
