/*
 * Static entry point that writes the debug flag and log level into AdsManger's singleton and
 * returns a fixed version string.
 */
package com.wj.mobads.manager;

import com.wj.mobads.manager.model.LogLevel;

/**
 * @Describe 最外层对外接口
*/
public final class Ads {


    /**
     * 设置调试开关和日志级别
     */
    public static void setDebug(boolean isDebug,LogLevel logLevel) {
        AdsManger.getInstance().debug = isDebug;
        AdsManger.getInstance().logLevel = logLevel;
    }



    /**
     * 获取版本号
     */
    public static String getVersion() {
        return "3.3.4";
    }



}
