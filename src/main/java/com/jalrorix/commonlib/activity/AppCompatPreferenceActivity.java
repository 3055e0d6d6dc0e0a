/*
 * Gives a framework PreferenceActivity AppCompat behaviour by forwarding its content-view, menu,
 * title, configuration and lifecycle calls to one AppCompatDelegate. The delegate is created
 * lazily by ensureDelegate. Its onCreate-time setup runs before the framework's onCreate, while
 * the later lifecycle hooks forward after the super call.
 */
package com.jalrorix.commonlib.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installViewFactory has to run before super.onCreate so the delegate's inflation factory
        // is set before any views are inflated.
        ensureDelegate().installViewFactory();
        ensureDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ensureDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return ensureDelegate().getMenuInflater();
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        ensureDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        ensureDelegate().setContentView(view, layoutParams);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        ensureDelegate().addContentView(view, layoutParams);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        ensureDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The framework title is updated first, then mirrored onto the delegate's action bar.
        ensureDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ensureDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ensureDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ensureDelegate().onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        // Only the delegate invalidates the menu. The framework implementation is not called.
        ensureDelegate().invalidateOptionsMenu();
    }

    /**
     * Creates the delegate on first use, with no callback, and reuses that single instance for the
     * activity's lifetime.
     */
    private AppCompatDelegate ensureDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

}
