/*
 * Singleton that reads two version values from SDKController on every call and exposes them
 * through @JvmStatic methods, so Java callers can use them without the INSTANCE reference.
 */
package com.jalrorix.provider

import jalrorix.sdk.SDKController

object VersionNameServiceImpWrap {
    /**
     * app 主版本号
     */
    @JvmStatic
    fun getVersionName(): Int {
        return SDKController.MAIN_VERSION
    }

    @JvmStatic
    fun getAppVersion(): String = SDKController.SDK_VERSION
}
