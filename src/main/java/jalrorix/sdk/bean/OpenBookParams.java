package jalrorix.sdk.bean;

/**
 * What a host passes to open a book: the book, and optionally the page and the section to start
 * at (no section is -1).
 */
public class OpenBookParams {
    public String bookId;
    public String pageId = "";
    private int sectionId = -1;

    public OpenBookParams(String bookId) {
        this.bookId = bookId;
    }

    public OpenBookParams(String bookId, String pageId, int sectionId) {
        this.bookId = bookId;
        this.pageId = pageId;
        this.sectionId = sectionId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }
}
