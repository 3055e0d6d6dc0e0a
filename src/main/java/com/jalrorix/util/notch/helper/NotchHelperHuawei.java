/*
 * Asks a maker class, loaded by reflection, whether there is a notch and how big it is; a missing
 * class or method, or a null window, ends in the catch with 0.
 */
package com.jalrorix.util.notch.helper;

import android.view.Window;

/**
 * EMUI before Android 9: the notch size from the maker's HwNotchSizeUtil.
 */
public class NotchHelperHuawei extends NotchHelperDefault {

    @Override
    public int getHeight(Window window) {
        try {
            ClassLoader loader = window.getContext().getClassLoader();
            Class<?> util = loader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            boolean has = (Boolean) util.getMethod("hasNotchInScreen").invoke(null);
            if (!has) {
                return 0;
            }
            int[] size = (int[]) util.getMethod("getNotchSize").invoke(null);
            // The second entry is taken as the height; a null or one-entry array gives 0.
            return size != null && size.length > 1 ? size[1] : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
