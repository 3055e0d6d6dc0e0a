/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): the views of a native ad that take clicks.
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    private final List<View> clickViewList = new ArrayList<>();

    public List<View> getClickViewList() {
        return clickViewList;
    }
}
