/*
 * Carries a book id, unit and title; the constructor takes unit before title.
 */
package jalrorix.booksdk.event;

public class BookReadProgressEvent {

    public String bookid;
    public String unit;//章节
    public String title;//标题

    public BookReadProgressEvent(String bookid, String unit ,String title) {
        this.bookid = bookid;
        this.title = title;
        this.unit = unit;
    }
}
