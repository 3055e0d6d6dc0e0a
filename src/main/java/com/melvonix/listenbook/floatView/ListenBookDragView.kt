/*
 * Lets a floating container be dragged with one finger and snaps it back to a fixed left margin on
 * release. onInterceptTouchEvent records the down point and takes over once the finger has moved
 * far enough, then onTouchEvent shifts the view by the distance from that point. mDy carries the
 * vertical offset across layouts: onLayout reapplies it after each pass, and each move and release
 * correction adds to it, so a relayout keeps the dragged position.
 */
package com.melvonix.listenbook.floatView

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MotionEventCompat

import com.melvonix.listenbook.ListenBookController
import com.jalrorix.tools.AppContextHolder
import com.jalrorix.util.ScreenUtil

import diyi.book.R

class ListenBookDragView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Down point in this view's own coordinates, set only on ACTION_DOWN. The view is offset by
     * the same delta as the finger, so the finger stays at this local point and each move's ev.x
     * minus it is the step since the last move.
     */
    private var mLastTouchX = 0f

    private var mLastTouchY = 0f

    private var mMoveX = 0f

    private var mMoveY = 0f

    // Named apart from View's own mLeft/mTop/mRight/mBottom fields, which would hide them.
    private var mDragLeft = 0f

    private var mDragTop = 0f

    private var mDragRight = 0f

    private var mDragBottom = 0f

    /**
     * Set during a move when the computed left edge went below 0, and moveRight when the right
     * edge passed screenWidth; both are reset at the start of every move.
     */
    var moveLeft = false

    var moveRight = false

    /**
     * From constraint_bottom: true keeps the bottom edge on screen at release, false lets the view
     * sink until its top meets the screen bottom.
     */
    private var constraintBottom = true

    /**
     * Vertical offset applied in onLayout: with screenHeight 2000 and a 300 px dimen, the view is
     * pushed 1700 px below where its parent placed it.
     */
    private var mDy = screenHeight - resources.getDimensionPixelOffset(R.dimen.listen_book_float_view_component_bottom_dy)

    private val defaultLeftDistance = resources.getDimensionPixelOffset(R.dimen.dp_12)

    private var mDx = 0
    init {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ListenBookDragView)
        // A bottomDy of 0, which is also the default when unset, keeps the dimen-based mDy.
        var i = array.getDimension(R.styleable.ListenBookDragView_bottomDy, 0f).toInt()
        if (i != 0) mDy = screenHeight - i
        mDx = array.getDimension(R.styleable.ListenBookDragView_startDx, 0f).toInt()
        constraintBottom = array.getBoolean(R.styleable.ListenBookDragView_constraint_bottom, true)
        array.recycle()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action and MotionEvent.ACTION_MASK){
            MotionEvent.ACTION_MOVE -> {
                mMoveX = ev.x
                mMoveY = ev.y
                // Intercepts only when both axes moved at least 5 px; dx 10 with dy 3 still leaves
                // the gesture to the children.
                if (Math.abs(mMoveX - mLastTouchX) < 5 || Math.abs(mMoveY - mLastTouchY) < 5){
                    return false
                }
                return true
            }
            MotionEvent.ACTION_DOWN -> {
                mLastTouchX = ev.x
                mLastTouchY = ev.y
                return false
            }
            else -> {}
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // While the VIP guide shows, touches are consumed without moving the view.
        if (ListenBookController.isShowVIPGuide){
            return true
        }
        when (MotionEventCompat.getActionMasked(ev)){
            MotionEvent.ACTION_MOVE -> {
                moveRight = false
                moveLeft = false
                val x = ev.x
                val y = ev.y
                val moveX = x - mLastTouchX
                val moveY = y - mLastTouchY
                // Clamping here only decides moveLeft and moveRight; the view is shifted by the
                // raw moveX and moveY below.
                mDragLeft = left + moveX
                mDragTop = top + moveY
                mDragRight = right + moveX
                mDragBottom = bottom + moveY
                if (mDragLeft < 0){
                    moveLeft = true
                    mDragLeft = 0f
                    mDragRight = 0f + width
                }
                if (mDragRight > screenWidth){
                    moveRight = true
                    mDragRight = screenWidth.toFloat()
                    mDragLeft = mDragRight - width
                }
                if (mDragTop < 0){
                    mDragTop = 0f
                    mDragBottom = 0f + height
                }
                if (mDragBottom > screenHeight) {
                    mDragBottom = screenHeight.toFloat()
                    mDragTop = mDragBottom - height
                }
                mDx += moveX.toInt()
                mDy +=moveY.toInt()
                offsetLeftAndRight(moveX.toInt())
                offsetTopAndBottom(moveY.toInt())
            }
            MotionEvent.ACTION_UP -> {
                // Snaps the left edge to defaultLeftDistance regardless of the drag: left 300 with
                // a 36 px margin gives an offset of -264.
                offsetLeftAndRight(-left + defaultLeftDistance)
                invalidate()
                // Each correction is added to mDy too, so the next onLayout reproduces the snapped
                // position.
                if(top<0){
                    mDy +=-top
                    offsetTopAndBottom(-top)
                }
                if (constraintBottom){
                    if (bottom > screenHeight){
                        mDy +=(screenHeight-bottom)
                        offsetTopAndBottom(screenHeight - bottom)
                    }
                }else{
                    // Lets the view drop fully below the screen, with its bottom reaching at most
                    // screenHeight plus its own height.
                    val d = screenHeight + height
                    if (bottom > d){
                        mDy +=(d-bottom)
                        offsetTopAndBottom(d - bottom)
                    }
                }
            }
            else -> {}
        }
        "${MotionEventCompat.getActionMasked(ev)}===mDy===${mDy}"
        return true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The parent's layout resets the position, so the stored vertical offset and the left
        // margin are reapplied after every pass.
        super.onLayout(changed, l, t, r, b)
        "===mDy===${mDy}"
        offsetTopAndBottom(mDy)
        offsetLeftAndRight(defaultLeftDistance)
    }

    companion object {
        /**
         * Read once from the application context when the class is first used.
         */
        private val screenWidth = ScreenUtil.getScreenWidth(AppContextHolder.getAppContext())
        private val screenHeight = ScreenUtil.getScreenHeight(AppContextHolder.getAppContext())
    }
}
