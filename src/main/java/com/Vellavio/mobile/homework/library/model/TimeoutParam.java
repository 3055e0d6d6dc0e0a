package com.Vellavio.mobile.homework.library.model;

import java.io.Serializable;

/**
 * The server's timeout setting of a homework or exam page (timeout_param): how long, in
 * milliseconds, the page may take to load before the app reports a network problem.
 */
public class TimeoutParam implements Serializable {

    private long timeout;

    public long getTimeout() {
        return timeout;
    }
}
