package jalrorix.booksdk;

import android.app.Activity;

import com.jalrorix.greendao.entity.BookListItem;

/**
 * The reader's access to the stored book list; the rows live in the book database that
 * BookSdkManager keeps.
 */
public final class BookListManager {
    private static volatile BookListManager instance;

    private BookListManager() {
    }

    public static BookListManager getInstance() {
        if (instance == null) {
            synchronized (BookListManager.class) {
                if (instance == null) {
                    instance = new BookListManager();
                }
            }
        }
        return instance;
    }

    /** The stored row of a book (matched by any of its ids), or null. */
    public static BookListItem details(String bookId) {
        return BookSdkManager.findBookListItem(bookId);
    }

    public BookListItem getBookListItem(String bookId) {
        return BookSdkManager.findBookListItem(bookId);
    }

    public BookListItem getBookItem(String bookId) {
        return BookSdkManager.findBookListItem(bookId);
    }

    /** Saves the row, keeping the stored ordered flag. */
    public static void saveBookItem(BookListItem item) {
        BookSdkManager.saveBook(item);
    }

    /** After a purchase or membership opens, marks the stored book as bought and tells the UI. */
    public void refreshBookInfo(Activity activity, String appId, String bookId, String payType, String url) {
        BookSdkManager.getInstance().handlePaySuccess(activity, appId, bookId, payType, url);
    }
}
