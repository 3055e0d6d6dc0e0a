/*
 * Carries the data for one post about a page component: a control or video bean, an evaluation
 * result, a recite track list, or just a pair of ids. Each constructor fills only its own subset
 * and leaves the rest null or 0. A receiver therefore has to check which fields are set to tell
 * the cases apart.
 */
package jalrorix.booksdk.event;

import com.brirafen.core_evaluation.bean.SimpleEvalResult;

import java.util.List;

import jalrorix.booksdk.bean.DigitalPostResult;
import jalrorix.booksdk.bean.NewBook;

public class DigitalPostEvent {
    public int relatedId; //组件id
    public String relatedPageId; //页面id
    public NewBook.BookpageBean.ControlInfoBean controlInfoBean;
    public NewBook.BookpageBean.VideoInfoBean videoInfoBean;
    /*作业数据*/
    public SimpleEvalResult evalResult;
    public List<DigitalPostResult.TrackInfoBean> recite;

    public DigitalPostEvent(NewBook.BookpageBean.ControlInfoBean controlInfoBean, SimpleEvalResult evalResult) {
        this.controlInfoBean = controlInfoBean;
        this.evalResult = evalResult;
    }

    /**
     * Recite variant: sets the track list and leaves evalResult null.
     */
    public DigitalPostEvent(NewBook.BookpageBean.ControlInfoBean controlInfoBean, List<DigitalPostResult.TrackInfoBean> recite) {
        this.controlInfoBean = controlInfoBean;
        this.recite = recite;
    }

    public DigitalPostEvent(NewBook.BookpageBean.ControlInfoBean controlInfoBean) {
        this.controlInfoBean = controlInfoBean;
    }

    /**
     * Video variant: controlInfoBean stays null.
     */
    public DigitalPostEvent(NewBook.BookpageBean.VideoInfoBean videoInfoBean) {
        this.videoInfoBean = videoInfoBean;
    }

    /**
     * Id-only variant: neither bean is set, so controlInfoBean and videoInfoBean both stay null.
     */
    public DigitalPostEvent(int relatedId, String relatedPageId) {
        this.relatedId = relatedId;
        this.relatedPageId = relatedPageId;
    }
}
