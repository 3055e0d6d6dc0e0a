/*
 * Stand-in for the RePlugin plug-in framework (a host, not served):  an installed plug-in.
 */
package com.qihoo360.replugin.model;

public class PluginInfo {
    private String alias;

    public String getAlias() {
        return alias;
    }
}
