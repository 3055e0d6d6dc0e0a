/*
 * Describes one mark or note on a page: its book, section, page, kind, style, text and OCR area
 * list.
 */
package diyi.book.bean;

import java.util.ArrayList;
import java.util.List;

public class MarkNoteBean {

    public static final int KIND_NOTE_1=1;
    public long id;
    public String bookid;
    public int section_id;
    public int page_id;
    public int kind;
    public int style;
    public String user_note;
    public List<ImageOCRInfo> area_info = new ArrayList<>();
    public boolean isCreate = false;

    /**
     * Copies only the scalar fields. id stays 0 and area_info is a new empty list, so the copy has
     * no areas and no saved id.
     */
    public MarkNoteBean copyMarkNoteBean(){
        MarkNoteBean markNoteBean = new MarkNoteBean();
        markNoteBean.bookid = bookid;
        markNoteBean.section_id = section_id;
        markNoteBean.page_id = page_id;
        markNoteBean.kind = kind;
        markNoteBean.style = style;
        markNoteBean.user_note = user_note;
        markNoteBean.isCreate = isCreate;
        return markNoteBean;
    }

}
