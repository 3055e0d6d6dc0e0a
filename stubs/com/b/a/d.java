/*
 * Stand-in for NineOldAndroids' AnimatorSet under its obfuscated name (the served class is
 * com.nineoldandroids.animation.AnimatorSet, which it drives): a(animators...) = playTogether,
 * a(animator) = play, whose c(other) = after, a() = start.
 */
package com.b.a;

import com.nineoldandroids.animation.AnimatorSet;

public class d extends a {
    private final AnimatorSet set = new AnimatorSet();

    public void a(a... animators) {
        com.nineoldandroids.animation.Animator[] items = new com.nineoldandroids.animation.Animator[animators.length];
        for (int i = 0; i < animators.length; i++) {
            items[i] = animators[i].animator();
        }
        set.playTogether(items);
    }

    public Builder a(a animator) {
        return new Builder(set.play(animator.animator()));
    }

    public void a() {
        set.start();
    }

    @Override
    com.nineoldandroids.animation.Animator animator() {
        return set;
    }

    /** The play builder: c(other) plays after the other animator. */
    public static class Builder {
        private final AnimatorSet.Builder builder;

        Builder(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        public Builder c(a animator) {
            builder.after(animator.animator());
            return this;
        }
    }
}
