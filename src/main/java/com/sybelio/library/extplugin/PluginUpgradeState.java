/*
 * Holds a plugin's target version and its upgrade state, pending (1) or installed (2), as stored
 * in PluginInstaller.pluginStates.
 */
package com.sybelio.library.extplugin;

public class PluginUpgradeState {

    public static final int STATE_PENDING = 1;
    public static final int STATE_INSTALLED = 2;
    public int state = STATE_PENDING;
    public String version = "";

    public PluginUpgradeState(String version, int state) {
        this.state = state;
        this.version = version;
    }

}
