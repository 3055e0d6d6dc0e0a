/*
 * Carries the recite data for one page: the base position and view size, plus a track list and
 * drawing settings set by setRecite. The constructor sets only the base fields, so setRecite must
 * run before the rest are used; otherwise they read as null, false and 0. ReciteEventStatus is a
 * separate nested payload of show and update flags.
 */
package jalrorix.booksdk.event;

import java.util.List;

import jalrorix.booksdk.bean.ReciteTrackInfo;

public class ReciteReadEvent extends BaseClickReadViewEvent {

    public boolean showEvaluationWidgets; //是否提评界面显示评分控件
    public float paintWidth; //坐标画笔的粗细
    public float powerSize; //坐标初始大小

    public List<ReciteTrackInfo> reciteTrackInfoList;

    public ReciteReadEvent(int pagePosition, int width, int height) {
        super(pagePosition, width, height);
    }


    /**
     * Sets all four recite fields at once and keeps the list by reference.
     */
    public void setRecite(List<ReciteTrackInfo> reciteTrackInfoList, boolean showEvaluationWidgets, float paintWidth, float powerSize) {
        this.reciteTrackInfoList = reciteTrackInfoList;
        this.showEvaluationWidgets = showEvaluationWidgets;
        this.paintWidth = paintWidth;
        this.powerSize = powerSize;
    }

    public static class ReciteEventStatus {
        public boolean showing; //是否是显示 false:隐藏
        public boolean updateTrack; //是否只更新轨迹
        public boolean updateTrackList;//只更新评测轨迹点的集合,不刷新子控件

        public ReciteEventStatus(boolean showing, boolean updateTrack, boolean updateTrackList) {
            this.showing = showing;
            this.updateTrack = updateTrack;
            this.updateTrackList = updateTrackList;
        }

        /**
         * Two-argument form: updateTrackList defaults to false.
         */
        public ReciteEventStatus(boolean showing, boolean updateTrack) {
            this(showing, updateTrack, false);
        }
    }

}
