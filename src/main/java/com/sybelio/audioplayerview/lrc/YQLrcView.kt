/*
 * Draws a vertically scrolling lyrics panel that highlights the row matching the playback time and
 * lets the user drag or fling through the rows. setLrc turns each row into a StaticLayout and
 * gives every row two positions: rowOffset, its cumulative y within the list, and offset, the
 * canvas translation that puts that row at the anchor. The anchor is the vertical middle for "lrc"
 * data and mDrive from the top otherwise. onDraw translates by the shared offset field and draws
 * each row at its rowOffset, so the seek animation, drag handling and Scroller fling scroll by
 * changing offset alone. While showModel is 1, setSeek animates toward the row for a time; a drag
 * sets it to 2, and on release a delayed message snaps to the row nearest the anchor and reports
 * that row's time.
 */
package com.sybelio.audioplayerview.lrc

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Scroller

import com.sybelio.audioplayerview.R
import com.sybelio.utils.Utils

import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class YQLrcView : View, LrcView{
    /**
     * Canvas translation applied to all rows in onDraw; it equals a row's offset exactly when that
     * row sits at the anchor.
     */
    var offset = 0f
    private lateinit var animObj : ValueAnimator
    private var hasLrc = false      //是否有歌词
    private var lrcBean:LrcBean? = null      //歌词数据模型,内部消化
    private var onScrollCallBack: (() -> Unit)? = null  // 滑动的回调
    private var mListener: (() -> Unit)? = null
    override fun setOnScrollListener(listener: () -> Unit) {
        onScrollCallBack = listener
    }
    private var seekChange:((index:Long) ->Unit)? = null
    private val paint = Paint()     //画笔
    private val textPaint = TextPaint() //文本画笔
    private var lrcRows = mutableListOf<LrcRow>()  //内部消化的行数据
    private var currentTime = -1L      //当前进行中的播放器时间
    /**
     * Index into lrcRows of the highlighted row; the starting -2 makes matchCurrentPoi search from
     * row 1.
     */
    private var currentPoi = -2     //当前播放的行时间进度
    private var showModel = 1       //默认正常显示歌词,2表示用户正在手动滑动
    private var mTextColor = Color.BLUE        //歌词默认颜色
    private var mTextLightColor = Color.RED        //歌词高亮颜色
    private var mTextSelectColor = Color.GRAY      //歌词选中颜色
    private var mTextSize = 40f        //歌词字体大小
    private var mSpacingMult = 1.3f    //歌词行间距 -- 倍数
    private var mDrive = 30f           //歌词行间距 -- 绝对值
    private var mLineColor: Int = Color.LTGRAY     //歌词间线的颜色
    private var mLineHeight: Float = 3f // 歌词间线的高度
    private var mTextAlign: Layout.Alignment = Layout.Alignment.ALIGN_CENTER     //对齐方式
    private var mDuration: Long = 400     //歌词间隔过度动画时长
    private var mEmptyStr = "暂无内容"    //歌词为空的时候默认显示内容
    private var mShowLine = false       //选中行是否需要现出横线
    /**
     * Reads the styled attributes, each falling back to the default given beside it, then
     * configures both paints, the message handler and the fling Scroller.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        var align = 0
        val array = this.context.obtainStyledAttributes(attrs, R.styleable.YQLrcView, defStyleAttr, 0)
        array?.run {
            mTextColor = getColor(R.styleable.YQLrcView_yqlvTextColor, Color.BLUE)
            mTextLightColor = getColor(R.styleable.YQLrcView_yqlvTextLightColor, Color.RED)
            mTextSelectColor = getColor(R.styleable.YQLrcView_yqlvTextSelectColor, Color.GRAY)
            mLineColor = getColor(R.styleable.YQLrcView_yqlvLineColor, Color.DKGRAY)
            mShowLine = getBoolean(R.styleable.YQLrcView_yqlvShowLine, false)
            mDrive = getDimension(R.styleable.YQLrcView_yqlvDrive, Utils.dip2px(10f).toFloat())
            mTextSize = getDimension(R.styleable.YQLrcView_yqlvTextSize, Utils.dip2px(17f).toFloat())
            mLineHeight = getDimension(R.styleable.YQLrcView_yqlvLineHeight, Utils.dip2px(1.5f).toFloat())
            val tempText = getString(R.styleable.YQLrcView_yqlvEmptyStr)
            // An empty attribute string keeps the existing placeholder text.
            if (!Utils.isStringEmpty(tempText)) {
                mEmptyStr = tempText!!
            }
            align = getInt(R.styleable.YQLrcView_yqlvTextAlign, 0)
            mDuration = getInt(R.styleable.YQLrcView_yqlvDuration, 400).toLong()
            mSpacingMult = getFloat(R.styleable.YQLrcView_yqlvSpacingmult, 1.3f)
            recycle()
        }
        // The raw integer is only converted after the TypedArray is read, so mTextAlign is set
        // even when no attributes are given.
        mTextAlign = getTextAlign(align)
        paint.apply {
            color = mTextColor
            textSize = mTextSize
        }
        textPaint.apply {
            textSize = mTextSize

        }
        handler = EventHandler(this)
        mScroller = Scroller(context)
        setOnClickListener {
            mListener?.invoke()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?) : this(context, null, 0)

    private lateinit var handler: EventHandler

    private lateinit var mScroller: Scroller

    /**
     * Called during drawing while a fling runs; copying the Scroller's current y into offset and
     * invalidating repeats until the fling ends.
     */
    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            offset = mScroller.currY.toFloat()
            invalidate()
        }
    }

    /**
     * Holds the view only through a WeakReference, so a delayed MSG_SCROLL does not keep a
     * detached view in memory; the message is dropped if the view is gone.
     */
    class EventHandler(view: YQLrcView) : Handler() {
        private val views: WeakReference<YQLrcView> = WeakReference<YQLrcView>(view)

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            views.get()?.run {
                when (msg?.what) {
                    MSG_SCROLL -> scrollToSelect()
                }
            }
        }
    }

    /**
     * 重置歌词视图
     */
    override fun reset() {
        // animObj is lateinit and only exists after the first doScroll, hence the check.
        if (::animObj.isInitialized){
            animObj.end()
        }
        mScroller.forceFinished(true)
        // With lrcBean null, isLrcState is false and onTouchEvent falls back to the default
        // handling; lrcRows and hasLrc are left as they were.
        this.lrcBean = null
    }

    /**
     * 设置无歌词状态及提示文字
     * [setLrc]
     */
    override fun setEmpty(str: String) {
        // Only switches onDraw to the placeholder text; the row data is kept.
        this.hasLrc = false
        if (!Utils.isStringEmpty(str)){
            mEmptyStr = str
        }
        invalidate()
    }

    /**
     * 设置可见性
     */
    override fun setVisible(invisible: Int) {
        visibility = invisible
    }

    /** 点击回调*/
    override fun setOnClick(listener: () -> Unit) {
        mListener = listener
    }

    /** 底部 选中的歌词行 移动后的坐标时间 回调 */
    override fun setSeekChangeListener(listener: (index:Long) ->Unit) {
        seekChange = listener
    }

    /**
     * 设置的新歌词
     * @param lrcbean 歌词实体类
     */
    override fun setLrc(lrcbean: LrcBean?) {
       // The body runs later from the view's message queue; the row layouts use width and the
       // first offset uses height, so both need their laid-out values by then.
       post{
        if (lrcbean == null) {
            hasLrc = false
        } else {
            //歌词存在
            hasLrc = true
            this.lrcBean = lrcbean
            if (this.lrcBean?.lrcRow == null) {
               hasLrc = false
            } else {
                lrcRows.clear()
                lrcRows.addAll(lrcBean?.lrcRow!!)
                // The anchor: the vertical middle for lrc data, mDrive below the top edge
                // otherwise.
                offset = if (isLrcState()) { (height / 2).toFloat() } else { mDrive }
                var lineOffset = 0f
                var lineRowOffset = 0f
                // Rows with style 0 use the configured alignment; any other style is centred. Wrap
                // width is the width inside the horizontal padding.
                lrcRows.forEachIndexed { index, lrcRow ->
                    lrcRow.staticLayout = StaticLayout(lrcRow.content, textPaint, width - paddingLeft - paddingRight, if (lrcRow.style == 0) mTextAlign else Layout.Alignment.ALIGN_CENTER , mSpacingMult, 0f, true)
                    if (index > 0) {
                        // In lrc mode rows are spaced centre to centre. Example: with height 800
                        // the first offset is 400; rows 60 and 80 px tall with mDrive 30 give a
                        // step of 30+40+30 = 100, so row 1 gets offset 300 and rowOffset 100, and
                        // translating by 300 puts its centre at 300+100 = 400.
                        val drive: Float = if (isLrcState()) {
                            (lrcRows[index - 1].staticLayout!!.height / 2 + lrcRow.staticLayout!!.height / 2).toFloat() + mDrive
                        } else {
                            // Without lrc timing, rows are stacked top to bottom with mDrive
                            // between them.
                            lrcRows[index - 1].staticLayout!!.height + mDrive
                        }
                        // offset falls by the same step that rowOffset grows, so offset +
                        // rowOffset stays at the anchor for every row.
                        lineOffset -= drive
                        lineRowOffset += drive
                    } else {
                        lineOffset = offset
                        lineRowOffset = 0f
                    }
                    lrcRow.offset = lineOffset
                    lrcRow.rowOffset = lineRowOffset
                }
                // Starts highlighting at the first row; setSeek will move the highlight from here.
                currentPoi = 0
                requestLayout()
            }
        }
        }
    }

    /**
     * 设置新进度
     */
    override fun setSeek(time: Long) {
        currentTime = time
        // Only lrc data has timed rows; other data just records the time.
        if (!isLrcState()) {
            return
        }
        val poi = matchCurrentPoi()
        if (currentPoi != poi) {
            currentPoi = poi
            // While the user is dragging, the highlight changes but the view does not jump away
            // from the finger.
            if (showModel == 1) { // 不是用户主动操作才滚动
                doScroll(poi)
            }
        }
    }

    /**
     * 滑动 -- 逐行过度
     */
    private fun doScroll(poi: Int) {
        // Ending a running animation jumps it to its final value first, so the new one starts from
        // a settled offset.
        endAnim()
        val offset = lrcRows[poi].offset
        animObj = ValueAnimator.ofFloat(this.offset,offset)
        animObj.duration = mDuration
        animObj.repeatMode = ValueAnimator.REVERSE
        animObj.interpolator = LinearInterpolator()
        animObj.addUpdateListener {
            this.offset = it.animatedValue as Float
            invalidate()
        }
        animObj.start()
    }

    private fun endAnim(){
        if (::animObj.isInitialized && animObj.isRunning) {
            animObj.end()
        }
    }

    /**
     * 获取当前播放时间为数据行中的索引
     */
    private fun matchCurrentPoi(): Int {
        lrcBean?.run {
            if (lrcRow == null || lrcRow!!.size == 0) {
                hasLrc = false
                return 0
            }
            // Resumes from the current row when time has not gone back, otherwise restarts from
            // row 1. Example: row times 0, 5000, 9000 and a time of 6000 from row 0 start at 1,
            // pass row 1 and stop at row 2, returning 1.
            val start = if (currentPoi > 0 && currentTime >= lrcRow!![currentPoi].time) currentPoi else 1
            for (i in start until lrcRow!!.size) {
                if (currentTime < lrcRow!![i].time) {
                    return i - 1
                }
            }
            // A time at or past the last row's time selects the last row. Since the search starts
            // at 1, any time before row 1's time gives 0.
            return lrcRow!!.size -1
        }
        hasLrc = false
        return 0
    }

    /**
     * 测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        Log.e("onDraw onLayout","width$width:height$height")
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val cH = (height / 2).toFloat()

        Log.e("onDraw","width$width:height$height")
        // With no lyrics, the placeholder is wrapped fresh on each draw and centred vertically in
        // the highlight colour.
        if (!hasLrc){
            canvas?.save()
            textPaint.color = mTextLightColor
            val staticLayout = StaticLayout(mEmptyStr,textPaint,width - paddingLeft - paddingRight,Layout.Alignment.ALIGN_CENTER,mSpacingMult,0f,true)
            canvas?.apply {
                translate(paddingLeft.toFloat(),cH - staticLayout.height / 2)
            }
            staticLayout.draw(canvas)
            canvas?.restore()
            return
        }
        // The guide line marks the anchor only while dragging lrc data with mShowLine enabled.
        if (showModel == 2 && isLrcState() && mShowLine) {
            paint.color = mLineColor
            paint.strokeWidth = mLineHeight
            canvas?.drawLine(0f, cH, width.toFloat(), cH, paint)
        }
        canvas?.translate(0f,offset)
        for (i in 0 until lrcRows.size) {
            // Untimed data is drawn entirely in the highlight colour; in lrc mode the played row
            // wins over the row under the guide line.
            if (!isLrcState()) {
                textPaint.color = mTextLightColor
            } else if (i == currentPoi) {
                textPaint.color = mTextLightColor
            } else if (i == getCenterLine() && showModel == 2 && mShowLine) {
                textPaint.color = mTextSelectColor
            } else {
                textPaint.color = mTextColor
            }
            val lrcRow = lrcRows[i]
            canvas?.save()
            // Subtracting half the layout height centres an lrc row on its rowOffset; other rows
            // hang from it by their top.
            val offY = if (isLrcState()) lrcRow.rowOffset - lrcRow.staticLayout!!.height / 2 else lrcRow.rowOffset
            canvas?.translate(paddingLeft.toFloat(), offY)
            lrcRow.staticLayout!!.draw(canvas)
            canvas?.restore()
        }
    }

    /**
     * 获取当前居中歌词是第几行
     */
    private fun getCenterLine(): Int {
        // Finds the row whose offset is nearest the current offset, i.e. the one at the anchor; on
        // a tie the earlier row wins.
        var tempY = Float.MAX_VALUE
        var center = 0
        for (i in lrcRows.indices) {
            if (abs(offset - lrcRows[i].offset) < tempY) {
                tempY = abs(offset - lrcRows[i].offset)
                center = i
            }
        }
        return center
    }

    /**
     * 触摸事件 - 派发
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Without row data, touches get the default View handling, which also serves the click
        // listener.
        if (lrcBean == null || lrcRows.size == 0) {
            return super.onTouchEvent(event)
        }
        if (event?.action == MotionEvent.ACTION_UP) {
            if (showModel == 2 && isLrcState()) {
                // 已经显示手动，过一定时间后自动隐藏
                showModel = 1
                // After a drag in lrc mode, MSG_SCROLL fires 400 ms later to snap to the centred
                // row and seek to it; a new drag removes it in onScroll.
                handler.sendEmptyMessageDelayed(MSG_SCROLL, 400)
            } else {
                showModel = 1
            }
        }
        // Every event, including the up event handled above, still goes to the gesture detector.
        return mGestureDetector.onTouchEvent(event)
    }

    private val mSimpleOnGestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent?): Boolean {
                // Stop scrolling首先会触发这个事件，可能这个事件按住的时候会有滑动
                if (hasLrc) {
                    mScroller.forceFinished(true)
                    invalidate()
                    return true
                }
                return super.onDown(e)
            }

            override fun onScroll(
                e1: MotionEvent?, e2: MotionEvent?,
                distanceX: Float, distanceY: Float
            ): Boolean {
                onScrollCallBack?.invoke()
                handler.removeMessages(MSG_SCROLL)
                if (this@YQLrcView::animObj.isInitialized && animObj.isRunning) {
                    animObj.cancel()
                }
                if (hasLrc) {
                    // distanceY is positive when the finger moves up, so offset falls and the rows
                    // move up with it.
                    this@YQLrcView.offset -= distanceY
                    // The first row's offset is the upper bound, so the list cannot be pulled
                    // below its start.
                    this@YQLrcView.offset = min(offset, lrcRows[0].offset)
                    lrcRows[lrcRows.size - 1].staticLayout!!.height
                    // Lower bound: in lrc mode the last row may reach the middle. Otherwise the
                    // last row's bottom stops mDrive above the bottom edge (its top is at height −
                    // its height − mDrive), and a single row that fits does not move.
                    this@YQLrcView.offset = max(offset,
                        if (isLrcState()) lrcRows[lrcRows.size - 1].offset
                        else if (lrcRows.size == 1) if (lrcRows[lrcRows.size - 1].staticLayout!!.height <= height) lrcRows[lrcRows.size - 1].offset else lrcRows[lrcRows.size - 1].offset + height - lrcRows[lrcRows.size - 1].staticLayout!!.height - mDrive * 2
                        else lrcRows[lrcRows.size - 1].offset + height - lrcRows[lrcRows.size - 1].staticLayout!!.height - mDrive * 2
                    )   // 限定滑动的范围
                    showModel = 2
                    invalidate()
                    return true
                }
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?, velocityX: Float,
                velocityY: Float
            ): Boolean {
                if (hasLrc) {
                    // Uses the same bounds as onScroll, passed as minY and maxY; computeScroll
                    // then feeds the Scroller's y into offset.
                    mScroller.fling(
                        0, offset.toInt(), 0, velocityY.toInt(), 0, 0,
                        if (isLrcState()) lrcRows[lrcRows.size - 1].offset.toInt()
                        else if (lrcRows.size == 1) if (lrcRows[lrcRows.size - 1].staticLayout!!.height <= height) lrcRows[lrcRows.size - 1].offset.toInt() else (lrcRows[lrcRows.size - 1].offset + height - lrcRows[lrcRows.size - 1].staticLayout!!.height - mDrive * 2).toInt()
                        else (lrcRows[lrcRows.size - 1].offset + height - lrcRows[lrcRows.size - 1].staticLayout!!.height - mDrive * 2).toInt(), lrcRows[0].offset.toInt()
                    )
                    invalidate()
                    return true
                }
                return super.onFling(e1, e2, velocityX, velocityY)
            }

            // A tap also calls the click listener here because this detector consumes the touches
            // once rows exist.
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                mListener?.invoke()
                return super.onSingleTapUp(e)
            }
        }

    private val mGestureDetector = GestureDetector(context, mSimpleOnGestureListener)

    /**
     * 滑动点击进入滚动播放模式 --- 当前行
     */
    private fun scrollToSelect() {
        // Highlights the row at the anchor, animates it exactly into place and reports that row's
        // time through the seek listener.
        val centerLine = getCenterLine()
        doScroll(centerLine)
        currentPoi = centerLine
        seekChange?.invoke( lrcRows[centerLine].time)
    }

    /**
     * 播放显示模式
     */
    private fun switchModelNormal() {
        showModel = 1
        invalidate()
    }

    /**
     * Timed, centred behaviour applies only when the bean's type is "lrc"; any other type, or no
     * bean, uses the plain stacked layout.
     */
    private fun isLrcState() = Utils.isStringEquals(lrcBean?.lrcType, "lrc")

    private fun getTextAlign(textAlign: Int): Layout.Alignment {
        // Attribute values 0 and 2 give ALIGN_NORMAL; 1 and any other value give ALIGN_CENTER.
        return when(textAlign){
            0 -> Layout.Alignment.ALIGN_NORMAL
            1 -> Layout.Alignment.ALIGN_CENTER
            2 -> Layout.Alignment.ALIGN_NORMAL
            else -> Layout.Alignment.ALIGN_CENTER
        }
    }

    companion object {
        private const val MSG_SCROLL = 6705
    }
}
