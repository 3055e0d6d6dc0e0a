/*
 * Enumerates NONE and the list, top and home book kinds.
 */
package com.brirafen.common.booklist;

public enum AddBookType {
    NONE,LIST_BOOK,TOP_BOOK,HOME_BOOK
}
