/*
 * An event for the click-read view that carries what a follow-read overlay needs: the track list,
 * whether evaluation widgets show, a paint width and a power icon size. The constructor only
 * forwards the position, section and page ids to the base event. setFollow fills the overlay
 * fields afterwards, so until it runs they hold Java defaults (null, false, 0). Two nested classes
 * carry either display flags or a control bean as separate payloads.
 */
package core.book.event;

import core.book.bean.DyFollowReadTrackInfo;

import diyi.book.bean.PagesDTO;

import java.util.List;

import jalrorix.booksdk.event.BaseClickReadViewEvent;

public class DyFollowReadEvent extends BaseClickReadViewEvent {
    public List<DyFollowReadTrackInfo> followReadTrackInfoList;
    public boolean showEvaluationWidgets;
    public float paintWidth;
    public float powerSize;

    public DyFollowReadEvent(int positionId, int sectionId, int pageId) {
        super(positionId, sectionId, pageId);
    }

    public void setFollow(List<DyFollowReadTrackInfo> followReadTrackInfoList, boolean showEvaluationWidgets, float paintWidth, float powerSize) {

        // This keeps the caller's list reference, not a copy, so later changes to that list show
        // through this event.
        this.followReadTrackInfoList = followReadTrackInfoList;
        this.showEvaluationWidgets = showEvaluationWidgets;
        this.paintWidth = paintWidth;
        this.powerSize = powerSize;
    }


    public static class FollowEventStatus {
        public boolean showing;
        public boolean updateTrack;
        public boolean updateTrackList;

        /**
         * The two-argument form always leaves updateTrackList false.
         */
        public FollowEventStatus(boolean showing, boolean updateTrack) {
            this(showing, updateTrack, false);
        }

        public FollowEventStatus(boolean showing, boolean updateTrack, boolean updateTrackList) {
            this.showing = showing;
            this.updateTrack = updateTrack;
            this.updateTrackList = updateTrackList;
        }

    }

    public static class DigitalEventStatus {
        public PagesDTO.ControlInfoBean controlInfoBean;

        public DigitalEventStatus(PagesDTO.ControlInfoBean controlInfoBean) {
            this.controlInfoBean = controlInfoBean;
        }
    }
}
