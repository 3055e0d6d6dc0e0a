/*
 * Stand-in for the analytics configuration under its obfuscated name (older welcome screen):
 * b(channel) keeps the channel the app reports under.
 */
package com.umeng.a;

public class a_2 {
    private static String channel;

    public static void b(String value) {
        channel = value;
    }
}
