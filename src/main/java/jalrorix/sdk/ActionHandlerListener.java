/*
 * Callback the host implements to receive an action name and its parameter map.
 */
package jalrorix.sdk;

import java.util.Map;

public interface ActionHandlerListener {
    void onRegisterActionHandler(String action, Map<String, Object> param);
}
