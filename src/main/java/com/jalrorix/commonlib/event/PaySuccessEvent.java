/*
 * Carries a book id and a type, both as strings stored as given.
 */
package com.jalrorix.commonlib.event;

/**
 * 支付成功
 */
public class PaySuccessEvent {

    public String bookId;
    public String type;

    public PaySuccessEvent(String bookId, String type) {
        this.bookId = bookId;
        this.type = type;
    }
}
