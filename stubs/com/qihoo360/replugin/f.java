/*
 * Stand-in for the RePlugin plug-in framework (a host, not served):  its settings (obfuscated name
 * of the config class): callbacks and switches the host sets.
 */
package com.qihoo360.replugin;

public class f {
    private RePluginCallbacks callbacks;
    private RePluginEventCallbacks eventCallbacks;
    private boolean first;
    private boolean second;
    private boolean third;

    public f a(RePluginCallbacks value) {
        callbacks = value;
        return this;
    }

    public f a(RePluginEventCallbacks value) {
        eventCallbacks = value;
        return this;
    }

    public f a(boolean value) {
        first = value;
        return this;
    }

    public f b(boolean value) {
        second = value;
        return this;
    }

    public f c(boolean value) {
        third = value;
        return this;
    }
}
