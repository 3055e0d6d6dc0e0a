/*
 * Shows an image with a four-corner crop outline on top whose corners can be dragged. onDraw dims
 * everything outside the quadrilateral made by the four corner points, then draws its edges and a
 * white-filled, green-ringed handle at each corner; no overlay is drawn until setBitmap supplies a
 * non-null bitmap. onTouchEvent picks the nearest corner on ACTION_DOWN. On each ACTION_MOVE it
 * shifts that corner by the finger's movement since the previous event, clamps it to the
 * minX..maxX and minY..maxY box, keeps the new position only if cross-product side tests pass,
 * then redraws. The corner Points are mutable state shared by touch handling and drawing.
 */
package com.brirafen.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 一个可以拖动四个角的四边形裁剪视图。
 */
public class JudgeCropView extends AppCompatImageView {

  /**
   * Paint for the four edges; strokePaint draws each handle's green ring and fillPaint its white
   * interior.
   */
  private Paint linePaint;
  private Paint strokePaint;
  private Paint fillPaint;
  /**
   * Held so onDraw can skip the overlay while no image is set; the image itself is shown by the
   * ImageView base class.
   */
  private Bitmap bitmap;

  /**
   * Corner positions in view pixels, changed in place by Point.set during drags and read by onDraw
   * on every frame.
   */
  private Point topLeft;
  private Point topRight;
  private Point bottomLeft;
  private Point bottomRight;

  /**
   * Corner chosen on the last ACTION_DOWN; ACTION_MOVE moves only this one.
   */
  private CropPosition touchedCorner;

  // 顶点可以移动到的最大和最小X、Y坐标
  private int minX;
  private int maxX;
  private int minY;
  private int maxY;
  private int defaultWidth = 100;
  private int defaultHeight = 100;
  /**
   * Radius in pixels of each corner handle circle.
   */
  private int handleRadius = 25;
  private int strokeWidthDefault = 3;

  /**
   * Size seen by the last onDraw, refreshed whenever the view's width or height differs from it.
   */
  private int lastWidth = 0;
  private int lastHeight = 0;

  // 是否正在拖动顶点
  private boolean dragging = false;
  private int handleTouchWidth = 40;
  private int handleTouchHeight = 40;
  /**
   * Position of the previous touch event, so each ACTION_MOVE applies only the movement since then
   * rather than since ACTION_DOWN.
   */
  private float lastTouchX;
  private float lastTouchY;

  public JudgeCropView(Context context) {
    this(context, null);
  }

