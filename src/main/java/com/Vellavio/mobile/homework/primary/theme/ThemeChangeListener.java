/*
 * Single-method callback for reacting to a theme change; it receives a PRIMARY_STUDENT_THEME
 * value.
 */
package com.Vellavio.mobile.homework.primary.theme;

import com.Vellavio.mobile.homework.primary.manager.PrimaryStudentChangerThemeManager;

/**
 * 主题变化监听类
 */
public interface ThemeChangeListener {
    void onThemeChanged(PrimaryStudentChangerThemeManager.PRIMARY_STUDENT_THEME sourceTheme);
}
