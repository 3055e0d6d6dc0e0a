/*
 * Stand-in for the Flutter engine (a host, not served): the channel to the Dart side.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
