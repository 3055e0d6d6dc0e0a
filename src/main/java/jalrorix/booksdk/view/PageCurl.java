/*
 * Draws a book page-turn effect for one page of a pager. setState stores a fold direction and
 * fraction, takes the back-side bitmap from a thumbnail list child and computes its fit scale;
 * draw then clips the children and paints a mirrored, colour-filtered back face plus gradient
 * shadows from that state. Touch dispatch decides, once a move passes the touch slop, whether the
 * parent may intercept. It uses the children's result and a flag pushed in through the Consumer
 * callback by a nested GestureVideoController.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.util.Consumer;

import com.example.exoaudioplayer.video.controller.GestureVideoController;
import com.jalrorix.tools.trackPlayComponent;

import uk.co.senab.photoview.PhotoView;

public class PageCurl extends FrameLayout implements Consumer<Boolean> {

    private static final String TAG = "PageCurl";
    private static final boolean DEBUG = false;

    private final Matrix mMatrix = new Matrix();

    /**
     * 0 and 1 make draw fall back to plain child drawing; any value between them draws the fold.
     */
    private float mPercent;
    private Bitmap mBitmap;
    private boolean mIsForeground;

    private float multi;


    private float startX = 0, startY = 0;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * Direction of the current gesture; reset to STATE_DEFAULT on each ACTION_DOWN.
     */
    private int state = 0;
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_HORIZONTAL = -1;      //横向移动
    private static final int STATE_VERTICAL = 1;    //竖向移动。

    /**
     * 内部控制器是否可以消费当前事件
     */
    private boolean parentCanConsumer = false;

    public PageCurl(Context context) {
        this(context, null);
    }

    public PageCurl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers such as paint have already run here. The filter built from the static
     * array goes on mPaint, which is used only for the back-face bitmap.
     */
    public PageCurl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setColor(0xFFEEEEEE);
        paint.setTextSize(16f);

        shadowWidthLeft = dp2px(context, 30);
        shadowWidthRight = dp2px(context, 30);
        shadowWidthCurl = dp2px(context, 20);

        ColorMatrix saturation = new ColorMatrix();
        saturation.set(array);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(saturation);
        mPaint = new Paint();
        mPaint.setColorFilter(colorMatrixColorFilter);
        mBackRect = new Rect();
    }

    /**
     * In track-play mode nothing is searched. Otherwise the first direct child that is a PhotoView
     * or a BookPageThumbRecyclerView is kept, so at most one of the two references is set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!trackPlayComponent.isTrackPlay(getContext())) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof PhotoView) {
                    componentClickReadView = (PhotoView) childAt;
                    break;
                } else if (childAt instanceof BookPageThumbRecyclerView) {
                    thumbRecyclerView = (BookPageThumbRecyclerView) childAt;
                    break;
                }
            }
        }
    }

    /**
     * Outside track-play mode the bitmap comes from the thumbnail list, or is cleared for a
     * PhotoView page. The scale fits by height when the view is landscape or the bitmap is
     * relatively narrower, else by width: a 1080x1920 view (0.5625) with a 1000x2000 bitmap (0.5)
     * gets multi = 1920 / 2000 = 0.96.
     */
    public void setState(boolean isForeground, float percent) {
        if (!trackPlayComponent.isTrackPlay(getContext())) {
            if (thumbRecyclerView != null) {
                mBitmap = thumbRecyclerView.getBitmap();
            } else if (componentClickReadView != null) {
                mBitmap = null;
            }
        }
        if (mBitmap != null) {
            float bitmapRatio = mBitmap.getWidth() * 1.0f / mBitmap.getHeight();
            if (getWidth() > getHeight() || bitmapRatio < getWidth() * 1.0f / getHeight()) {
                multi = getHeight() * 1.0f / mBitmap.getHeight();
            } else {
                multi = getWidth() * 1.0f / mBitmap.getWidth();
            }
        }
        mIsForeground = isForeground;
        mPercent = percent;
        invalidate();
    }

    // 阴影宽度
    private final int shadowWidthLeft;
    private final int shadowWidthRight;
    private final int shadowWidthCurl;
    private final Paint mPaint;
    private final Rect mBackRect;

    /**
     * w holds the view height and h its width. A foreground page keeps its left leftW pixels and
     * paints the back face in a strip of width rightW ending at the fold. A background page shows
     * only the part to the right of the fold.
     */
    @Override
    public void draw(Canvas canvas) {
        int w = getHeight();
        int h = getWidth();

        if (mPercent == 0) {
            super.draw(canvas);
            return;
        }
        if (mPercent == 1f) {
            super.draw(canvas);
            return;
        }

        if (mIsForeground) {
            int i = canvas.save();
            /***********************向左折叠************************/
            // 根据视图宽度、折叠率 计算出折叠视图之后的宽度 --> 折叠分界点
            int leftW = (int) (h * mPercent);
            // Width 1000 at 0.7 gives leftW 700, rightW 300 and a back strip from x 400 to 700.
            int rightW = h - leftW;
            // 裁剪出折叠分界点左侧的部分。
            canvas.clipRect(0, 0, leftW, w);
            super.draw(canvas);
            canvas.restoreToCount(i);
            int k = canvas.save();

            // The strip is filled with the light paint colour first, so it is opaque when there is
            // no bitmap.
            mBackRect.set(leftW - rightW, 0, leftW, w);
            canvas.drawRect(mBackRect, paint);
            canvas.clipRect(mBackRect);
            if (mBitmap != null) {
                if (componentClickReadView != null) {
                    mMatrix.reset();
                    mMatrix.setScale(-multi * componentClickReadView.getScale(), +multi * componentClickReadView.getScale());    //翻转缩放
                    mMatrix.postTranslate(h, 0);  //翻转的位移
                    float[] display = new float[9];
                    componentClickReadView.getDisplayMatrix().getValues(display);
                    mMatrix.postTranslate(-display[Matrix.MTRANS_X], display[Matrix.MTRANS_Y]);   //翻译的位移
                    mMatrix.postTranslate(leftW - rightW, 0);   //滑动页面的位置
                } else {
                    mMatrix.reset();
                    // The negative x scale mirrors about x = 0. Translating by the width puts the
                    // bitmap's original left edge at the right edge, and leftW - rightW moves it
                    // along with the strip.
                    mMatrix.setScale(-multi, +multi);    //翻转缩放
                    mMatrix.postTranslate(h, 0);  //翻转的位移
                    mMatrix.postTranslate(leftW - rightW, 0);   //滑动页面的位置
                }
                canvas.drawBitmap(mBitmap, mMatrix, mPaint);
            }
            canvas.restoreToCount(k);

            // 设置阴影范围
            int width = (int) (shadowWidthLeft * (0.5f + (1 - mPercent) / 2));
            shadowLeft.setBounds(leftW - rightW - width, 0, leftW - rightW, w);
            shadowLeft.draw(canvas);
            // Sits against the fold, capped at shadowWidthCurl and at half the strip, and is at
            // least 1 pixel wide; at 0.7 the alpha is 255 * (1 - 0.7 / 3), truncated to 195.
            shadowCurlRight.setBounds(leftW - Math.max(1, Math.min(shadowWidthCurl, rightW / 2)), 0, leftW, w);
            shadowCurlRight.setAlpha((int) (255 * (1f - mPercent / 3f)));
            shadowCurlRight.draw(canvas);
        } else {
            int i = canvas.save();
            // Width 1000 at 0.3 gives leftW 700, so x 699 to 1000 is drawn, with the shadow
            // starting at the same x.
            int leftW = h - (int) (h * mPercent);

            canvas.clipRect(leftW - 1, 0, h, w);
            super.draw(canvas);
            canvas.restoreToCount(i);

            shadowRight.setBounds(leftW - 1, 0, leftW + shadowWidthRight, w);
            shadowRight.draw(canvas);
        }
    }

    /**
     * These drawables are static and so shared by every PageCurl; draw therefore sets their
     * bounds, and the curl shadow's alpha, right before each draw.
     */
    private static final int[] gradientColors1 = {0xCECECE, 0x804D4D4D};
    private static final int[] gradientColors2 = {0x333333, 0x1333333, 0x3333333, 0x7FFFFFF, 0x63333333};
    private static final GradientDrawable shadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors1);
    private static final GradientDrawable shadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColors1);
    private static final GradientDrawable shadowCurlRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors2);

    static {
        shadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shadowCurlRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    private static final float[] array = {
            0.55f, 0, 0, 0, 80.0f,
            0, 0.55f, 0, 0, 80.0f,
            0, 0, 0.55f, 0, 80.0f,
            0, 0, 0, 0.2f, 0};

    /**
     * Rounds to the nearest pixel: 30 dp at density 2.75 gives 82.5 + 0.5, so 83.
     */
    static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private final Paint paint = new Paint();
    private PhotoView componentClickReadView;
    private BookPageThumbRecyclerView thumbRecyclerView;

    /**
     * ACTION_DOWN always returns true, so this view keeps the gesture, and it blocks parent
     * interception. The block is lifted only on the first move past the slop, and only if that
     * move is horizontal (slop 8, dX 20, dY 5) and either the children did not consume it or the
     * controller flag is set. A vertical first move keeps the block for the rest of the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //查找是否有消费者，在里面交给了消费者。
        findConsumerContainer(this);
        boolean b = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            startX = ev.getX();
            startY = ev.getY();
            state = STATE_DEFAULT;
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dX = Math.abs(ev.getX() - startX);
            float dY = Math.abs(ev.getY() - startY);
            if (dX > touchSlop || dY > touchSlop) {
                if (dY < dX) {
                    //横向滑动
                    if (state == STATE_DEFAULT) {
                        state = STATE_HORIZONTAL;
                        //横向滑动时，如果孩子没有消费或者内部控制器可以消费，就允许父容器拦截
                        if (!b || parentCanConsumer) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else {
                    //竖向滑动
                    state = STATE_VERTICAL;
                    //既然是竖向滑动了，那么我们就需要拦截，不让父类滑动我们背景
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return b;
    }

    /**
     * 把当前视图注册为子视图中GestureVideoController的消费者
     */
    private void findConsumerContainer(ViewGroup parent) {
        // Searches depth-first, but a controller's own children are not searched. Its list is
        // cleared first, so this view is its only consumer.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof GestureVideoController) {
                GestureVideoController controller = (GestureVideoController) child;
                controller.consumerList.clear();
                controller.consumerList.add(this);
            } else if (child instanceof ViewGroup) {
                findConsumerContainer((ViewGroup) child);
            }
        }
    }


    /**
     * Stores the flag that the next horizontal decision in dispatchTouchEvent reads.
     */
    @Override
    public void accept(Boolean isConsumer) {
        parentCanConsumer = isConsumer;
    }
}
