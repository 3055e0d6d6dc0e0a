/*
 * Holds a book id and a page id, which callers assign directly because no constructor takes them;
 * toString prints both.
 */
package jalrorix.booksdk.event;

public class DyJumpBookPageEvent {
    public int page_id;
    public String bookid;

    @Override
    public String toString() {
        return "DyJumpBookPageEvent{" +
                "page_id=" + page_id +
                ", bookid='" + bookid + '\'' +
                '}';
    }
}
