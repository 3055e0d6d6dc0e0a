/*
 * Stand-in for the Flutter engine (a host, not served): finds the Dart app bundle; none is shipped here.
 */
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
