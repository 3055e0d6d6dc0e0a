/*
 * Draws the bitmap and items through one transform: rotate about the view centre, then translate
 * by getAllTranX/Y, then scale by getAllScale. toBitmapPoint undoes that transform for touches,
 * and toTouchX/Y apply it without the rotation. The fit scale (mCenterScale) is recomputed
 * whenever the size, bitmap, rotation or long-screen mode changes, while mScale and mTransX/Y
 * carry the user's zoom and drag on top of it. Touches go to the detector first. Nothing is drawn
 * until the first sized layout marks the board ready. Every change to the item list or the
 * transform ends in refresh(), which invalidates the view.
 */
package com.sybelio.library.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.sybelio.library.graffiti.core.IDoodle;
import com.sybelio.library.graffiti.core.IDoodleColor;
import com.sybelio.library.graffiti.core.IDoodleItem;
import com.sybelio.library.graffiti.core.IDoodlePen;
import com.sybelio.library.graffiti.core.IDoodleSelectableItem;
import com.sybelio.library.graffiti.core.IDoodleShape;
import com.sybelio.library.graffiti.core.IDoodleTouchDetector;
import com.sybelio.library.graffiti.util.DrawUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The doodle board: shows a bitmap fitted to the view, zoomed, moved and turned as a whole, with
 * the drawn items on top. Items live in bitmap coordinates; touches go to the touch detector.
 * When the view first has its size the listener's onReady is called; save() hands the bitmap with
 * the items drawn in to onSaved. Items are drawn anew on each frame, so optimizeDrawing (a cache
 * of finished strokes) changes nothing here.
 */
public class GraffitiView extends View implements IDoodle {

    /** Default pen size in unit sizes. */
    private static final float DEFAULT_SIZE = 6;

    /**
     * May be null; each callback below checks for that.
     */
    private final IGraffitListener mListener;
    /**
     * When null, or when it does not consume an event, touches fall through to View's default
     * handling.
     */
    private IDoodleTouchDetector mDefaultTouchDetector;
    private Bitmap mBitmap;
    /**
     * Built lazily by getMosaicBitmap and dropped by setBitmap so it never outlives its source
     * bitmap.
     */
    private Bitmap mMosaicBitmap;
    /**
     * Kept in drawing order, so the last element is drawn topmost and is the one undo removes;
     * addItem keeps out nulls and duplicates.
     */
    private final List<IDoodleItem> mItems = new ArrayList<>();

    private IDoodlePen mPen = GraffitiPen.BRUSH;
    private IDoodleShape mShape = GraffitiShape.HAND_WRITE;
    private IDoodleColor mColor = new GraffitiColor(Color.RED);
    /**
     * Stays 0 until the board is ready, unless setSize was called earlier.
     */
    private float mSize;
    /**
     * Set once in onSizeChanged to density / mCenterScale, so a size of n units is n dp wide at
     * the starting fit.
     */
    private float mUnitSize = 1;
    /**
     * Set once and never cleared; later size changes only re-fit the board.
     */
    private boolean mReady;

    /**
     * The effective scale is mCenterScale * mScale; mScale is 1 at the fit, and setDoodleScale
     * keeps it within mMinScale..mMaxScale.
     */
    private float mCenterScale = 1;
    private float mScale = 1;
    private float mMinScale = 0.25f;
    private float mMaxScale = 5;
    /**
     * Offsets added to the centring offset in getAllTranX/Y; they are in the board's unrotated
     * frame, after the canvas rotation.
     */
    private float mTransX;
    private float mTransY;
    /**
     * Always in 0..359 after setDoodleRotation.
     */
    private int mRotation;
    private boolean mNoSlideForLongScreen;
    private boolean mIsDrawableOutside;
    private boolean mIsTextScale = true;
    private boolean mEditMode;

    /**
     * Starts at 0, so no magnifier shows until a positive scale is set.
     */
    private float mZoomerScale;
    private boolean mEnableZoomer = true;
    private boolean mTouching;
    private float mTouchX;
    private float mTouchY;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Path mZoomerPath = new Path();
    /**
     * Scratch point reused by translateBy; its value is read right away and not kept.
     */
    private final PointF mTemp = new PointF();

