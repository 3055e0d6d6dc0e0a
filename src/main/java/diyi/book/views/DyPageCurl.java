/*
 * Draws a page-turn effect over its child content. onFinishInflate finds the first page-holding
 * child. setState pulls that child's bitmap, works out a scale factor and stores the turn
 * fraction. draw then paints either the shrinking front page with its mirrored, dimmed back side
 * and two shadows, or the revealed page beneath with one edge shadow. setState needs to run after
 * inflation and layout, since it reads the found child and the view's size, and each call requests
 * a redraw. When trackPlayComponent reports enabled, no child is looked up and the bitmap is never
 * refreshed, so the back side uses whatever bitmap was last captured, or none.
 */
package diyi.book.views;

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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brirafen.tools.app.ActivityUtil;
import com.brirafen.view.edu.PaperImageView;
import com.brirafen.view.edu.PaperRecycleView;
import com.jalrorix.tools.trackPlayComponent;
import com.jalrorix.util.Utils;

import core.book.curl.CurlPageView;
import core.book.base.BaseMakePaperPagePhotoView;

import jalrorix.booksdk.view.BookPageThumbRecyclerView;

import uk.co.senab.photoview.PhotoView;

public class DyPageCurl extends FrameLayout implements CurlPageView {
    private static final boolean DEBUG = false;

    private static final String TAG = "PageCurl";
    /**
     * Reused on every draw; each branch resets it before building, so no transform from an earlier
     * frame carries over.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Snapshot of the page content taken in setState; it is drawn mirrored on the curled back
     * side, and that step is skipped while it is null.
     */
    private Bitmap mBitmap;
    /**
     * Turn fraction. Exactly 0 or 1 draws the children untouched; values between split the width
     * at width times this value.
     */
    private float mPercent;
    /**
     * Selects which half of the effect draw paints: the curling front page when true, the revealed
     * page underneath when false.
     */
    private boolean mIsForeground;

    /**
     * Red, green and blue each become 0.55 times themselves plus 80, and alpha becomes 0.2 times
     * itself. So white 255 turns to about 220, black to 80, and an opaque pixel to alpha 51.
     */
    private static final float[] colorMatrixValues = new float[]{
        0.55f, 0f, 0f, 0, 80,
        0f, 0.55f, 0f, 0, 80,
        0f, 0f, 0.55f, 0, 80,
        0, 0, 0, 0.2f, 0};

    /**
     * Fill for the back-side rectangle, painted under the mirrored bitmap.
     */
    private final Paint paint = new Paint();

