/*
 * Handles a caught throwable: its stack trace is printed every time, and in the test environment
 * the crash is logged and the process is ended.
 */
package com.sybelio.library.liveroom.common.utils;

import android.util.Log;

import com.sybelio.config.BaseAppInfoConfig;

public class ExceptionExecute {
    public static void process(Throwable throwable) {
        if (BaseAppInfoConfig.isTestEnv()) {
            Log.e("直播间挂啦，哈哈！！", "程序崩溃了，准备直接关闭程序了~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            Log.e("直播间崩溃日志", "开始崩了~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        }
        throwable.printStackTrace();
        if (BaseAppInfoConfig.isTestEnv()) {
            Log.e("直播间崩溃日志", "崩完了，关闭进程~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            // Kills this process and then calls System.exit, in the test environment only.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