    public GraffitiView(Context context, Bitmap bitmap, boolean optimizeDrawing, IGraffitListener listener,
                        IDoodleTouchDetector touchDetector) {
        super(context);
        mBitmap = bitmap;
        mListener = listener;
        mDefaultTouchDetector = touchDetector;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector touchDetector) {
        mDefaultTouchDetector = touchDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets first refusal; returning true claims the whole gesture.
        if (mDefaultTouchDetector != null && mDefaultTouchDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-fit on every resize, but the unit size below is fixed at the first ready layout.
        resetCenterScale();
        // Fires once, on the first layout that has a real size and a bitmap.
        if (!mReady && w > 0 && h > 0 && mBitmap != null) {
            mReady = true;
            // Example: density 3 and a fit scale of 0.5 give a unit size of 6 bitmap pixels per
            // dp, so the default size is 36.
            mUnitSize = getResources().getDisplayMetrics().density / mCenterScale;
            // Keeps a size that setSize gave before the board was ready.
            if (mSize <= 0) {
                mSize = DEFAULT_SIZE * mUnitSize;
            }
            if (mListener != null) {
                mListener.onReady(this);
            }
        }
    }

    /** The scale that fits the turned bitmap in the view (or fills its width for a long one). */
    private void resetCenterScale() {
        if (mBitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Size of the bounding box of the turned bitmap. Example: 1000x500 at 90° gives w=500 and
        // h=1000. In a 1080x1920 view that makes scaleX=2.16 and scaleY=1.92, so the fit is 1.92;
        // with the long-screen mode it is 2.16 instead.
        double radian = Math.toRadians(mRotation);
        float cos = (float) Math.abs(Math.cos(radian));
        float sin = (float) Math.abs(Math.sin(radian));
        float w = mBitmap.getWidth() * cos + mBitmap.getHeight() * sin;
        float h = mBitmap.getWidth() * sin + mBitmap.getHeight() * cos;
        float scaleX = getWidth() / w;
        float scaleY = getHeight() / h;
        if (mNoSlideForLongScreen && scaleY < scaleX) {
            mCenterScale = scaleX;
        } else {
            mCenterScale = Math.min(scaleX, scaleY);
        }
    }

    public float getAllScale() {
        return mCenterScale * mScale;
    }

    public float getAllTranX() {
        // Centres the scaled bitmap horizontally. Example: a 1080 view and a 500px bitmap at scale
        // 1 give 290 plus mTransX.
        float width = mBitmap == null ? 0 : mBitmap.getWidth() * getAllScale();
        return (getWidth() - width) / 2 + mTransX;
    }

    public float getAllTranY() {
        float height = mBitmap == null ? 0 : mBitmap.getHeight() * getAllScale();
        // A long bitmap that is not turned starts at the top edge instead of at a negative
        // centring offset, so its top shows first.
        boolean longFromTop = mNoSlideForLongScreen && height > getHeight() && mRotation == 0;
        return (longFromTop ? 0 : (getHeight() - height) / 2) + mTransY;
    }

    /** Bitmap x to view x, board rotation not counted. */
    public float toTouchX(float x) {
        return x * getAllScale() + getAllTranX();
    }

    /** Bitmap y to view y, board rotation not counted. */
    public float toTouchY(float y) {
        return y * getAllScale() + getAllTranY();
    }

    /** View point to bitmap point, board rotation counted. */
    public PointF toBitmapPoint(float touchX, float touchY) {
        // Turns the point back by the board rotation about the view centre, which undoes the
        // canvas.rotate that drawContent applies first. Then the translation and scale are divided
        // out.
        PointF p = DrawUtil.rotatePoint(new PointF(), -mRotation, touchX, touchY, getWidth() / 2f, getHeight() / 2f);
        p.set((p.x - getAllTranX()) / getAllScale(), (p.y - getAllTranY()) / getAllScale());
        return p;
    }

    /** Moves the board by a distance in view pixels. */
    public void translateBy(float dx, float dy) {
        // Turns the drag into the board's unrotated frame so the board follows the finger at any
        // rotation.
        PointF d = DrawUtil.rotatePoint(mTemp, -mRotation, dx, dy, 0, 0);
        mTransX += d.x;
        mTransY += d.y;
        refresh();
    }

    /** Zooms the board around a view point, within the min and max scale. */
    public void setDoodleScale(float scale, float focusX, float focusY) {
        scale = Math.max(mMinScale, Math.min(mMaxScale, scale));
        // Finds the bitmap point under the focus before the scale changes. It must be read first,
        // because getAllTranX/Y depend on mScale.
        PointF before = toBitmapPoint(focusX, focusY);
        mScale = scale;
        PointF focus = DrawUtil.rotatePoint(new PointF(), -mRotation, focusX, focusY, getWidth() / 2f, getHeight() / 2f);
        // Shifts the translation so the same bitmap point lands back under the focus. Example: a
        // 1000 view with a 500px bitmap at scale 1 puts bitmap x=100 at view x=350. At scale 2,
        // toTouchX(100) is 200, so mTransX gains 150.
        mTransX += focus.x - toTouchX(before.x);
        mTransY += focus.y - toTouchY(before.y);
        refresh();
    }

    /** Back to at least the fitted size, with no gap between the bitmap and the view's edges. */
    public void center() {
        if (mBitmap == null) {
            return;
        }
        // Zoomed out below the fit: snap back to the fit and drop the drag.
        if (mScale < 1) {
            mScale = 1;
            mTransX = 0;
            mTransY = 0;
        }
        // The rotation is about the view centre, so at 90° or 270° the visible area in the board's
        // frame is the view with its sides swapped, still centred.
        boolean turned = mRotation % 180 != 0;
        float visibleW = turned ? getHeight() : getWidth();
        float visibleH = turned ? getWidth() : getHeight();
        float left = (getWidth() - visibleW) / 2;
        float top = (getHeight() - visibleH) / 2;
        float width = mBitmap.getWidth() * getAllScale();
        float height = mBitmap.getHeight() * getAllScale();
        // Adds only the difference, since getAllTranX/Y already include the centring part that
        // mTransX sits on.
        mTransX += limit(getAllTranX(), width, left, visibleW) - getAllTranX();
        mTransY += limit(getAllTranY(), height, top, visibleH) - getAllTranY();
        refresh();
    }

    /**
     * Content no larger than the visible span is centred in it; larger content is clamped so no
     * gap opens at either edge. Example: start 0, visible 1000, size 1500 keeps tran within
     * -500..0. Size 800 gives 100.
     */
    private static float limit(float tran, float size, float start, float visible) {
        if (size <= visible) {
            return start + (visible - size) / 2;
        }
        return Math.max(start + visible - size, Math.min(start, tran));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing before onSizeChanged has marked the board ready.
        if (mBitmap == null || !mReady) {
            return;
        }
        drawContent(canvas);
        // The magnifier needs an active touch, the zoomer enabled and a positive zoomer scale.
        if (mTouching && mEnableZoomer && mZoomerScale > 0) {
            drawZoomer(canvas);
        }
    }

    private void drawContent(Canvas canvas) {
        int count = canvas.save();
        canvas.rotate(mRotation, getWidth() / 2f, getHeight() / 2f);
        canvas.translate(getAllTranX(), getAllTranY());
        canvas.scale(getAllScale(), getAllScale());
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        if (!mIsDrawableOutside) {
            // The clip comes after the bitmap, so it limits only the items, hiding any part
            // outside the bitmap.
            canvas.clipRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        }
        drawItems(canvas, true);
        // Restoring the canvas lets drawZoomer call this again under its own transform.
        canvas.restoreToCount(count);
    }

    /**
     * Runs two passes so every item's top layer goes above all the items; save passes false to
     * leave that layer out of the output.
     */
    private void drawItems(Canvas canvas, boolean top) {
        for (IDoodleItem item : mItems) {
            item.draw(canvas);
        }
        if (top) {
            for (IDoodleItem item : mItems) {
                item.drawAtTheTop(canvas);
            }
        }
    }

    /** A round magnifier of the touched spot, in the top corner away from the finger. */
    private void drawZoomer(Canvas canvas) {
        // Example: a 1080x1920 view gives radius 180. A touch in the left half puts the circle at
        // x=890, in the right corner; otherwise it goes at x=190.
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        float cx = mTouchX < getWidth() / 2f ? getWidth() - radius - 10 : radius + 10;
        float cy = radius + 10;
        int count = canvas.save();
        mZoomerPath.reset();
        mZoomerPath.addCircle(cx, cy, radius, Path.Direction.CCW);
        canvas.clipPath(mZoomerPath);
        canvas.drawColor(Color.WHITE);
        // Maps the touch point onto the circle centre. Example: scale 2, touch (300,400) and
        // centre (890,190) translate by (290,-610), and 300*2+290 = 890.
        canvas.translate(cx - mTouchX * mZoomerScale, cy - mTouchY * mZoomerScale);
        canvas.scale(mZoomerScale, mZoomerScale);
        drawContent(canvas);
        canvas.restoreToCount(count);
        // mPaint is shared with drawBitmap, which applies the paint's alpha. Setting it back to
        // opaque fill afterwards keeps the next frame's bitmap from drawing at the ring's partial
        // alpha.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xAA888888);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
    }

    /** Shows the magnifier at the view point while a stroke is drawn; false hides it. */
    public void setTouching(boolean touching, float touchX, float touchY) {
        // Touch coordinates are in view pixels, which is what drawZoomer expects.
        mTouching = touching;
        mTouchX = touchX;
        mTouchY = touchY;
        refresh();
    }

    @Override
    public void save() {
        if (mBitmap == null) {
            return;
        }
        // Renders at bitmap resolution with no board transform, because items are stored in bitmap
        // coordinates. There is no clip here, so anything outside simply falls off the result.
        Bitmap result = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        drawItems(canvas, false);
        if (mRotation != 0) {
            Matrix matrix = new Matrix();
            // Turns the result so it matches what the board shows; at 90° or 270° the width and
            // height swap.
            matrix.setRotate(mRotation);
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
        }
        if (mListener != null) {
            // The listener gets a callback that redraws the board.
            mListener.onSaved(this, result, new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** Replaces the board's bitmap; the items stay. */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // The mosaic came from the old bitmap. mUnitSize is left as it was set at the first ready
        // layout.
        mMosaicBitmap = null;
        resetCenterScale();
        refresh();
    }

    /** The bitmap in coarse blocks, for the mosaic pen. */
    public Bitmap getMosaicBitmap() {
        if (mMosaicBitmap == null && mBitmap != null) {
            // At least 4 pixels per block. Example: unit size 2 gives 16, so a 1000x800 bitmap
            // shrinks to 62x50. Scaling it back without filtering turns each small pixel into a
            // flat block.
            int block = Math.max(4, (int) (mUnitSize * 8));
            Bitmap small = Bitmap.createScaledBitmap(mBitmap, Math.max(1, mBitmap.getWidth() / block),
                    Math.max(1, mBitmap.getHeight() / block), false);
            mMosaicBitmap = Bitmap.createScaledBitmap(small, mBitmap.getWidth(), mBitmap.getHeight(), false);
        }
        return mMosaicBitmap;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
        refresh();
    }

    public void enableZoomer(boolean enable) {
        mEnableZoomer = enable;
    }

    @Override
    public void setZoomerScale(float scale) {
        mZoomerScale = scale;
    }

    @Override
    public float getUnitSize() {
        return mUnitSize;
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        mPen = pen;
    }

    @Override
    public IDoodleShape getShape() {
        return mShape;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        mShape = shape;
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
    }

    @Override
    public void addItem(IDoodleItem item) {
        // Null and already-present items are ignored, so one item is never drawn twice.
        if (item != null && !mItems.contains(item)) {
            mItems.add(item);
            refresh();
        }
    }

    @Override
    public void removeItem(IDoodleItem item) {
        // Deselects even when the item is not in the list; a redraw happens only if something was
        // removed.
        if (item instanceof IDoodleSelectableItem) {
            ((IDoodleSelectableItem) item).setSelected(false);
        }
        if (mItems.remove(item)) {
            refresh();
        }
    }

    @Override
    public List<IDoodleItem> getAllItem() {
        // Returns a copy so callers can iterate it while adding or removing items.
        return new ArrayList<>(mItems);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public boolean undo() {
        if (mItems.isEmpty()) {
            return false;
        }
        // Goes through removeItem, so a selectable item is also deselected.
        removeItem(mItems.get(mItems.size() - 1));
        return true;
    }

    @Override
    public void clear() {
        mItems.clear();
        refresh();
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public float getDoodleScale() {
        return mScale;
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        // Not applied to the current scale; it takes effect on the next setDoodleScale.
        mMinScale = minScale;
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    @Override
    public void setDoodleTranslationY(float y) {
        // Replaces the offset outright, without the clamping of center().
        mTransY = y;
        refresh();
    }

    @Override
    public int getDoodleRotation() {
        return mRotation;
    }

    @Override
    public void setDoodleRotation(int degree) {
        // Normalises negative and large angles. Example: -90 gives 270, and 450 gives 90. The fit
        // is recomputed because the turned bounding box changes.
        mRotation = ((degree % 360) + 360) % 360;
        resetCenterScale();
        refresh();
    }

    @Override
    public boolean isDrawableOutside() {
        return mIsDrawableOutside;
    }

    @Override
    public void setIsDrawableOutside(boolean isDrawableOutside) {
        mIsDrawableOutside = isDrawableOutside;
        refresh();
    }

    @Override
    public void setNoSlideForLongScreen(boolean noSlide) {
        mNoSlideForLongScreen = noSlide;
        resetCenterScale();
        refresh();
    }

    @Override
    public void isTextScale(boolean isTextScale) {
        mIsTextScale = isTextScale;
    }

    @Override
    public boolean getIsTextScale() {
        return mIsTextScale;
    }
}
