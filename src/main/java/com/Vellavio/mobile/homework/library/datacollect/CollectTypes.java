package com.Vellavio.mobile.homework.library.datacollect;

/**
 * The kinds of device data a page may ask to collect.
 */
public final class CollectTypes {
    private static final CollectTypes sInstance = new CollectTypes();
    public final String primaryType = "primary";
    public final String secondaryType = "secondary";

    private CollectTypes() {
    }

    public static CollectTypes getInstance() {
        return sInstance;
    }
}
