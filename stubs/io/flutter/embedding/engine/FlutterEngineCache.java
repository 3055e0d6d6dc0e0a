/*
 * Stand-in for the Flutter engine (a host, not served): keeps engines by id.
 */
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();
    private final Map<String, FlutterEngine> engines = new HashMap<>();

    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    public void put(String engineId, FlutterEngine engine) {
        if (engine != null) {
            engines.put(engineId, engine);
        } else {
            engines.remove(engineId);
        }
    }

    public FlutterEngine get(String engineId) {
        return engines.get(engineId);
    }

    public void remove(String engineId) {
        engines.remove(engineId);
    }

    public void clear() {
        engines.clear();
    }
}
