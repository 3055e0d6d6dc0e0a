/*
 * Carries a recognized Chinese character from a book page together with its book, track and order
 * context, and supplies the character-detail page address chosen by whether the app runs in debug
 * mode. The nested classes only hold fields: a GIF url with its duration, and analytics payloads
 * whose values are all strings.
 */
package jalrorix.booksdk.bean;

import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChineseBean implements Serializable {
    public float duration;
    public String orderState;
    public String bookVersion;
    public String bookId;
    public int trackId;
    public String content;//识别的汉字
    public List<String> chineseList = new ArrayList<>();
    /**
     * True only when the list has exactly one entry; an empty list gives false. The list starts
     * empty rather than null.
     */
    public boolean isSingle(){
        return chineseList.size() == 1;
    }

    /**
     * Uses none of the bean's fields; only Utils.isDebugMode on the app context decides between
     * the test host and the production host.
     */
    public String getBaseUrl() {
        String baseUrl;
        if ( Utils.isDebugMode(AppContextHolder.getContext())) {
            baseUrl = "https://m-test.textbook.example/textbook-page/#/hanzi-detail";
        } else {
            baseUrl = "https://m.textbook.example/textbook-page/#/hanzi-detail";
        }
        return baseUrl;
    }

    public static class GifBean {
        public String url;
        public int duration;
        public GifBean(String url, int duration) {
            this.url = url;
            this.duration = duration;
        }
    }
    /**
     * Adds ismore to every ChineseDetailAnalytics field, including button.
     */
    public static class ChineseAnalytics extends ChineseDetailAnalytics {
        public String ismore;
    }

    public static class ChineseDetailAnalytics {
        /**
         *	01_常用字/02_常见字/03_多音字/04_易错字/05_含有该汉字的古诗
         */
        public String button;
         /**
         * 课本oderState -1
         */
        public String order_state;
         /**
         * 书籍id
         */
        public String book_id;
         /**
         * track对应的id
         */
        public String track_id;
         /**
         * 传版本的接口version
         */
        public String book_version;
         /**
         * 点读页码 0
         */
        public String page;
    }

    /**
     * Has the same fields as ChineseDetailAnalytics except button, but declares them itself rather
     * than inheriting them.
     */
    public static class EnterPageAnalytics{
         /**
         * 课本oderState -1
         */
        public String order_state;
         /**
         * 书籍id
         */
        public String book_id;
         /**
         * track对应的id
         */
        public String track_id;
         /**
         * 传版本的接口version
         */
        public String book_version;
         /**
         * 点读页码 0
         */
        public String page;
    }
}
