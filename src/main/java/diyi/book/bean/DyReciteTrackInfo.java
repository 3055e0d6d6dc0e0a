/*
 * Tracks one recitation hotspot on a page: its rectangles and selection, an emphasis animation
 * with bitmap, alpha and rectangle, and the recorded audio. It also holds scores and evaluation
 * details, and a status taken from the four RECITE_ constants.
 */
package diyi.book.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.brirafen.core_evaluation.bean.EvalResult;

import java.util.ArrayList;
import java.util.List;

public class DyReciteTrackInfo {

    public static final int RECITE_NO = 0;
    public static final int RECITE_ING = 1;
    public static final int RECITE_DONE = 2;
    public static final int RECITE_WAIT = 3;

    public RectF originalRect;
    public RectF trackRect;
    public RectF bmpDstRect;
    public boolean isChecked;

    //强化动画
    public boolean isPlaying;
    public Bitmap powerBitmap;
    public int alpha;
    public RectF powerRect = new RectF();

    public String audio_url;//录音
    public boolean evaluationEd;//是否评价完成
    public int score;
    public int reciteIndex;
    public String wordDetail;
    public String scoreDetail;
    /**
     * Expected to hold RECITE_NO, RECITE_ING, RECITE_DONE or RECITE_WAIT; it starts at 0, which is
     * RECITE_NO.
     */
    public int  reciteStatus;//当前状态
    public boolean isAnimation;

    public String localpath;
    public PagesDTO.TrackInfoBean trackInfoBean;


    public float fluencyOverall;
    public float accuracy;
    public float integrity;

    private List<EvalResult.Detail> detail;

    public int reciteTimer;//每页完成时间

    public boolean animated;//是否播放动画

    /**
     * Creates the list on first access, so callers get an empty list instead of null and can add
     * to it directly. A null passed to setDetail is replaced again on the next get.
     */
    public List<EvalResult.Detail> getDetail(){
        if(detail==null){
            detail =new ArrayList<>();
        }
        return detail;
    }

    public void setDetail(List<EvalResult.Detail> detail) {
        this.detail = detail;
    }
}
