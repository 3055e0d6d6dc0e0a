package com.Vellavio.mobile.homework.primary.view;

/**
 * A screen that can load its content again; what and arg1 tell what asked for the reload.
 */
public interface ReloadListener {
    void onReload(int what, int arg1);
}
