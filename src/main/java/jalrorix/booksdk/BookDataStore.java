package jalrorix.booksdk;

import android.content.Context;

import com.jalrorix.greendao.entity.BookListItem;

import io.reactivex.Observable;

import jalrorix.booksdk.bean.WYCheckResult;

/**
 * The opener's access to stored books and product checks; the work is BookSdkManager's.
 */
public final class BookDataStore {

    private BookDataStore() {
    }

    /** Makes sure the book manager exists before the store is used. */
    public static void init() {
        BookSdkManager.getInstance();
    }

    public static BookListItem getBookListItem(String bookId) {
        return BookSdkManager.findBookListItem(bookId);
    }

    /** Saves the row with the given bought (ordered) state. */
    public static void saveBookListItem(BookListItem item, boolean isBuy) {
        BookSdkManager.saveBookWithOrder(item, isBuy);
    }

    /** Checks the user's products of the given type (one result). */
    public static Observable<WYCheckResult> getBookProducts(Context context, String productType) {
        return BookSdkManager.checkWy(context, productType);
    }
}
