/*
 * Draws two concentric progress rings, each a grey full circle overlaid by a coloured arc that
 * starts at twelve o'clock and sweeps clockwise in proportion to progress over its maximum, plus a
 * dot at each ring's start, an optional bitmap and optional text. Callers set ranges and values
 * through initProgress or updateProgress. These store clamped targets and then either copy them
 * straight into the drawn fields or run one ValueAnimator per ring that moves those fields toward
 * the targets, redrawing on every frame. An optional callback runs when a ring's animation ends.
 */
package com.jalrorix.commonlib.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.TextPaint

/**
 * Radii are measured to the outer edge of each ring, because every circle and arc is drawn at the
 * radius minus half of ringWidth: with externalRadius 50 and ringWidth 8, the stroke centre lies
 * at 46.
 */
class CheckInDrawable(private val externalRadius: Float,
                      private val internalRadius: Float,
                      private val ringWidth: Float,
                      var bitmap: Bitmap? = null,
                      var bitmapSize: Float = 0F) : Drawable(), Animatable {
    /**
     * This stroke paint is shared by the grey circles and both arcs, and draw reassigns its colour
     * before each step.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This fill paint draws the start dots, and startPoint switches its colour between the two
     * ring colours.
     */
    private val pointpaint = Paint(Paint.ANTI_ALIAS_FLAG)


    //灰色
    var normalCircleColor: Int = Color.parseColor("#1A6D7278")
    //外环
    var externalColor: Int = Color.parseColor("#FFD060")
    //内环
    var internalColor: Int = Color.parseColor("#43D8FF")
    /**
     * When non-empty, this text is drawn in white over the rings; an empty string skips text
     * drawing.
     */
    var text: String = ""

    fun setTextSize(textSize: Float) {
        textPaint.textSize = textSize
    }

    /**
     * 外环上次的进度
     */
    private var lastExternalProgress: Int = 0
    /**
     * 内环上次的进度
     */
    private var lastInternalProgress: Int = 0

    /**
     * 外环的进度
     */
    private var externalProgress: Int = 0
        set(value) {
            // The old value is saved before clamping, so a non-initial animation can run from the
            // previous target. Only the upper bound is enforced: with a maximum of 10, a value of
            // 15 becomes 10, while a negative value is stored as is.
            lastExternalProgress = field
            field = if (value > externalMaxValue) {
                externalMaxValue
            } else {
                value
            }
        }

    private var animatorEndListener: (() -> Unit)? = null

    /**
     * This stays 0 until initProgress runs, so any positive progress set before then is clamped to
     * 0 and calculateAngle returns no sweep.
     */
    private var externalMaxValue: Int = 0
    /**
     * 内环的进度
     */
    private var internalProgress: Int = 0
        set(value) {
            lastInternalProgress = field
            field = if (value > internalMaxValue) {
                internalMaxValue
            } else {
                value
            }
        }
    private var internalMaxValue: Int = 0

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringWidth

        pointpaint.style = Paint.Style.FILL
        pointpaint.strokeWidth = ringWidth / 2
    }

    /**
     * 是否是首次进入，区分是首次进入和更新进度
     */
    private var isInit: Boolean = true
    private val externalAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 1F)
    private val internalAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 1F)
    /**
     * These are the values actually drawn; they lag the targets while an animation runs, and they
     * start at 0 because the targets are 0 at construction.
     */
    private var mExternalProgress = externalProgress
    private var mInternalProgress = internalProgress

    fun addAnimatorEndListener(animatorEndListener: () -> Unit) {
        this.animatorEndListener = animatorEndListener
    }

    /**
     * 初始化圆环进度
     * @param externalProgress 外环当前进度
     * @param externalMaxValue 外环最大进度
     * @param internalProgress 内环当前进度
     * @param internalMaxValue 内环最大进度
     * @param isStartAnimation 是否开启动画
     */
    fun initProgress(externalProgress: Int,
                     externalMaxValue: Int,
                     internalProgress: Int,
                     internalMaxValue: Int,
                     isStartAnimation: Boolean) {
        // The maximums are assigned before the progress values because the progress setters clamp
        // against them; reversing the order would clamp against the old maximum.
        this.externalMaxValue = externalMaxValue
        this.internalMaxValue = internalMaxValue
        this.externalProgress = externalProgress
        this.internalProgress = internalProgress
        isInit = true
        setProgress(isStartAnimation)
    }

    /**
     * 更新进度
     * @param externalProgress 外环进度
     * @param internalProgress 内环进度
     * @param isStartAnimation 是否开启动画
     */
    fun updateProgress(externalProgress: Int,
                       internalProgress: Int,
                       isStartAnimation: Boolean) {
        this.externalProgress = externalProgress
        this.internalProgress = internalProgress
        // Animation then runs from each ring's previous target to the new one; for example, outer
        // 4 to 8 with maximum 10 draws 6 halfway through.
        isInit = false
        setProgress(isStartAnimation)
    }

    private fun setProgress(isStartAnimation: Boolean) {
        if (isStartAnimation) {
            updateInternalProgress(internalProgress)
            updateExternalProgress(externalProgress)
        } else {
            mExternalProgress = externalProgress
            mInternalProgress = internalProgress
            invalidateSelf()
        }
    }

    /**
     * 更新内环进度
     */
    fun updateInternalProgress(progress: Int) {
        // When reached from setProgress, the value already equals the target, so the setter is
        // skipped and lastInternalProgress keeps the value saved earlier. A direct call with a new
        // value makes the current target the starting point.
        if (progress != internalProgress) internalProgress = progress
        // Removing the old end listener before startAnimator cancels a running animation stops
        // that cancellation from invoking the end callback for the superseded run.
        internalAnimator.removeAllListeners()
        startAnimator(internalAnimator, getDurationByPercentage(internalProgress, internalMaxValue)) {
            mInternalProgress = if (isInit) {
                internalProgress * it
            } else {
                lastInternalProgress + (internalProgress - lastInternalProgress) * it
            }.toInt()
        }
        // Both rings invoke animatorEndListener, so when both animate it runs once per ring.
        internalAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animatorEndListener?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * 更新外环进度
     */
    fun updateExternalProgress(progress: Int) {
        if (progress != externalProgress) externalProgress = progress
        externalAnimator.removeAllListeners()
        startAnimator(externalAnimator, getDurationByPercentage(externalProgress, externalMaxValue)) {
            mExternalProgress = if (isInit) {
                externalProgress * it
            } else {
                lastExternalProgress + (externalProgress - lastExternalProgress) * it
            }.toInt()
        }
        externalAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animatorEndListener?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * Each frame passes the animator's 0-to-1 fraction to updateListener, which turns it into a
     * drawn value, and then requests a redraw.
     */
    private fun startAnimator(animator: ValueAnimator, duration: Long, updateListener: (value: Float) -> Unit) {
        if (animator.isRunning) {
            animator.cancel()
        }
        animator.duration = duration
        animator.addUpdateListener {
            updateListener(it.animatedValue as Float)
            invalidateSelf()
        }
        animator.start()
    }

    /**
     * Duration depends on where the target falls in the range, not on how far it moves, using
     * integer quarters of the maximum. With maximum 10 the limits are 2, 5 and 7, so targets 1, 3,
     * 6 and 8 give 150, 300, 450 and 600 ms.
     */
    private fun getDurationByPercentage(currentValue: Int, maxValue: Int): Long {
        return (when {
            currentValue < maxValue / 4 -> 0.25f
            currentValue < maxValue / 2 -> 0.5f
            currentValue < maxValue * 3 / 4 -> 0.75f
            else -> 1.0f
        } * 600f).toLong()
    }

    /**
     * A zero maximum returns no sweep instead of dividing by zero; otherwise the mapping is
     * linear, so 3 of 12 gives 90 degrees.
     */
    private fun calculateAngle(currentValue: Int, maxValue: Int): Float {
        return if (maxValue == 0) {
            0F
        } else {
            1F * 360 * currentValue / maxValue
        }
    }

    /**
     * The drawing order sets the stacking: grey tracks first, then arcs, bitmap, start dots and
     * finally text, so later items cover earlier ones.
     */
    override fun draw(canvas: Canvas) {
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        paint.color = normalCircleColor
        canvas.drawCircle(cx, cy, externalRadius - ringWidth / 2, paint)
        canvas.drawCircle(cx, cy, internalRadius - ringWidth / 2, paint)
        drawExternalArc(canvas)
        drawInternalArc(canvas)
        bitmap?.apply { canvas.drawTickBitmap(this, cx, cy, bitmapSize, bitmapPaint) }
        startPoint(canvas, true)
        startPoint(canvas, false)
        if (text.isNotEmpty()) {
            textPaint.color = Color.WHITE
            canvas.drawCellText(text, cy - externalRadius, cy + externalRadius, cx, textPaint)
        }
    }

    private fun drawExternalArc(canvas: Canvas) {
        paint.color = externalColor
        drawArc(canvas, externalRadius, calculateAngle(mExternalProgress, externalMaxValue))
    }

    private fun drawInternalArc(canvas: Canvas) {
        paint.color = internalColor
        drawArc(canvas, internalRadius, calculateAngle(mInternalProgress, internalMaxValue))
    }

    private fun drawArc(canvas: Canvas, radius: Float, sweepAngle: Float) {
        pointpaint.strokeCap = Paint.Cap.ROUND
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        val redius = radius - ringWidth / 2
        val rectF = RectF(cx - redius, cy - redius, cx + redius, cy + redius)
        // A start angle of -90 degrees places the arc's start at the top, and positive sweeps run
        // clockwise.
        canvas.drawArc(rectF, -90f, sweepAngle, false, paint)
    }

    private fun startPoint(canvas: Canvas, isinner: Boolean) {
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        pointpaint.color = if (isinner) {
            internalColor
        } else externalColor
        // Each dot is centred on its ring's stroke centre line at the top, with a radius of half
        // the ring width, so it marks where the arc begins even at zero progress.
        canvas.drawCircle(cx, cy - (if (isinner) internalRadius else externalRadius) + ringWidth / 2, ringWidth / 2, pointpaint)
    }

    /**
     * Only the ring paint takes alpha and colour filter, so the bitmap, dots and text are
     * unaffected, and getOpacity reads this paint's alpha alone.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return when (paint.alpha) {
            255 -> PixelFormat.OPAQUE
            0 -> PixelFormat.TRANSPARENT
            else -> PixelFormat.TRANSLUCENT
        }
    }

    override fun start() {
        externalAnimator.start()
        internalAnimator.start()
    }

    /**
     * Cancelling a running animator also delivers onAnimationEnd, so the end callback still runs
     * for each ring that was animating.
     */
    override fun stop() {
        externalAnimator.cancel()
        internalAnimator.cancel()
    }

    override fun isRunning(): Boolean {
        return externalAnimator.isRunning || internalAnimator.isRunning
    }
}
