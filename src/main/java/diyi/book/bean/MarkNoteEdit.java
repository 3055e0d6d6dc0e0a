/*
 * Carries an edit to one saved note: its id, book, style, text and area list.
 */
package diyi.book.bean;

import java.util.List;

public class MarkNoteEdit {

    public long id;
    public String bookid;
    public int style;
    public String user_note;
    public List<ImageOCRInfo> area_info;
}
