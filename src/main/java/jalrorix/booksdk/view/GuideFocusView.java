/*
 * A guide overlay that records the bounds of the highlighted area in the inherited rectF and uses
 * them to hit-test gestures. Scrolls and flings are consumed. A tap inside the area hides the tap
 * view, runs the base handling and notifies the track listener. A tap outside can fire a one-shot
 * listener armed through videoHelpGuideOutClick. reset() empties the bounds, so after it every tap
 * counts as outside.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalrorix.commonlib.view.FocusView;

public class GuideFocusView extends FocusView {

    View view;
    View.OnClickListener onTrackListener;
    boolean canBeClick = false;
    boolean videoHelpGuideOutClick = false;
    View.OnClickListener onClickListener;

    public GuideFocusView(Context context) {
        super(context);
    }

    public GuideFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideFocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addRect(float left, float top, float right, float bottom,
                        float rx, float ry) {
        super.addRect(left, top, right, bottom, rx, ry);
        // A new RectF is built from the four edges so that hit-testing matches the area just
        // added.
        rectF = new RectF();
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
    }

    @Override
    public void addRectF(RectF rect, float rx, float ry) {
        super.addRectF(rect, rx, ry);
        // Keeps the caller's RectF object itself, so later changes to that object move the hit
        // area.
        rectF = rect;
    }

    public void addCircle(Rect rect, float rx) {
        // A circle's hit area is its bounding rect, so taps in the corners outside the circle
        // still count as inside.
        addCircle(rect.centerX(), rect.centerY(), rx);
        rectF = new RectF(rect);
    }

    public void addCircle(RectF rect, float rx) {
        addCircle(rect.centerX(), rect.centerY(), rx);
        rectF = new RectF(rect);
    }

    @Override
    public void reset() {
        super.reset();
        // An empty RectF contains no point, so after reset every tap counts as outside the area.
        rectF = new RectF();
        setOnClickListener(null);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Returning true consumes scrolls and flings, so they never reach the base gesture
        // handling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (rectF.contains(e.getX(), e.getY()))
            super.onLongPress(e);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Order: hide the tap view, run the base tap handling, then pass the tap view (possibly
        // null) to the track listener.
        if (rectF.contains(e.getX(), e.getY())) {
            if (view != null) {
                view.setVisibility(GONE);
            }
            super.onSingleTapUp(e);
            if (onTrackListener != null) {
                onTrackListener.onClick(view);
            }
            // Unless canBeClickTwice(true) was called, the click listener is cleared after the
            // first tap inside.
            if (!canBeClick) {
                setOnClickListener(null);
            }
        } else if (videoHelpGuideOutClick) {
            // One-shot: the listener and flag are cleared after the first outside tap; while no
            // listener is set, the flag stays armed.
            if (onClickListener != null) {
                onClickListener.onClick(view);
                onClickListener = null;
                videoHelpGuideOutClick = false;
            }
        }
        // Every single tap is consumed, whether it lands inside or outside the area.
        return true;
    }

    public OnClickListener getOnTrackListener() {
        return onTrackListener;
    }

    public void setOnTrackListener(OnClickListener listener) {
        onTrackListener = listener;
    }

    public void setTapView(View v) {
        view = v;
    }

    public void canBeClickTwice(boolean canBeClick) {
        this.canBeClick = canBeClick;
    }

    public void videoHelpGuideOutClick(boolean videoHelpGuideOutClick, OnClickListener onClickListener) {
        this.videoHelpGuideOutClick = videoHelpGuideOutClick;
        this.onClickListener = onClickListener;
    }
}
