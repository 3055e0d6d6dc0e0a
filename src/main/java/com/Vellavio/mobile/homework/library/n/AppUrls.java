package com.Vellavio.mobile.homework.library.n;

/**
 * The page URLs under the name some modules use; see
 * com.Vellavio.mobile.homework.library.config.AppUrls.
 */
public class AppUrls extends com.Vellavio.mobile.homework.library.config.AppUrls {

    private AppUrls() {
    }
}
