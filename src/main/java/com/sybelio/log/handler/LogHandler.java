package com.sybelio.log.handler;

/** Receives every record the logger writes while it is set. */
public interface LogHandler {

    void handle(String tag, String message);
}
