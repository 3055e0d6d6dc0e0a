/*
 * Pairs a score item name with its integer value.
 */
package com.jalrorix.commonlib.model;

public class ScoreDetail {
    public String name;
    public int value;
}
