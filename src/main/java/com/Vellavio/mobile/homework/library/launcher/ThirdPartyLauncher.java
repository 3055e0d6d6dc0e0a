package com.Vellavio.mobile.homework.library.launcher;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.StudentConfig;

/**
 * Makes the address a web screen is opened with loadable: an address without scheme gets
 * http://, a path gets the app host; buildUrl also marks the request as coming from the app.
 */
public final class ThirdPartyLauncher {
    private static final String CLIENT_KEY = "app_client";
    private static final String CLIENT_VALUE = "android";

    private ThirdPartyLauncher() {
    }

    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.length() == 0 || trimmed.contains("://") || trimmed.startsWith("javascript:")
                || trimmed.startsWith("about:")) {
            return trimmed;
        }
        if (trimmed.startsWith("/")) {
            String host = StudentConfig.YR_HOST;
            return (host.endsWith("/") ? host.substring(0, host.length() - 1) : host) + trimmed;
        }
        return "http://" + trimmed;
    }

    public static String buildUrl(String url) {
        String formatted = formatUrl(url);
        if (!formatted.startsWith("http")) {
            return formatted;
        }
        Uri uri = Uri.parse(formatted);
        if (uri.getQueryParameter(CLIENT_KEY) != null) {
            return formatted;
        }
        return uri.buildUpon().appendQueryParameter(CLIENT_KEY, CLIENT_VALUE).build().toString();
    }
}
