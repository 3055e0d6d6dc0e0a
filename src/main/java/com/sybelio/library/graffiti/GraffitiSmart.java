/*
 * Builds a doodle item that outlines a four-point region, either as a rectangle or as four line
 * segments, and draws a bitmap next to it. toShape takes the doodle's current pen, shape, size and
 * colour. It then calls setSmartBorder, which clamps the points to the drawing area, places the
 * bitmap with setLocationBitmap and builds the outline through updateXY. adjustPath copies
 * mOriginPath into mPath, shifted so the padded bounds' top-left is the item origin. doDraw
 * strokes mPath and draws the bitmap, doDrawAtTheTop draws a selection frame, and canRotate
 * hit-tests a strip right of the bounds.
 */
package com.sybelio.library.graffiti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.sybelio.library.graffiti.core.IDoodle;
import com.sybelio.library.graffiti.util.DrawUtil;

public class GraffitiSmart extends GraffitiRotatableItemBase {
    /**
     * Outline in item-local coordinates, shifted by adjustPath so the padded bounds' top-left sits
     * at (0, 0); this is what doDraw strokes.
     */
    private final Path mPath = new Path();
    /**
     * Outline in canvas coordinates, rebuilt from scratch by every updateXY call.
     */
    private final Path mOriginPath = new Path();
    /**
     * Reused for the translation in adjustPath.
     */
    private final Matrix mTransform = new Matrix();
    private Paint mPaint = new Paint();
    // 画笔的bound缓存
    private Rect mRect = new Rect();
    /**
     * Whole-bitmap source rectangle, set by setLocationBitmap.
     */
    private Rect mSrcRect = new Rect();
    /**
     * Bitmap destination, stored as offsets from the clamped (Sx, Sy) passed to setLocationBitmap.
     */
    private Rect mDstRect = new Rect();
    private PointF mSxy = new PointF();
    private PointF mDxy = new PointF();
    private RectF mBound = new RectF();
    /**
     * Scratch rectangle shared by doDrawAtTheTop and canRotate.
     */
    private Rect mRectTemp = new Rect();
    private PointF mTemp = new PointF();
    /**
     * Set only by toShape, and only for the COPY pen inside a GraffitiView; otherwise null.
     */
    private CopyLocation mCopyLocation;
    private Bitmap mBitmap;
    /**
     * Limits used to clamp the points and to test whether the bitmap runs past the right edge; set
     * by toShape.
     */
    private int drawWidth;
    private int drawHeight;
    /**
     * 构造拷贝型图形
     */
    public GraffitiSmart(IDoodle doodle, Bitmap srcBitmap, float Sx,float Sy,float Dx,float Dy,float pivot, float rotate, float initScale) {
        // The item starts at the opposite of the doodle's current rotation, with its location at
        // (Sx, Sy).
        super(doodle, -doodle.getDoodleRotation(), Sx, Sy);
        mBitmap = srcBitmap;

    }

    public GraffitiSmart(IDoodle doodle) {
        // Zero rotation at the origin; toShape fills in the rest.
        super(doodle, 0, 0, 0);

    }

    /**
     * 获取拷贝位置，可以为空
     */
    public CopyLocation getCopyLocation() {
        return mCopyLocation;
    }

    /**
     * 更新拖动起始偏移点
     */
    public void updateXY(float Sx,float Sy,float Dx,float Dy,float x1,float y1,float x2,float y2) {
        // Rectangle shapes use only S and D as opposite corners, SMART_LINE uses all four points,
        // and any other shape leaves the path empty.
        mSxy.set(Sx, Sy);
        mDxy.set(Dx, Dy);

        mOriginPath.reset();
        if (GraffitiShape.FILL_RECT.equals(getShape())||GraffitiShape.HOLLOW_RECT.equals(getShape())) {
            updateRectPath(mOriginPath, mSxy.x, mSxy.y, mDxy.x, mDxy.y, getSize());
        } else if (GraffitiShape.SMART_LINE.equals(getShape())) {
            updateLinePath(mOriginPath, Sx,Sy,Dx,Dy,x1,y1,x2,y2, getSize());
        }
        // Re-anchors location and pivot to the new outline's bounds.
        adjustPath(true);
    }
    /**
     * 更新bitmap
     */
    public void setBitmap(Bitmap bitmap,boolean isTrue) {
        // Only swaps the bitmap and the flag; mSrcRect and mDstRect keep the values from the last
        // setLocationBitmap call.
        mBitmap = bitmap;
        setCorrect(isTrue);
        refresh();
    }

