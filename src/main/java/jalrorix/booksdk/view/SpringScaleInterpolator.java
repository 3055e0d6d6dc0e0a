/*
 * Overshooting interpolator: a sine with period factor, damped by 2^(-10t) and shifted up by 1, so
 * it starts at 0 and settles near 1.
 */
package jalrorix.booksdk.view;

import android.view.animation.Interpolator;

public class SpringScaleInterpolator implements Interpolator {
    private float factor;

    public SpringScaleInterpolator() {
        factor = 0.5f;
    }

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }


    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
