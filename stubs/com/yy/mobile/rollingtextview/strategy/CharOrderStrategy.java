/*
 * Stand-in for the RollingTextView library's strategy type (library not served): for one column,
 * the characters passed through from the old to the new character, and the roll direction.
 */
package com.yy.mobile.rollingtextview.strategy;

import kotlin.Pair;

import java.util.List;

public interface CharOrderStrategy {
    Pair<List<Character>, Direction> findCharOrder(char sourceChar, char targetChar, int index, Iterable<Character> order);
}
