/*
 * Keeps, for each type, every unit's last server answer as JSON and a downloaded flag in a
 * SharedPreferences file named after the type, so a screen can fall back to the saved answer when
 * the network fails. getInstance gives one manager per type. save and get share the key "unit_"
 * plus the unit id, and markCached and isCached share "cached_" plus the unit id.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.cache;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.UnitInfoResponse;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the last answer for each point-read unit (used when the network fails) and whether the
 * unit's files are already downloaded. One store per type.
 */
public class ResourceCacheManager {

    /**
     * One manager per type, made on the first getInstance for that type; the map is only touched
     * inside the synchronized getInstance.
     */
    private static final Map<Integer, ResourceCacheManager> sInstances = new HashMap<Integer, ResourceCacheManager>();

    private final String prefName;

    private ResourceCacheManager(int type) {
        // Type 2 gives the file "shared_preferences_point_read_cache_2", so two types never see
        // each other's keys.
        prefName = "shared_preferences_point_read_cache_" + type;
    }

    public static synchronized ResourceCacheManager getInstance(int type) {
        ResourceCacheManager manager = sInstances.get(type);
        if (manager == null) {
            manager = new ResourceCacheManager(type);
            sInstances.put(type, manager);
        }
        return manager;
    }

    public void save(String unitId, UnitInfoResponse data) {
        // A null id or answer writes nothing and leaves any older answer for that unit in place.
        if (unitId == null || data == null) {
            return;
        }
        PreferenceHelper.putString(prefName, "unit_" + unitId, GsonUtils.getGsson().toJson(data));
    }

    /** The saved answer of unitId, or null. */
    public UnitInfoResponse get(String unitId) {
        String json = PreferenceHelper.getString(prefName, "unit_" + unitId, "");
        // An empty stored string or one Gson cannot parse comes back as null, the same as nothing
        // saved.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GsonUtils.getGsson().fromJson(json, UnitInfoResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void markCached(String unitId, boolean cached) {
        PreferenceHelper.putBoolean(prefName, "cached_" + unitId, cached);
    }

    public boolean isCached(String unitId) {
        // A unit never marked reads as not cached.
        return PreferenceHelper.getBoolean(prefName, "cached_" + unitId, false);
    }
}
