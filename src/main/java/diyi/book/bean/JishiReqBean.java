/*
 * Carries one reading-time report: book, page, section id and name, node id and duration.
 */
package diyi.book.bean;

public class JishiReqBean {

  public    String bookid;
    public    int page_id;
    public    int duration;
    public    int section_id;
     public String section_name;
    public int node_id;

    @Override
    public String toString() {
        // page_id is printed inside quotes although it is an int, so page 7 shows as page_id='7'.
        return "JishiReqBean{" +
                "node_id=" + node_id +
                ", bookid='" + bookid + '\'' +
                ", page_id='" + page_id + '\'' +
                ", duration=" + duration +
                ", section_id=" + section_id +
                ", section_name='" + section_name + '\'' +
                '}';
    }
}
