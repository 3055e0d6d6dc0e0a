/*
 * Per-track state for the follow-read view: where the track sits on the page and on the bitmap,
 * playback and evaluation flags, scores and detail strings, and links back to the track data.
 */
package jalrorix.booksdk.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class FollowReadTrackInfo {
    public int subId;
    public RectF bmpDstRect;
    public int alpha;
    public RectF originalRect;
    public RectF trackRect;
    public boolean isItemCheck;
    public boolean isPlaying;
    public boolean isEvaluation;
    public int score;
    public float fluencyOverall;
    public float integrity;
    public float accuracy;
    public String wordDetail;
    public String scoreDetail;
    public boolean evaluationEd;
    public boolean isExpand;
    public boolean animated;
    public boolean isFollowLong;//跟我读中的长句
    public int longIndex;
    public String localPath;
    public NewBook.BookpageBean.TrackInfoBean trackInfoBean;
    public NewBook.BookpageBean.TrackInfoBean mainTrackInfo;//对应长句的主句
    public Bitmap powerBitmap;
    /**
     * Only powerRect starts as an allocated RectF; the other rects and powerBitmap stay null until
     * assigned.
     */
    public RectF powerRect = new RectF();
}
