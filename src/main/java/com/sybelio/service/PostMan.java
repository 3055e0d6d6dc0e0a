package com.sybelio.service;

import android.os.Bundle;

/** A request to a service to open one of its screens: the screen's name and its arguments. */
public class PostMan {

    public final String name;
    public final Bundle bundle;

    public PostMan(String name, Bundle bundle) {
        this.name = name;
        this.bundle = bundle;
    }
}
