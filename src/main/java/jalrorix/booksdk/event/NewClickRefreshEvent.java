/*
 * Carries a page position tagged with an event string; the two-argument constructor leaves obj
 * null.
 */
package jalrorix.booksdk.event;

//页点读自动刷新点读跟读等按钮
public class NewClickRefreshEvent {
    public String event; //关闭按钮（EVENT_PAGE_CLICK_TIP_CLOSE）
    public int position; //页码
    public Object obj; //自由拓展

    public NewClickRefreshEvent(int position, String event) {
        this.event = event;
        this.position = position;
    }

    public NewClickRefreshEvent(int position, String event, Object obj) {
        this.event = event;
        this.position = position;
        this.obj = obj;
    }
}
