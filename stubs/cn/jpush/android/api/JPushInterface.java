/*
 * Stand-in for the JPush client interface (push host, not served). No push server is reached:
 * the device gets no registration id, alias and tags are kept here only, and no message arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    private static boolean debugMode;
    private static boolean stopped;
    private static String alias;
    private static final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Does nothing, whereas JPush starts its push service here.
     */
    public static void init(Context context) {
    }

    public static void setLbsEnable(Context context, boolean enable) {
    }

    public static void stopCrashHandler(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /**
     * Only keeps the value; JPush reports the outcome to
     * JPushMessageService.onAliasOperatorResult, which never happens here.
     */
    public static void setAlias(Context context, int sequence, String value) {
        alias = value;
    }

    public static void getAlias(Context context, int sequence) {
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setTags(Context context, int sequence, Set<String> values) {
        tags.clear();
        if (values != null) {
            tags.addAll(values);
        }
    }

    public static void getAllTags(Context context, int sequence) {
    }

    public static void cleanTags(Context context, int sequence) {
        tags.clear();
    }
}
