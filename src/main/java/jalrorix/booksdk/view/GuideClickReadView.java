/*
 * A zoomable photo view that draws overlays on a book page's click-read tracks. Track coordinates
 * are fractions of the bitmap size: they are multiplied by bmpW/bmpH and drawn through the image
 * matrix, so they follow zoom and pan. setTrackInfo picks one guide track with tiered position
 * rules. drawAllClickRead outlines every track, and when showGuideRead is on, the area outside the
 * selected track is darkened. setBmpSize must be called with nonzero values before any overlay is
 * drawn.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.jalrorix.util.Utils;

import diyi.book.R;

import java.util.ArrayList;

import jalrorix.booksdk.bean.NewBook;

import uk.co.senab.photoview.PhotoView;

public class GuideClickReadView extends PhotoView {
    /**
     * The radius is in bitmap pixels because it is applied after the image matrix, so it scales
     * with zoom.
     */
    private float radius;
    private ArrayList<NewBook.BookpageBean.TrackInfoBean> allTracks;
    private NewBook.BookpageBean.TrackInfoBean selectTrack;
    private boolean drawAllRect;
    private Paint rectPaint;
    private RectF mRect2 = new RectF();
    private int mColor2;
    private int bmpW;
    private int bmpH;
    /**
     * Has to be set through setShowGuideRead before onDraw darkens anything; it does not trigger a
     * redraw itself.
     */
    boolean showGuideRead = false;
    Paint paint;
    Path path;
    public GuideClickReadView(Context context) {
        this(context, null);
    }

    public GuideClickReadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideClickReadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mColor2 = ContextCompat.getColor(context, R.color.click_read_guide_color);
        radius = 6;
        rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStrokeWidth(2);

        paint = new Paint();
        paint.setAntiAlias(true);
        path = new Path();
    }

    /**
     * Empties path and redraws.
     */
    public void reset() {
        path.reset();
        invalidate();
    }

    /**
     * A null or empty list leaves any earlier selectTrack in place.
     */
    public void setTrackInfo(ArrayList<NewBook.BookpageBean.TrackInfoBean> allTracks) {
        this.allTracks = allTracks;
        if (allTracks == null || allTracks.size() == 0) {
            return;
        }
        // Four passes with weaker tests each time; the first track passing the earliest test wins,
        // e.g. a track with left 0.25, top 0.4 and bottom 0.6 is picked in this first pass.
        for (NewBook.BookpageBean.TrackInfoBean trackInfo : allTracks) {
            if (trackInfo.track_left > 0.2 && trackInfo.track_top > 0.3 && trackInfo.track_bottom < 0.7) {
                selectTrack = trackInfo;
                return;
            }
        }
        for (NewBook.BookpageBean.TrackInfoBean trackInfo : allTracks) {
            if (trackInfo.track_right < 0.8 && trackInfo.track_top > 0.3 && trackInfo.track_bottom < 0.7) {
                selectTrack = trackInfo;
                return;
            }
        }
        for (NewBook.BookpageBean.TrackInfoBean trackInfo : allTracks) {
            if (trackInfo.track_right < 0.6 && trackInfo.track_bottom > 0.2 && trackInfo.track_bottom < 0.7) {
                selectTrack = trackInfo;
                return;
            }
        }
        for (NewBook.BookpageBean.TrackInfoBean trackInfo : allTracks) {
            if (trackInfo.track_bottom > 0.2 && trackInfo.track_bottom < 0.7) {
                selectTrack = trackInfo;
                return;
            }
        }
        // Last fallback: with 5 tracks index 2 is picked, and with 3 or fewer the first track is
        // picked.
        if (allTracks.size() > 3) {
            selectTrack = allTracks.get(allTracks.size() - 3);
        } else {
            selectTrack = allTracks.get(0);
        }
    }

    public void setSelectTrack(NewBook.BookpageBean.TrackInfoBean trackInfo) {
        selectTrack = trackInfo;
    }

    public void drawAllClickRead() {
        drawAllRect = true;
        invalidate();
    }

    public void setBmpSize(int width, int height) {
        bmpW = width;
        bmpH = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a bitmap size the fractional track coordinates cannot be scaled, so only the
        // photo is drawn.
        if (bmpW == 0 || bmpH == 0) {
            return;
        }
        canvas.save();
        // Drawing in bitmap pixel space through the image matrix keeps the overlays aligned with
        // the photo as it is zoomed or panned.
        canvas.concat(getImageMatrix());

        if (drawAllRect && allTracks != null) {
            for (NewBook.BookpageBean.TrackInfoBean trackInfo : allTracks) {
                rectPaint.setColor(mColor2);
                rectPaint.setStyle(Paint.Style.STROKE);
                // E.g. track_left 0.1 with bmpW 1000 puts the left edge at bitmap pixel 100.
                mRect2.left = trackInfo.track_left * bmpW;
                mRect2.top = trackInfo.track_top * bmpH;
                mRect2.right = trackInfo.track_right * bmpW;
                mRect2.bottom = trackInfo.track_bottom * bmpH;
                canvas.drawRoundRect(mRect2, radius, radius, rectPaint);
            }
        }

        if (showGuideRead && selectTrack != null) {
            // Pads the selected track by 0.02 of the bitmap on each side, e.g. 20 px when bmpW is
            // 1000.
            mRect2.left = (selectTrack.track_left - 0.02f) * bmpW;
            mRect2.top  = (selectTrack.track_top  - 0.02f) * bmpH;
            mRect2.right = (selectTrack.track_right + 0.02f) * bmpW;
            mRect2.bottom = (selectTrack.track_bottom + 0.02f) * bmpH;
            path.reset();
            path.addRoundRect(mRect2, Utils.a(getContext(), 8f), Utils.a(getContext(), 8f), Path.Direction.CW);
            // dim everything outside the selected track
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            // Alpha 0xCC is about 80% black, and the DIFFERENCE clip keeps it off the padded
            // track.
            canvas.drawColor(0xCC000000);
            paint.setColor(Color.TRANSPARENT);
            canvas.drawPath(path, paint);
        }

        // Undoes both the matrix and the clip so that later drawing is not affected.
        canvas.restore();
    }

    public NewBook.BookpageBean.TrackInfoBean getSelectTrack() {
        return selectTrack;
    }

    public void setShowGuideRead(boolean show) {
        showGuideRead = show;
    }
}
