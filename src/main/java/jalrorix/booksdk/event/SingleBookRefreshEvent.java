/*
 * Pairs a book id with a type string for the refresh.
 */
package jalrorix.booksdk.event;

public class SingleBookRefreshEvent {
    public String bookId;
    public String type;

    public SingleBookRefreshEvent(String bookId, String type) {
        this.bookId = bookId;
        this.type = type;
    }
}
