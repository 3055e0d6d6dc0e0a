/*
 * Keeps one H5Storage per store number in a static map, each backed by its own private
 * SharedPreferences file named from that number. Every write commits synchronously and returns
 * whether the commit succeeded.
 */
package com.Vellavio.mobile.homework.middle.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.sybelio.utils.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The app-side storage web pages keep data in (localStorageSet/Get/Remove/Clear): one store per
 * number, keys "category_key"; clear removes a whole category. A key that is not there reads
 * as "null".
 */
public final class H5Storage {
    private static final Map<Integer, H5Storage> sStores = new HashMap<Integer, H5Storage>();
    private final int number;

    private H5Storage(int number) {
        this.number = number;
    }

    /**
     * Synchronized so that two threads asking for the same number get one shared instance.
     * Instances are never removed from the map.
     */
    public static synchronized H5Storage getInstance(int number) {
        H5Storage store = sStores.get(number);
        if (store == null) {
            store = new H5Storage(number);
            sStores.put(number, store);
        }
        return store;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("h5_storage_" + number, Context.MODE_PRIVATE);
    }

    public boolean save(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public String read(String key) {
        // The default is the four-letter text "null", not a Java null, so a page cannot tell a
        // missing key from a stored "null".
        return prefs().getString(key, "null");
    }

    public boolean delete(String key) {
        return prefs().edit().remove(key).commit();
    }

    public boolean clear(String category) {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        // The trailing underscore keeps categories apart: clear("math") removes "math_score" but
        // leaves "mathx_score".
        String prefix = category + "_";
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        return editor.commit();
    }
}
