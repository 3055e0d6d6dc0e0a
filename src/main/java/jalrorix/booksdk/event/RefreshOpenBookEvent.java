/*
 * Carries only the id of the book whose read state is refreshed.
 */
package jalrorix.booksdk.event;

//刷新已读
public class RefreshOpenBookEvent {
    public String bookId;

    public RefreshOpenBookEvent(String bookId) {
        this.bookId = bookId;
    }
}
