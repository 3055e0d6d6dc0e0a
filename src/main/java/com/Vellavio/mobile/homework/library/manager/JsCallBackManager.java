/*
 * For each event type, keeps the set of JS function names registered to it, and fans an event out
 * by calling a supplied listener once per name. registerFunction and unregisterFunction edit the
 * map under its own lock, and notifyCallBack iterates under the same lock, so the listener runs
 * while the lock is held. Names are unique within a type, and they are called in HashSet order,
 * not registration order.
 */
package com.Vellavio.mobile.homework.library.manager;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * js处理事件回调通用管理办法
 */
public class JsCallBackManager {

    /**
     * Map from event type to function names, per instance; it is also the lock for edits and
     * notification.
     */
    private Map<String, Set<String>> sCallBackFuncationMap;

    // 回调事件类型
    public static final String RECORD_START = "onRecordStart";
    public static final String SCORE_COMPLETE = "onScoreComplete";
    public static final String PLAY_RECORD_COMPLETE = "onPlaybackComplete";
    public static final String PLAY_CALLBACK = "playcallBack";
    public static final String RECORD_VOLUME_CALLBACK = "onVolume";
    public static final String UPLOAD_VOICE_CALLBACK = "uploadVoiceCallback";
    public static final String UPLOAD_PHOTO_CALLBACK = "uploadPhotoCallback";
    public static final String SHARE_RESULT_CALLBACK = "shareResultCallBack";
    
    public static final String REFRESH_DATA = "refreshData";
    public static final String APP_ACTIVITY = "pauseActivity";

    public class CallBackFunctionEvent {
        /**
         * Gson maps the JSON fields "type" and "name" onto these.
         */
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
    }

    public interface onCallBackFunctionListener {
        /**
         * Receives the event type, one registered name, and the argument array shared by every
         * call.
         */
        public void onCallBack(String TAG, String funcationName, Object[] argcs);

    }

    public JsCallBackManager() {
        super();
        sCallBackFuncationMap = new HashMap<String, Set<String>>();

    }

    public void registerFunction(String type, String name) {
        // A null or empty type or name is ignored, so the map never holds empty keys or names.
        if (Utils.isStringEmpty(type) || Utils.isStringEmpty(name)) {
            return;
        }
        synchronized (sCallBackFuncationMap) {
            Set<String> typeSet = sCallBackFuncationMap.get(type);
            // The set is created on the first registration for a type; registering the same (type,
            // name) again leaves one entry.
            if (typeSet == null) {
                typeSet = new HashSet<String>();
                sCallBackFuncationMap.put(type, typeSet);

            }
            typeSet.add(name);
        }
    }

    public void unregisterFunction(String type, String name) {
        synchronized (sCallBackFuncationMap) {
            Set<String> typeSet = sCallBackFuncationMap.get(type);
            // Sets stay in the map after removal, and an unknown type or name does nothing.
            if (typeSet != null) {
                typeSet.remove(name);
            }
        }

    }

    /**
     * After registering ("onVolume", "a") and ("onVolume", "b"), notifyCallBack("onVolume", args,
     * l) calls l twice with the same args. An unknown type or a null listener calls nothing. A
     * listener that changes this type's set during the loop makes the iterator throw
     * ConcurrentModificationException.
     */
    public void notifyCallBack(String type, Object[] argcs, onCallBackFunctionListener callBackFunctionListener) {
        synchronized (sCallBackFuncationMap) {
            Set<String> typeSet = sCallBackFuncationMap.get(type);
            if (typeSet != null) {
                Iterator<String> filterIterator = typeSet.iterator();
                while (filterIterator.hasNext()) {
                    String mtype = filterIterator.next();
                    if (callBackFunctionListener != null) {
                        callBackFunctionListener.onCallBack(type, mtype, argcs);
                    }
                }
            }

        }

    }

    public void clear() {
        // Removes every type and its names, so later notifications do nothing until functions are
        // registered again.
        sCallBackFuncationMap.clear();
    }

}
