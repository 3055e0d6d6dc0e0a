/*
 * Draws a cover image as a 3D book. A thin vertical slice of the image is rotated with a Camera to
 * form the spine, and the image is drawn as the front face shifted right by the spine width, with
 * border lines and a fold shadow on top. While isSupportNm is set, an overlay bitmap is first
 * painted onto the top-left of a copy of the image and that copy is drawn instead.
 */
package com.brirafen.view.book

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brirafen.tools.extension.dpToPx
import diyi.book.R

class BookCoverView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private lateinit var bitmap: Bitmap
    private val camera = Camera()

    /**
     * Set by setSupportFreeBitmap after a load; while true, onDraw composites the overlay and
     * moves the spine slice start.
     */
    var isSupportNm = false


    private var leftWidth = 0F
    private var sideWidth = 0F
    private var foldWidth = 0F

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val solidPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadowColor = Color.parseColor("#4d000000")
    private val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val sideWidthRatio = 0.06F           //侧宽比例
    private val leftWidthRatio = 0.022F          //左侧宽比例
    private val foldWidthRatio = 0.015F          //折叠宽比例
    /**
     * Var because onDraw lowers it to 0.2 when the overlay is on, and it keeps that value for all
     * later draws.
     */
    private var sideStartPosition = 0.6F         //开始绘制书页的位置比例


    init {
        // Software rendering so the PaintFlagsDrawFilter set on the canvas in onDraw takes effect.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        solidPaint.style = Paint.Style.FILL
        solidPaint.color = shadowColor
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = dpToPx(0.5f) * 1F
        linePaint.color = Color.parseColor("#ffe5e5e5")

    }

    fun setSupportFreeBitmap(imgUrl: String?) {
        // A null or empty URL leaves the current overlay and flag untouched.
        if (imgUrl.isNullOrEmpty()) return
        Glide.with(context).asBitmap().load(imgUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Overlay is rebuilt at 73 by 24 dp, the same size initNamiSuportImg uses, before
                // the flag is set and a redraw requested.
                naMiSupportBitmap = JsCallNativeFunction.combineBitmap(resource, dpToPx(73f).toInt(),
                        dpToPx(24f).toInt())
                isSupportNm = true
                invalidate()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }


    fun initNamiSuportImg() {
        val bitmap =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_nmb_support_3)

        naMiSupportBitmap =
                JsCallNativeFunction.combineBitmap(bitmap, dpToPx(73f).toInt(), dpToPx(24f).toInt())
    }


    //属性左边距
    private var bitmapLeft = 0

    private lateinit var naMiSupportBitmap: Bitmap

    /**
     * Runs after the first init block and the field initializers above it, so naMiSupportBitmap is
     * assigned before any draw.
     */
    init {
        initNamiSuportImg()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BookCoverView)
        val isBookSelf = typedArray.getBoolean(R.styleable.BookCoverView_isBookSelf, true)
        if (!isBookSelf) {
            bitmapLeft = -5
        }

    }


    override fun onDraw(canvas: Canvas?) {
        canvas?.drawFilter = drawFilter
        val drawable = drawable ?: return
        val bitmap = drawable.toBitmap() ?: return
        // Ratios use the smaller of view and image width; e.g. width 300 and image 200 give
        // viewWidth 200, leftWidth 4.4, foldWidth 3.
        val viewWidth = minOf(width, bitmap.width).toFloat()
        leftWidth = viewWidth * leftWidthRatio
        foldWidth = viewWidth * foldWidthRatio
        this.bitmap = bitmap


        if (isSupportNm) {

            val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
            sideStartPosition = 0.2f
            val bd = naMiSupportBitmap
            val paint = Paint()
            //创建画笔属性设置
            paint.color = Color.parseColor("#eeeeee")
            paint.strokeWidth = 1f  //定义线宽
            paint.isAntiAlias = true //抗锯齿


            val mainWidth = newBitmap.width       //宽度
            val mainHeight = newBitmap.height      //高度
            val naMiWidth = bd.width       //宽度
            val naMiHeight = bd.height      //高度

            // The image copy fills a same-size ARGB_8888 bitmap, and the overlay is drawn at its
            // own size from the top-left corner.
            val newmap = Bitmap.createBitmap(mainWidth, mainHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newmap)
            canvas.drawBitmap(
                    newBitmap,
                    null,
                    Rect(0, 0, mainWidth, mainHeight),
                    paint
            )

//            overlay裁图
            canvas.drawBitmap(bd, null, Rect(0, 0, naMiWidth, naMiHeight), paint)

            canvas.save()
            canvas.restore()
            this.bitmap = newmap

        }
        //书脊比例
        val sideStartX = (viewWidth * sideStartPosition).toInt()
        // With viewWidth 200 the slice starts at x 120 (ratio 0.6) or 40 (ratio 0.2) and is 12 px
        // wide; below viewWidth 17 the width rounds to 0, which createBitmap rejects with an
        // exception.
        val sideBitmapWidth = (viewWidth * sideWidthRatio).toInt()


        val sideBitmap = Bitmap.createBitmap(this.bitmap, sideStartX, 0, sideBitmapWidth, this.bitmap.height)

        sideWidth = sideBitmap.width.toFloat()

        //绘制书脊
        canvas?.save()
        // The translates around applyToCanvas pivot the rotation on the spine's right edge at
        // mid-height; 130 degrees about Y swings the slice to the left of that edge, mirrored and
        // foreshortened.
        canvas?.translate(sideWidth, 0F)
        camera.save()
        camera.rotateY(130F)
        canvas?.translate(0F, sideBitmap.height / 2F)
        camera.applyToCanvas(canvas)
        canvas?.translate(0F, -sideBitmap.height / 2F)
        camera.restore()
        // The slice is stretched vertically to the view height.
        canvas?.drawBitmap(sideBitmap,
                Rect(0, 0, sideBitmap.width, sideBitmap.height),
                Rect(0, 0, sideBitmap.width, height),
                bitmapPaint)
        canvas?.drawRect(0F, 0F, sideBitmap.width.toFloat(), height.toFloat(), solidPaint)  //画遮罩挡住阴影
        canvas?.restore()

        //绘制书页
        canvas?.save()
        // The front face starts after the spine strip and is scaled to end at width - sideWidth in
        // this translated space.
        canvas?.translate(sideWidth, 0F)
        canvas?.drawBitmap(this.bitmap,
                Rect(bitmapLeft, 0, this.bitmap.width, this.bitmap.height),
                Rect(bitmapLeft, 0, (width - sideWidth).toInt(), height),
                bitmapPaint)

        canvas?.save()

        canvas?.restore()

        //绘制边框
        canvas?.drawLine(0F, 0F, width.toFloat(), 0F, linePaint)
        // In translated space, width - sideWidth is the view's right edge.
        canvas?.drawLine(width - sideWidth, 0F, width - sideWidth, height.toFloat(), linePaint)
        // Shadow band foldWidth wide starting leftWidth into the face, e.g. x 4.4 to 7.4 for
        // viewWidth 200.
        canvas?.drawRect(leftWidth, 0F, leftWidth + foldWidth, height.toFloat(), solidPaint)

        canvas?.restore()
    }
}
