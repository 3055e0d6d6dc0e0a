/*
 * Stand-in for the RollingTextView library's strategy factory (library not served).
 */
package com.yy.mobile.rollingtextview.strategy;

public final class Strategy {
    private Strategy() {
    }

    public static CharOrderStrategy SameDirectionAnimation(Direction direction) {
        return new SameDirectionStrategy(direction, new NormalAnimationStrategy());
    }
}
