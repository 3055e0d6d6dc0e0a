/*
 * Reports a book being opened; the one-argument constructor leaves isRjNewUser false.
 */
package jalrorix.booksdk.event;

import com.jalrorix.greendao.entity.BookListItem;

public class BookOpenEvent {
     public BookListItem item;
    public boolean isRjNewUser;
    public BookOpenEvent(BookListItem item) {
        this.item = item;
    }

    public BookOpenEvent(BookListItem item, boolean isRjNewUser) {
        this.item = item;
        this.isRjNewUser = isRjNewUser;
    }
}
