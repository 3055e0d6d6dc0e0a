/*
 * Pairs a day string with a long study duration.
 */
package com.jalrorix.commonlib.model;

public class StudyRecord {

    public String day;
    public long duration;

}
