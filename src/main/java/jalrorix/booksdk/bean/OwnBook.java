/*
 * Holds a list of Items, each wrapping a BookListItem with display fields such as tag, text and
 * flags. Items order themselves by openBookTime, so sorting puts the most recently opened books
 * first.
 */
package jalrorix.booksdk.bean;

import com.google.gson.JsonElement;
import com.jalrorix.greendao.entity.BookListItem;

import java.util.List;

public class OwnBook {
    public List<Item> list;

    public OwnBook(List<Item> list) {
        this.list = list;
    }
    public static class Item implements Comparable<Item>{
        public BookListItem book;
        public JsonElement action;
        public String tag; //标签
        public String text;
        public String progressText;
        public boolean isOrder;
        public boolean isRecommend;
        public boolean hasUpdate;

        public Item() {}

        public Item(BookListItem book) {
            this.book = book;
        }

        @Override
        public String toString() {
            return "Book{" +
                    book +
                    '}';
        }
        @Override
        public int compareTo(Item item) {
            // Descending order: larger openBookTime returns -1. For times 200 and 100, the 200
            // item sorts first, and equal times return 0. Both items need a non-null book.
            if(book.openBookTime==item.book.openBookTime){
                return 0;
            }else if (book.openBookTime>item.book.openBookTime){

                return -1;
            }else{
                return 1;
            }
        }

    }
}
