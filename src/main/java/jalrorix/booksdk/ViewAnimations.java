/*
 * Two one-shot view animations built from ObjectAnimator. flashAndHide shows a view, fades it in
 * and back out, then hides it. shake jiggles a view diagonally by a few dp and returns it to rest.
 * Both start right away and keep no state between calls.
 */
package jalrorix.booksdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jalrorix.util.Utils;

public final class ViewAnimations {

    public static void flashAndHide(final View view) {
        // Starts visible at alpha 0, so the first phase fades in from nothing.
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1));
        // One repeat in REVERSE mode gives 500 ms fading in and 500 ms fading out, 1000 ms in
        // total.
        anim.setRepeatCount(1);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        // The animator is new on each call, so this clears nothing; the only listener is the one
        // added below.
        anim.removeAllListeners();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the fade-out, so the view ends gone at alpha 0, and the next call
                // starts from visible again.
                view.setVisibility(View.GONE);
            }
        });
        anim.start();
    }

    public static void shake(View view) {
        if (view == null) {
            return;
        }
        // The shake amplitude is 3 dp converted to pixels, so the motion looks the same on any
        // screen density.
        float dx = Utils.dpToPx(view.getContext(), 3);
        // At each quarter of the run, X and Y move in opposite directions, so the view moves along
        // a diagonal. Both start and end at 0, leaving the view where it was.
        PropertyValuesHolder holder0 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.25f, -dx),
                Keyframe.ofFloat(0.5f, dx),
                Keyframe.ofFloat(0.75f, -dx),
                Keyframe.ofFloat(1f, 0f)
        );
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.25f, dx),
                Keyframe.ofFloat(0.5f, -dx),
                Keyframe.ofFloat(0.75f, dx),
                Keyframe.ofFloat(1f, 0f)
        );
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, holder0, holder1);
        // 150 ms for the four moves, about 37 ms per quarter.
        anim.setDuration(150);
        anim.start();
    }

}
