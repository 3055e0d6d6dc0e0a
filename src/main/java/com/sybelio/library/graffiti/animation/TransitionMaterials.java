/*
 * Records each given view's id, alpha, on-screen position and size as one ViewAttrs entry, in
 * argument order, at the moment createMaterials is called. getViewAttrs returns that same list, so
 * later changes to the views do not show up in it.
 */
package com.sybelio.library.graffiti.animation;

import android.view.View;

import java.util.ArrayList;

public class TransitionMaterials {

    private ArrayList<ViewAttrs> mViewAttrs;

    public ArrayList<ViewAttrs> getViewAttrs() {
        return mViewAttrs;
    }

    private TransitionMaterials(View[] views) {
        mViewAttrs = new ArrayList<>();
        for (View view : views) {
            // getLocationOnScreen fills index 0 with x and index 1 with y; width and height are 0
            // if the view has not been laid out yet.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            mViewAttrs.add(new ViewAttrs(view.getId(), view.getAlpha(),
                    location[0], location[1], view.getWidth(), view.getHeight()));
        }
    }

    public static TransitionMaterials createMaterials(View... views) {
        return new TransitionMaterials(views);
    }
}
