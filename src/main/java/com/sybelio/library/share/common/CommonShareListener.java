package com.sybelio.library.share.common;

/**
 * Result of a share started through CommonShareManager.openSharePage.
 */
public interface CommonShareListener {

    /**
     * @param success           whether the platform reported success
     * @param sharePlatformType channel name, e.g. "WEIXIN", "QQ"
     * @param msg               the share JSON the page was opened with
     */
    void onShareResult(boolean success, String sharePlatformType, String msg);

    /**
     * The sheet was closed without sharing.
     */
    default void shareCancel(String shareInfo) {
    }

    /**
     * A platform of the sheet was tapped.
     */
    default void onShareItemClick(String shareType, String shareInfo) {
    }
}
