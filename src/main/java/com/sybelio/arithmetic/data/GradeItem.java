/*
 * Pairs a grade number with its display name; both are fixed at construction and only read
 * afterwards.
 */
package com.sybelio.arithmetic.data;

/**
 * A grade of the grade list.
 */
public class GradeItem {

    private final int grade;
    private final String name;

    public GradeItem(int grade, String name) {
        this.grade = grade;
        this.name = name;
    }

    public int getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }
}
