/*
 * Pairs a book id string with an int page_id, both stored as given.
 */
package com.jalrorix.commonlib.event;

public class ClockChangeEvent {

    public String bookid;
    public int page_id;

    public ClockChangeEvent(String bookid, int page_id) {
        this.bookid = bookid;
        this.page_id = page_id;
    }
}
