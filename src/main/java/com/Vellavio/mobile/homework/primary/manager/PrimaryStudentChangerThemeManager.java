/*
 * Holds the current student theme in one shared instance and pushes each change to the registered
 * ThemeChangeListener objects.
 */
package com.Vellavio.mobile.homework.primary.manager;

import java.util.ArrayList;
import java.util.List;

import com.Vellavio.mobile.homework.primary.theme.ThemeChangeListener;

public class PrimaryStudentChangerThemeManager {

    public static enum PRIMARY_STUDENT_THEME {
        PRIMARY_STUDENT_THEME_ENGLISH, PRIMARY_STUDENT_THEME_MATH, PRIMARY_STUDENT_THEME_CHINESE,
        PRIMARY_STUDENT_NO_HOMEWORK, PRIMARY_STUDENT_ALL_DONE, PRIMARY_STUDENT_CONNECT_JZT, PRIMARY_STUDENT_THEME_OTHER,
        PRIMARY_STUDENT_VACATION
    }

    private static PrimaryStudentChangerThemeManager instance;

    public static PrimaryStudentChangerThemeManager getInstance() {
        if (instance == null) {
            instance = new PrimaryStudentChangerThemeManager();
        }
        return instance;
    }

    private final List<ThemeChangeListener> themeListeners = new ArrayList<ThemeChangeListener>();

    private PRIMARY_STUDENT_THEME currentTheme;

    public void addListener(ThemeChangeListener listener) {
        // A new listener is told the current theme at once, which is null until the first
        // setTheme, and is added only if an equal listener is not already registered.
        if (!themeListeners.contains(listener)) {
            if (listener != null) {
                listener.onThemeChanged(currentTheme);
                themeListeners.add(listener);
            }
        }
    }

    public void removeListener(ThemeChangeListener listener) {
        themeListeners.remove(listener);
    }

    public void setTheme(PRIMARY_STUDENT_THEME theme) {
        // Setting the theme already in place does nothing, so listeners only hear real changes.
        if (currentTheme == theme) {
            return;
        }
        currentTheme = theme;
        // Listeners must not add or remove listeners from inside onThemeChanged, since changing
        // the ArrayList during this loop makes its iterator throw ConcurrentModificationException.
        for (ThemeChangeListener l : themeListeners) {
            if (l != null) {
                l.onThemeChanged(theme);
            }
        }
    }

    public void clearListeners() {
        if (themeListeners != null) {
            themeListeners.clear();
        }
    }

}
