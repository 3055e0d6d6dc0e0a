/*
 * Holds a single read_time string.
 */
package com.jalrorix.commonlib.model;

public class MsgUpdateCountResponesData {
    public String read_time;
}
