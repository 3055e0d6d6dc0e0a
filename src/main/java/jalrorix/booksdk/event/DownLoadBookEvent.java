/*
 * Wraps one book list item so it can be posted as a download event.
 */
package jalrorix.booksdk.event;

import com.jalrorix.greendao.entity.BookListItem;

public class DownLoadBookEvent {
    public BookListItem book;

    public DownLoadBookEvent(BookListItem book) {
        this.book = book;
    }
}
