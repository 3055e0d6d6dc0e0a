/*
 * Per-track recitation state that pairs a TrackInfoBean with its scores, evaluation detail, audio
 * paths and drawing state. The drawing state covers rectangles, a bitmap, alpha and animation
 * flags. Four int constants, 0 through 3, name the recite states.
 */
package jalrorix.booksdk.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.brirafen.core_evaluation.bean.EvalResult;

import java.util.ArrayList;
import java.util.List;

public class ReciteTrackInfo {


    public static final int RECITE_NO = 0;//未背
    public static final int RECITE_ING = 1;//正在背
    public static final int RECITE_DONE = 2;//背过
    public static final int RECITE_WAIT = 3;//等待背诵


    public int reciteIndex;
    public int reciteStatus;
    public int score;
    public String audio_url;
    public String localpath;
    public String scoreDetail;
    private List<EvalResult.Detail> detail;
    public NewBook.BookpageBean.TrackInfoBean trackInfoBean;
    public float fluencyOverall;
    public float accuracy;
    public boolean evaluationEd;
    public float integrity;
    public int alpha;
    public boolean animated;//是否在动画中
    public boolean isPlaying;
    public boolean isChecked;
    public boolean isAnimation;//扇形旋转动画
    public RectF trackRect;
    public Bitmap powerBitmap;
    /**
     * Allocated up front, so it is non-null unless replaced.
     */
    public RectF powerRect = new RectF();
    public RectF originalRect;
    public RectF bmpDstRect;
    public String wordDetail;

    /**
     * Creates an empty list on first access, so callers never receive null. After setDetail(null),
     * the next call starts a fresh empty list.
     */
    public List<EvalResult.Detail> getDetail() {
        if (detail == null) {
            detail = new ArrayList<>();
        }
        return detail;
    }

    public void setDetail(List<EvalResult.Detail> detail) {
        this.detail = detail;
    }
}
