/*
 * Shows a bitmap inside the view and draws a four-cornered crop outline over it, then turns that
 * outline into a cropped bitmap. resetPoints works out the rectangle a bitmap scaled to fit and
 * centred would occupy (minX..maxY) and places the four corner Points inside it. onDraw redoes
 * this whenever the view size changes. On touch-down the nearest corner is chosen. Each move
 * shifts that corner by the delta since the previous event, clamps it to the image rectangle and
 * keeps it only if it stays on the proper side of lines through the other three corners. crop
 * scales the corners back into bitmap pixels, masks and cuts out the outline, and can warp it onto
 * a rectangle.
 */
package com.brirafen.view.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Paint.Style
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import com.brirafen.lib_tga.Events
import com.brirafen.lib_tga.TgaHelper

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 裁剪Layout
 * 继承ImageView,在图片上绘制可拖动四个顶点的裁剪框
 */
class CropOverlayView : AppCompatImageView {
    /**
     * Source image for drawing and cropping; crop reads its pixel size to undo the on-screen
     * scale, and while it is null onDraw stops after the parent's draw.
     */
    private var bitmap: Bitmap? = null
    /**
     * The corners are in view pixels and stay null until a resetPoints overload runs with a bitmap
     * present; drawing, dragging and crop all dereference them with !!, and drags mutate these
     * Point objects in place.
     */
    private var topLeft: Point? = null
    private var topRight: Point? = null
    private var bottomLeft: Point? = null
    private var bottomRight: Point? = null
    /**
     * Position of the previous touch event, not only the first one: onActionMove overwrites it
     * after every move, so each offset is an incremental delta.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Size seen by the last onDraw; a mismatch triggers resetPoints, which puts every corner back
     * at its default inset.
     */
    private var currentWidth = 0
    private var currentHeight = 0

    //有效边界的左上右下坐标
    private var minX = 0
    private var minY = 0
    private var maxX = 0
    private var maxY = 0
    /**
     * Inset of the default corners from the image rectangle; the private resetPoints sets it to 0
     * when the area is too small and back to 100 otherwise.
     */
    private var defaultMargin = 100
    private val minDistance = 100

    //顶点绘制的半径
    private val vertexSize = 25

    //边和中心交叉线绘制的相关属性
    private val gridSize = 3

    /**
     * Paint for the four outline edges; the vertex paints below draw each corner as a filled disc
     * with an outline.
     */
    private var mEdgePaint: Paint? = null

    private var mVertexStrokePaint: Paint? = null
    private var mVertexFillPaint: Paint? = null

    /**
     * Corner picked on touch-down; before the first touch it is null and moves fall through the
     * else branch without changing anything.
     */
    private var cropPosition: CropPosition? = null
    /**
     * Set by every accepted move branch so that ACTION_UP sends the drag tracking event once per
     * gesture and then clears it.
     */
    private var isMove = false

