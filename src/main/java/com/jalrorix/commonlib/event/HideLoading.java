/*
 * An empty class whose type alone is the signal.
 */
package com.jalrorix.commonlib.event;

public class HideLoading {
}
