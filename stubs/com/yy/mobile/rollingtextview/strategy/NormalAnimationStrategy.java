/*
 * Stand-in for the RollingTextView library's default strategy (library not served): when both
 * characters are in the registered order, the column rolls through the characters between them
 * (up when going forward in the order, down otherwise); else it goes straight from old to new.
 */
package com.yy.mobile.rollingtextview.strategy;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

public class NormalAnimationStrategy implements CharOrderStrategy {
    @Override
    public Pair<List<Character>, Direction> findCharOrder(char sourceChar, char targetChar, int index, Iterable<Character> order) {
        List<Character> chars = new ArrayList<>();
        for (Character c : order) {
            chars.add(c);
        }
        int from = chars.indexOf(sourceChar);
        int to = chars.indexOf(targetChar);
        List<Character> path = new ArrayList<>();
        if (from < 0 || to < 0 || from == to) {
            path.add(sourceChar);
            path.add(targetChar);
            return new Pair<>(path, Direction.SCROLL_UP);
        }
        if (from < to) {
            path.addAll(chars.subList(from, to + 1));
            return new Pair<>(path, Direction.SCROLL_UP);
        }
        for (int i = from; i >= to; i--) {
            path.add(chars.get(i));
        }
        return new Pair<>(path, Direction.SCROLL_DOWN);
    }
}
