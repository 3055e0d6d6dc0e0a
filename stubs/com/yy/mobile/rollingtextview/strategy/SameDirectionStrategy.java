/*
 * Stand-in for the RollingTextView library's strategy (library not served) that takes the
 * characters from another strategy and always rolls in one direction.
 */
package com.yy.mobile.rollingtextview.strategy;

import kotlin.Pair;

import java.util.List;

public class SameDirectionStrategy implements CharOrderStrategy {
    private final Direction direction;
    private final CharOrderStrategy otherStrategy;

    public SameDirectionStrategy(Direction direction, CharOrderStrategy otherStrategy) {
        this.direction = direction;
        this.otherStrategy = otherStrategy;
    }

    @Override
    public Pair<List<Character>, Direction> findCharOrder(char sourceChar, char targetChar, int index, Iterable<Character> order) {
        return new Pair<>(otherStrategy.findCharOrder(sourceChar, targetChar, index, order).getFirst(), direction);
    }
}
