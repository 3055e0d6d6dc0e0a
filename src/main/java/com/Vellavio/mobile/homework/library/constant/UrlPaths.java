package com.Vellavio.mobile.homework.library.constant;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;

/**
 * Page paths put after a module's base URL.
 */
public final class UrlPaths {

    /** Help on the recording permission. */
    public static final String RECORD_HELP = StaticResourceDataManager.MIDDLE_RECORD_PERSSION_URL;

    private UrlPaths() {
    }
}
