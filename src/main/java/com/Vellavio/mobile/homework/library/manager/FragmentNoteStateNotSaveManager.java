/*
 * Finds the hidden noteStateNotSaved method of the support and framework fragment managers by
 * reflection and calls it on an activity's managers. Each found method is cached in the instance,
 * one per manager kind, so the lookup normally runs once per instance.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Method;

/**
 * Clears the "state saved" mark of an activity's fragment managers, so fragment transactions run
 * after onSaveInstanceState/onStop (a web page closing itself, a late callback) do not throw
 * IllegalStateException.
 */
public class FragmentNoteStateNotSaveManager {

    private Method supportMethod;
    private Method frameworkMethod;

    public void invokeFragmentManagerNoteStateNotSaved(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            Object fm = ((FragmentActivity) activity).getSupportFragmentManager();
            // The cache assumes every support manager has the same class; a lookup that found
            // nothing is tried again on the next call.
            if (supportMethod == null) {
                supportMethod = findMethod(fm.getClass());
            }
            invoke(supportMethod, fm);
        }
        // Runs for every activity, a FragmentActivity too, since it may also hold framework
        // fragments.
        Object frameworkFm = activity.getFragmentManager();
        if (frameworkFm != null) {
            if (frameworkMethod == null) {
                frameworkMethod = findMethod(frameworkFm.getClass());
            }
            invoke(frameworkMethod, frameworkFm);
        }
    }

    private static Method findMethod(Class<?> type) {
        // Walks up from the manager's concrete class, since the method may be declared on a
        // superclass; Object itself is not searched.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("noteStateNotSaved");
                // Lets a non-public method be called; if the platform refuses, the
                // RuntimeException ends the whole search with null.
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    private static void invoke(Method method, Object target) {
        if (method == null) {
            return;
        }
        try {
            method.invoke(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
