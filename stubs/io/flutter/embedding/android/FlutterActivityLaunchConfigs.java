/*
 * Stand-in for the Flutter engine (a host, not served): launch settings.
 */
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque, transparent
    }
}
