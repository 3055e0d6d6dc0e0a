/*
 * Supplies the loading screen's layout and theme from MultiDexManager, falling back to the library
 * layout when none is set.
 */
package com.sybelio.multidex.library;

public class PreLoadingDexActivity extends AbstractLoadingDexActivity {


    @Override
    protected int getLayoutResId() {
        int layoutResId = MultiDexManager.getInstance().getLayoutResId();
        // An unset id (0) or a negative one selects the built-in layout.
        if(layoutResId <= 0){
            layoutResId = R.layout.mulit_dex_preloading_activity;
        }
        return layoutResId;
    }

    @Override
    public int getThemeResId() {
        return MultiDexManager.getInstance().getThemeResId();
    }
}
