/*
 * Reports whether an active network offers internet, downloads a URL into a file or a byte array
 * with OkHttp, reads the default user agent, and writes cookies into the WebView cookie store. The
 * session cookie goes through update, which builds a "sessionid=" pair from AppPrefs and passes it
 * through setCookie to the API base URL from NetworkConfig. isConnected and isNetworkConnected
 * return whatever isNetworkAvailable returns.
 */
package com.jalrorix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.jalrorix.util.network.NetworkConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Network state, downloads and cookies of the book library.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Only the active network is checked, so an active network without
        // NET_CAPABILITY_INTERNET, or with no capabilities at all, gives false.
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Downloads url into file (through a temporary file); true when the whole body was saved. */
    public static boolean downloadFile(OkHttpClient client, String url, File file) {
        if (client == null || TextUtils.isEmpty(url) || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // The body goes to file's path plus ".tmp" first, so a partial download never overwrites
        // file; the old file is deleted only after the whole body is written.
        File tmp = new File(file.getPath() + ".tmp");
        // Try-with-resources closes the response, and with it the connection, on every path,
        // including the early returns.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // File.renameTo may refuse an existing target, so the old file is removed first; if
            // that delete fails, the method returns false and file keeps its old content.
            if (file.exists() && !file.delete()) {
                return false;
            }
            return tmp.renameTo(file);
        } catch (IOException | RuntimeException e) {
            // On an I/O or runtime failure the temporary file is removed and false is returned;
            // exceptions never reach the caller.
            tmp.delete();
            return false;
        }
    }

    /** The body of url, or null when the download failed. */
    public static byte[] downloadBytes(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Each call builds a new client from NetworkConfig. An unsuccessful status gives null,
        // while an IOException from the call or the body read reaches the caller.
        try (Response response = NetworkConfig.buildClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            // bytes() holds the whole body in memory, so large files belong in downloadFile.
            return body.bytes();
        }
    }

    /** The system WebView's user agent, or the Java one where WebView is not available. */
    public static String getDefaultUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            // Fallback when WebView throws: the Java property, or an empty string when it is
            // unset.
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    /** Sets each "name=value" of cookies (separated by ';') for url in the WebView cookie store. */
    public static void setCookie(Context context, String url, String cookies) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookies)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        // Turns on cookie acceptance for the app's WebViews before any cookie is written.
        manager.setAcceptCookie(true);
        // For example, "a=1; b=2;" splits into "a=1", " b=2" and nothing; each piece is trimmed
        // and blank pieces are skipped.
        for (String cookie : cookies.split(";")) {
            if (!TextUtils.isEmpty(cookie.trim())) {
                manager.setCookie(url, cookie.trim());
            }
        }
        // flush writes the stored cookies to persistent storage.
        manager.flush();
    }

    /** Puts the current session into the web pages' cookies for the API host (e.g. after a purchase). */
    public static void update(Context context) {
        if (context == null) {
            return;
        }
        // context is only checked for null and passed to AppPrefs; setCookie does not use it.
        setCookie(context, NetworkConfig.getBaseUrl(), "sessionid=" + AppPrefs.getSessionId(context));
    }
}
