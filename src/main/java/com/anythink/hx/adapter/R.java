package com.anythink.hx.adapter;

public final class R {
    private R() {

    }
}
