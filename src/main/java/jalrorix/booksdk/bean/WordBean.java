/*
 * Word entry tying a title and unit to a page, with a purchase state and highlight flag.
 */
package jalrorix.booksdk.bean;

import android.text.TextUtils;

import java.util.List;

public class WordBean {
    /**
     * These three constants match the pageState codes described beside that field.
     */
    public static final int hasBuy = 0;
    public static final int isExp = 1;
    public static final int unExp = 2;

    public String title;
    public String unit;
    public int pageId;
    public int pageIndex;//页对应索引
    public int pageState; //0表示购买，1表示只在体验包中，2表示没有体验不需要购买
    public boolean highLight; //高亮标记
    public List<String> containsPageIds;

    public boolean isEmpty() {
        // True only when both title and unit are null or empty.
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(unit);
    }
}
