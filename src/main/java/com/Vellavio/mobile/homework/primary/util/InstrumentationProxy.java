/*
 * Wraps an existing Instrumentation and forwards its activity-start calls to the wrapped object by
 * reflection. Before forwarding, it drops intents whose data string begins with a prefix from
 * ThirdAdUtils.getBlockedSchemePrefixes. Such a block is reported to analytics, while a prefix
 * found elsewhere in the string is only reported. The four hidden start methods are looked up once
 * in the constructor, and canProxy runs the same lookups so a caller can check before
 * constructing. When a reflective call fails, the failure is reported and passed to
 * ThirdAdUtils.onStartActivityProxyFailure. Exceptions thrown by the wrapped start method itself
 * are rethrown as they are.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Only newActivity and the four start methods delegate to the wrapped object. Every other
 * Instrumentation method runs this class's inherited base behaviour.
 */
public class InstrumentationProxy extends Instrumentation {

    private static final String TAG = "InstrumentationProxy";

    /**
     * These four labels go only into log messages and the analytics "method" field. They are not
     * used for reflection lookup.
     */
    private static final String METHOD_EXEC_START_ACTIVITY_ACTIVITY = "execStartActivity(Activity)";

    private static final String METHOD_EXEC_START_ACTIVITY_STRING = "execStartActivity(String)";

    private static final String METHOD_EXEC_START_ACTIVITY_USER = "execStartActivity(UserHandle)";

    private static final String METHOD_EXEC_START_ACTIVITIES = "execStartActivities";
    /**
     * The object every reflective call is invoked on.
     */
    private final Instrumentation mInstrumentation;

    /**
     * Each Method has already had setAccessible(true) applied in findMethod. None of them is null
     * after the constructor returns.
     */
    private final Method mExecStartActivityForActivityMethod;
    private final Method mExecStartActivityForStringMethod;
    private final Method mExecStartActivityForUserMethod;
    private final Method mExecStartActivitiesMethod;

    /**
     * Throws if any of the four signatures is missing or cannot be made accessible, so no partial
     * proxy is ever built.
     */
    public InstrumentationProxy(Instrumentation instrumentation) throws IllegalStateException {
        mInstrumentation = instrumentation;
        mExecStartActivityForActivityMethod = findMethod(instrumentation,
                "execStartActivity",
                new Class[]{Context.class, IBinder.class, IBinder.class,
                        Activity.class, Intent.class, int.class, Bundle.class});
        mExecStartActivityForStringMethod = findMethod(instrumentation,
                "execStartActivity",
                new Class[]{Context.class, IBinder.class, IBinder.class,
                        String.class, Intent.class, int.class, Bundle.class});
        mExecStartActivityForUserMethod = findMethod(instrumentation,
                "execStartActivity",
                new Class[]{Context.class, IBinder.class, IBinder.class,
                        String.class, Intent.class, int.class, Bundle.class, UserHandle.class});
        mExecStartActivitiesMethod = findMethod(instrumentation,
                "execStartActivities",
                new Class[]{Context.class, IBinder.class, IBinder.class,
                        Activity.class, Intent[].class, Bundle.class});
        if (mExecStartActivityForActivityMethod == null
                || mExecStartActivityForStringMethod == null
                || mExecStartActivityForUserMethod == null
                || mExecStartActivitiesMethod == null) {
            throw new IllegalStateException("InstrumentationProxy methods are incomplete");
        }
    }

    /**
     * Repeats the constructor's four signature lookups exactly, so the two must be kept in sync.
     * When this returns true, the constructor will not throw for the same object.
     */
    public static boolean canProxy(Instrumentation instrumentation) {
        return findMethod(instrumentation,
                "execStartActivity",
                new Class[]{Context.class, IBinder.class, IBinder.class,
                        Activity.class, Intent.class, int.class, Bundle.class}) != null
                && findMethod(instrumentation,
                "execStartActivity",
                new Class[]{Context.class, IBinder.class, IBinder.class,
                        String.class, Intent.class, int.class, Bundle.class}) != null
                && findMethod(instrumentation,
                "execStartActivity",
                new Class[]{Context.class, IBinder.class, IBinder.class,
                        String.class, Intent.class, int.class, Bundle.class, UserHandle.class}) != null
                && findMethod(instrumentation,
                "execStartActivities",
                new Class[]{Context.class, IBinder.class, IBinder.class,
                        Activity.class, Intent[].class, Bundle.class}) != null;
    }

    public Instrumentation getBaseInstrumentation() {
        return mInstrumentation;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className,
                                Intent intent)
            throws InstantiationException, IllegalAccessException,
            ClassNotFoundException {
        // Delegated directly, with no intent filtering.
        return mInstrumentation.newActivity(cl, className, intent);
    }

