/*
 * Carries the purchased book's id and a type string for the UI update.
 */
package jalrorix.booksdk.event;

//单本绘本购买之后告诉magicbook改变购买底部控件ui
public class PaySuccessUIEvent {

    public String bookId;
    public String type;

    public PaySuccessUIEvent(String bookId, String type) {
        this.bookId = bookId;
        this.type = type;
    }
}
