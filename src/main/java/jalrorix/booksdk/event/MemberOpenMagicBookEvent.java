/*
 * Carries only the id of the book concerned.
 */
package jalrorix.booksdk.event;

//开通会员成功后
public class MemberOpenMagicBookEvent {
    public String bookId;

    public MemberOpenMagicBookEvent(String bookId) {
        this.bookId = bookId;
    }
}
