package jalrorix.booksdk.event;

/**
 * Asks the open book's order panel to start buying that book (the same path as its buy button).
 */
public class RJPayEvent {
    private final String bookId;

    public RJPayEvent(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }
}
