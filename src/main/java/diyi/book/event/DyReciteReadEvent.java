/*
 * Extends the base click-read event with a page's recite tracks and drawing settings, and nests a
 * holder of three recite status flags.
 */
package diyi.book.event;

import diyi.book.bean.DyReciteTrackInfo;

import java.util.List;

import jalrorix.booksdk.event.BaseClickReadViewEvent;

/**
 * Posted by the page view when recite mode shows: the page's recite tracks and how to draw them.
 */
public class DyReciteReadEvent extends BaseClickReadViewEvent {
    public List<DyReciteTrackInfo> reciteTrackInfoList;
    public boolean showEvaluationWidgets;
    public float paintWidth;
    public float powerSize;

    public DyReciteReadEvent(int pagePosition, int width, int height) {
        super(pagePosition, width, height);
    }

    /**
     * Sets all four recite fields in one call; until then the list is null, the flag false and
     * both sizes 0. The list is kept as passed, so later changes the sender makes to it show
     * through here.
     */
    public void setRecite(List<DyReciteTrackInfo> reciteTrackInfoList, boolean showEvaluationWidgets, float paintWidth, float powerSize) {
        this.reciteTrackInfoList = reciteTrackInfoList;
        this.showEvaluationWidgets = showEvaluationWidgets;
        this.paintWidth = paintWidth;
        this.powerSize = powerSize;
    }

    public static class ReciteEventStatus {
        public boolean showing;
        public boolean updateTrack;
        public boolean updateTrackList;

        /**
         * The flags stay public and mutable after construction.
         */
        public ReciteEventStatus(boolean showing, boolean updateTrack, boolean updateTrackList) {
            this.showing = showing;
            this.updateTrack = updateTrack;
            this.updateTrackList = updateTrackList;
        }

        /**
         * Leaves updateTrackList false.
         */
        public ReciteEventStatus(boolean showing, boolean updateTrack) {
            this(showing, updateTrack, false);
        }
    }
}