    /**
     * The first colour has a zero alpha byte, so both edge shadows fade from fully transparent to
     * the grey with alpha 0x80.
     */
    private static final int[] gradientColors1 = new int[]{0xcecece, 0x804d4d4d};
    /**
     * The shadow drawables are static and shared by every instance, so draw sets their bounds, and
     * the curl shadow's alpha, each time before drawing them.
     */
    private static final GradientDrawable shadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors1);

    static {
        shadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    private static final GradientDrawable shadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColors1);

    static {
        shadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * Gradient laid over the fold line on the front page; draw scales its alpha by the turn
     * fraction on every frame.
     */
    private static final int[] gradientColors2 = new int[]{0x333333, 0x01333333, 0x03333333, 0x07FFFFFF, 0x63333333};
    private static final GradientDrawable shadowCurlRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors2);

    static {
        shadowCurlRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * Shadow widths in pixels, converted once from 30, 30 and 20 dp.
     */
    private final int shadowWidthLeft;
    private final int shadowWidthRight;
    private final int shadowWidthCurl;

    private final Rect mBackRect;
    private final Paint mPaint;
    /**
     * Scale from bitmap pixels to view pixels, set in setState and used by every back-side matrix.
     */
    private float multi;

    public DyPageCurl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(0xffeeeeee);
        paint.setTextSize(16);
        shadowWidthLeft = dp2px(context, 30);
        shadowWidthRight = dp2px(context, 30);
        shadowWidthCurl = dp2px(context, 20);
        // Built once here so every draw reuses the same filtered paint.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(colorMatrixValues);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        mPaint = new Paint();
        mPaint.setColorFilter(filter);
        mBackRect = new Rect();
    }

    /**
     * Converts dp to pixels, rounding to nearest: 30 dp at density 2.75 gives 82.5 + 0.5,
     * truncated to 83.
     */
    static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public DyPageCurl(Context context) {
        this(context, null);
    }

    public DyPageCurl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private DyComponentClickReadView componentClickReadView;
    private BookPageThumbRecyclerView thumbRecyclerView;
    private PaperImageView paperImageView;
    private PaperRecycleView paperRecycleView;
    private BaseMakePaperPagePhotoView makePaperReadView;
    
    @Override
    protected void onFinishInflate() {
        // Scans direct children in order and stops at the first match. A LinearLayout child is
        // searched one level deep, and only for a DyComponentClickReadView; the other types are
        // matched at the top level only. One call therefore sets at most one of the five fields.
        super.onFinishInflate();
        if (!trackPlayComponent.isEnabled(getContext())) {
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof LinearLayout) {
                    LinearLayout ll = (LinearLayout) childAt;
                    final int childCount1 = ll.getChildCount();
                    for (int j = 0; j < childCount1; j++) {
                        View innerChild = ll.getChildAt(j);
                        if (innerChild instanceof DyComponentClickReadView) {
                            componentClickReadView = (DyComponentClickReadView) innerChild;
                            break;
                        }
                    }
                }
                // Stops the outer scan as soon as the nested search found the view, before the
                // type checks below run.
                if (componentClickReadView != null) break;
                if (childAt instanceof DyComponentClickReadView) {
                    componentClickReadView = (DyComponentClickReadView) childAt;
                    break;
                } else if (childAt instanceof BookPageThumbRecyclerView) {
                    thumbRecyclerView = (BookPageThumbRecyclerView) childAt;
                    break;
                } else if (childAt instanceof PaperImageView) {
                    paperImageView = (PaperImageView) childAt;
                    break;
                } else if (childAt instanceof PaperRecycleView) {
                    paperRecycleView = (PaperRecycleView) childAt;
                    break;
                } else if (childAt instanceof BaseMakePaperPagePhotoView) {
                    makePaperReadView = (BaseMakePaperPagePhotoView) childAt;
                    break;
                }
            }
        }
    }

    @Override
    public void setState(boolean isForeground, float percent) {
        // Takes the bitmap from whichever page child onFinishInflate found; with none found,
        // mBitmap keeps its previous value.
        if (!trackPlayComponent.isEnabled(getContext())) {
            if (thumbRecyclerView != null) {
                mBitmap = thumbRecyclerView.getBitmap();
            } else if (componentClickReadView != null) {
                mBitmap = componentClickReadView.getBitmap();
            } else if (paperImageView != null) {
                mBitmap = paperImageView.getBitmap();
            } else if (paperRecycleView != null) {
                mBitmap = paperRecycleView.getBitmap();
            } else if (makePaperReadView != null) {
                mBitmap = makePaperReadView.getBitmap();
            }
        }
        // In portrait, a bitmap at least as wide in proportion as the view is fitted by width,
        // otherwise by height; landscape always fits by height. With a 1080x1920 view, a 1000x1000
        // bitmap gives 1080/1000 = 1.08, while a 500x1000 bitmap gives 1920/1000 = 1.92. Before
        // layout both sizes are 0, the comparison with NaN falls to the width branch, and multi
        // becomes 0.
        if (mBitmap != null) {
            float bitmapState = mBitmap.getWidth() * 1.0f / mBitmap.getHeight();
            float viewState = getWidth() * 1.0f / getHeight();
            if (getWidth() <= getHeight() && !(bitmapState < viewState)) {
                multi = getWidth() * 1.0f / mBitmap.getWidth();
            } else {
                multi = getHeight() * 1.0f / mBitmap.getHeight();
            }
        }
        mIsForeground = isForeground;
        mPercent = percent;
        // draw reads only mPercent, mIsForeground, mBitmap and multi, so redrawing here applies
        // the new state.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        final int height = getHeight();
        final int width = getWidth();

        // Exact float comparisons: only a fraction of exactly 0 or exactly 1 skips the effect.
        if (mPercent == 0) {
            super.draw(canvas);
            return;
        }

        if (mPercent == 1) {
            super.draw(canvas);
            return;
        }
        if (mIsForeground) {
            // draw the still visible part of the page
            final int sc = canvas.save();
            // With width 1000 and fraction 0.7, left is 700 and right is 300. The front page keeps
            // 0..700 and the folded strip occupies 400..700.
            final int left = (int) (width * mPercent);
            final int right = width - left;
            canvas.clipRect(0, 0, left, height);
            super.draw(canvas);
            canvas.restoreToCount(sc);

            // draw the mirrored back side of the curled part
            final int sc2 = canvas.save();
            // The back rectangle is the turned part mirrored about the fold line at left, and it
            // is as wide as that turned part.
            mBackRect.set(left - right, 0, left, height);
            canvas.drawRect(mBackRect, paint);
            // Clipping to the strip keeps the larger mirrored bitmap from painting over the front
            // page outside it.
            canvas.clipRect(mBackRect);
            if (mBitmap != null) {
                if (componentClickReadView != null) {
                    handleTranslateY(width, left, right, componentClickReadView);
                } else if (makePaperReadView != null) {
                    handleTranslateY(width, left, right, makePaperReadView);
                } else if (paperRecycleView != null) {
                    // The recycle view case uses a fixed vertical offset instead of a pan read
                    // from the child. A page height is the first screen-size element divided by a
                    // constant. Half of what remains of the second element is the margin, plus 12
                    // dp when the screen level is 3 or more.
                    mMatrix.reset();
                    mMatrix.setScale(-multi, multi);
                    mMatrix.postTranslate(width, 0);
                    int[] screen = Utils.getScreenSize(ActivityUtil.application);
                    int statusBarHeight = Utils.getScreenLevel(ActivityUtil.application) >= 3 ? dp2px(ActivityUtil.application, 12) : 0;
                    float pdfHeight = screen[0] / 0.70665085f;
                    float verticalSpacing = (screen[1] - pdfHeight) / 2 + statusBarHeight;
                    mMatrix.postTranslate(0, verticalSpacing);
                    mMatrix.postTranslate(left - right, 0);
                } else {
                    // Scaling x by -multi and shifting by width plus left minus right sends a
                    // bitmap x to 2*left - x*multi. With multi 1 and left 700, x 1000 lands at 400
                    // and x 700 at 700, so the turned part appears mirrored in the strip.
                    mMatrix.reset();
                    mMatrix.setScale(-multi, multi);
                    mMatrix.postTranslate(width, 0);
                    mMatrix.postTranslate(left - right, 0);
                }
                // mPaint's colour matrix lightens the bitmap and cuts its alpha to a fifth, so the
                // grey fill shows through it.
                canvas.drawBitmap(mBitmap, mMatrix, mPaint);
            }
            canvas.restoreToCount(sc2);

            // draw shade
            final int shadowLeftWidth = (int) (shadowWidthLeft * ((1f - mPercent) / 2f + 0.5f));
            shadowLeft.setBounds(left - right - shadowLeftWidth, 0, left - right, height);
            shadowLeft.draw(canvas);

            // The curl shadow is at most 20 dp and at most half the turned width. The floor of 1
            // keeps its bounds from being empty when right is 0 or 1.
            int to = Math.min(shadowWidthCurl, right / 2);
            to = Math.max(1, to);    // must > 0.
            shadowCurlRight.setBounds(left - to, 0, left, height);
            // Alpha falls from 255 toward 170 as the fraction nears 1; at 0.7 it is 255 times
            // 0.767, truncated to 195.
            shadowCurlRight.setAlpha((int) (255f * (1f - mPercent / 3f)));
            shadowCurlRight.draw(canvas);
        } else {
            // draw result
            final int sc = canvas.save();
            // For the background page, width 1000 and fraction 0.7 give right 300, and the clip
            // 299..1000 shows the part uncovered by the turning page, starting one pixel left of
            // the edge.
            final int left = (int) (width * mPercent);
            final int right = width - left;
            canvas.clipRect(right - 1, 0, width, height);
            super.draw(canvas);
            canvas.restoreToCount(sc);
            // The edge shadow starts at that same edge and extends 30 dp into the revealed area.
            // It is darkest at its left end because the gradient runs right to left, starting from
            // the transparent colour.
            shadowRight.setBounds(right - 1, 0, right + shadowWidthRight, height);
            shadowRight.draw(canvas);
        }
    }

    /**
     * Builds the back-side matrix for a zoomable PhotoView child. The child's zoom multiplies
     * multi, and its current pan from the display matrix (translate x at index 2, translate y at
     * index 5) is applied. The x pan is negated because the image is mirrored, and the shift to
     * the fold comes last.
     */
    private void handleTranslateY(int width, int left, int right, PhotoView makePaperReadView) {
        mMatrix.reset();
        mMatrix.setScale(-multi * makePaperReadView.getScale(), multi * makePaperReadView.getScale());
        mMatrix.postTranslate(width, 0);
        float[] values = new float[9];
        makePaperReadView.getDisplayMatrix().getValues(values);
        mMatrix.postTranslate(-values[2], values[5]);
        mMatrix.postTranslate(left - right, 0);
    }
}
