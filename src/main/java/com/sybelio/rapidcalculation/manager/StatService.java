package com.sybelio.rapidcalculation.manager;

import com.sybelio.arithmetic.manager.ArithStatistics;

/**
 * Analytics of the rapid calculation game: the arithmetic game's events (ArithStatistics), under
 * the names the rapid screens call.
 */
public class StatService extends ArithStatistics {

    public static void log(String module, String op) {
        onEvent(module, op, null);
    }

    public static void log(String module, String op, String[] values) {
        onEvent(module, op, values);
    }

    public static void logEvent(String module, String op) {
        onEvent(module, op, null);
    }

    public static void logEvent(String module, String op, String[] values) {
        onEvent(module, op, values);
    }
}
