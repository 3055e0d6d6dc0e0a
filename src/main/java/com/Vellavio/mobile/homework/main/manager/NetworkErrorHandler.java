/*
 * Counts network errors in one shared instance and, on every third error, turns on proxy
 * optimisation if that error's code is 30001 or 30002. The count then restarts at zero either way.
 */
package com.Vellavio.mobile.homework.main.manager;

import android.app.AlertDialog;
import android.content.Context;

import com.sybelio.library.checknetwork.CheckNetUtils;

public class NetworkErrorHandler {
    /*
     * 网络错误次数最大值
     */
    private static final int MAX_ERROR_COUNT = 3;
    /*
     * 网络错误次数
     */
    private int errorCount = 0;
    private boolean checkPending = false;
    private AlertDialog dialog;

    private static NetworkErrorHandler instance;

    public NetworkErrorHandler() {
        resetErrorCount();
        resetCheckPending();
    }

    public static synchronized NetworkErrorHandler getInstance() {
        if (instance == null) {
            instance = new NetworkErrorHandler();
        }
        return instance;
    }

    /**
     * 错误处理，统计错误次数
     */
    public void handleError(Context context, int errorCode) {
        errorCount++;
        // Only the code of the third error is checked: codes 500, 500, 30001 trigger it, while
        // 30001, 30001, 500 just reset the count.
        if (errorCount == MAX_ERROR_COUNT) {
            if (errorCode == 30001 || errorCode == 30002) {
                new CheckNetUtils(context).enableProxyOptimize();
            }
            errorCount = 0;
        }
    }

    /**
     * 清空静态实例
     */
    public void clearInstance() {
        // The next getInstance call then builds a fresh handler with a zero count.
        if (instance != null) {
            instance = null;
        }
    }

    public void resetErrorCount() {
        errorCount = 0;
    }

    public void resetCheckPending() {
        checkPending = false;
    }
}
