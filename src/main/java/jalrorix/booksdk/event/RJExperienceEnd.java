/*
 * Holds just a book id; the event class itself is the signal.
 */
package jalrorix.booksdk.event;

/*
沉浸式绘本（rj）结束试读了
 */
public class RJExperienceEnd {
    public String bookId;

    public RJExperienceEnd(String bookId) {
        this.bookId = bookId;
    }
}
