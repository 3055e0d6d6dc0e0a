package com.Vellavio.mobile.homework.library.config;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;

/**
 * Page URLs of the student modules, built from the server host (StudentConfig) and the page paths
 * the server hands out (StaticResourceDataManager). Fields ending in _URL are full URLs; the
 * others are paths that callers put after their own base URL. refresh() rebuilds them after the
 * host or the paths changed; update() also asks the server for the current paths.
 */
public class AppUrls {

    public static String ACHIEVEMENT_INFO_URL;
    public static String ACTIVITY_CENTER_URL;
    public static String GRADE_INFO_URL;
    public static String LIKE_INFO_URL;
    public static String USER_AVATAR_URL;
    public static String HELP_URL;
    public static String HOMEWORK_HELP_URL;
    public static String USER_AGREEMENT_URL;
    public static String PRIVACY_POLICY_URL;
    public static String NOT_FOUND_PATH;
    public static String helpUrl;
    public static String RECORD_HELP;

    static {
        refresh();
    }

    protected AppUrls() {
    }

    public static synchronized void refresh() {
        String host = StudentConfig.YR_HOST;
        ACHIEVEMENT_INFO_URL = host + StaticResourceDataManager.PATH_PRIMARY_ACHIEVEMENT_URL;
        ACTIVITY_CENTER_URL = host + StaticResourceDataManager.PATH_PRIMARY_ACTIVITY_CENTER;
        GRADE_INFO_URL = host + StaticResourceDataManager.PATH_PRIMARY_PERSON_LEVEL;
        LIKE_INFO_URL = host + StaticResourceDataManager.PATH_PRIMARY_LIKE_URL;
        USER_AVATAR_URL = host + StaticResourceDataManager.PATH_PRIMARY_HEADICON_URL;
        HELP_URL = host + StaticResourceDataManager.PATH_PRIMARY_OUTSIDE_CLAZZ_HELP;
        HOMEWORK_HELP_URL = host + StaticResourceDataManager.PATH_HOMEWORK_HELP;
        USER_AGREEMENT_URL = host + StaticResourceDataManager.PATH_USER_NOTICE_AGREEAPP;
        PRIVACY_POLICY_URL = host + StaticResourceDataManager.PATH_PROTECTION_URL;
        NOT_FOUND_PATH = StaticResourceDataManager.PATH_CLASS_HELP;
        helpUrl = StaticResourceDataManager.MIDDLE_HELP_FEEDBACK_URL;
        RECORD_HELP = StaticResourceDataManager.MIDDLE_RECORD_PERSSION_URL;
    }

    public static void update() {
        StaticResourceDataManager.staticResourceGet();
        refresh();
    }
}
