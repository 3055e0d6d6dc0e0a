package com.Vellavio.mobile.homework.primary.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks ViewPager pages as they move off centre: position is clamped to [-1, 1] and the scale
 * runs linearly from 1.0 at the centre to MIN_SCALE at one page away, so a position of -0.5 gives
 * 0.95.
 */
public class PrimaryStudentGalleryTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    public PrimaryStudentGalleryTransformer() {

    }

    @Override
    public void transformPage(View view, float position) {
        if (position < -1.0f) {
            position = -1.0f;
        } else if (position > 1.0f) {
            position = 1.0f;
        }

        float scale = (position < 0) ? MIN_SCALE + 0.1f * (1 + position) : MIN_SCALE + 0.1f
                * (1.0f - position);

        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
