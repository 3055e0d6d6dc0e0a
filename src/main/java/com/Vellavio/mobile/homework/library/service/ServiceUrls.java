/*
 * Both addresses are YR_HOST plus a fixed path, and the host is read on each call, so a changed
 * host is picked up.
 */
package com.Vellavio.mobile.homework.library.service;

import com.Vellavio.mobile.homework.library.StudentConfig;

/**
 * Addresses of the customer service pages.
 */
public final class ServiceUrls {
    private static final String SERVICE_PATH = "/customer/service";
    private static final String EVALUATE_PATH = "/customer/service/evaluate";

    private ServiceUrls() {
    }

    private static String host() {
        String host = StudentConfig.YR_HOST;
        // Only one trailing slash is dropped, because both paths start with "/"; a host ending in
        // "//" would keep one.
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public static String getServiceUrl() {
        return host() + SERVICE_PATH;
    }

    public static String getEvaluateUrl() {
        return host() + EVALUATE_PATH;
    }
}
