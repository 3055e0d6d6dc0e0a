/*
 * Stand-in for the Flutter engine (a host, not served): the engine's messenger to Dart under its obfuscated name (the base of DartExecutor). No Dart code runs here, so nothing answers on it.
 */
package io.flutter.embedding.engine.a;

import io.flutter.plugin.common.BinaryMessenger;

public class a_2 implements BinaryMessenger {
}
