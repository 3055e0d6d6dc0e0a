package com.sybelio.config;

/**
 * Scheme of the app's server, as BaseAppInfoConfig reads it from the settings.
 */
public class BaseConfig {

    public static String YR_SMBLOG_SCHEME = BaseAppInfoConfig.getScheme();

    protected BaseConfig() {
    }
}
