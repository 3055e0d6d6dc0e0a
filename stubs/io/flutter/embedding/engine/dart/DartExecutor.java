/*
 * Stand-in for the Flutter engine (a host, not served): runs the Dart entry point; no Dart code runs here.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.embedding.engine.a.a_2;

public class DartExecutor extends a_2 {
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
