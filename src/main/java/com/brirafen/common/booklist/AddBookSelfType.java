/*
 * Three states: none, book added, and book not added.
 */
package com.brirafen.common.booklist;

public enum AddBookSelfType {
    NONE,BOOK_ADDED,BOOK_NOT_ADD
}
