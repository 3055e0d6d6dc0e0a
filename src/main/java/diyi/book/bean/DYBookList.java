package diyi.book.bean;

import com.google.gson.JsonObject;
import com.jalrorix.greendao.entity.BookListItem;

import java.io.Serializable;
import java.util.List;

/**
 * Book list response. Each item wraps a BookItem with its category, grade, publisher and volume.
 */
public class DYBookList {

    public static class DYBookItem{
        public String book_category;
        public String grade_cn;
        public String publisher;
        public BookItem book;
        public String volume;
        public String type;
        public boolean volume_nofilter;


    }



    /**
     * Adds an action JSON object to BookListItem.
     */
    public static class BookItem extends BookListItem implements Serializable {
        public JsonObject action;
    }



    public List<DYBookItem> list;


}
