/*
 * Callbacks that report a cancel, an error or a success for a login on a given platform.
 */
package com.sybelio.library.share;

import java.util.Map;

public interface LoginListener {
    void onCancel(int platform);

    void onError(int platform, Throwable throwable);

    void onSuccess(int platform, Map<String, String> map);
}
