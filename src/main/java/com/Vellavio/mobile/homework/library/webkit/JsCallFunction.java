package com.Vellavio.mobile.homework.library.webkit;

import java.util.List;

/**
 * Receives the log calls a web page makes through JsCallNativeInterface (log_v ... log_e): the
 * level and message as params, and the page's callback name.
 */
public interface JsCallFunction {

    void verbose(List<String> params, String callback);

    void debug(List<String> params, String callback);

    void info(List<String> params, String callback);

    void warn(List<String> params, String callback);

    void error(List<String> params, String callback);
}
