/*
 * Stand-in for the HttpModel network-check library (not served; obfuscated names as the upload
 * code uses them):  the listener of a check run: each check's result,
 * a failure, and all results at the end.
 */
package fairy.easy.httpmodel.resource;

import org.json.JSONObject;

public interface c {
    void onSuccess(HttpType type, JSONObject result);

    void onFail(String errorInfo);

    void onFinish(JSONObject result);
}
