package com.Vellavio.mobile.homework.library;

/**
 * Base that relative homework page URLs are resolved against: the server host.
 */
public final class HomeworkUrlConfig {

    public static final String BASE_URL = StudentConfig.YR_HOST;

    private HomeworkUrlConfig() {
    }
}
