/*
 * A common web-view screen whose shouldLogoutOnCreate hook always returns false.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;

public class PrimaryOnlineServiceActiivty extends PrimaryCommonWebViewActivity {

    @Override
    protected boolean shouldLogoutOnCreate() {
        return false;
    }

}
