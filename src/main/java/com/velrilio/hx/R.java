package com.velrilio.hx;

public final class R {
    private R() {
    }
}
