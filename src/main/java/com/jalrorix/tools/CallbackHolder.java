package com.jalrorix.tools;

/**
 * Base of the small callback objects that book-open steps hand on.
 */
public final class CallbackHolder {

    private CallbackHolder() {
    }

    public abstract static class BaseCallback {
    }
}
