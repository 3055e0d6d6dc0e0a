/*
 * Reports that a book was closed, carrying its list item, a duration and flags that tell the
 * receiver how to handle it. The four constructors each fill a different subset of fields, and any
 * field a constructor skips keeps its Java default (null, 0 or false).
 */
package jalrorix.booksdk.event;

import com.jalrorix.greendao.entity.BookListItem;

import jalrorix.booksdk.bean.BookOpenEngineBean;

public class BookCloseEvent {

    public BookListItem item;
    public int duration;
    public BookOpenEngineBean.EngineType engineType;
    public boolean isRJ;
    public boolean ignoreAlter;

    //RJ用
    public String unit;
    public int pageIndex;

    public BookCloseEvent(BookListItem item, int duration, boolean ignoreAlter) {
        this.item = item;
        this.duration = duration;
        this.ignoreAlter = ignoreAlter;
    }

    public BookCloseEvent(BookListItem item, int duration, boolean ignoreAlter, BookOpenEngineBean.EngineType engineType) {
        this.item = item;
        this.duration = duration;
        this.ignoreAlter = ignoreAlter;
        this.engineType = engineType;
    }

    public BookCloseEvent(BookListItem item, int duration) {
        this.item = item;
        this.duration = duration;
    }

    /**
     * Only this constructor sets isRJ to true, together with pageIndex and unit; the other
     * constructors leave isRJ false and unit null.
     */
    public BookCloseEvent(BookListItem item, int duration, int pageIndex, String unit) {
        this.item = item;
        this.duration = duration;
        this.pageIndex = pageIndex;
        this.unit = unit;
        isRJ = true;
    }
}
