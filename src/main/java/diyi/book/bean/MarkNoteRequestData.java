/*
 * Builds a mark-note request from optional create, delete and update parts. Create carries the
 * page location and new note items with their word areas. Delete carries the ids joined into one
 * string.
 */
package diyi.book.bean;

import java.util.ArrayList;
import java.util.List;

public class MarkNoteRequestData {

    /**
     * is_create, is_update and is_save are mutable statics holding 0, 1 and 2; is_create gets its
     * 0 from the default.
     */
    public static int is_create;
    public static int is_update =1;
    public static int is_save =2;

    public CreatData create;
    public DelData delete;


    public List<Object> update;

    public static class CreatData{
        public String bookid;
        public int section_id;
        public int page_id;
        public List<CreatItemData> create_note_info;
    }

    public static class CreatItemData{
        public long id;
        public int kind ;
        public int style;
        public String user_note;
        public List<MarkNoteLocation> area_info = new ArrayList<>();
        /**
         * transient keeps tempData out of both Java serialization and Gson output, so the linked
         * MarkNoteBean stays a local reference.
         */
        public transient MarkNoteBean tempData;
    }

    public static class MarkNoteLocation {
        public String words;
        public float[] location;

        public MarkNoteLocation(String words, float[] location) {
            this.words = words;
            this.location = location;
        }
    }



    public static class EditNote {
        public long id;
        public String user_note;
    }

    public static class EditMart {
        public long id;
        public int style;
    }


    public static class DelData {
        public String ids;// 1,2,3,4,5,6
    }
}
