/*
 * Models a sectioned book list: each section has a display name, tip, icon and a list of named
 * groups of book items, and sections sort by their order value.
 */
package jalrorix.booksdk.bean;

import com.jalrorix.greendao.entity.BookListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BookList {

    public List<BookSection> sections;

    public static class BookSection implements Comparable<BookSection> {
        public String sectionname;
        public String tip;
        public String icon;
        public ArrayList<BookSectionItem> section;
        public String requestUrl;
        public int order;

        /**
         * Sorts by order from high to low: a section with order 5 compared with one with order 2
         * returns -1, so 5 comes first.
         */
        @Override
        public int compareTo(BookSection o) {
            return order > o.order ? -1 : (order < o.order ? 1 : 0);
        }

        /**
         * Equality uses only sectionname and icon, matching hashCode, so sections that differ in
         * items, tip or order still count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BookSection that = (BookSection) o;
            return Objects.equals(sectionname, that.sectionname) &&
                    Objects.equals(icon, that.icon);
        }

        @Override
        public int hashCode() {
            return Objects.hash(sectionname, icon);
        }
    }

    public static class BookSectionItem {
        public String itemname;
        public ArrayList<BookListItem> item;
    }

    public static class Recommend {
        public ArrayList<String> publisher;
        public ArrayList<String> references;
    }
}
