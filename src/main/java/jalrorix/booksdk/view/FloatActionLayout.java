/*
 * Makes a ConstraintLayout that the user can drag up and down together with its children, while
 * its x stays at rightDistance minus its own width. It works in dispatchTouchEvent, ahead of the
 * children. A down records the start point and the parent's size, moves shift y within a margin
 * band, and an up after a drag animates x back. Once a gesture turns into a drag, the children get
 * one cancel event so they drop any press or pending click. setCanDrag(false) turns this off and
 * passes events on unchanged.
 */
package jalrorix.booksdk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrorix.util.Utils;

public class FloatActionLayout extends ConstraintLayout {
    private int parentHeight;
    private int parentWidth;
    private int lastX;
    private int lastY;
    private boolean isDrag;
    /**
     * When false, dispatchTouchEvent skips every drag step and behaves like a plain
     * ConstraintLayout.
     */
    private boolean canDrag = true;
    /**
     * Set once the cancel has gone to the children in the current gesture, so it goes once per
     * gesture; cleared on each down.
     */
    private boolean childrenCancelled;
    /**
     * rightDistance is the x of the layout's right edge; it stays 0 until setDistance sets it,
     * which would place the layout at x = -width.
     */
    private int bottomDistance, topDistance, rightDistance;

    public FloatActionLayout(Context context) {
        this(context, null);
    }

    public FloatActionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default margins; setDistance replaces both and also sets rightDistance.
        bottomDistance = Utils.a(context, 120);
        topDistance = Utils.a(context, 155);
    }

    public void setDistance(int topDistance, int bottomDistance, int rightDistance) {
        this.bottomDistance = bottomDistance;
        this.topDistance = topDistance;
        this.rightDistance = rightDistance;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!canDrag) {
            return super.dispatchTouchEvent(ev);
        }
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDrag = false;
                childrenCancelled = false;
                // Keeps ancestors from taking over the gesture once it has started here.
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
                // Movement in either direction counts; only a move with dx = 0 and dy = 0 is not a
                // drag.
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance == 0) {
                    isDrag = false;
                    break;
                }
                if (!childrenCancelled) {
                    childrenCancelled = true;
                    // The cancel is a copy of the current event with its action changed.
                    // Dispatching it through super delivers it to the children, and recycle
                    // returns the copy to the pool.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                float x = getX();
                float y = getY();
                y += dy;
                // Clamped to [topDistance, parentHeight - bottomDistance]; with parentHeight 1200,
                // topDistance 155 and bottomDistance 120, y = 1150 becomes 1080.
                if (y < topDistance) {
                    y = topDistance;
                } else if (y > parentHeight - bottomDistance) {
                    y = parentHeight - bottomDistance;
                }

                // Only vertical dragging; the layout stays pinned at rightDistance
                setX(rightDistance - getWidth());
                setY(y);
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (!isNotDrag()) {
                    setPressed(false);
                    int x0 = rightDistance - getWidth();
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(FloatActionLayout.this, "x", getX(), x0);
                    objectAnimator.setInterpolator(new DecelerateInterpolator());
                    objectAnimator.setDuration(500L);
                    objectAnimator.start();
                }
                break;
            default:
                break;
        }
        // When not dragging, the event reaches the children normally; while the gesture counts as
        // a drag it is consumed here rather than passed on.
        return isNotDrag() ? super.dispatchTouchEvent(ev) : true;
    }

    private boolean isNotDrag() {
        // Not a drag only when no move was seen and x equals rightDistance - width or parentWidth
        // - width.
        return (isDrag == false) && (getX() == rightDistance - getWidth() || getX() == parentWidth - getWidth());
    }
}
