package com.sybelio.service;

/** A call of a service method: its name and its arguments in order. */
public class PostMethodParams {

    public final String name;
    public final Object[] params;

    public PostMethodParams(String name) {
        this(name, new Object[0]);
    }

    public PostMethodParams(String name, Object[] params) {
        this.name = name;
        this.params = params == null ? new Object[0] : params;
    }
}