    /**
     * Both constructors create the paints, so the draw methods can dereference them with !!.
     */
    constructor(context: Context) : super(context) {
        initPaint()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    /**
     * Edge and vertex-outline paints share the same colour and width; the vertex fill paint is a
     * solid white fill drawn under the outline.
     */
    private fun initPaint() {
        mEdgePaint = Paint()
        mEdgePaint!!.color = Color.parseColor("#39BD65")
        mEdgePaint!!.strokeWidth = 3f
        mEdgePaint!!.isAntiAlias = true

        mVertexStrokePaint = Paint()
        mVertexStrokePaint!!.color = Color.parseColor("#39BD65")
        mVertexStrokePaint!!.strokeWidth = 3f
        mVertexStrokePaint!!.style = Style.STROKE
        mVertexStrokePaint!!.isAntiAlias = true

        mVertexFillPaint = Paint()
        mVertexFillPaint!!.color = Color.WHITE
        mVertexFillPaint!!.strokeWidth = 3f
        mVertexFillPaint!!.style = Style.FILL
        mVertexFillPaint!!.isAntiAlias = true
    }

    /**
     * Before the first layout, width and height are 0, so both ratios become infinite and every
     * corner collapses to (0,0). The next onDraw then sees the size change and recomputes them.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        setImageBitmap(bitmap)
        resetPoints()
        invalidate()
    }


    /**
     * super.onDraw draws the image first, so the overlay lands on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The size check runs before the bitmap check, so the stored size follows the view even
        // while no bitmap is set.
        if (width != currentWidth || height != currentHeight) {
            currentWidth = width
            currentHeight = height
            resetPoints()
        }
        if (bitmap == null) return
        // Order matters: dimming first, then edges, then vertex discs, so the discs cover the line
        // ends.
        drawBackground(canvas)
        drawEdge(canvas)
        drawVertex(canvas)
    }

    /**
     * 适配预览图的时候
     * @param topLeft1 左上
     * @param topRight1 右上
     * @param bottomLeft1 左下
     * @param bottomRight1 右下
     */
    fun resetPoints(topLeft1: Point, topRight1: Point, bottomLeft1: Point, bottomRight1: Point) {
        if (bitmap == null) return
        // Computes the same image rectangle as the private overload, then adopts the caller's four
        // points unchanged, with no clamping to that rectangle. Since the objects are kept, later
        // drags move the caller's Point instances.
        val horRatio = bitmap!!.width * 1.0f / width
        val verRatio = bitmap!!.height * 1.0f / height
        val scale = max(horRatio, verRatio)
        var minX = 0
        var minY = 0
        var maxX = width
        var maxY = height
        if (scale == verRatio) {
            val offset = width - (bitmap!!.width / scale).toInt()
            minX = offset / 2
            maxX = width - minX
        } else {
            val offset = height - (bitmap!!.height / scale).toInt()
            minY = offset / 2
            maxY = height - minY
        }
        this.minX = minX
        this.minY = minY
        this.maxX = maxX
        this.maxY = maxY
        if (maxX - minX < defaultMargin || maxY - minY < defaultMargin) {
            defaultMargin = 0
        } else {
            defaultMargin = 100
        }

        //适配 topleft
        this.topLeft = topLeft1
        // Ownership passes to the view: adjustTopRight and the others call set on these same
        // objects.
        this.topRight = topRight1
        this.bottomLeft = bottomLeft1
        this.bottomRight = bottomRight1
    }

    private fun resetPoints() {
        if (bitmap == null) return
        val horRatio = bitmap!!.width * 1.0f / width
        val verRatio = bitmap!!.height * 1.0f / height
        // The larger ratio is the one that makes the whole bitmap fit; that axis fills the view
        // and the other axis is centred with equal gaps.
        val scale = max(horRatio, verRatio)
        var minX = 0
        var minY = 0
        var maxX = width
        var maxY = height
        // When the ratios are equal the first branch runs and its offset is 0. Example: bitmap
        // 1000x2000 in a 1080x1920 view gives horRatio 0.926 and verRatio 1.042, so scale is
        // verRatio. The displayed width is about 960, offset 120, minX 60, maxX 1020, and minY 0,
        // maxY 1920. With margin 100 the corners start at (160,100), (920,100), (160,1820) and
        // (920,1820).
        if (scale == verRatio) {
            val offset = width - (bitmap!!.width / scale).toInt()
            minX = offset / 2
            maxX = width - minX
        } else {
            val offset = height - (bitmap!!.height / scale).toInt()
            minY = offset / 2
            maxY = height - minY
        }
        this.minX = minX
        this.minY = minY
        this.maxX = maxX
        this.maxY = maxY
        // An area narrower or shorter than twice the margin would put the corners crossed, so they
        // start on the area's edges instead.
        if (maxX - minX < 2 * 100 || maxY - minY < 2 * 100) {
            defaultMargin = 0
        } else {
            defaultMargin = 100
        }
        // Corners are built in clockwise order from top-left, the same order that drawBackground
        // and crop walk them.
        topLeft = Point(minX + defaultMargin, minY + defaultMargin)
        topRight = Point(maxX - defaultMargin, minY + defaultMargin)
        bottomLeft = Point(minX + defaultMargin, maxY - defaultMargin)
        bottomRight = Point(maxX - defaultMargin, maxY - defaultMargin)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 绘制背景
     * @param canvas 画布
     */
    private fun drawBackground(canvas: Canvas) {
        // The path traces the outline TL→TR→BR→BL. Clipping with DIFFERENCE limits drawColor to
        // the area outside the outline, so only the part being cut away is darkened.
        val path = Path()
        path.moveTo(topLeft!!.x.toFloat(), topLeft!!.y.toFloat())
        path.lineTo(topRight!!.x.toFloat(), topRight!!.y.toFloat())
        path.lineTo(bottomRight!!.x.toFloat(), bottomRight!!.y.toFloat())
        path.lineTo(bottomLeft!!.x.toFloat(), bottomLeft!!.y.toFloat())
        path.close()
        // save/restore drops the clip again, so the edges and vertices drawn afterwards are not
        // clipped away.
        canvas.save()
        canvas.clipPath(path, Region.Op.DIFFERENCE)
        canvas.drawColor(Color.parseColor("#66000000"))
        canvas.restore()
    }

    /**
     * 绘制顶点
     * @param canvas
     */
    private fun drawVertex(canvas: Canvas) {
        // For each corner the fill is drawn before the outline so the outline ring stays visible;
        // both use radius vertexSize.
        canvas.drawCircle(topLeft!!.x.toFloat(), topLeft!!.y.toFloat(), vertexSize.toFloat(), mVertexFillPaint!!)
        canvas.drawCircle(topLeft!!.x.toFloat(), topLeft!!.y.toFloat(), vertexSize.toFloat(), mVertexStrokePaint!!)
        canvas.drawCircle(topRight!!.x.toFloat(), topRight!!.y.toFloat(), vertexSize.toFloat(), mVertexFillPaint!!)
        canvas.drawCircle(topRight!!.x.toFloat(), topRight!!.y.toFloat(), vertexSize.toFloat(), mVertexStrokePaint!!)
        canvas.drawCircle(bottomLeft!!.x.toFloat(), bottomLeft!!.y.toFloat(), vertexSize.toFloat(), mVertexFillPaint!!)
        canvas.drawCircle(bottomLeft!!.x.toFloat(), bottomLeft!!.y.toFloat(), vertexSize.toFloat(), mVertexStrokePaint!!)
        canvas.drawCircle(bottomRight!!.x.toFloat(), bottomRight!!.y.toFloat(), vertexSize.toFloat(), mVertexFillPaint!!)
        canvas.drawCircle(bottomRight!!.x.toFloat(), bottomRight!!.y.toFloat(), vertexSize.toFloat(), mVertexStrokePaint!!)
    }

    /**
     * 绘制裁剪框的外框
     * @param canvas 画布
     */
    private fun drawEdge(canvas: Canvas) {
        // Draws the four sides between neighbouring corners; with a non-convex layout they could
        // cross, which the canMove checks keep from happening during drags.
        canvas.drawLine(
            topLeft!!.x.toFloat(), topLeft!!.y.toFloat(), topRight!!.x.toFloat(), topRight!!.y.toFloat(),
            mEdgePaint!!
        )
        canvas.drawLine(
            topLeft!!.x.toFloat(), topLeft!!.y.toFloat(), bottomLeft!!.x.toFloat(), bottomLeft!!.y.toFloat(),
            mEdgePaint!!
        )
        canvas.drawLine(
            bottomRight!!.x.toFloat(), bottomRight!!.y.toFloat(), topRight!!.x.toFloat(), topRight!!.y.toFloat(),
            mEdgePaint!!
        )
        canvas.drawLine(
            bottomRight!!.x.toFloat(), bottomRight!!.y.toFloat(), bottomLeft!!.x.toFloat(), bottomLeft!!.y.toFloat(),
            mEdgePaint!!
        )
    }

    /**
     * 绘制裁剪框内九宫格
     * @param canvas 画布
     */
    private fun drawGrid(canvas: Canvas) {
        // Draws gridSize lines in each direction at equal fractions of the outline's opposite
        // sides. Line i joins the point i/(gridSize+1) along the top edge to the same fraction
        // along the bottom edge, and likewise between the left and right edges. Integer division
        // happens before multiplying by i. With a top edge from x=100 to x=501 the step is 401/4 =
        // 100, so the lines sit at 200, 300 and 400, and the last gap takes the remainder.
        val gridPaint = Paint()
        gridPaint.color = Color.WHITE
        gridPaint.strokeWidth = 2f
        gridPaint.isAntiAlias = true
        if (gridSize > 0) {
            for (i in 1..gridSize) {
                val horLeftX =
                    Math.abs(topLeft!!.x - topRight!!.x) / (gridSize + 1) * i
                val horLeftY =
                    Math.abs((topLeft!!.y - topRight!!.y) / (gridSize + 1) * i)
                // Steps from topLeft toward topRight in whichever direction they lie, so the same
                // code works if the corners are mirrored.
                val horLeft = Point(
                    if (topLeft!!.x < topRight!!.x) topLeft!!.x + horLeftX else topLeft!!.x - horLeftX,
                    if (topLeft!!.y < topRight!!.y) topLeft!!.y + horLeftY else topLeft!!.y - horLeftY
                )
                val horRightX =
                    Math.abs((bottomLeft!!.x - bottomRight!!.x) / (gridSize + 1) * i)
                val horRightY =
                    Math.abs((bottomLeft!!.y - bottomRight!!.y) / (gridSize + 1) * i)
                val horRight = Point(
                    if (bottomLeft!!.x < bottomRight!!.x) bottomLeft!!.x + horRightX else bottomLeft!!.x - horRightX,
                    if (bottomLeft!!.y < bottomRight!!.y) bottomLeft!!.y + horRightY else bottomLeft!!.y - horRightY
                )
                canvas.drawLine(
                    horLeft.x.toFloat(),
                    horLeft.y.toFloat(),
                    horRight.x.toFloat(),
                    horRight.y.toFloat(),
                    gridPaint
                )

                val verTopX =
                    Math.abs((topLeft!!.x - bottomLeft!!.x) / (gridSize + 1) * i)
                val verTopY =
                    Math.abs((topLeft!!.y - bottomLeft!!.y) / (gridSize + 1) * i)
                val verTop = Point(
                    if (topLeft!!.x < bottomLeft!!.x) topLeft!!.x + verTopX else topLeft!!.x - verTopX,
                    if (topLeft!!.y < bottomLeft!!.y) topLeft!!.y + verTopY else topLeft!!.y - verTopY
                )
                val verBottomX =
                    Math.abs((topRight!!.x - bottomRight!!.x) / (gridSize + 1) * i)
                val verBottomY =
                    Math.abs((topRight!!.y - bottomRight!!.y) / (gridSize + 1) * i)
                val verBottom = Point(
                    if (topRight!!.x < bottomRight!!.x) topRight!!.x + verBottomX else topRight!!.x - verBottomX,
                    if (topRight!!.y < bottomRight!!.y) topRight!!.y + verBottomY else topRight!!.y - verBottomY
                )
                canvas.drawLine(
                    verTop.x.toFloat(),
                    verTop.y.toFloat(),
                    verBottom.x.toFloat(),
                    verBottom.y.toFloat(),
                    gridPaint
                )
            }
        }
    }

    /**
     * ACTION_DOWN and ACTION_MOVE return true. Returning true for the down event is what makes the
     * view receive the following moves, and while dragging the parent is asked not to intercept,
     * so an enclosing scroll container cannot take the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.parent.requestDisallowInterceptTouchEvent(false)
                onActionDown(event)
                return true
            }
            MotionEvent.ACTION_UP -> {
                // Reports the drag only if at least one move was handed to a corner since the last
                // up event.
                if (isMove) {
                    trackEvent("拖动")
                    isMove = false
                }
                this.parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                this.parent.requestDisallowInterceptTouchEvent(true)
                onActionMove(event)
                return true
            }
        }
        // ACTION_UP, ACTION_CANCEL and other actions end up here and report the event as not
        // consumed.
        return false
    }

    /**
     * Sends one analytics event through TgaHelper with a fixed page value and the given button
     * name.
     */
    private fun trackEvent(btnName: String) {
        val params: MutableMap<String, String?> = HashMap()
        params["page"] = "裁剪"
        params["button"] = btnName
        TgaHelper.trackEvent(Events.TA_EVENT_NB_APP_CLICK, params)
    }

    // 确定操作的是离按下点最近的哪一个边界点
    private fun onActionDown(event: MotionEvent) {
        // Any touch selects a corner; there is no radius limit. The comparisons are strict and
        // distances are truncated to whole pixels, so a tie keeps the earlier corner in the order
        // TL, TR, BL, BR. Example with the default corners above: a touch at (150,110) is 14 px
        // from topLeft and selects it.
        touchDownX = event.x
        touchDownY = event.y
        val touchPoint = Point(event.x.toInt(), event.y.toInt())
        var distance = distance(touchPoint, topLeft!!)
        cropPosition = CropPosition.TOP_LEFT
        if (distance > distance(touchPoint, topRight!!)) {
            distance = distance(touchPoint, topRight!!)
            cropPosition = CropPosition.TOP_RIGHT
        }
        if (distance > distance(touchPoint, bottomLeft!!)) {
            distance = distance(touchPoint, bottomLeft!!)
            cropPosition = CropPosition.BOTTOM_LEFT
        }
        if (distance > distance(touchPoint, bottomRight!!)) {
            distance = distance(touchPoint, bottomRight!!)
            cropPosition = CropPosition.BOTTOM_RIGHT
        }
    }

    /**
     * Euclidean distance computed in Double, then truncated toward zero to Int.
     */
    private fun distance(src: Point, dst: Point): Int {
        return sqrt(
            (src.x - dst.x.toDouble()).pow(2.0) + (src.y - dst.y.toDouble()).pow(2.0)
        ).toInt()
    }

    // 处理拖动过程的逻辑
    private fun onActionMove(event: MotionEvent) {
        // Deltas are truncated to Int on each event, so fractional movement is dropped rather than
        // carried over.
        val offsetX = (event.x - touchDownX).toInt()
        val offsetY = (event.y - touchDownY).toInt()
        when (cropPosition) {
            CropPosition.TOP_LEFT -> {
                isMove = true
                adjustTopLeft(offsetX, offsetY)
                invalidate()
            }
            CropPosition.TOP_RIGHT -> {
                isMove = true
                adjustTopRight(offsetX, offsetY)
                invalidate()
            }
            CropPosition.BOTTOM_LEFT -> {
                isMove = true
                adjustBottomLeft(offsetX, offsetY)
                invalidate()
            }
            CropPosition.BOTTOM_RIGHT -> {
                isMove = true
                adjustBottomRight(offsetX, offsetY)
                invalidate()
            }
            else -> {}
        }
        // Updated even when the clamp or the side checks rejected the move, so a blocked drag does
        // not build up a pending offset.
        touchDownX = event.x
        touchDownY = event.y
    }

    private fun adjustTopLeft(disX: Int, disY: Int) {
        var disX = disX
        var disY = disY
        // New position = old corner + delta, clamped separately on each axis to the image
        // rectangle. The side check then sees the clamped point, and on rejection the corner stays
        // where it was.
        disX += topLeft!!.x
        if (disX < minX) disX = minX
        if (disX > maxX) disX = maxX
        disY += topLeft!!.y
        if (disY < minY) disY = minY
        if (disY > maxY) disY = maxY
        if (!canMoveLeftTop(disX, disY)) return
        topLeft!!.set(disX, disY)
    }

    /**
     * Each test multiplies the side of a reference corner by the side of the candidate for the
     * same line. A positive product means the same side, a negative one means opposite sides, and
     * 0 means the candidate lies on the line and passes every test.
     */
    private fun canMoveLeftTop(x: Int, y: Int): Boolean {
        // 如果操作点在topRight和bottomLeft的右下侧，则不操作
        val pointTest1 = pointSideLine(topRight!!, bottomLeft!!, bottomRight!!) * pointSideLine(
            topRight!!,
            bottomLeft!!,
            x,
            y
        )
        // Example with TR (920,100), BL (160,1820), BR (920,1820): the diagonal TR–BL separates
        // topLeft from BR, so a candidate on BR's side would fold the outline across it.
        if (pointTest1 > 0) return false
        // 如果操作点在topRight和bottomRight的右侧，则不操作
        val pointTest2 = pointSideLine(topRight!!, bottomRight!!, bottomLeft!!) * pointSideLine(
            topRight!!,
            bottomRight!!,
            x,
            y
        )
        // With the numbers above, the line TR–BR is x=920. A candidate at (950,100) gives 30·1720
        // > 0 while BL gives −760·1720 < 0. The product is negative, so the move is refused.
        if (pointTest2 < 0) return false
        // 如果操作点在 bottomLeft和bottomRight的下侧，则不操作
        val pointTest3 = pointSideLine(bottomLeft!!, bottomRight!!, topRight!!) * pointSideLine(
            bottomLeft!!,
            bottomRight!!,
            x,
            y
        )
        // Final check that the candidate stays on topRight's side of the bottom edge; a point on
        // the edge itself is allowed.
        return pointTest3 >= 0
    }

    // 判断点在直线的哪一侧,结果的正负表示方向
    private fun pointSideLine(lineP1: Point, lineP2: Point, x: Int, y: Int): Long {
        // Cross product (x−x1)(y2−y1) − (y−y1)(x2−x1), computed in Long. Its sign tells which side
        // of the directed line the point is on, and 0 means collinear. Example: for the line
        // (0,0)→(10,0), the point (5,3) gives −30 and (5,−3) gives +30. Only signs are compared,
        // so the magnitude does not matter.
        val x1 = lineP1.x.toLong()
        val y1 = lineP1.y.toLong()
        val x2 = lineP2.x.toLong()
        return (x - x1) * (lineP2.y - y1) - (y - y1) * (x2 - x1)
    }

    /**
     * Point form of the same test, used for the fixed reference corners.
     */
    private fun pointSideLine(lineP1: Point, lineP2: Point, point: Point): Long {
        return pointSideLine(lineP1, lineP2, point.x, point.y)
    }

    /**
     * Same clamp-then-check sequence as adjustTopLeft, applied to topRight; the order of the
     * min/max clamps makes no difference because minX ≤ maxX.
     */
    private fun adjustTopRight(disX: Int, disY: Int) {
        var disX = disX
        var disY = disY
        disX += topRight!!.x
        if (disX > maxX) disX = maxX
        if (disX < minX) disX = minX
        disY += topRight!!.y
        if (disY < minY) disY = minY
        if (disY > maxY) disY = maxY
        if (!canMoveRightTop(disX, disY)) return
        topRight!!.set(disX, disY)
    }

    /**
     * Mirror of canMoveLeftTop. The candidate must stay off bottomLeft's side of the TL–BR
     * diagonal, on bottomRight's side of the left edge and on topLeft's side of the bottom edge.
     */
    private fun canMoveRightTop(x: Int, y: Int): Boolean {
        // 如果操作点在topLeft和bottomRight的左下侧，则不操作
        val pointTest1 = pointSideLine(topLeft!!, bottomRight!!, bottomLeft!!) * pointSideLine(
            topLeft!!,
            bottomRight!!,
            x,
            y
        )
        if (pointTest1 > 0) return false
        // 如果操作点在topLeft和bottomLeft的左侧，则不操作
        val pointTest2 = pointSideLine(topLeft!!, bottomLeft!!, bottomRight!!) * pointSideLine(
            topLeft!!,
            bottomLeft!!,
            x,
            y
        )
        if (pointTest2 < 0) return false
        // 如果操作点在 bottomLeft和bottomRight的下侧，则不操作
        val pointTest3 = pointSideLine(bottomLeft!!, bottomRight!!, topLeft!!) * pointSideLine(
            bottomLeft!!,
            bottomRight!!,
            x,
            y
        )
        return pointTest3 >= 0
    }

    /**
     * Same clamp-then-check sequence, for the bottom-left corner.
     */
    private fun adjustBottomLeft(disX: Int, disY: Int) {
        var disX = disX
        var disY = disY
        disX += bottomLeft!!.x
        if (disX < minX) disX = minX
        if (disX > maxX) disX = maxX
        disY += bottomLeft!!.y
        if (disY > maxY) disY = maxY
        if (disY < minY) disY = minY
        if (!canMoveLeftBottom(disX, disY)) return
        bottomLeft!!.set(disX, disY)
    }

    /**
     * The candidate must stay off topRight's side of the TL–BR diagonal, on bottomRight's side of
     * the top edge and on topLeft's side of the right edge.
     */
    private fun canMoveLeftBottom(x: Int, y: Int): Boolean {
        // 如果操作点在topLeft和bottomRight的右上侧，则不操作
        val pointTest1 = pointSideLine(topLeft!!, bottomRight!!, topRight!!) * pointSideLine(
            topLeft!!,
            bottomRight!!,
            x,
            y
        )
        if (pointTest1 > 0) return false
        // 如果操作点在topLeft和topRight的上侧，则不操作
        val pointTest2 = pointSideLine(topLeft!!, topRight!!, bottomRight!!) * pointSideLine(
            topLeft!!,
            topRight!!,
            x,
            y
        )
        if (pointTest2 < 0) return false
        // 如果操作点在 topRight和bottomRight的右侧，则不操作
        val pointTest3 = pointSideLine(topRight!!, bottomRight!!, topLeft!!) * pointSideLine(
            topRight!!,
            bottomRight!!,
            x,
            y
        )
        return pointTest3 >= 0
    }

    /**
     * Same clamp-then-check sequence, for the bottom-right corner.
     */
    private fun adjustBottomRight(disX: Int, disY: Int) {
        var disX = disX
        var disY = disY
        disX += bottomRight!!.x
        if (disX > maxX) disX = maxX
        if (disX < minX) disX = minX
        disY += bottomRight!!.y
        if (disY > maxY) disY = maxY
        if (disY < minY) disY = minY
        if (!canMoveRightBottom(disX, disY)) return
        // Kotlin indexed assignment turns this into bottomRight.set(disX, disY), so it moves the
        // corner exactly like the set calls in the other adjust methods.
        bottomRight!![disX] = disY
    }

    /**
     * The candidate must stay off topLeft's side of the TR–BL diagonal, on bottomLeft's side of
     * the top edge and on topRight's side of the left edge.
     */
    private fun canMoveRightBottom(x: Int, y: Int): Boolean {
        // 如果操作点在topRight和bottomLeft的左上侧，则不操作
        val pointTest1 = pointSideLine(topRight!!, bottomLeft!!, topLeft!!) * pointSideLine(
            topRight!!,
            bottomLeft!!,
            x,
            y
        )
        if (pointTest1 > 0) return false
        // 如果操作点在topLeft和topRight的上侧，则不操作
        val pointTest2 = pointSideLine(topLeft!!, topRight!!, bottomLeft!!) * pointSideLine(
            topLeft!!,
            topRight!!,
            x,
            y
        )
        if (pointTest2 < 0) return false
        // 如果操作点在 topLeft和bottomLeft的左侧，则不操作
        val pointTest3 = pointSideLine(topLeft!!, bottomLeft!!, topRight!!) * pointSideLine(
            topLeft!!,
            bottomLeft!!,
            x,
            y
        )
        return pointTest3 >= 0
    }

    /**
     * 裁剪,needStretch表示是否要做拉伸操作
     * @param needStretch
     * @return
     */
    fun crop(needStretch: Boolean): Bitmap? {
        // The corners are only assigned after a bitmap null check, so a non-null topLeft means one
        // was set then; the bitmap!! reads below rely on that.
        if (topLeft == null) return null
        //在ImageView中的缩放比例
        val horRatio = bitmap!!.width * 1.0f / width
        val verRatio = bitmap!!.height * 1.0f / height
        // Same scale as resetPoints, so subtracting minX/minY and multiplying reverses the
        // on-screen fit.
        val scale = max(horRatio, verRatio)
        //获取到四个顶点在Bitmap中的位置坐标
        val bitmapTopLeft =
            Point(
                ((topLeft!!.x - minX) * scale).toInt(),
                ((topLeft!!.y - minY) * scale).toInt()
            )
        // Example with scale 1.042 and minX 60: topLeft (160,100) maps to ((160−60)·1.042,
        // 100·1.042) ≈ (104,104) in bitmap pixels, truncated toward zero.
        val bitmapTopRight =
            Point(
                ((topRight!!.x - minX) * scale).toInt(),
                ((topRight!!.y - minY) * scale).toInt()
            )
        val bitmapBottomLeft =
            Point(
                ((bottomLeft!!.x - minX) * scale).toInt(),
                ((bottomLeft!!.y - minY) * scale).toInt()
            )
        val bitmapBottomRight =
            Point(
                ((bottomRight!!.x - minX) * scale).toInt(),
                ((bottomRight!!.y - minY) * scale).toInt()
            )

        //在原图中画出来
        val bitmap = Bitmap.createBitmap(
            this.bitmap!!.width + 1,
            this.bitmap!!.height + 1,
            Bitmap.Config.ARGB_8888
        )
        // The canvas bitmap is one pixel larger in each dimension, so a corner mapped exactly to
        // the bitmap's width or height still falls inside it.
        val cv = Canvas(bitmap)
        val paint = Paint()
        val path = Path()
        path.moveTo(bitmapTopLeft.x.toFloat(), bitmapTopLeft.y.toFloat())
        path.lineTo(bitmapTopRight.x.toFloat(), bitmapTopRight.y.toFloat())
        path.lineTo(bitmapBottomRight.x.toFloat(), bitmapBottomRight.y.toFloat())
        path.lineTo(bitmapBottomLeft.x.toFloat(), bitmapBottomLeft.y.toFloat())
        path.close()
        // The default paint fills the outline opaquely; with SRC_IN the image is then kept only
        // where that fill exists, and everything outside the outline stays transparent.
        cv.drawPath(path, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        cv.drawBitmap(this.bitmap!!, 0f, 0f, paint)

        //裁剪
        val cropRect = Rect(
            min(
                bitmapTopLeft.x,
                bitmapBottomLeft.x
            ), min(bitmapTopLeft.y, bitmapTopRight.y), max(
                bitmapBottomRight.x,
                bitmapTopRight.x
            ), max(bitmapBottomRight.y, bitmapBottomLeft.y)
        )
        // Clips the outline's bounding box to the canvas bitmap; if they do not overlap, intersect
        // leaves the rectangle unchanged.
        cropRect.intersect(0, 0, bitmap.width, bitmap.height)
        // Cuts out the bounding box of the outline; pixels inside it but outside the outline are
        // the transparent areas left by the mask.
        val cropBitmap = Bitmap.createBitmap(
            bitmap,
            cropRect.left,
            cropRect.top,
            cropRect.width(),
            cropRect.height()
        )

        //拉伸
        if (!needStretch) return cropBitmap
        val cuptopLeft = Point()
        val cuptopRight = Point()
        val cupbottomLeft = Point()
        val cupbottomRight = Point()
        // Each corner's position relative to cropRect's origin is derived from pairwise
        // comparisons. Example: TL (110,100), TR (400,90), BL (100,500), BR (420,510) give
        // cropRect (100,90)-(420,510), 320x420. The relative corners are then TL (10,10), TR
        // (300,0), BR (320,420) and BL (0,410).
        cuptopLeft.x =
            if (bitmapTopLeft.x > bitmapBottomLeft.x) bitmapTopLeft.x - bitmapBottomLeft.x else 0
        cuptopLeft.y =
            if (bitmapTopLeft.y > bitmapTopRight.y) bitmapTopLeft.y - bitmapTopRight.y else 0
        cuptopRight.x =
            if (bitmapTopRight.x > bitmapBottomRight.x) cropRect.width() else cropRect.width() - Math.abs(
                bitmapBottomRight.x - bitmapTopRight.x
            )
        cuptopRight.y =
            if (bitmapTopLeft.y > bitmapTopRight.y) 0 else Math.abs(bitmapTopLeft.y - bitmapTopRight.y)
        cupbottomLeft.x =
            if (bitmapTopLeft.x > bitmapBottomLeft.x) 0 else Math.abs(bitmapTopLeft.x - bitmapBottomLeft.x)
        cupbottomLeft.y =
            if (bitmapBottomLeft.y > bitmapBottomRight.y) cropRect.height() else cropRect.height() - Math.abs(
                bitmapBottomRight.y - bitmapBottomLeft.y
            )
        cupbottomRight.x =
            if (bitmapTopRight.x > bitmapBottomRight.x) cropRect.width() - Math.abs(bitmapBottomRight.x - bitmapTopRight.x) else cropRect.width()
        cupbottomRight.y =
            if (bitmapBottomLeft.y > bitmapBottomRight.y) cropRect.height() - Math.abs(bitmapBottomRight.y - bitmapBottomLeft.y) else cropRect.height()

        // Source corners in TL, TR, BR, BL order, matching the order of the destination rectangle
        // pts.
        val offset = floatArrayOf(
            cuptopLeft.x.toFloat(),
            cuptopLeft.y.toFloat(),
            cuptopRight.x.toFloat(),
            cuptopRight.y.toFloat(),
            cupbottomRight.x.toFloat(),
            cupbottomRight.y.toFloat(),
            cupbottomLeft.x.toFloat(),
            cupbottomLeft.y.toFloat()
        )
        //构造相同大小的矩形
        val point = cropBitmap.width.toFloat()
        val height = cropBitmap.height.toFloat()
        val pts = floatArrayOf(0f, 0f, point, 0f, point, height, 0f, height)
        val matrix = Matrix()
        // With four point pairs setPolyToPoly builds a perspective matrix that sends the outline's
        // corners to the corners of a rectangle the size of cropBitmap.
        matrix.setPolyToPoly(offset, 0, pts, 0, 4)

        val finalBitmap = Bitmap.createBitmap(
            cropBitmap.width, cropBitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val cv2 = Canvas(finalBitmap)
        // White background, so the transparent parts of cropBitmap and any area the warp leaves
        // uncovered come out white.
        cv2.drawColor(Color.parseColor("#FFFFFF"))
        cv2.concat(matrix)
        // The mesh is a regular grid over cropBitmap, so the bitmap is drawn in 40x40 cells and
        // the concatenated matrix moves each mesh vertex. No colours array and no offsets are
        // used.
        cv2.drawBitmapMesh(
            cropBitmap,
            WIDTH_BLOCK,
            HEIGHT_BLOCK,
            generateVertices(cropBitmap.width, cropBitmap.height),
            0,
            null,
            0,
            null
        )
        return finalBitmap
    }

    //网格将宽高分别分成40块
    private val WIDTH_BLOCK = 40
    private val HEIGHT_BLOCK = 40

    /**
     * 生成均匀网格的顶点坐标列表
     * @param widthBitmap
     * @param heightBitmap
     * @return
     */
    private fun generateVertices(widthBitmap: Int, heightBitmap: Int): FloatArray {
        // The array holds (40+1)·(40+1) vertices, each an (x,y) pair, so 3362 floats. They are
        // laid out row by row, top to bottom.
        val verts = FloatArray((WIDTH_BLOCK + 1) * (HEIGHT_BLOCK + 1) * 2)
        val dx = widthBitmap.toFloat() / WIDTH_BLOCK
        val dy = heightBitmap.toFloat() / HEIGHT_BLOCK
        for (i in 0..HEIGHT_BLOCK) {
            for (j in 0..WIDTH_BLOCK) {
                // The row stride uses HEIGHT_BLOCK + 1, while each row holds WIDTH_BLOCK + 1
                // vertices; the two agree while both counts are 40. Example: width 320 gives dx =
                // 8, and vertex row 2, column 3 lands at indices 170 and 171 with x = 24.
                verts[(HEIGHT_BLOCK + 1) * 2 * i + j * 2] = j * dx
                verts[(HEIGHT_BLOCK + 1) * 2 * i + j * 2 + 1] = i * dy
            }
        }
        return verts
    }

    /**
     * 裁剪,needStretch表示是否要做拉伸操作
     * @param needStretch
     * @return
     */
    fun crop2(needStretch: Boolean, bitmap: Bitmap): Bitmap {
        //获取到四个顶点在Bitmap中的位置坐标
        val bitmapTopLeft =
            Point(0, 0)
        // The corners are fixed to the full bitmap bounds, so this path ignores the dragged points
        // and the view's scale and depends only on the bitmap argument and the mesh sizes.
        val bitmapTopRight =
            Point(bitmap.width, 0)
        val bitmapBottomLeft =
            Point(0, bitmap.height)
        val bitmapBottomRight =
            Point(bitmap.width, bitmap.height)

        //在原图中画出来
        val canvasBitmap = Bitmap.createBitmap(
            bitmap.width + 1,
            bitmap.height + 1,
            Bitmap.Config.ARGB_8888
        )
        val cv = Canvas(canvasBitmap)
        val paint = Paint()
        val path = Path()
        path.moveTo(bitmapTopLeft.x.toFloat(), bitmapTopLeft.y.toFloat())
        path.lineTo(bitmapTopRight.x.toFloat(), bitmapTopRight.y.toFloat())
        path.lineTo(bitmapBottomRight.x.toFloat(), bitmapBottomRight.y.toFloat())
        path.lineTo(bitmapBottomLeft.x.toFloat(), bitmapBottomLeft.y.toFloat())
        path.close()
        // As in crop, the opaque rectangle fill plus SRC_IN keeps the pixels inside the corner
        // rectangle; here that rectangle covers the whole bitmap.
        cv.drawPath(path, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        cv.drawBitmap(bitmap, 0f, 0f, paint)

        //裁剪
        val cropRect = Rect(
            min(
                bitmapTopLeft.x,
                bitmapBottomLeft.x
            ), min(bitmapTopLeft.y, bitmapTopRight.y), max(
                bitmapBottomRight.x,
                bitmapTopRight.x
            ), max(bitmapBottomRight.y, bitmapBottomLeft.y)
        )
        // cropRect is (0,0,width,height), so this takes the original area from the canvas bitmap,
        // which is one pixel larger.
        val cropBitmap = Bitmap.createBitmap(
            canvasBitmap,
            cropRect.left,
            cropRect.top,
            cropRect.width(),
            cropRect.height()
        )

        //拉伸
        if (!needStretch) return cropBitmap
        val cuptopLeft = Point()
        val cuptopRight = Point()
        val cupbottomLeft = Point()
        val cupbottomRight = Point()
        // With the corners at the bitmap's edges, every comparison below takes the same branch.
        // The relative corners come out as (0,0), (w,0), (w,h) and (0,h).
        cuptopLeft.x =
            if (bitmapTopLeft.x > bitmapBottomLeft.x) bitmapTopLeft.x - bitmapBottomLeft.x else 0
        cuptopLeft.y =
            if (bitmapTopLeft.y > bitmapTopRight.y) bitmapTopLeft.y - bitmapTopRight.y else 0
        cuptopRight.x =
            if (bitmapTopRight.x > bitmapBottomRight.x) cropRect.width() else cropRect.width() - Math.abs(
                bitmapBottomRight.x - bitmapTopRight.x
            )
        cuptopRight.y =
            if (bitmapTopLeft.y > bitmapTopRight.y) 0 else Math.abs(bitmapTopLeft.y - bitmapTopRight.y)
        cupbottomLeft.x =
            if (bitmapTopLeft.x > bitmapBottomLeft.x) 0 else Math.abs(bitmapTopLeft.x - bitmapBottomLeft.x)
        cupbottomLeft.y =
            if (bitmapBottomLeft.y > bitmapBottomRight.y) cropRect.height() else cropRect.height() - Math.abs(
                bitmapBottomRight.y - bitmapBottomLeft.y
            )
        cupbottomRight.x =
            if (bitmapTopRight.x > bitmapBottomRight.x) cropRect.width() - Math.abs(bitmapBottomRight.x - bitmapTopRight.x) else cropRect.width()
        cupbottomRight.y =
            if (bitmapBottomLeft.y > bitmapBottomRight.y) cropRect.height() - Math.abs(bitmapBottomRight.y - bitmapBottomLeft.y) else cropRect.height()

        val offset = floatArrayOf(
            cuptopLeft.x.toFloat(),
            cuptopLeft.y.toFloat(),
            cuptopRight.x.toFloat(),
            cuptopRight.y.toFloat(),
            cupbottomRight.x.toFloat(),
            cupbottomRight.y.toFloat(),
            cupbottomLeft.x.toFloat(),
            cupbottomLeft.y.toFloat()
        )
        //构造相同大小的矩形
        val point = cropBitmap.width.toFloat()
        val height = cropBitmap.height.toFloat()
        val pts = floatArrayOf(0f, 0f, point, 0f, point, height, 0f, height)
        val matrix = Matrix()
        // Source and destination are the same rectangle, so the matrix is the identity, and the
        // stretch redraws the bitmap over white at its own size.
        matrix.setPolyToPoly(offset, 0, pts, 0, 4)

        val finalBitmap = Bitmap.createBitmap(
            cropBitmap.width, cropBitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val cv2 = Canvas(finalBitmap)
        cv2.drawColor(Color.parseColor("#FFFFFF"))
        cv2.concat(matrix)
        cv2.drawBitmapMesh(
            cropBitmap,
            WIDTH_BLOCK,
            HEIGHT_BLOCK,
            generateVertices(cropBitmap.width, cropBitmap.height),
            0,
            null,
            0,
            null
        )
        // The result is always a new bitmap; the bitmap argument is only read.
        return finalBitmap
    }
}
