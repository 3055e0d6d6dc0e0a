/*
 * Stand-in for NineOldAndroids' PropertyValuesHolder under its obfuscated name (the served class is
 * com.nineoldandroids.animation.PropertyValuesHolder, which it holds): a(property, values) = ofFloat.
 */
package com.b.a;

import com.nineoldandroids.animation.PropertyValuesHolder;

public class n {
    final PropertyValuesHolder holder;

    private n(PropertyValuesHolder holder) {
        this.holder = holder;
    }

    public static n a(String propertyName, float... values) {
        return new n(PropertyValuesHolder.ofFloat(propertyName, values));
    }
}
