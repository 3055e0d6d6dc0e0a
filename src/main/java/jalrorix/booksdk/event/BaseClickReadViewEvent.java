/*
 * Base for read-view events: it carries a page position and a view width and height, and
 * subclasses add their own track data.
 */
package jalrorix.booksdk.event;

public class BaseClickReadViewEvent {

    public int width;
    public int height;
    public int pagePosition;

    public BaseClickReadViewEvent(int pagePosition, int width, int height) {
        this.pagePosition = pagePosition;
        this.width = width;
        this.height = height;

    }

}
