/*
 * Stand-in for the RangeSeekBar library's thumb (library not served; F is the obfuscated name the
 * code calls): F() is the thumb's current value.
 */
package com.jaygoo.widget;

public class SeekBar {
    float value;

    public float F() {
        return value;
    }
}
