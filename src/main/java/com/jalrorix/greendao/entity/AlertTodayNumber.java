/*
 * Plain record holding a string id, an int count and a date string, with a full constructor, an
 * empty one, and getters and setters for each field.
 */
package com.jalrorix.greendao.entity;

public class AlertTodayNumber {
    public String id;
    public int today_count;
    public String date;

    /**
     * Stores the three values as given, with no checks.
     */
    public AlertTodayNumber(String id, int today_count, String date) {
        this.id = id;
        this.today_count = today_count;
        this.date = date;
    }

    public AlertTodayNumber() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getToday_count() {
        return today_count;
    }

    public void setToday_count(int today_count) {
        this.today_count = today_count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
