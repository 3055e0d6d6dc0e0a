package com.Vellavio.mobile.homework.middle.deeplink;

import android.net.Uri;
import android.os.Bundle;

/**
 * Turns the query of a link that opens a web screen into the screen's extras: "true"/"false"
 * as booleans, everything else as text. No query gives null.
 */
public final class DeepLinkParser {
    private DeepLinkParser() {
    }

    public static Bundle parse(Uri uri) {
        if (uri == null || uri.isOpaque() || uri.getQueryParameterNames().isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                bundle.putBoolean(key, Boolean.parseBoolean(value));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }
}