    @Override
    public void doDrawAtTheTop(Canvas canvas) {

        if (isSelected()) {
            int saveCount = canvas.save();
            // Undoes the doodle scale around the pivot (in local coordinates) so the frame's
            // stroke width stays constant on screen.
            canvas.scale(1 / getDoodle().getDoodleScale(), 1 / getDoodle().getDoodleScale(),
                    getPivotX() - getLocation().x, getPivotY() - getLocation().y);
            float z = getDoodle().getUnitSize();
            mRectTemp.set(getBounds());
            // Scales the bounds back up so the frame still surrounds the item after the canvas
            // scale above.
            DrawUtil.scaleRect(mRectTemp, getDoodle().getDoodleScale(), getPivotX() - getLocation().x,
                    getPivotY() - getLocation().y);
            mRectTemp.left -= 3;
            mRectTemp.top -= 3;
            mRectTemp.right += 3;
            mRectTemp.bottom += 3;

            mPaint.setShader(null);
            mPaint.setColor(0x00888888);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(1f);
            canvas.drawRect(mRectTemp, mPaint);

            // The frame colour switches while a rotation is in progress.
            if (isRotating()) {
                mPaint.setColor(0x88FFD700);
            } else {
                mPaint.setColor(0x88FFFFFF);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2f * z);
            canvas.drawRect(mRectTemp, mPaint);

            mPaint.setColor(0x44888888);
            mPaint.setStrokeWidth(z * 0.8f);

            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public boolean canRotate(float x, float y) {
        // Converts the touch to local coordinates and un-rotates it around the pivot, so the test
        // below works on the unrotated bounds.
        IDoodle doodle = getDoodle();
        PointF location = getLocation();
        float left = x - location.x;
        float top = y - location.y;
        PointF temp = DrawUtil.rotatePoint(mTemp, (int) -getItemRotate(), left, top, getPivotX() - getLocation().x,
                getPivotY() - getLocation().y);
        mRectTemp.set(getBounds());
        // With unit size 1 and scale 1, z = 13; if the bounds' right is 100, the hit strip spans x
        // 113 to 148 and y top-13 to bottom+13.
        float z = 13 * doodle.getUnitSize() / getDoodle().getDoodleScale();
        mRectTemp.top -= z;
        mRectTemp.right += z;
        mRectTemp.bottom += z;
        if (temp.x >= mRectTemp.right && temp.x <= mRectTemp.right + 35 * doodle.getUnitSize() / getDoodle().getDoodleScale()
                && temp.y >= mRectTemp.top && temp.y <= mRectTemp.bottom) {
            return true;
        }
        return false;
    }

    /**
     * 填充矩形或画空矩形
     */
    private void updateRectPath(Path path, float x1, float y1, float x2,
                                float y2, float brushSize) {
        // Sorts the corners so addRect always gets left<right and top<bottom, e.g. (50,80),(10,20)
        // gives addRect(10,20,50,80).
        if (x1 < x2) {
            if (y1 < y2) {
                path.addRect(x1, y1, x2, y2, Path.Direction.CCW);
            } else {
                path.addRect(x1, y2, x2, y1, Path.Direction.CCW);
            }
        } else {
            if (y1 < y2) {
                path.addRect(x2, y1, x1, y2, Path.Direction.CCW);
            } else {
                path.addRect(x2, y2, x1, y1, Path.Direction.CCW);
            }
        }
    }

    /**
     * 画线
     *
     */
    private void updateLinePath(Path path, float Sx,float Sy,float Dx,float Dy,float x1,float y1,float x2,float y2,
                                float brushSize) {
        // Adds four separate open segments S→D→(x1,y1)→(x2,y2)→S, so the points must be given in
        // perimeter order for the outline to form a quadrilateral.
        path.moveTo(Sx, Sy);
        path.lineTo(Dx, Dy);
        path.moveTo(Dx, Dy);
        path.lineTo(x1, y1);
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.moveTo(x2, y2);
        path.lineTo(Sx, Sy);
    }

    private void adjustPath(boolean resetLocation) {
        // Padded bounds of mOriginPath in canvas coordinates.
        resetLocationBounds(mRect);

        mPath.reset();
        mPath.addPath(mOriginPath);

        mTransform.reset();
        // Shifts the path so mRect's top-left becomes (0, 0) in local space.
        mTransform.setTranslate(-mRect.left, -mRect.top);
        mPath.transform(mTransform);

        if (resetLocation) {
            // The pivot is the bounds' centre in canvas coordinates, and the location is their
            // top-left.
            setPivotX(mRect.left + (mRect.width() / 2));
            setPivotY(mRect.top + (mRect.height() / 2));
            setLocation(mRect.left, mRect.top, false);
        }

        refresh();
    }

    /**
     * mBitmap and drawWidth/drawHeight must be assigned before setSmartBorder, because
     * setLocationBitmap reads them; a null bitmap throws there.
     */
    public static GraffitiSmart toShape(IDoodle doodle,float Sx,float Sy,float Dx,float Dy,float x1,float y1,float x2,float y2,Bitmap bitmap, int drawWidth, int drawHeight, boolean isTrue) {
        GraffitiSmart item = new GraffitiSmart(doodle);
        // Pen, shape and colour are taken through copy() rather than shared with the doodle.
        item.setPen(doodle.getPen().copy());
        item.setShape(doodle.getShape().copy());
        item.setSize(doodle.getSize());
        item.setColor(doodle.getColor().copy());
        item.mBitmap = bitmap;
        item.setCorrect(isTrue);
        item.drawWidth=drawWidth;
        item.drawHeight=drawHeight;
        item.setSmartBorder(Sx,Sy,Dx,Dy,x1,y1,x2,y2,drawWidth, drawHeight);
        // COPY is compared by identity, as a single pen constant.
        if (item.getPen() == GraffitiPen.COPY && doodle instanceof GraffitiView) {
            item.mCopyLocation = GraffitiPen.COPY.getCopyLocation().copy();
        }
        return item;
    }
    private void setSmartBorder(float Sx,float Sy,float Dx,float Dy,float x1,float y1,float x2,float y2, int drawWidth, int drawHeight) {
        // Clamps each coordinate into [0, drawWidth] or [0, drawHeight]; e.g. Sx = -5 becomes 0,
        // and Sx = 1200 with drawWidth 1080 becomes 1080.
        if (Sx < 0) {
            Sx = 0;
        } else if (Sx> drawWidth) {
            Sx = drawWidth;
        }
        if (Sy < 0) {
            Sy = 0;
        } else if (Sy> drawHeight) {
            Sy = drawHeight;
        }
        if (Dx < 0) {
            Dx = 0;
        } else if (Dx > drawWidth) {
            Dx = drawWidth;
        }
        if (Dy < 0) {
            Dy = 0;
        } else if (Dy > drawHeight) {
            Dy = drawHeight;
        }
        if(x1 < 0) {
            x1 = 0;
        } else if (x1 > drawWidth) {
            x1 = drawWidth;
        }
        if(y1 < 0) {
            y1 = 0;
        } else if (y1 > drawHeight) {
            y1 = drawHeight;
        }
        if(x2 < 0) {
            x2 = 0;
        } else if (x2 > drawWidth) {
            x2 = drawWidth;
        }
        if(y2 < 0) {
            y2 = 0;
        } else if (y2 > drawHeight) {
            y2 = drawHeight;
        }
        // Uses the clamped values and runs before updateXY, which triggers refresh.
        setLocationBitmap(Sx,Sy,x1,y1);
        updateXY(Sx,Sy,Dx,Dy,x1,y1,x2,y2);
    }

    private void resetLocationBounds(Rect outRect) {
        if (mOriginPath == null) {
            return;
        }

        // Rounds half the size, e.g. size 7 gives 3.5 + 0.5 = 4.
        int halfSize = (int) (getSize() / 2 + 0.5f);
        mOriginPath.computeBounds(mBound, false);

        int w = halfSize;
        // Arrow, filled circle and filled rectangle pad by the unit size instead of half the size.
        if (getShape() == GraffitiShape.ARROW) {
            w = (int) getDoodle().getUnitSize();
        } else if (getShape() == GraffitiShape.FILL_CIRCLE) {
            w = (int) getDoodle().getUnitSize();
        } else if (getShape() == GraffitiShape.FILL_RECT) {
            w = (int) getDoodle().getUnitSize();
        }
        // The float bounds are truncated toward zero when cast to int.
        outRect.set((int) (mBound.left - w),
                (int) (mBound.top - w),
                (int) (mBound.right + w),
                (int) (mBound.bottom + w));
    }

    @Override
    protected void doDraw(Canvas canvas) {
        // Resets first because mPaint is also changed by doDrawAtTheTop.
        mPaint.reset();
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true); // 设置抗锯齿
        getPen().config(this, mPaint);
        // The pen's config is applied first, then one of two fixed colours chosen by getCorrect()
        // overrides its colour, and the shape's config runs last.
        if (getCorrect()) {
            mPaint.setColor(Color.parseColor("#00000000"));
        } else {
            mPaint.setColor(Color.parseColor("#F06565"));
        }
        getShape().config(this, mPaint);
        canvas.drawPath(getPath(), mPaint);
        // Draws the whole bitmap into mDstRect with no paint.
        canvas.drawBitmap(mBitmap, mSrcRect, mDstRect, null);
    }

    /**
     * 计算图标绘制区域，超出画布右侧时放到左侧
     */
    private void setLocationBitmap(float Sx,float Sy,float x1,float y1){
        getSize();
        // Example: Sx=100, Sy=100, x1=300, y1=200 with a 40x20 bitmap gives left 210, centerY 50,
        // top 40, right 250, bottom 60.
        int left=(int) (x1-Sx+10);
        int centerY=(int) (y1-Sy)/2;
        int top=centerY-mBitmap.getHeight()/2;
        int right=(int) (x1-Sx+mBitmap.getWidth()+10);
        int bottom=centerY+mBitmap.getHeight()/2;
        float rightEdge=x1+mBitmap.getWidth()+10;
        // In that example rightEdge is 350; with drawWidth 320 the icon moves left to left 180,
        // right 220, ending at the canvas edge.
        if(rightEdge>drawWidth){
            left =(int)(drawWidth-Sx-mBitmap.getWidth());
            right =(int) (drawWidth-Sx);
        }
        mSrcRect.set(0,0,mBitmap.getWidth(),mBitmap.getHeight());
        mDstRect.set(left,top,right,bottom);
    }

    /**
     * 获取路径
     */
    public Path getPath() {
        return mPath;
    }

    @Override
    protected void resetBounds(Rect rect) {
        // Keeps only the padded size, placed at (0, 0), and widens it by the bitmap width when
        // there is a bitmap.
        resetLocationBounds(rect);
        if (mBitmap != null) {
            rect.set(0, 0, rect.width() + mBitmap.getWidth(), rect.height());
        } else {
            rect.set(0, 0, rect.width(), rect.height());
        }
    }
}
