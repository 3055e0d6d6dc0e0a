/*
 * A text view that draws its own shape background and can center a text-plus-compound-drawable
 * group inside its bounds. Every onMeasure call rewrites the fields read from XML or set by the
 * setters into one shared GradientDrawable: solid fill or two-color gradient, shape, corners and
 * stroke. It then installs that drawable as the background, wrapped in a ripple when the press
 * effect is on. onLayout measures the text plus the chosen compound drawable, stores that size and
 * squeezes the padding to it. onDraw then shifts the canvas by half the leftover space.
 */
package com.brirafen.view.textview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import com.brirafen.tools.extension.dpToPx
import com.brirafen.tools.extension.getColorRes
import com.jalrorix.commonlib.view.parseAttrs
import diyi.book.R
import kotlin.math.ceil

class FlatTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    /**
     * 0：矩形 1：椭圆 2：线 3：环
     */
    private var mShapeMode = 0

    /**
     * 默认颜色
     */
    private val defaultColor = Color.WHITE

    /**
     * 填充颜色
     */
    private var mFillColor = defaultColor

    /**
     * 点击的颜色
     */
    private var mPressedColor = 0

    /**
     * 边框颜色
     */
    private var mStrokeColor = 0

    /**
     * 边框尺寸
     */
    private var mStrokeWidth = 0

    /**
     * 角度
     */
    private var mCornerRadius = 0

    /**
     * 角度位置
     */
    private var mCornerPosition = -1

    /**
     * 是否显示点击效果
     */
    private var mActiveEnable = false

    /**
     * 是否当前的 content 居中显示,这个用于设置进初始化 gravity
     */
    private var mContentCenter = true

    /**
     * Drawable 的位置
     * 0:先左 1:上 2:右 3:下
     */
    private var mDrawablePosition = -1

    /**
     * 开始渐变色
     */
    private var mStartColor = defaultColor

    /**
     * 结束渐变色
     */
    private var mEndColor = defaultColor

    /**
     * 渐变色方向
     * 0:上下 1:左右
     */
    private var mOrientation = 0


    /**
     * One instance is reused by onMeasure, setShapeActiveEnable and the setters, so changes made
     * through any of them land on the same object.
     */
    private val normalGradientDrawable by lazy {
        GradientDrawable()
    }

    /**
     * Set in onLayout and read in onDraw; while they stay 0, onDraw does no translation.
     */
    private var contentWidth: Float = 0.0f
    private var contentHeight: Float = 0.0f

    init {
        // Without attrs no attributes are read and every field keeps its declared default.
        attrs?.run {
            parseAttrs(context, R.styleable.FlatTextView) {
                mShapeMode = getInt(R.styleable.FlatTextView_shapeMode, 0)
                mContentCenter = getBoolean(R.styleable.FlatTextView_flat_content_center, true)
                mShapeMode = getInt(R.styleable.FlatTextView_shapeMode, 0)
                mFillColor = getColor(R.styleable.FlatTextView_flat_fillColor, defaultColor)
                // With no XML value, the pressed color falls back to the theme's
                // colorControlHighlight.
                mPressedColor = getColor(
                    R.styleable.FlatTextView_flat_pressedColor,
                    themeHighlightColor()
                )
                mStrokeColor = getColor(R.styleable.FlatTextView_flat_strokeColor, 0)
                mStrokeWidth = getDimensionPixelSize(R.styleable.FlatTextView_flat_strokeWidth, 0)
                mCornerRadius = getDimensionPixelSize(R.styleable.FlatTextView_flat_cornerRadius, 0)
                mCornerPosition = getInt(R.styleable.FlatTextView_flat_cornerPosition, -1)
                mActiveEnable = getBoolean(R.styleable.FlatTextView_flat_activeEnable, false)

                mDrawablePosition = getInt(R.styleable.FlatTextView_flat_drawablePosition, -1)

                mStartColor = getColor(R.styleable.FlatTextView_flat_startColor, Color.WHITE)
                mEndColor = getColor(R.styleable.FlatTextView_flat_endColor, Color.WHITE)
                mOrientation = getColor(R.styleable.FlatTextView_flat_orientation, 0)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val drawable = normalGradientDrawable

        (mStartColor != defaultColor && mEndColor != defaultColor).apply {
            if (this) {
                drawable.colors = intArrayOf(mStartColor, mEndColor)
                when (mOrientation) {
                    0 -> {
                        drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    }

                    1 -> {
                        drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                    }
                }
            } else {
                drawable.setColor(mFillColor)
            }
        }

        //判断些什么玩意样式
        when (mShapeMode) {
            0 -> {
                drawable.shape = GradientDrawable.RECTANGLE
            }
            1 -> {
                drawable.shape = GradientDrawable.OVAL
            }
            2 -> {
                drawable.shape = GradientDrawable.LINE
            }
            3 -> {
                drawable.shape = GradientDrawable.RING
            }
        }
        // The uniform radius and the per-corner array are exclusive; the mask is consulted only
        // when a position was given.
        if (mCornerPosition == -1) {
            drawable.cornerRadius = mCornerRadius.toFloat()
        } else {
            drawable.cornerRadii = getCornerRadiusByPosition()
        }
        if (mStrokeColor != 0) {
            drawable.setStroke(mStrokeWidth, mStrokeColor)
        }
        // mPressedColor becomes the ripple color and the shape drawable is the ripple's content.
        background = if (mActiveEnable) {
            RippleDrawable(ColorStateList.valueOf(mPressedColor), drawable, null)
        } else {
            drawable
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (mDrawablePosition >= 0) {
            // A null drawable on the chosen side skips the size work entirely.
            compoundDrawables[mDrawablePosition]?.let { drawable ->
                val compoundDrawablePadding = compoundDrawablePadding
                when (mDrawablePosition) {
                    1, 3 -> {
                        val drawableHeight = drawable.intrinsicHeight
                        val fontMetrics = paint.fontMetrics
                        val spaceHeight = fontMetrics.let {
                            ceil(it.descent.toDouble() - it.ascent).toFloat()
                        }
                        // Each line is one ascent-to-descent height, with the extra spacing added
                        // between lines: 2 lines of 20 px with 4 px extra give 44.
                        val textHeight = (lineCount - 1) * lineSpacingExtra + spaceHeight * lineCount
                        contentHeight = drawableHeight + textHeight + compoundDrawablePadding
                        // All padding is replaced, leaving only a bottom gap. For height 100,
                        // drawable 24, text 20 and padding 8, contentHeight is 52 and the bottom
                        // padding is 48.
                        setPadding(0, 0, 0, (height - contentHeight).toInt())
                    }
                    0, 2 -> {
                        val drawableWidth = drawable.intrinsicWidth
                        // The width comes from measuring the whole text as one run. For width 200,
                        // drawable 24, text 80 and padding 8, contentWidth is 112 and the right
                        // padding is 88.
                        contentWidth = drawableWidth + paint.measureText(text.toString()) + compoundDrawablePadding
                        setPadding(0, 0, (width - contentWidth).toInt(), 0)
                    }
                }
            }
        }
        if (mContentCenter) {
            gravity = Gravity.CENTER
        }
        if (mActiveEnable) {
            isClickable = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        when (mDrawablePosition) {
            0, 2 -> {
                if (contentWidth > 0) {
                    // Shifts by half the leftover space, 44 px in the width example, so the group
                    // sits centered.
                    canvas.translate((width - contentWidth) / 2, 0.0f)
                    super.onDraw(canvas)
                    return
                }
            }
            1, 3 -> {
                if (contentHeight > 0) {
                    // In the height example the shift is (100 - 52) / 2 = 24 px downward.
                    canvas.translate(0.0f, (height - contentHeight) / 2)
                }
            }
        }
        super.onDraw(canvas)
    }

    /**
     * 获取角度圆角
     */
    private fun getCornerRadiusByPosition(): FloatArray {
        val f = mCornerRadius.toFloat()
        // The pairs are (x, y) radii in GradientDrawable order: top-left, top-right, bottom-right,
        // bottom-left. With mask 5 and radius 12, the result is [12,12,0,0,12,12,0,0].
        val outerRadius = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        if (containsFlag(mCornerPosition, TOP_LEFT)) {
            outerRadius[0] = f
            outerRadius[1] = f
        }
        if (containsFlag(mCornerPosition, TOP_RIGHT)) {
            outerRadius[2] = f
            outerRadius[3] = f
        }
        if (containsFlag(mCornerPosition, BOTTOM_RIGHT)) {
            outerRadius[4] = f
            outerRadius[5] = f
        }
        if (containsFlag(mCornerPosition, BOTTOM_LEFT)) {
            outerRadius[6] = f
            outerRadius[7] = f
        }
        return outerRadius
    }

    /**
     * 显示Borderless点击效果
     */
    fun setShapeActiveEnable() {
        // The flag is stored as well, so later onMeasure and onLayout calls keep the ripple and
        // clickability.
        mActiveEnable = true
        this.isClickable = true
        val rippleDrawable =
            RippleDrawable(ColorStateList.valueOf(mPressedColor), normalGradientDrawable, null)
        background = rippleDrawable
    }


    /**
     * @param cornerRadius 角度
     */
    fun setShapeCornerRadius(cornerRadius: Float) {
        // Stored truncated to an Int, so a later onMeasure reapplies 4 for a call with 4.5. When a
        // corner mask is set, that later measure uses the per-corner radii instead.
        mCornerRadius = cornerRadius.toInt()
        updateDrawable {
            it?.cornerRadius = cornerRadius
        }
    }

    /**
     * @param storkColor 边框颜色
     * @param strokeWidth 边框宽度
     */
    fun setShapeStorkColor(@ColorRes storkColor: Int, strokeWidth: Float = 0f) {
        // A width of 0 keeps the previous stroke width; any other value is passed through dpToPx
        // before use.
        if (strokeWidth != 0f) {
            mStrokeWidth = dpToPx(context, strokeWidth).toInt()
        }
        // The resource id is resolved through getColorRes. The stored color means the next
        // onMeasure reapplies this stroke.
        mStrokeColor = getColorRes(context, storkColor)
        updateDrawable {
            it?.setStroke(mStrokeWidth, mStrokeColor)
        }
    }

    /**
     * @param storkColor 边框颜色
     * @param strokeWidth 边框宽度
     */
    fun setShapeStorkColorInt(@ColorInt storkColor: Int, strokeWidth: Float = 0f) {
        if (strokeWidth != 0f) {
            mStrokeWidth = dpToPx(context, strokeWidth).toInt()
        }
        mStrokeColor = storkColor
        updateDrawable {
            it?.setStroke(mStrokeWidth, mStrokeColor)
        }
    }

    /**
     * @param fillColor 主体颜色
     */
    fun setShapeFillColor(@ColorRes fillColor: Int) {
        // Storing mFillColor matters because onMeasure calls setColor again; with an active
        // gradient, that gradient takes over on the next measure.
        mFillColor = getColorRes(context, fillColor)
        updateDrawable {
            it?.setColor(mFillColor)
        }
    }

    /**
     * @param fillColor 主体颜色
     */
    fun setShapeFillColorInt(@ColorInt fillColor: Int) {
        mFillColor = fillColor
        updateDrawable {
            it?.setColor(mFillColor)
        }
    }

    /**
     * 对当前背景的 GradientDrawable 执行 block 后重新设置为背景
     */
    private fun updateDrawable(block: (GradientDrawable?) -> Unit) {
        // The cast gives null when the background is a RippleDrawable or any other type, so the
        // block's safe calls do nothing in that case.
        val drawable = background as? GradientDrawable
        block.invoke(drawable)
        background = drawable
    }


    private fun themeHighlightColor(): Int {
        // Reads the highlight color from the current theme and returns 0 when it is not set.
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorControlHighlight))
        val color = a.getColor(0, 0)
        // The TypedArray is recycled before returning.
        a.recycle()
        return color
    }

    /**
     * 判断 flagSet 是否包含 flag
     */
    private fun containsFlag(flagSet: Int, flag: Int): Boolean {
        // True only when every bit of flag is already in flagSet: 5 or 4 is 5, so true, while 5 or
        // 2 is 7, so false.
        return flagSet or flag == flagSet
    }

    private companion object {
        /**
         * One bit per corner, so positions can be combined with or, for example TOP_LEFT or
         * BOTTOM_RIGHT = 5.
         */
        const val TOP_LEFT = 1 shl 0
        const val TOP_RIGHT = 1 shl 1
        const val BOTTOM_RIGHT = 1 shl 2
        const val BOTTOM_LEFT = 1 shl 3
    }

}
