/*
 * Implements an image button that the user can drag only up and down while it stays pinned to the
 * left or right edge. On a down, onTouchEvent records the raw touch point and the parent's size.
 * Each move shifts the view by the vertical change, kept inside a band set by topDistance and
 * bottomDistance. On an up after a drag, x slides back to the edge. isDrag, lastX/lastY and the
 * parent size carry over between the events of one gesture, so a down must come before the moves
 * it measures. Gestures that never moved go to the normal click handling; dragged ones are
 * consumed.
 */
package jalrorix.booksdk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalrorix.util.Utils;

import diyi.book.R;

public class DirectoryFloatActionButton extends AppCompatImageView {
    /**
     * Parent size captured on each down; a move while the height is not positive or the width is
     * zero is not treated as a drag.
     */
    private int parentHeight;
    private int parentWidth;
    /**
     * Raw coordinates of the previous event, so each move applies only the change since the last
     * one.
     */
    private int lastX;
    private int lastY;
    /**
     * True pins the button at x = 0; false pins it at Utils.f(getContext())[0] minus its own
     * width.
     */
    private boolean mLeft = true;
    private boolean isDrag;
    /**
     * Margins kept clear while dragging: y stays within [topDistance, parentHeight -
     * bottomDistance].
     */
    private int bottomDistance, topDistance;

    public DirectoryFloatActionButton(Context context) {
        this(context, null);
    }

    public DirectoryFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectoryFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bottomDistance = Utils.a(context, 120);
        topDistance = Utils.a(context, 155);
    }

    public void setViewLeft(boolean mLeft) {
        this.mLeft = mLeft;
        if (!mLeft) {
            // Switching to the right side replaces only the bottom margin with the dp_58
            // dimension; topDistance is kept, and calling with true does not restore the earlier
            // bottom margin.
            bottomDistance = (int) getContext().getResources().getDimension(R.dimen.dp_58);
        }
    }

    public void setDistance(int topDistance, int bottomDistance) {
        this.bottomDistance = bottomDistance;
        this.topDistance = topDistance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDrag = false;
                // Stops ancestors from intercepting the rest of the gesture, so the moves keep
                // arriving here.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (parentHeight <= 0 || parentWidth == 0) {
                    isDrag = false;
                    break;
                }
                isDrag = true;
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // Horizontal movement counts too, so a sideways-only move still marks a drag even
                // though x is not changed; dx = 3, dy = 4 gives 5.
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance == 0) {
                    isDrag = false;
                    break;
                }
                float x = getX();
                float y = getY();
                y += dy;
                // With parentHeight 1000, topDistance 155 and bottomDistance 120, y = 100 becomes
                // 155 and y = 950 becomes 880.
                if (y < topDistance) {
                    y = topDistance;
                } else if (y > parentHeight - bottomDistance) {
                    y = parentHeight - bottomDistance;
                }
                // Only vertical dragging; the button stays pinned to its side
                if (mLeft){
                    setX(0);
                } else {
                    setX(Utils.f(getContext())[0] - getWidth());
                }
                setY(y);
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // When the gesture counts as a drag, x is animated back to its edge over 500 ms,
                // slowing toward the end.
                if (!isNotDrag()) {
                    setPressed(false);
                    int x0 = 0;
                    if (!mLeft) {
                        x0 = Utils.f(getContext())[0] - getWidth();
                    }
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(DirectoryFloatActionButton.this, "x", getX(), x0);
                    objectAnimator.setInterpolator(new DecelerateInterpolator());
                    objectAnimator.setDuration(500L);
                    objectAnimator.start();
                }
                break;
            default:
                break;
        }
        // Gestures that did not drag reach the default handling so clicks still fire; otherwise
        // the event is consumed and no click results.
        return isNotDrag() ? super.onTouchEvent(event) : true;
    }

    private boolean isNotDrag() {
        if (mLeft) {
            // On the left side this counts as not dragged only if no move was seen and x is at 0
            // or at parentWidth minus the button's width.
            return (isDrag == false) && (getX() == 0 || getX() == parentWidth - getWidth());
        }
        return (isDrag == false) && (getX() == Utils.f(getContext())[0] - getWidth());
    }
}
