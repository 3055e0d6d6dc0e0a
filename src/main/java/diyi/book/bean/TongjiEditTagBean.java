/*
 * Plain record of node, book, page and section ids with a section name, a content kind and two
 * counts; laseNum starts as an empty string rather than null.
 */
package diyi.book.bean;

public class TongjiEditTagBean {
    public int node_id;
    public String bookid;
    public int page_id;
    public int num;
    public int section_id;
    public String section_name;
    public String content_kind;
    public int total_num;
    public String laseNum = "";

    @Override
    public String toString() {
        // Builds a debug string of every field but laseNum.
        return "TongjiEditTagBean{" +
                "node_id=" + node_id +
                ", bookid='" + bookid + '\'' +
                ", page_id='" + page_id + '\'' +
                ", num=" + num +
                ", section_id=" + section_id +
                ", section_name='" + section_name + '\'' +
                ", content_kind='" + content_kind + '\'' +
                ", total_num=" + total_num +
                '}';
    }
}
