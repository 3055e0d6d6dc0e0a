/*
 * Mutable state for one follow-read track on a page. It holds the source and main track beans, the
 * rectangles used to place the track and its bitmap, a power icon bitmap with its rect, and the
 * recording and audio paths. It also holds the evaluation scores and detail strings, and flags for
 * expansion, selection, playback and animation. The nested EvaluationInfo repeats the
 * per-recording fields, so extra results can be kept in evaluationInfoMap under Integer keys
 * beside the top-level copy.
 */
package core.book.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.brirafen.core_evaluation.bean.EvalResult;

import diyi.book.bean.PagesDTO;

import java.util.List;
import java.util.Map;

public class DyFollowReadTrackInfo {
    public String localPath;
    public String audioPath;
    public PagesDTO.TrackInfoBean trackInfoBean;
    public PagesDTO.TrackInfoBean mainTrackInfo;
    public RectF trackRect;
    public RectF originalRect;
    public RectF bmpDstRect;
    public Bitmap powerBitmap;
    /**
     * This rect is created eagerly, unlike the other rects, so callers can write its bounds
     * without a null check.
     */
    public RectF powerRect = new RectF();
    public float accuracy;
    public float integrity;
    public float fluencyOverall;
    public int score;
    public int scoreAverage;
    public EvalResult evalResult;
    public String scoreDetail;
    public String wordDetail;
    public int alpha;
    public boolean isExpand;
    public boolean isItemCheck;
    public boolean isFollowLong;
    public boolean isEvaluation;
    public boolean evaluationEd;
    public boolean isPlaying;
    public int subId;
    public Map<Integer, EvaluationInfo> evaluationInfoMap;
    public int longIndex;
    public boolean animated;

    /**
     * This nested type shares its simple name with the greendao entity, so the words field below
     * must spell out that entity's fully qualified name.
     */
    public static class EvaluationInfo {
        public String localPath;
        public String audioPath;
        public EvalResult evalResult;
        public boolean evaluationEd;
        public boolean isPlaying;
        public float fluencyOverall;
        public float accuracy;
        public float integrity;
        public int score;
        public String scoreDetail;
        public String wordDetail;
        public List<com.jalrorix.greendao.entity.EvaluationInfo.DyWordBean> words;
    }
}
