package com.sybelio.webkit;

/**
 * A JavaScript function of a page that native code calls: its name and the object that owns it
 * ("playAudioState" on "vox.task" is vox.task.playAudioState; an empty owner means a global
 * function).
 */
public class NativeCallJsFunctionName {

    private final String mName;
    private final String mOwner;

    public NativeCallJsFunctionName(String name, String owner) {
        mName = name;
        mOwner = owner == null ? "" : owner;
    }

    public String getName() {
        return mName;
    }

    public String getOwner() {
        return mOwner;
    }

    /** The path the page knows the function by. */
    public String getFunctionName() {
        return mOwner.isEmpty() ? mName : mOwner + "." + mName;
    }

    @Override
    public String toString() {
        return getFunctionName();
    }
}
