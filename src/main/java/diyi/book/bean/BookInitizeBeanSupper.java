/*
 * Wraps a book initialization payload together with the response's return code.
 */
package diyi.book.bean;

import jalrorix.booksdk.bean.BookInitializeBean;

public class BookInitizeBeanSupper {
    public BookInitializeBean data;
    public  String retcode;
}
