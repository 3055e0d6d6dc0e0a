/*
 * Holds one shared default timeout value, 6 * 1000 = 6000.
 */
package com.Vellavio.mobile.homework.main.manager;

public class TimeoutConstants {

	public static final int DEFAULT_TIMEOUT = 6 * 1000;
}