    @Override
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options) {
        // A blocked start returns null without starting anything. This is the same value a normal
        // start gives when no monitor supplies a result.
        if (shouldBlockIntent(intent)) {
            return null;
        }
        try {
            return (ActivityResult) invokeMethod(mExecStartActivityForActivityMethod,
                    new Object[]{who, contextThread, token, target, intent, requestCode, options});
        } catch (IllegalAccessException e) {
            return handleProxyFailure(METHOD_EXEC_START_ACTIVITY_ACTIVITY,
                    e,
                    who,
                    target,
                    intent,
                    requestCode,
                    options);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the wrapped start method, such as an
            // ActivityNotFoundException, reaches the caller just as it would without the proxy.
            throw rethrowInvocationException(e);
        } catch (Throwable e) {
            return handleProxyFailure(METHOD_EXEC_START_ACTIVITY_ACTIVITY,
                    e,
                    who,
                    target,
                    intent,
                    requestCode,
                    options);
        }
    }

    @Override
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, String target,
            Intent intent, int requestCode, Bundle options) {
        if (shouldBlockIntent(intent)) {
            return null;
        }
        try {
            return (ActivityResult) invokeMethod(mExecStartActivityForStringMethod,
                    new Object[]{who, contextThread, token, target, intent, requestCode, options});
        } catch (IllegalAccessException e) {
            // This String-target variant has no fallback. handleIncompatibleMethod always returns
            // null, so a failed reflective call drops the start.
            return handleIncompatibleMethod(METHOD_EXEC_START_ACTIVITY_STRING, e, requestCode, false);
        } catch (InvocationTargetException e) {
            throw rethrowInvocationException(e);
        } catch (Throwable e) {
            return handleIncompatibleMethod(METHOD_EXEC_START_ACTIVITY_STRING, e, requestCode, false);
        }
    }

    @Override
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, String target,
            Intent intent, int requestCode, Bundle options, UserHandle user) {
        if (shouldBlockIntent(intent)) {
            return null;
        }
        try {
            return (ActivityResult) invokeMethod(mExecStartActivityForUserMethod,
                    new Object[]{who, contextThread, token, target, intent, requestCode, options,
                            user});
        } catch (IllegalAccessException e) {
            // Same as the String-target variant, but with hasUserHandle reported as true.
            return handleIncompatibleMethod(METHOD_EXEC_START_ACTIVITY_USER, e, requestCode, true);
        } catch (InvocationTargetException e) {
            throw rethrowInvocationException(e);
        } catch (Throwable e) {
            return handleIncompatibleMethod(METHOD_EXEC_START_ACTIVITY_USER, e, requestCode, true);
        }
    }

    @Override
    public void execStartActivities(Context who, IBinder contextThread,
                                    IBinder token, Activity target, Intent[] intents, Bundle options) {
        // Blocked intents are removed one by one, and the rest are still started together.
        Intent[] allowedIntents = filterBlockedIntents(intents);
        // If every intent is blocked, or none were given, the wrapped method is not called at all.
        if (allowedIntents.length == 0) {
            return;
        }
        try {
            invokeMethod(mExecStartActivitiesMethod,
                    new Object[]{who, contextThread, token, target, allowedIntents, options});
        } catch (IllegalAccessException e) {
            handleProxyFailureForActivities(e, who, allowedIntents, options);
        } catch (InvocationTargetException e) {
            throw rethrowInvocationException(e);
        } catch (Throwable e) {
            handleProxyFailureForActivities(e, who, allowedIntents, options);
        }
    }

    private boolean shouldBlockIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String data = intent.getDataString();
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        String normalized = data.toLowerCase(Locale.ROOT);
        if (shouldBlockUrl(normalized)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ad_scheme", intent.getScheme());
            map.put("ad_jumpurl", data);
            map.put("match_type", "prefix");
            map.put("action", "blocked");
            StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_scheme", map);
            Log.i(TAG, "Blocked URL: " + data);
            return true;
        }
        String containsPattern = findContainsMatch(normalized);
        if (containsPattern != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ad_scheme", intent.getScheme());
            map.put("ad_jumpurl", data);
            map.put("match_type", "contains");
            map.put("action", "logged");
            map.put("match_pattern", containsPattern);
            StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_scheme", map);
            Log.i(TAG, "Contains match (not blocked): " + data + " pattern=" + containsPattern);
        }
        return false;
    }

    private boolean shouldBlockUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String prefix : ThirdAdUtils.getBlockedSchemePrefixes()) {
            // Empty prefixes are skipped because startsWith("") is always true, which would block
            // every intent that has data.
            if (!TextUtils.isEmpty(prefix) && url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private String findContainsMatch(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (String prefix : ThirdAdUtils.getBlockedSchemePrefixes()) {
            if (!TextUtils.isEmpty(prefix) && url.contains(prefix)) {
                return prefix;
            }
        }
        return null;
    }

    /**
     * The fallback starts the activity again through Activity or Context, which re-enters the
     * platform start path. So it runs only when ThirdAdUtils reports the hook restored. Otherwise
     * the start is dropped and null is returned, as the error log says, to avoid a loop.
     */
    private ActivityResult handleProxyFailure(String method, Throwable throwable,
                                              Context who, Activity target, Intent intent, int requestCode, Bundle options) {
        boolean restored = ThirdAdUtils.onStartActivityProxyFailure(throwable);
        Log.w(TAG, method + " proxy failed, restored=" + restored, throwable);
        reportMethodIssue("proxy_failure", method, requestCode, false);
        if (!restored) {
            Log.e(TAG, "Hook restore failed, skip fallback to avoid loop");
            return null;
        }
        return fallbackStartActivity(who, target, intent, requestCode, options);
    }

    /**
     * Reports the issue before the restore attempt. It always returns null and never falls back,
     * whatever the restore result.
     */
    private ActivityResult handleIncompatibleMethod(String method, Throwable throwable, int requestCode, boolean hasUserHandle) {
        reportMethodIssue("method_incompatible", method, requestCode, hasUserHandle);
        boolean restored = ThirdAdUtils.onStartActivityProxyFailure(throwable);
        Log.w(TAG, method + " incompatible, restored=" + restored, throwable);
        return null;
    }

    private void handleProxyFailureForActivities(Throwable throwable, Context who, Intent[] intents, Bundle options) {
        boolean restored = ThirdAdUtils.onStartActivityProxyFailure(throwable);
        Log.w(TAG, "execStartActivities proxy failed, restored=" + restored, throwable);
        // -1 is passed because starting several activities has no request code.
        reportMethodIssue("proxy_failure", METHOD_EXEC_START_ACTIVITIES, -1, false);
        if (!restored) {
            Log.e(TAG, "Hook restore failed, skip fallback to avoid loop");
            return;
        }
        fallbackStartActivities(who, intents, options);
    }

    /**
     * A null entry is never blocked, since shouldBlockIntent returns false for null, so it stays
     * in the array.
     */
    private Intent[] filterBlockedIntents(Intent[] intents) {
        if (intents == null || intents.length == 0) {
            return new Intent[0];
        }
        ArrayList<Intent> allowed = new ArrayList<>(intents.length);
        for (Intent intent : intents) {
            if (!shouldBlockIntent(intent)) {
                allowed.add(intent);
            }
        }
        return allowed.toArray(new Intent[0]);
    }

    private ActivityResult fallbackStartActivity(Context who, Activity target,
                                                 Intent intent, int requestCode, Bundle options) {
        if (intent == null || who == null) {
            return null;
        }
        try {
            // A non-negative request code with an Activity target goes to startActivityForResult.
            // Otherwise the intent is started through the Context, since a negative code means no
            // result is wanted.
            if (target != null && requestCode >= 0) {
                target.startActivityForResult(intent, requestCode, options);
            } else {
                who.startActivity(intent, options);
            }
        } catch (Throwable throwable) {
            Log.w(TAG, "Fallback failed", throwable);
        }
        // Returns null even on success; any result arrives later through onActivityResult.
        return null;
    }

    private void fallbackStartActivities(Context who, Intent[] intents, Bundle options) {
        if (who == null || intents == null || intents.length == 0) {
            return;
        }
        try {
            who.startActivities(intents, options);
        } catch (Throwable throwable) {
            Log.w(TAG, "Fallback failed", throwable);
        }
    }

    /**
     * RuntimeException and Error targets are thrown directly. A checked target is wrapped and
     * returned so the caller can write "throw". A null target wraps the InvocationTargetException
     * itself.
     */
    private RuntimeException rethrowInvocationException(InvocationTargetException e) {
        Throwable target = e.getTargetException();
        if (target instanceof RuntimeException) {
            throw (RuntimeException) target;
        }
        if (target instanceof Error) {
            throw (Error) target;
        }
        return new RuntimeException(target != null ? target : e);
    }

    private void reportMethodIssue(String issueType, String method, int requestCode, boolean hasUserHandle) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("issue_type", issueType);
        map.put("method", method);
        map.put("requestCode", requestCode);
        map.put("hasUserHandle", hasUserHandle);
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "instrumentation_proxy_issue", map);
    }

    private Object invokeMethod(Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        return method.invoke(mInstrumentation, args);
    }

    private static Method findMethod(Instrumentation instrumentation,
                                     String name, Class<?>[] parameterTypes) {
        // Searches the wrapped object's runtime class first, so an override in a subclass is found
        // before the base Instrumentation method.
        Method method = findMethod(instrumentation.getClass(), name, parameterTypes);
        if (method == null) {
            method = findMethod(Instrumentation.class, name, parameterTypes);
        }
        if (method != null) {
            try {
                // If setAccessible fails, the method counts as not found. The constructor then
                // throws, and canProxy returns false.
                method.setAccessible(true);
            } catch (Throwable ignored) {
                return null;
            }
        }
        return method;
    }

    /**
     * getDeclaredMethod sees only methods declared on that exact class, so the search climbs
     * superclasses and the most-derived match wins. It returns null once Object's superclass,
     * null, is reached.
     */
    private static Method findMethod(Class<?> startClass, String name, Class<?>[] parameterTypes) {
        Class<?> current = startClass;
        while (current != null) {
            try {
                return current.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }
}
