/*
 * Collects string keys for shared-preference files and their entries. Extending StudentConfig lets
 * callers reach its inherited constants through this class too.
 */
package com.Vellavio.mobile.homework.main;

import com.Vellavio.mobile.homework.library.StudentConfig;

public final class PreferenceKeys extends StudentConfig {

    /**
     * The two constants whose values start with "shared_preferences_" name preference files, and
     * the rest name entries inside them.
     */
    public static final String FIRST_RUN_PREFS = "shared_preferences_first_run";
    public static final String IS_FIRST_IN = "is_first_in";

    public static final String WELCOME_PAGE_PATH = "welcome_page_path";

    public static final String VERSION_CODE_KEY = "versioncode";
    public static final String GUIDE_PAGE = "guide_page";
    public static final String GUIDE_VERSION = "guide_version";
    public static final String GUIDE_SHOW = "guide_show";

    public static final String LAUNCH_GUIDE_PREFS = "shared_preferences_launch_guide";
}
