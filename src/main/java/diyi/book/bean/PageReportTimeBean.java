/*
 * Reports time spent on a page: book, page id, section id string and duration.
 */
package diyi.book.bean;

public class PageReportTimeBean {

    public String bookid;
    public int page_id;
    public int duration;
    public String section_id;

}
