package com.Vellavio.mobile.homework.library.config;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;

/**
 * Help page URLs of the older screens, on the server host of StudentConfig.
 */
public final class UrlConfig {

    /** Login help. */
    public static final String HELP_CENTER_URL = StudentConfig.YR_HOST + StaticResourceDataManager.PATH_LOGIN_HELP;
    /** Help to find a forgotten account. */
    public static final String FIND_ACCOUNT_URL = StudentConfig.YR_HOST + StaticResourceDataManager.PATH_HELP_FIND_ACCOUNT;
    /** Homework FAQ. */
    public static final String HELP_URL = StudentConfig.YR_HOST + StaticResourceDataManager.PATH_HOMEWORK_HELP;
    /** Help on recording problems in homework. */
    public static final String HELP_PAGE_URL = StudentConfig.YR_HOST + StaticResourceDataManager.PATH_HOMEWORK_RECORD_HELP;
    /** Out-of-class learning page. */
    public static final String OUT_CLASS_URL = StudentConfig.YR_HOST + StaticResourceDataManager.PATH_OUT_CLAZZ;

    private UrlConfig() {
    }
}
