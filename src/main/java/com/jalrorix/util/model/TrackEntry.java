/*
 * Pairs a String key with an Object value in final fields set once.
 */
package com.jalrorix.util.model;

public class TrackEntry {
    public final String key;
    public final Object value;

    public TrackEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
