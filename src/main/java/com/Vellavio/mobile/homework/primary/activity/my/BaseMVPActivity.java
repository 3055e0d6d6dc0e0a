/*
 * Base for MVP screens that creates a status bar helper right after the parent onCreate and
 * destroys it before the parent onDestroy.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;

import com.sybelio.basemvp.MVPActivity;
import com.sybelio.basemvp.MvpPresenter;
import com.sybelio.basemvp.MvpView;
import com.sybelio.immersivebar.StatusBarUtil;

public abstract class BaseMVPActivity<P extends MvpPresenter, V extends MvpView> extends MVPActivity<P, V> {

    /**
     * 状态栏
     */
    protected StatusBarUtil statusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();
    }

    /**
     * 初始化状态栏
     */
    protected void initStatusBar(){

        // Uses a dark status bar font, with navigation bar and keyboard handling off. Subclasses
        // can override this method.
        statusBar = StatusBarUtil.with(this);
        statusBar.statusBarDarkFont(true)
            .navigationBarEnable(false)
            .keyboardEnable(false)
            .init();
    }

    @Override
    protected void onDestroy() {
        // Skips destroy when the field was never set, for example by an override that does not
        // assign it.
        if(statusBar != null){
            statusBar.destroy();
        }
        super.onDestroy();
    }
}
