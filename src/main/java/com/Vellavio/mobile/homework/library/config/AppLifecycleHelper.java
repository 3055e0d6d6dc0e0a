package com.Vellavio.mobile.homework.library.config;

/**
 * The Crosswalk helper under the name some modules use; see
 * com.Vellavio.mobile.homework.library.helper.AppLifecycleHelper.
 */
public class AppLifecycleHelper extends com.Vellavio.mobile.homework.library.helper.AppLifecycleHelper {

    private AppLifecycleHelper() {
    }
}
