/*
 * A resource location entry that also serves as a marquee item, showing its desc text.
 */
package jalrorix.booksdk.bean;

import com.google.gson.JsonObject;
import com.sunfusheng.marqueeview.IMarqueeItem;

public class BookResourceLocationBean implements IMarqueeItem {
    public String desc;
    public int sort;
    public JsonObject browse;
    public JsonObject action;

    @Override
    public CharSequence marqueeMessage() {
        return desc;
    }
}
