package com.sybelio.utils;

/** There is not enough free storage for a file that is to be written. */
public class SpaceNotEnoughException extends Exception {

    public SpaceNotEnoughException(String message) {
        super(message);
    }
}
