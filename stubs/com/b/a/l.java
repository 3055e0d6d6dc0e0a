/*
 * Stand-in for NineOldAndroids' ObjectAnimator under its obfuscated name (the served class is
 * com.nineoldandroids.animation.ObjectAnimator, which it drives): a(target, property, values) =
 * ofFloat, a(target, holders) = ofPropertyValuesHolder, a(interpolator), a_(duration),
 * a(repeatCount), b(repeatMode).
 */
package com.b.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class l extends a {
    private final ObjectAnimator animator;

    private l(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static l a(Object target, String propertyName, float... values) {
        return new l(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public static l a(Object target, n... holders) {
        PropertyValuesHolder[] values = new PropertyValuesHolder[holders.length];
        for (int i = 0; i < holders.length; i++) {
            values[i] = holders[i].holder;
        }
        return new l(ObjectAnimator.ofPropertyValuesHolder(target, values));
    }

    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public l a_(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void a(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    public void b(int repeatMode) {
        animator.setRepeatMode(repeatMode);
    }

    @Override
    com.nineoldandroids.animation.Animator animator() {
        return animator;
    }
}
