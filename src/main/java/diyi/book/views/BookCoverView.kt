/*
 * Draws a book-like cover: the image drawable is rasterized, optionally stamped with a badge at
 * its top-left corner, and a thin vertical slice is turned with a Camera into a shaded spine on
 * the left. The cover is then drawn shifted right by the spine width, followed by a top line, a
 * right edge line and a narrow fold shadow. setSupportFreeBitmap swaps in a remote badge;
 * isSupportNm decides whether onDraw applies it.
 */
package diyi.book.views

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
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalrorix.util.Utils
import diyi.book.R
import app.book.helper.BookBitmapHelper

/**
 * 封面绘制
 */
class BookCoverView : AppCompatImageView {
    private lateinit var bitmap: Bitmap
    private val camera = Camera()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val solidPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var leftWidth = 0f
    private var foldWidth = 0f
    private var sideWidth = 0f
    private val shadowColor = Color.parseColor("#4d000000")
    private val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val sideWidthRatio = 0.06f
    private val leftWidthRatio = 0.022f
    private val foldWidthRatio = 0.015f
    /**
     * Fraction of the cover width where the spine slice begins; onDraw sets it to 0.2 whenever the
     * badge is applied and never sets it back.
     */
    private var sideStartPosition = 0.6f
    var isSupportNm = false

    private var naMiSupportBitmap: Bitmap

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        solidPaint.style = Paint.Style.FILL
        solidPaint.color = shadowColor
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = Utils.dp2px(context, 0.5f) * 1f
        linePaint.color = Color.parseColor("#ffe5e5e5")
        naMiSupportBitmap = BookBitmapHelper.resize(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_nmb_support_3), Utils.dp2px(context, 73f), Utils.dp2px(context, 24f))
    }

    fun setSupportFreeBitmap(url: String?) {
        // Null or empty URLs leave the current badge and isSupportNm untouched.
        if (url.isNullOrEmpty()) return
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            // Resized to 73 × 24 dp like the default badge, then the badge is switched on and the
            // view redrawn.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                naMiSupportBitmap = BookBitmapHelper.resize(resource, Utils.dp2px(context, 73f), Utils.dp2px(context, 24f))
                isSupportNm = true
                invalidate()
            }

        })
    }

    /**
     * Restores the default badge image without changing isSupportNm.
     */
    fun initNamiSuportImg() {
        naMiSupportBitmap = BookBitmapHelper.resize(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_nmb_support_3), Utils.dp2px(context, 73f), Utils.dp2px(context, 24f))
    }

    /**
     * Does not call super, so the drawable appears only through the steps below.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.drawFilter = drawFilter
        drawable?.let {
            val drawableBitmap = it.toBitmap()
            drawableBitmap?.let { bitmap ->
                val coverWidth = width.coerceAtMost(bitmap.width).toFloat()
                leftWidth = leftWidthRatio * coverWidth
                foldWidth = foldWidthRatio * coverWidth
                this.bitmap = bitmap
                //如果支持则在封面上叠加角标图
                if (isSupportNm) {
                    val nzTipBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height)
                    sideStartPosition = 0.2f
                    val nzBitmap = naMiSupportBitmap
                    val paint = Paint()
                    paint.color = Color.parseColor("#eeeeee")
                    paint.strokeWidth = 1f
                    paint.isAntiAlias = true

                    val nzTipBitmapWidth = nzTipBitmap.width
                    val nzTipBitmapHeight = nzTipBitmap.height
                    val w = nzBitmap.width
                    val h = nzBitmap.height
                    // The badge is drawn at its own pixel size in bitmap space, so its on-screen
                    // size scales with the cover bitmap's ratio to the view.
                    val drawOut = Bitmap.createBitmap(nzTipBitmapWidth, nzTipBitmapHeight, Bitmap.Config.ARGB_8888)
                    val overCanvas = Canvas(drawOut)

                    overCanvas.drawBitmap(nzTipBitmap, null, Rect(0, 0, nzTipBitmapWidth, nzTipBitmapHeight), paint)

                    overCanvas.drawBitmap(nzBitmap, null, Rect(0, 0, w, h), paint)

                    overCanvas.save()

                    overCanvas.restore()

                    this.bitmap = drawOut
                }

                Bitmap.createBitmap(this.bitmap, (sideStartPosition * coverWidth).toInt(), 0, (coverWidth * sideWidthRatio).toInt(), this.bitmap.height).let { image ->
                    sideWidth = image.width.toFloat()
                    //左侧
                    canvas?.save()
                    canvas?.translate(sideWidth, 0f)
                    camera.save()
                    // A 130° turn about the vertical axis folds the slice to the left of the
                    // origin, which the earlier translate by sideWidth keeps inside the view; the
                    // y translations around applyToCanvas center the projection on the slice's
                    // mid-height.
                    camera.rotateY(130f)
                    canvas?.translate(0f, image.height / 2f)
                    camera.applyToCanvas(canvas)
                    canvas?.translate(0f, -(image.height / 2f))
                    camera.restore()
                    // Stretched to the view height and darkened by the translucent shadow fill.
                    canvas?.drawBitmap(image, Rect(0, 0, image.width, image.height), Rect(0, 0, image.width, height), bitmapPaint)
                    canvas?.drawRect(0f, 0f, image.width.toFloat(), height.toFloat(), solidPaint)
                    canvas?.restore()
                }

                //封面
                canvas?.save()
                canvas?.translate(sideWidth, 0f)
                canvas?.drawBitmap(this.bitmap, Rect(0, 0, this.bitmap.width, this.bitmap.height), Rect(0, 0, (width - sideWidth).toInt(), height), bitmapPaint)
                canvas?.save()
                canvas?.restore()
                //顶部
                canvas?.drawLine(0f, 0f, width.toFloat(), 0f, linePaint)
                //右侧
                canvas?.drawLine(width - sideWidth, 0f, width - sideWidth, height.toFloat(), linePaint)
                //左侧阴影
                canvas?.drawRect(leftWidth, 0f, leftWidth + foldWidth, height.toFloat(), solidPaint)
                canvas?.restore()
            }
        }
    }
}
