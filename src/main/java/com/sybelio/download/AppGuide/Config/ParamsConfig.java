package com.sybelio.download.AppGuide.Config;

/**
 * What the install guide offers: the recommended app's package, the app key and session of the
 * current user, its display name, the prompt text, the channel and the address that tells where
 * to download it.
 */
public final class ParamsConfig {

    private static String sPackageName;
    private static String sAppKey;
    private static String sAppName;
    private static String sMessage = "";
    private static String sSessionKey;
    private static String sChannel;
    private static String sInfoUrl;

    private ParamsConfig() {
    }

    public static void initAppParams(String packageName, String appKey, String appName, String message,
                                     String sessionKey, String channel, String infoUrl) {
        sPackageName = packageName;
        sAppKey = appKey;
        sAppName = appName;
        sMessage = message == null ? "" : message;
        sSessionKey = sessionKey;
        sChannel = channel;
        sInfoUrl = infoUrl;
    }

    public static void setMessage(String message) {
        sMessage = message == null ? "" : message;
    }

    public static String getMessage() {
        return sMessage;
    }

    public static String getAppKName() {
        return sAppName == null ? "" : sAppName;
    }

    public static String getPackageName() {
        return sPackageName;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getSessionKey() {
        return sSessionKey;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static String getInfoUrl() {
        return sInfoUrl;
    }
}
