package com.jalrorix.commonlib.fragment;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrorix.commonlib.jsbridge.JSCommand;
import com.jalrorix.commonlib.jsbridge.JSMessage;
import com.jalrorix.util.LogHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Headless fragment that runs the app's actions for the activity it is added to. An action is a
 * command as JSON text ({"command": name, ...}), the form web pages send; it goes to the host
 * activity's method marked {@code @JSCommand(command = name)}, with the action as text or as a
 * JsonObject where the parameter is marked {@code @JSMessage}. a adds the fragment, b finds it, g
 * runs an action.
 */
public class ActionExecutorFragment extends Fragment {

    private static final String TAG = "ActionExecutorFragment";

    /** Adds the fragment to the activity, once. */
    public static void a(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(TAG) == null) {
            manager.beginTransaction().add(new ActionExecutorFragment(), TAG).commitNowAllowingStateLoss();
        }
    }

    /** The activity's fragment, or null when a was not called. */
    public static ActionExecutorFragment b(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        return fragment instanceof ActionExecutorFragment ? (ActionExecutorFragment) fragment : null;
    }

    /** Runs the host's @JSCommand method named by the action's "command"; other actions are logged. */
    public void g(String action) {
        FragmentActivity host = getActivity();
        JsonObject message;
        try {
            message = JsonParser.parseString(action).getAsJsonObject();
        } catch (RuntimeException e) {
            LogHelper.logError(TAG, e, "not an action: " + action);
            return;
        }
        if (host == null || !message.has("command")) {
            LogHelper.logMessage(TAG, Log.WARN, "action not run: " + action);
            return;
        }
        String command = message.get("command").getAsString();
        for (Method method : host.getClass().getMethods()) {
            JSCommand mark = method.getAnnotation(JSCommand.class);
            if (mark == null || !command.equals(mark.command())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Annotation[][] marks = method.getParameterAnnotations();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                for (Annotation a : marks[i]) {
                    if (a instanceof JSMessage) {
                        args[i] = types[i] == String.class ? action : message;
                    }
                }
            }
            try {
                method.invoke(host, args);
            } catch (Exception e) {
                LogHelper.logError(TAG, e, "action failed: " + command);
            }
            return;
        }
        LogHelper.logMessage(TAG, Log.WARN, "no handler for action: " + command);
    }
}
