/*
 * Describes one resource slot with images, a sort order and raw JSON browse and action objects; as
 * a marquee item it scrolls its desc text.
 */
package diyi.book.bean;

import com.google.gson.JsonObject;
import com.sunfusheng.marqueeview.IMarqueeItem;

public class DyBookResourceLocationBean implements IMarqueeItem {

    public String desc;
    public String img_url;
    public String pad_img_url;
    public JsonObject browse;
    public JsonObject action;
    public int sort;

    @Override
    public CharSequence marqueeMessage() {
        return desc;
    }
}
