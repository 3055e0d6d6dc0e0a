package com.sybelio.rapidcalculation.model;

/**
 * A grade the player can pick: its id ("1" to "6") and its name.
 */
public class GradeItem {

    private final String id;
    private final String name;

    public GradeItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
