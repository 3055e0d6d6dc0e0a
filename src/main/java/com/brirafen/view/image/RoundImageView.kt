/*
 * A ShapeableImageView whose corners come from XML attributes. It takes either one size for all
 * four corners or per-corner overrides, and it has an optional circle mode. The constructor reads
 * the attributes and builds the shape model. Both setCornerSize overloads store the sizes and
 * rebuild shapeAppearanceModel. In circle mode, onMeasure reapplies a uniform size once the
 * measured size is known.
 */
package com.brirafen.view.image

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import diyi.book.R
import kotlin.ranges.coerceAtLeast

class RoundImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ShapeableImageView(context, attributeSet) {

    /**
     * Passed to every corner of the shape builder. The attribute default is 0, which is
     * CornerFamily.ROUNDED in Material Components.
     */
    private val cornerFamily: Int
    private var isCircleMode: Boolean
    /**
     * Caches the last uniform size for the early-return check in setCornerSize(Float). The
     * per-corner setter never updates it.
     */
    private var cornerSize = 0f
    private var topLeftCornerSize = 0f
    private var topRightCornerSize = 0f
    private var bottomLeftCornerSize = 0f
    private var bottomRightCornerSize = 0f

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.RoundImageView).run {
            cornerFamily = getInt(R.styleable.RoundImageView_r_corner_family, 0)
            isCircleMode = getBoolean(R.styleable.RoundImageView_r_circle_mode, false)
            val defaultCornerRadius = getDimension(R.styleable.RoundImageView_r_corner_size, 0F)
            cornerSize = defaultCornerRadius
            topLeftCornerSize = defaultCornerRadius
            topRightCornerSize = defaultCornerRadius
            bottomLeftCornerSize = defaultCornerRadius
            bottomRightCornerSize = defaultCornerRadius

            // Each corner falls back to r_corner_size. For example, a size of 8dp with only
            // top-left overridden to 0 gives three rounded corners and one square corner.
            topLeftCornerSize =
                getDimension(R.styleable.RoundImageView_r_top_left_corner_size, topLeftCornerSize)
            topRightCornerSize =
                getDimension(R.styleable.RoundImageView_r_top_right_corner_size, topRightCornerSize)
            bottomLeftCornerSize = getDimension(
                R.styleable.RoundImageView_r_bottom_left_corner_size,
                bottomLeftCornerSize
            )
            bottomRightCornerSize = getDimension(
                R.styleable.RoundImageView_r_bottom_right_corner_size,
                bottomRightCornerSize
            )
            setCornerSize(
                topLeftCornerSize,
                topRightCornerSize,
                bottomLeftCornerSize,
                bottomRightCornerSize
            )
            recycle()
            // The content is inset by half the stroke width, truncated. For example, a 5f stroke
            // gives padding of 2 on every side.
            if (strokeWidth != 0f) {
                val padding = (strokeWidth / 2).toInt()
                setPadding(padding, padding, padding, padding)
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isCircleMode) {
            // Uses the larger measured side. A 100x60 view gets radius 50, and a 80x80 square gets
            // radius 40, which makes a circle.
            setCornerSize((measuredWidth.coerceAtLeast(measuredHeight) / 2).toFloat())
        }
    }

    fun setCornerSize(cornerSize: Float) {
        // The comparison is against the cached uniform size only, not the four corner fields. A
        // repeat measure with the same size therefore does not rebuild the model.
        if (this.cornerSize == cornerSize) return
        this.cornerSize = cornerSize
        setCornerSize(cornerSize, cornerSize, cornerSize, cornerSize)
    }

    /**
     * Any corner left out defaults to 0f, which makes that corner square.
     */
    fun setCornerSize(
        topLeftCornerSize: Float = 0f,
        topRightCornerSize: Float = 0f,
        bottomLeftCornerSize: Float = 0f,
        bottomRightCornerSize: Float = 0f
    ) {
        this.topLeftCornerSize = topLeftCornerSize
        this.topRightCornerSize = topRightCornerSize
        this.bottomLeftCornerSize = bottomLeftCornerSize
        this.bottomRightCornerSize = bottomRightCornerSize
        shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(cornerFamily, topLeftCornerSize)
            .setTopRightCorner(cornerFamily, topRightCornerSize)
            .setBottomLeftCorner(cornerFamily, bottomLeftCornerSize)
            .setBottomRightCorner(cornerFamily, bottomRightCornerSize)
            .build()
    }

}
