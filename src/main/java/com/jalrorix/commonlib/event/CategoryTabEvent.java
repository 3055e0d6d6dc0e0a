/*
 * Carries one category string, stored as given with no validation.
 */
package com.jalrorix.commonlib.event;

public class CategoryTabEvent {
    public String category;

    public CategoryTabEvent(String category) {
        this.category = category;
    }
}
