/*
 * Turns off JPush data collection and log upload when a stored agreement flag is true. The flag is
 * read through SharedPreferencesManager, and any exception is printed and swallowed so it never
 * reaches the caller.
 */
package com.Vellavio.mobile.homework;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;

import com.Vellavio.mobile.homework.main.PreferenceKeys;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.SharedPreferencesManager;

public class PrivacyInitializer {

    /**
     * 关闭 JPush 数据采集和日志上传（协议标记为 true 时，默认 true）
     * @param application context passed to JPush
     */
    public static void disableDataCollection(final Context application) {
        try {
            // A missing preference defaults to true, so when nothing has been stored yet both
            // switches are turned off.
            boolean isStudent = SharedPreferencesManager.getBoolean(PreferenceKeys.SERVICE_AGREEMENT,
                    PreferenceKeys.AGREEMENT_TAG, true);
            if (isStudent) {
                // Disable data collection
                JCollectionAuth.setAuth(application, false);
                //禁止上传日志
                LogHandlerManager.setUploadLogStatus(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
