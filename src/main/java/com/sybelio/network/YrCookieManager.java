/*
 * Stores cookies in a private SharedPreferences file, with one entry per lower-cased host holding
 * a "name=value; name=value" string. saveCookies merges Set-Cookie headers into the entry for a
 * URL's host. getCookiesByUrl joins the entries of that host and of its stored parent domains into
 * one Cookie header value. The public methods are synchronized on the class, so a
 * read-modify-write of an entry is never interleaved with another call. Without init, the
 * application context from ContextProvider is used.
 */
package com.sybelio.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.sybelio.utils.ContextProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookies of the app's server, per host, kept in SharedPreferences so a login survives a
 * restart. HttpUtils stores the cookies the server sets; requests read them back by URL or host.
 */
public final class YrCookieManager {

    private static final String PREFS = "yr_cookie_store";

    private static Context sContext;

    private YrCookieManager() {
    }

    public static void init(Context context) {
        if (context != null) {
            // The application context is kept when there is one, so a passed Activity is not
            // retained.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static SharedPreferences prefs() {
        Context context = sContext != null ? sContext : ContextProvider.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The host of a URL, or the argument itself when it is a bare host name. */
    static String hostOf(String urlOrHost) {
        if (urlOrHost == null) {
            return "";
        }
        String host = null;
        if (urlOrHost.contains("://")) {
            host = Uri.parse(urlOrHost).getHost();
        } else {
            host = Uri.parse("http://" + urlOrHost).getHost();
        }
        return host == null ? urlOrHost : host.toLowerCase();
    }

    public static synchronized void saveCookies(String url, List<String> setCookieHeaders) {
        SharedPreferences prefs = prefs();
        if (prefs == null || setCookieHeaders == null || setCookieHeaders.isEmpty()) {
            return;
        }
        String host = hostOf(url);
        Map<String, String> cookies = parse(prefs.getString(host, ""));
        for (String header : setCookieHeaders) {
            // Only the name=value part before the first ';' is kept. Attributes such as Path,
            // Domain and Expires are dropped, so each cookie is stored under the request's host
            // with no expiry.
            String pair = header.split(";", 2)[0];
            int eq = pair.indexOf('=');
            // Headers with no '=' or with an empty name (eq of -1 or 0) are skipped.
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            // An empty value or a max-age=0 attribute anywhere in the header deletes the cookie;
            // for example, "sid=; Path=/" removes sid.
            boolean expired = header.toLowerCase().contains("max-age=0");
            if (value.isEmpty() || expired) {
                cookies.remove(name);
            } else {
                cookies.put(name, value);
            }
        }
        prefs.edit().putString(host, join(cookies)).apply();
    }

    /** The cookies for the host of url (or for the host given) as one "a=1; b=2" header value. */
    public static synchronized String getCookiesByUrl(String url) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return "";
        }
        String host = hostOf(url);
        Map<String, String> cookies = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String stored = entry.getKey();
            // A stored host matches itself and its subdomains. For "m.example.com", the entries
            // under "m.example.com" and "example.com" both contribute, and a later entry
            // overwrites a same-named cookie from an earlier one.
            if (host.equals(stored) || host.endsWith("." + stored)) {
                cookies.putAll(parse(String.valueOf(entry.getValue())));
            }
        }
        return join(cookies);
    }

    public static synchronized void clearCookie() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    private static Map<String, String> parse(String header) {
        Map<String, String> map = new LinkedHashMap<>();
        if (header == null) {
            return map;
        }
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return map;
    }

    private static String join(Map<String, String> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
