/*
 * Stand-in for the live class SDK's order state (live engine, not part of this project): the ids
 * of the live-room events already handed to the app, so that each one reaches it once.
 */
package com.zalrerex.sdk.consts;

import java.util.HashSet;
import java.util.Set;

public class OrderPayManager {
    public static final Set<String> filterIds = new HashSet<>();
}
