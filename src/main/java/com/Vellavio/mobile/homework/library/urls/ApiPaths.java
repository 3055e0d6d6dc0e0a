package com.Vellavio.mobile.homework.library.urls;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;

/**
 * Page paths put after a module's base URL.
 */
public final class ApiPaths {

    /** Help and feedback page shown when a page fails to load over the network. */
    public static final String NETWORK_HELP_PATH = StaticResourceDataManager.MIDDLE_HELP_FEEDBACK_URL;

    private ApiPaths() {
    }
}
