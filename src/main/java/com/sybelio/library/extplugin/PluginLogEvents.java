/*
 * Names the event kind and event ids passed to PluginLogger.logEvent by the plugin install, update
 * and routing code.
 */
package com.sybelio.library.extplugin;

public class PluginLogEvents {

    /**
     * Passed as the event kind alongside the ids below.
     */
    public static final String TAG = "yqplugin";

    /**
     * Install-path ids raised by downloadAndInstall and the host event callbacks;
     * handleUpgradeInfo also raises the MD5 and null-info ids.
     */
    public static final String EVENT_INSTALL_FAILED = "install_failed";
    public static final String EVENT_INSTALL_GET_DATA_FAILED = "install_get_data_failed";
    public static final String EVENT_INSTALL_GET_DATA_NET_ERROR = "install_get_data_net_error";
    public static final String EVENT_INSTALL_MD5_FAILED = "install_md5_failed";
    public static final String EVENT_INSTALL_LOST_FILE = "install_lost_file";
    public static final String EVENT_OPERATION_INSTALL_INFO_NULL_FAILED = "operation_install_info_null_failed";
    public static final String EVENT_INSTALL_DOWN_ERROR = "install_down_error";

    /**
     * Update-path ids raised by updateAllPlugins and handleUpgradeInfo.
     */
    public static final String EVENT_UPDATE_PLUGINS = "update_plugins";
    public static final String EVENT_UPDATE_ALL_NET_ERROR = "update_all_net_error";
    public static final String EVENT_UPDATE_DOWN_ERROR = "update_down_error";

    public static final String EVENT_UPDATE_INSTALL_ERROR = "update_install_error";
    /**
     * Raised by PluginRouterIntercept when it launches a plugin; the restart id below is raised
     * when the user accepts the update restart.
     */
    public static final String EVENT_OPERATION_REPLUGIN_LUNCH = "operation_replugin_lunch";

    public static final String EVENT_OPERATION_REPLUGIN_RESTART_APP = "operation_replugin_restart_app";
    public static final String EVENT_OPERATION_REPLUGIN_ALIAS_NAME_NULL = "operation_replugin_alias_name_null";
    public static final String EVENT_OPERATION_REPLUGIN_LIST_INFO = "operation_replugin_list_info";
}
