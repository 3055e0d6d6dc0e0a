package com.sybelio.library.router.exception;

/** No target could be found for a route. */
public class NoRouteFoundException extends RuntimeException {

    public NoRouteFoundException(String message) {
        super(message);
    }
}
