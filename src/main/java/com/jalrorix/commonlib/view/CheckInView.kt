/*
 * Draws a check-in ring indicator by hosting a CheckInDrawable. The init block reads the civ_* XML
 * attributes, builds the drawable from the two radii and the ring width, then copies the colors,
 * bitmap size, bitmap and text size into it. Public progress and text calls are forwarded to the
 * drawable, each first attaching a Drawable.Callback whose invalidateDrawable redraws this view.
 * onMeasure sizes the view from the outer diameter and gives the drawable its bounds, onDraw
 * paints it, and detaching stops it if it is still running.
 */
package com.jalrorix.commonlib.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import diyi.book.R

class CheckInView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Chooses how civ_drawable and updateCheckInfo turn a resource into a bitmap: true draws it
     * through a Drawable onto a new bitmap, false decodes it as an image.
     */
    private var isvg = false
    private var bitmap: Bitmap? = null
    private var externalColor: Int = Color.parseColor("#FFD060")
    private var internalColor: Int = Color.parseColor("#43D8FF")
    /**
     * Setting this after construction pushes the color into the drawable and redraws; during init
     * the drawable is still null, so the init block copies the value over once the drawable
     * exists.
     */
    var normalCircleColor: Int = Color.parseColor("#1A6D7278")
        set(value) {
            field = value
            drawable?.normalCircleColor = value
            invalidate()
        }
    /**
     * These sizes are pixel dimensions read from XML, and each stays 0 when its attribute is
     * absent.
     */
    private var externalCircleRadius = 0F //外圈半径
    private var internalCircleRadius = 0F//内圈半径
    private var circleRadius = 0F//正常圆半径
    private var ringWidth = 0F//外环宽度
    private var textSize = 0F//文字大小
    private var bitmapSize = 0F//位图大小
    private var drawable: CheckInDrawable? = null

    init {
        attrs?.parseAttrs(context, R.styleable.CheckInView){
            externalCircleRadius = it.getDimension(R.styleable.CheckInView_civ_external_circle_radius, 0F)//外圈半径
            internalCircleRadius = it.getDimension(R.styleable.CheckInView_civ_internal_circle_radius, 0F)//内圈半径
            circleRadius = it.getDimension(R.styleable.CheckInView_civ_circle_radius, 0F)//正常圆半径
            bitmapSize = it.getDimension(R.styleable.CheckInView_civ_bitmap_size, 0F)//大小
            ringWidth = it.getDimension(R.styleable.CheckInView_civ_ring_width, 0F)//外圈宽度
            isvg = it.getBoolean(R.styleable.CheckInView_civ_issvg, false)
            normalCircleColor = it.getColor(R.styleable.CheckInView_civ_normal_color, normalCircleColor)
            externalColor = it.getColor(R.styleable.CheckInView_civ_external_color, externalColor)//外圈颜色
            internalColor = it.getColor(R.styleable.CheckInView_civ_internal_color, internalColor)//内圈颜色
            // -1 marks a missing civ_drawable, which leaves bitmap null.
            val resourceId = it.getResourceId(R.styleable.CheckInView_civ_drawable, -1)//位图
            if (resourceId != -1) {
                bitmap = if (isvg){
                    getBitmapFromVectorDrawable(context, resourceId)
                }else{
                    BitmapFactory.decodeResource(context.resources, resourceId)
                }
            }
            textSize = it.getDimension(R.styleable.CheckInView_civ_text_size, 0F)//文字大小

        }

        // Built only after the attributes are read, because its constructor takes the radii and
        // ring width.
        drawable = CheckInDrawable(externalCircleRadius, internalCircleRadius, ringWidth)

        drawable?.normalCircleColor = normalCircleColor
        drawable?.externalColor = externalColor
        drawable?.internalColor = internalColor
        drawable?.bitmapSize = bitmapSize
        drawable?.bitmap = bitmap//设置显示位图

        //文字大小
        drawable?.setTextSize(textSize)

    }

    fun updateCheckInfo(drawableResId: Int, text: String = "") {
        drawable?.text = text
        // Decodes the same way as civ_drawable, following civ_issvg.
        drawable?.bitmap = if (isvg) getBitmapFromVectorDrawable(context, drawableResId) else BitmapFactory.decodeResource(resources, drawableResId)
    }

    /**
     * drawable(vector)  转化 bitmap
     */
    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
        var drawable: Drawable = ContextCompat.getDrawable(context, drawableId)!!
        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate()
        }

        // Renders at the drawable's intrinsic width and height, with bounds covering the whole
        // bitmap.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }


    /**
     * 初始化进度
     * External 外圈 internal 内圈
     */
    fun initProgress(
        externalProgress: Int,
        externalMaxValue: Int,
        internalProgress: Int,
        internalMaxValue: Int,
        isStartAnimation: Boolean
    ) {
        setDrawableCallback()
        drawable?.initProgress(
            externalProgress,
            externalMaxValue,
            internalProgress,
            internalMaxValue,
            isStartAnimation
        )
    }

    /**
     * 更新进度
     */
    fun updateProgress(externalProgress: Int, internalProgress: Int, isStartAnimation: Boolean) {
        setDrawableCallback()
        drawable?.updateProgress(externalProgress, internalProgress, isStartAnimation)
    }

    /**
     * 更新内圈进度
     */
    fun updateInternalProgress(progress: Int) {
        setDrawableCallback()
        drawable?.updateInternalProgress(progress)
    }

    /**
     * 更新外圈进度
     */
    fun updateExternalProgress(progress: Int) {
        setDrawableCallback()
        drawable?.updateExternalProgress(progress)
    }


    fun addAnimatorEndListener(animatorEndListener: () -> Unit) {
        drawable?.addAnimatorEndListener(animatorEndListener)
    }

    /**
     * Attached lazily rather than in init because callback is declared below the init block and is
     * still null while init runs; the null check keeps any callback already set.
     */
    private fun setDrawableCallback() {
        if (drawable?.callback == null) {
            drawable?.callback = callback
        }
    }

    /**
     * Only invalidation is handled; schedule and unschedule requests from the drawable are
     * ignored.
     */
    private val callback = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) {
            invalidate()
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //wrap_content 大小
        val width = (externalCircleRadius * 2).toInt()
        val measureWidth = getMeasureSize(width, widthMeasureSpec)
        val measureHeight = getMeasureSize(width, heightMeasureSpec)

        setMeasuredDimension(measureWidth, measureHeight)

        // The drawable gets the raw spec sizes, not the measured size set just above.
        drawable?.setBounds(0, 0
            , MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        setDrawableCallback()
        canvas?.let { drawable?.draw(it) }
    }

    /**
     * With desired 200: AT_MOST 150 gives 150, EXACTLY 300 gives 300, UNSPECIFIED keeps 200.
     */
    private fun getMeasureSize(desiredSize: Int, measureSpec: Int): Int {
        val measureMode = MeasureSpec.getMode(measureSpec)//测量模式
        val measureSize = MeasureSpec.getSize(measureSpec)//测量大小

        var realSize = desiredSize

        when (measureMode) {
            MeasureSpec.UNSPECIFIED -> {//不指定
            }
            MeasureSpec.AT_MOST -> {
                //wrap--->wrap
                realSize = desiredSize.coerceAtMost(measureSize)
            }
            MeasureSpec.EXACTLY -> {
                realSize = measureSize
            }
        }

        return realSize
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only a running drawable is stopped; an idle one is left as it is.
        if (drawable?.isRunning == true) {
            drawable?.stop()
        }
    }
}
