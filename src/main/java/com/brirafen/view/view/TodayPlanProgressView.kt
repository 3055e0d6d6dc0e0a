/*
 * Draws a circular progress ring: a full background circle, plus an arc that starts at the top and
 * runs clockwise, sized by the ratio passed to setMax. The constructor reads the stroke width and
 * both colors from styled attributes and then builds the paints. onMeasure derives the center,
 * radius and arc bounds, which onDraw uses. setMax computes the final sweep and starts an
 * animation whose listener grows the arc frame by frame.
 */
package com.brirafen.view.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.brirafen.tools.extension.dpToPx

import diyi.book.R

class TodayPlanProgressView : View {
    /**
     * 半径
     */
    private var outerRadius = 0f
    /**
     * 进度的宽度
     */
    private var progressWidth = 0f
    /**
     * 转圆弧的外接矩形
     */
    private val outerRectF = RectF()
    /**
     * 弧形画笔
     */
    private lateinit var underPaint: Paint
    private lateinit var outerPaint: Paint
    /**
     * 中心点
     */
    private var centerX = 0f
    private var centerY = 0f
    /**
     * 能量扇形转动角度
     */
    private var mEnergySweep: Float = 0.toFloat()
    private var isMaxSet = false


    private var unDerColor = 0
    private var outColor = 0
    private var canDraw = false


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {

        progressWidth = dpToPx(7F)
        // The attributes must be read before initPaint runs, because the paints copy progressWidth
        // and both colors at creation time.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TodayStudyProcessView, defStyleAttr, defStyleRes)
        progressWidth = array.getDimensionPixelOffset(R.styleable.TodayStudyProcessView_circleWidth, dpToPx(7F).toInt()).toFloat()
        unDerColor = array.getColor(R.styleable.TodayStudyProcessView_underColor, Color.parseColor("#ECF0F0"))
        outColor = array.getColor(R.styleable.TodayStudyProcessView_outerColor, Color.parseColor("#6FE6B0"))
        array.recycle()

        initPaint()
    }

    private fun initPaint() {
        underPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        underPaint.color = unDerColor
        underPaint.style = Paint.Style.STROKE
        underPaint.strokeCap = Paint.Cap.ROUND
        underPaint.strokeWidth = progressWidth

        outerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        outerPaint.color = outColor
        outerPaint.style = Paint.Style.STROKE
        outerPaint.strokeCap = Paint.Cap.ROUND
        outerPaint.strokeWidth = progressWidth

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        centerX = measuredWidth / 2f
        centerY = measuredHeight / 2f
        // The radius comes from the width only. Example: width 200px with a 20px stroke gives
        // center 100 and radius 80. The stroke is centered on the path, so it reaches out to 90
        // and stays inside the view.
        outerRadius = centerX - progressWidth
        outerRectF.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)


        canvas?.drawCircle(centerX,
                centerY,
                outerRadius,
                underPaint)



        // canDraw stays false until setMax has run, so before that only the background circle is
        // drawn.
        if (canDraw)
            // A start angle of -90 places the arc's start at twelve o'clock, and a positive sweep
            // runs clockwise.
            canvas?.drawArc(outerRectF,
                    (-90).toFloat(),
                    mEnergySweep,
                    false,
                    outerPaint)
    }

    /**
     * 设置能量的分子值，最终确定扇形的转动角度
     */
    fun setMax(energyData: Int, energyTotal: Int) {
        if (isMaxSet) return
        isMaxSet = energyData != 0
        canDraw = false
        // Examples: 3 of 4 gives 270 degrees. A zero value or zero total gives 1 degree, which the
        // round cap shows as a dot. Any value at or above the total gives a full 360.
        mEnergySweep = if (energyData == 0 || energyTotal == 0) {
            1f
        } else if (energyData >= energyTotal) {
            360f
        } else {
            360f * (energyData * 1f / energyTotal)
        }
        canDraw = true

        showProgressAnimation(mEnergySweep)
        isMaxSet = false
    }

    /**
     * 显示进度条动画
     */
    private fun showProgressAnimation(sweep: Float) {
        // Over 1000ms the fraction rises from 0 to 1 and scales the target sweep; at 0.5 a
        // 270-degree target draws 135. Each update calls invalidate so onDraw repaints.
        val v = ValueAnimator.ofFloat(0f, 1f).setDuration(1000)
        v.start()
        v.addUpdateListener { animation ->
            mEnergySweep = sweep * (animation.animatedValue as Float)
            invalidate()
        }
    }
}
