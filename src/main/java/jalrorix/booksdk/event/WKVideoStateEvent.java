/*
 * Holds one int state that callers assign directly; the default constructor leaves it at 0.
 */
package jalrorix.booksdk.event;

public class WKVideoStateEvent {
    //视频组件当前状态
    public int playState;
}
