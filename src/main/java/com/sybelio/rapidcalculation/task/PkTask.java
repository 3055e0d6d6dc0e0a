package com.sybelio.rapidcalculation.task;

/**
 * A step of a PK that talks to the server and tells the callback what came of it.
 */
public abstract class PkTask {

    protected PkCallback callback;

    public void setCallback(PkCallback callback) {
        this.callback = callback;
    }

    public abstract void start();
}
