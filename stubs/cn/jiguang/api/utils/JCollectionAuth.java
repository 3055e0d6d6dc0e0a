/*
 * Stand-in for the JPush data-collection consent switch (push host, not served): keeps the
 * consent the app gives.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static volatile boolean auth;

    public static void setAuth(Context context, boolean value) {
        auth = value;
    }
}
