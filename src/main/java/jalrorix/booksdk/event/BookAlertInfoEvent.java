/*
 * Carries the raw Gson JSON tree unchanged and leaves all parsing to the receiver.
 */
package jalrorix.booksdk.event;

import com.google.gson.JsonElement;

//弹窗消息
public class BookAlertInfoEvent {

    public JsonElement bookAlertInfo;

    public BookAlertInfoEvent(JsonElement bookAlertInfo) {
        this.bookAlertInfo = bookAlertInfo;
    }
}
