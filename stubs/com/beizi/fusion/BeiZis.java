/*
 * Stand-in for the BeiZi ad SDK's set-up (ad SDK, not served): no ad network is reached.
 */
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {
    public static void init(Context context, String appId) {
    }
}
