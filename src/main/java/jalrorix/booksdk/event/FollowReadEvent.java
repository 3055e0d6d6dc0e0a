/*
 * Carries the follow-read data for one page: the position and view size from the base class, plus
 * a track list and drawing settings added by setFollow. The constructor sets only the base fields,
 * so setFollow must be called before the list, flag and sizes are read; otherwise they are null,
 * false and 0. FollowEventStatus and DigitalEventStatus are separate nested payloads. The first
 * holds show and update flags for the track display, and the second passes a single control bean.
 */
package jalrorix.booksdk.event;

import java.util.List;

import jalrorix.booksdk.bean.FollowReadTrackInfo;
import jalrorix.booksdk.bean.NewBook;

public class FollowReadEvent extends BaseClickReadViewEvent {

    public boolean showEvaluationWidgets; //是否提评界面显示评分控件
    public float paintWidth; //坐标画笔的粗细
    public float powerSize; //坐标初始大小

    public List<FollowReadTrackInfo> followReadTrackInfoList;

    public FollowReadEvent(int pagePosition, int width, int height) {
        super(pagePosition, width, height);
    }


    /**
     * Sets all four follow fields in one call and keeps the list by reference, so later changes to
     * it by the caller are visible here.
     */
    public void setFollow(List<FollowReadTrackInfo> followReadTrackInfoList, boolean showEvaluationWidgets, float paintWidth, float powerSize) {
        this.followReadTrackInfoList = followReadTrackInfoList;
        this.showEvaluationWidgets = showEvaluationWidgets;
        this.paintWidth = paintWidth;
        this.powerSize = powerSize;
    }

    /**
     * Its three flags are independent, and the receiver decides how they combine.
     */
    public static class FollowEventStatus {
        public boolean showing; //是否是显示 false:隐藏
        public boolean updateTrack; //是否只更新轨迹
        public boolean updateTrackList;//只更新评测轨迹点的集合,不刷新子控件

        public FollowEventStatus(boolean showing, boolean updateTrack, boolean updateTrackList) {
            this.showing = showing;
            this.updateTrack = updateTrack;
            this.updateTrackList = updateTrackList;
        }

        /**
         * Two-argument form: updateTrackList defaults to false.
         */
        public FollowEventStatus(boolean showing, boolean updateTrack) {
            this(showing, updateTrack, false);
        }
    }

    public static class DigitalEventStatus {
        public NewBook.BookpageBean.ControlInfoBean controlInfoBean;

        public DigitalEventStatus(NewBook.BookpageBean.ControlInfoBean controlInfoBean) {
            this.controlInfoBean = controlInfoBean;
        }
    }

}
