/*
 * Draws a circular progress ring: a full grey circle with a white arc on top, and the arc's length
 * follows an integer progress out of 100. Two stroke paints are set up at construction. onMeasure
 * fits a square drawing rectangle into the padded area, and onDraw paints both arcs into it.
 * Setting progress stores the value and invalidates the view so that onDraw runs again.
 */
package com.sybelio.audioplayerview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆环进度条 view
 */
class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * 绘制后面背景的画笔
     */
    var mBackPaint: Paint? = null

    /**
     * 绘制进度条的画笔
     */
    var mProgPaint: Paint? = null

    private var mRectF: RectF? = null

    private var mProgress: Int = 0

    /**
     * This init block sits below the property declarations, so their null initializers run first
     * and the paints set by initPoint are not overwritten.
     */
    init {
        initPoint(context, attrs, defStyleAttr)
    }

    fun initPoint(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        mBackPaint = Paint()
        //设置为圆环样式
        mBackPaint?.style = Paint.Style.STROKE
        //设置线条为圆弧，
        mBackPaint?.strokeCap = Paint.Cap.ROUND
        mBackPaint?.isAntiAlias = true
        mBackPaint?.isDither = true
        //设置宽度
        mBackPaint?.strokeWidth = 5f
        //设置背景为灰色
        mBackPaint?.color = Color.parseColor("#8D9299")


        //设置为圆环样式
        mProgPaint = Paint()
        mProgPaint!!.style = Paint.Style.STROKE
        //设置线条为圆弧，
        mProgPaint!!.strokeCap = Paint.Cap.ROUND
        mProgPaint!!.isAntiAlias = true
        mProgPaint!!.isDither = true
        //设置宽度
        mProgPaint!!.strokeWidth = 5f
        //设置前景进度为 白色
        mProgPaint!!.color = Color.parseColor("#ffffff")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        /**
         * 确保外层矩阵为正方形，
         * 选取宽高中的更小值
         */
        val width = measuredWidth - paddingLeft - paddingRight
        val height = measuredHeight - paddingTop - paddingBottom
        // r is the shorter side of the content area, so the ring stays a circle inside a view that
        // is not square.
        val r = if (width > height) height.toFloat() else width.toFloat()

        /**
         * 得到Paint对象的宽度
         * 比较两个Paint。谁的宽度大返回 哪个 Paint
         */
        val strokeWidth = if (mBackPaint!!.strokeWidth > mProgPaint!!.strokeWidth) {
            mBackPaint!!.strokeWidth
        } else {
            mProgPaint!!.strokeWidth
        }

        /**
         * 计算方形区域
         * 计算内边缘矩形
         *左上右下
         */
        val left = paddingLeft.toFloat() + (width - (r - strokeWidth)) / 2f
        val top = paddingTop.toFloat() + (height - (r - strokeWidth)) / 2f
        // The side is r minus the wider stroke because a stroke is centred on its path. For
        // example, a 100x80 view with no padding and stroke 5 gives side 75 and rect (12.5, 2.5,
        // 87.5, 77.5), so the stroke's outer edge just meets the top.
        mRectF = RectF(left, top, left + (r - strokeWidth), top + (r - strokeWidth))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        /**
         * 画角圆弧方法：
         * oval: 根据oval画出弧类所在的椭圆范围
         * startAngle: 起始角度，以水平右方向为基线
         * sweepAngle: 划过的角度
         * useCenter: 是否带上中心点
         * paint
         */
        canvas.drawArc(mRectF, 0f, 360f, false, mBackPaint)
        // The background circle is drawn first so this arc lies over it. The start angle 275 is
        // measured clockwise from three o'clock, just past the top, and progress 25 gives
        // 25*360/100f = 90 degrees of sweep.
        canvas.drawArc(mRectF, 255f + 20f, (mProgress * 360 / 100f), false, mProgPaint)
    }


    var progress: Int
        get() = mProgress
        set(progress) {
            mProgress = progress
            invalidate()
        }

    fun setProgress(progress: Int, animTime: Long) {
        this.progress = progress
    }

}
