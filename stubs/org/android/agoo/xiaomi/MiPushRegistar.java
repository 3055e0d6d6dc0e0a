/*
 * Stand-in for the Xiaomi channel of the Umeng push SDK (push host, not served): registers nothing.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
