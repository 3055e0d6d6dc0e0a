package com.sybelio.download.recommend.report;

import com.sybelio.download.AppGuide.Config.ParamsConfig;

/**
 * What the recommended-app download reports and offers, under the name the main screen uses; the
 * values are kept by ParamsConfig, which the install guide and the download read.
 */
public final class DownloadReporter {

    private DownloadReporter() {
    }

    public static void init(String packageName, String appKey, String appName, String message,
                            String sessionKey, String channel, String infoUrl) {
        ParamsConfig.initAppParams(packageName, appKey, appName, message, sessionKey, channel, infoUrl);
    }

    public static void setPromptText(String text) {
        ParamsConfig.setMessage(text);
    }
}
