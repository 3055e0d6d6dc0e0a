/*
 * A plain event payload that pairs a position id and an event name with an info object of any
 * type.
 */
package core.book.makepaper.event;

public final class PracticeFeedbackEvent {


    public Object info;


    public String eventName;


    public int positionId;


    public PracticeFeedbackEvent(int position_id, String eventName, Object info) {
        this.eventName = eventName;
        this.positionId = position_id;
        this.info = info;
    }
}