  public JudgeCropView(Context context, AttributeSet attrs) {
    super(context, attrs);
    linePaint = new Paint();
    linePaint.setColor(Color.parseColor("#39BD65"));
    linePaint.setStrokeWidth(3);
    linePaint.setAntiAlias(true);

    strokePaint = new Paint();
    strokePaint.setColor(Color.parseColor("#39BD65"));
    strokePaint.setStrokeWidth(strokeWidthDefault);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setAntiAlias(true);

    fillPaint = new Paint();
    fillPaint.setColor(Color.WHITE);
    fillPaint.setStrokeWidth(strokeWidthDefault);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    // setImageBitmap displays the image, and invalidate makes onDraw run again so the overlay
    // appears or updates.
    setImageBitmap(bitmap);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The image is drawn first, so the dimming and outline land on top of it.
    super.onDraw(canvas);

    if (getWidth() != lastWidth || getHeight() != lastHeight) {
      lastWidth = getWidth();
      lastHeight = getHeight();
    }
    if (bitmap == null) {
      return;
    }
    // The path goes around the perimeter TL, TR, BR, BL rather than across a diagonal, so it
    // encloses the crop shape.
    Path path = new Path();
    path.moveTo(topLeft.x, topLeft.y);
    path.lineTo(topRight.x, topRight.y);
    path.lineTo(bottomRight.x, bottomRight.y);
    path.lineTo(bottomLeft.x, bottomLeft.y);
    path.close();
    canvas.save();
    // The DIFFERENCE clip limits drawing to the area outside the path, so drawColor darkens only
    // what lies outside the crop; save and restore remove the clip before the outline is drawn.
    canvas.clipPath(path, Region.Op.DIFFERENCE);
    canvas.drawColor(Color.parseColor("#66000000"));
    canvas.restore();

    // 画线
    canvas.drawLine(topLeft.x, topLeft.y, topRight.x, topRight.y, linePaint);
    canvas.drawLine(topLeft.x, topLeft.y, bottomLeft.x, bottomLeft.y, linePaint);
    canvas.drawLine(bottomRight.x, bottomRight.y, topRight.x, topRight.y, linePaint);
    canvas.drawLine(bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y, linePaint);

    // draw circle
    canvas.drawCircle(topLeft.x, topLeft.y, handleRadius, fillPaint);
    canvas.drawCircle(topLeft.x, topLeft.y, handleRadius, strokePaint);
    canvas.drawCircle(topRight.x, topRight.y, handleRadius, fillPaint);
    canvas.drawCircle(topRight.x, topRight.y, handleRadius, strokePaint);
    canvas.drawCircle(bottomLeft.x, bottomLeft.y, handleRadius, fillPaint);
    canvas.drawCircle(bottomLeft.x, bottomLeft.y, handleRadius, strokePaint);
    canvas.drawCircle(bottomRight.x, bottomRight.y, handleRadius, fillPaint);
    canvas.drawCircle(bottomRight.x, bottomRight.y, handleRadius, strokePaint);


    StringBuilder sb = new StringBuilder();
    sb.append(("vertextPoints=")).append(topLeft.toString()).append(" ").append(topRight.toString())
        .append(" ").append(bottomRight.toString()).append(" ").append(bottomLeft.toString());
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        if (dragging) {
          dragging = false;
        }
        // Lets the parent intercept touches again once the finger lifts; false is returned, so UP
        // is not reported as consumed.
        getParent().requestDisallowInterceptTouchEvent(false);
        return false;

      case MotionEvent.ACTION_DOWN:
        getParent().requestDisallowInterceptTouchEvent(false);
        // Start point for the first ACTION_MOVE delta.
        lastTouchX = event.getX();
        lastTouchY = event.getY();

        // The nearest corner wins however far away the touch is, and the comparisons are strict,
        // so on a tie the corner checked first (TL, TR, BL, BR) is kept. Example: a touch at
        // (50,50) with TL (0,0) and TR (100,0) gives a truncated distance of 70 to both, so TL is
        // chosen.
        Point touchPoint = new Point((int) event.getX(), (int) event.getY());
        int minDistance = distance(touchPoint, topLeft);
        touchedCorner = CropPosition.TOP_LEFT;

        if (minDistance > distance(touchPoint, topRight)) {
          minDistance = distance(touchPoint, topRight);
          touchedCorner = CropPosition.TOP_RIGHT;
        }
        if (minDistance > distance(touchPoint, bottomLeft)) {
          minDistance = distance(touchPoint, bottomLeft);
          touchedCorner = CropPosition.BOTTOM_LEFT;
        }
        if (minDistance > distance(touchPoint, bottomRight)) {
          minDistance = distance(touchPoint, bottomRight);
          touchedCorner = CropPosition.BOTTOM_RIGHT;
        }
        // Returning true claims the gesture, so the following MOVE and UP events are delivered
        // here.
        return true;

      case MotionEvent.ACTION_MOVE:
        // Stops a scrolling parent from taking over the gesture while a handle is being moved.
        getParent().requestDisallowInterceptTouchEvent(true);

        // Offsets are truncated to whole pixels while lastTouchX/Y keep the exact float, so
        // sub-pixel movement is dropped: three events of 0.6 px each give offsets 0, 0, 0 and the
        // corner stays put.
        int xOffset = (int) (event.getX() - lastTouchX);
        int yOffset = (int) (event.getY() - lastTouchY);

        switch (touchedCorner) {
          case TOP_LEFT:
            dragging = true;
            // Each axis is clamped into the min/max box before the shape tests run.
            int newTopLeftX = topLeft.x + xOffset;
            if (newTopLeftX < minX) {
              newTopLeftX = minX;
            }
            if (newTopLeftX > maxX) {
              newTopLeftX = maxX;
            }
            int newTopLeftY = topLeft.y + yOffset;
            if (newTopLeftY < minY) {
              newTopLeftY = minY;
            }
            if (newTopLeftY > maxY) {
              newTopLeftY = maxY;
            }
            // Rejects the move unless the new point is on the opposite side of diagonal TR–BL from
            // BR, on the same side of edge TR–BR as BL, and on the same side of edge BL–BR as TR;
            // a zero cross product (point on the line) passes. Example: with TR (100,0), BL
            // (0,100) and BR (100,100), a new TL at (80,80) gives 6000 and BR gives 10000, both
            // positive, so TL stays where it was.
            boolean crossTopLeft1 =
                crossProduct(topRight, bottomLeft, newTopLeftX, newTopLeftY)
                    * crossProductTo(topRight, bottomLeft, bottomRight) > 0;
            boolean crossTopLeft2 =
                crossProduct(topRight, bottomRight, newTopLeftX, newTopLeftY)
                    * crossProductTo(topRight, bottomRight, bottomLeft) < 0;
            boolean crossTopLeft3 =
                crossProduct(bottomLeft, bottomRight, newTopLeftX, newTopLeftY)
                    * crossProductTo(bottomLeft, bottomRight, topRight) < 0;
            // If any test fails, the corner keeps its old position while the drag goes on, and a
            // later move may still be accepted.
            if (!crossTopLeft1 && !crossTopLeft2 && !crossTopLeft3) {
              topLeft.set(newTopLeftX, newTopLeftY);
            }
            invalidate();
            break;
          case TOP_RIGHT:
            dragging = true;
            int newTopRightX = topRight.x + xOffset;
            if (newTopRightX > maxX) {
              newTopRightX = maxX;
            }
            if (newTopRightX < minX) {
              newTopRightX = minX;
            }
            int newTopRightY = topRight.y + yOffset;
            if (newTopRightY < minY) {
              newTopRightY = minY;
            }
            if (newTopRightY > maxY) {
              newTopRightY = maxY;
            }
            // Same tests for TR: the new point must be opposite BL across diagonal TL–BR, on BR's
            // side of edge TL–BL, and on TL's side of edge BL–BR.
            boolean crossTopRight1 =
                crossProduct(topLeft, bottomRight, newTopRightX, newTopRightY)
                    * crossProductTo(topLeft, bottomRight, bottomLeft) > 0;
            boolean crossTopRight2 =
                crossProduct(topLeft, bottomLeft, newTopRightX, newTopRightY)
                    * crossProductTo(topLeft, bottomLeft, bottomRight) < 0;
            boolean crossTopRight3 =
                crossProduct(bottomLeft, bottomRight, newTopRightX, newTopRightY)
                    * crossProductTo(bottomLeft, bottomRight, topLeft) < 0;
            if (!crossTopRight1 && !crossTopRight2 && !crossTopRight3) {
              topRight.set(newTopRightX, newTopRightY);
            }
            invalidate();
            break;
          case BOTTOM_LEFT:
            dragging = true;
            int newBottomLeftX = bottomLeft.x + xOffset;
            if (newBottomLeftX < minX) {
              newBottomLeftX = minX;
            }
            if (newBottomLeftX > maxX) {
              newBottomLeftX = maxX;
            }
            int newBottomLeftY = bottomLeft.y + yOffset;
            if (newBottomLeftY > maxY) {
              newBottomLeftY = maxY;
            }
            if (newBottomLeftY < minY) {
              newBottomLeftY = minY;
            }
            // Same tests for BL: the new point must be opposite TR across diagonal TL–BR, on BR's
            // side of edge TL–TR, and on TL's side of edge TR–BR.
            boolean crossBottomLeft1 =
                crossProduct(topLeft, bottomRight, newBottomLeftX, newBottomLeftY)
                    * crossProductTo(topLeft, bottomRight, topRight) > 0;
            boolean crossBottomLeft2 =
                crossProduct(topLeft, topRight, newBottomLeftX, newBottomLeftY)
                    * crossProductTo(topLeft, topRight, bottomRight) < 0;
            boolean crossBottomLeft3 =
                crossProduct(topRight, bottomRight, newBottomLeftX, newBottomLeftY)
                    * crossProductTo(topRight, bottomRight, topLeft) < 0;
            if (!crossBottomLeft1 && !crossBottomLeft2 && !crossBottomLeft3) {
              bottomLeft.set(newBottomLeftX, newBottomLeftY);
            }
            invalidate();
            break;
          case BOTTOM_RIGHT:
            dragging = true;

            int newBottomRightX = bottomRight.x + xOffset;
            if (newBottomRightX > maxX) {
              newBottomRightX = maxX;
            }
            if (newBottomRightX < minX) {
              newBottomRightX = minX;
            }
            int newBottomRightY = bottomRight.y + yOffset;
            if (newBottomRightY > maxY) {
              newBottomRightY = maxY;
            }
            if (newBottomRightY < minY) {
              newBottomRightY = minY;
            }
            // Same tests for BR: the new point must be opposite TL across diagonal TR–BL, on BL's
            // side of edge TL–TR, and on TR's side of edge TL–BL.
            boolean crossBottomRight1 =
                crossProduct(topRight, bottomLeft, newBottomRightX, newBottomRightY)
                    * crossProductTo(topRight, bottomLeft, topLeft) > 0;
            boolean crossBottomRight2 =
                crossProduct(topLeft, topRight, newBottomRightX, newBottomRightY)
                    * crossProductTo(topLeft, topRight, bottomLeft) < 0;
            boolean crossBottomRight3 =
                crossProduct(topLeft, bottomLeft, newBottomRightX, newBottomRightY)
                    * crossProductTo(topLeft, bottomLeft, topRight) < 0;
            if (!crossBottomRight1 && !crossBottomRight2 && !crossBottomRight3) {
              bottomRight.set(newBottomRightX, newBottomRightY);
            }
            invalidate();
            break;
        }

        // Updated even when the move was rejected, so a rejected delta is discarded rather than
        // carried over to the next move.
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        return true;
    }
    // Other actions such as ACTION_CANCEL are not consumed and leave dragging and the parent's
    // intercept state as they were.
    return false;
  }

  /**
   * Euclidean distance truncated to int; it only ranks corners, so the lost fraction matters only
   * on near ties.
   */
  private static int distance(Point pointA, Point pointB) {
    return (int) Math
        .sqrt(Math.pow(pointA.x - pointB.x, 2) + Math.pow(pointA.y - pointB.y, 2));
  }

  // 判断点(x, y)在直线AB的哪一侧
  private static long crossProduct(Point pointA, Point pointB, int x, int y) {
    // Cross product of AB with A→(x,y), computed in long so products of coordinate differences
    // can't overflow int; positive and negative results mean opposite sides of line AB, and zero
    // means on it. Example: with A (0,0) and B (10,0), point (5,5) gives -50 and point (5,-5)
    // gives 50.
    long ax = pointA.x;
    long ay = pointA.y;
    long bx = pointB.x;
    return (x - ax) * (pointB.y - ay) - (y - ay) * (bx - ax);
  }

  /**
   * Side value of pointC against line AB; multiplied by crossProduct's result for the new point, a
   * positive product means the same side and a negative one opposite sides.
   */
  private static long crossProductTo(Point pointA, Point pointB, Point pointC) {
    return crossProduct(pointA, pointB, pointC.x, pointC.y);
  }
}
