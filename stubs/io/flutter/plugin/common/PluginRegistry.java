/*
 * Stand-in for the Flutter engine (a host, not served): the old plug-in registrar.
 */
package io.flutter.plugin.common;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();
    }
}
