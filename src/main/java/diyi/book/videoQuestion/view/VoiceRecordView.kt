/*
 * Draws a microphone image filling the view and, while recording, a ring that shrinks
 * counter-clockwise from twelve o'clock as 100 ms ticks advance. A touch while idle plays a
 * press-scale animation, fades in the ring paint and fires onPreStart. The countdown itself starts
 * only through setMaxDurationAndStartRecord, which fires onStart. Completion, an error or a touch
 * while recording all go through stopRecord, which resets state and fires onFinish; detaching only
 * resets.
 */
package diyi.book.videoQuestion.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.brirafen.common.listener.AnimationEndListener
import com.brirafen.tools.utils.CommonLogger
import diyi.book.R
import diyi.book.videoQuestion.callback.VideoStateListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 录音按钮
 */
class VoiceRecordView : View {

    private var mListener: VideoStateListener? = null

    private val micRect = RectF()
    private val progressRectF = RectF()

    /**
     * progressMaxValue is the number of 100 ms ticks in the full recording and progressValue the
     * ticks elapsed; their ratio sets the ring length.
     */
    private var progressMaxValue = 0
    private var progressValue = 0
    private var progressWidth = 0f
    private var progressColor = 0

    private var maikefeng: Bitmap? = null
    private var mHandler: Handler? = null

    private var isRecording = false
    private var flowInterval: Disposable? = null

    internal var progressPaint: Paint? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceRecordView)
        // Stroke width falls back to dp_7 and color to a fixed cyan when the layout omits them;
        // the width also insets the ring in onMeasure.
        progressWidth = typedArray.getDimensionPixelOffset(R.styleable.VoiceRecordView_record_progress_width,
                context.resources.getDimension(R.dimen.dp_7).toInt()).toFloat()
        progressColor = typedArray.getColor(R.styleable.VoiceRecordView_record_progress_color, Color.parseColor("#64FFFC"))
        typedArray.recycle()
        initPaint()
        initBitmap()
        initListener()
    }

    private fun initPaint() {
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        progressPaint?.color = progressColor
        progressPaint?.style = Paint.Style.STROKE
        progressPaint?.strokeCap = Paint.Cap.ROUND
        progressPaint?.strokeWidth = progressWidth
    }

    private fun initListener() {
        setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN && !isRecording) {
                handleScaleAnim()
            } else if (event.action == MotionEvent.ACTION_DOWN && isRecording) {
                stopRecord()
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            false
        }
    }

    /**
     * With isGuide true only the 300 ms scale from 0.9 to 1 plays; otherwise its end starts a 400
     * ms ramp of the ring paint's alpha from 0 to 255, and onPreStart fires as that ramp starts.
     */
    private fun handleScaleAnim(isGuide: Boolean = false) {
        val animatorX = ObjectAnimator.ofFloat(this, View.SCALE_X, 0.9f, 1f)
        val animatorY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 0.9f, 1f)
        val set = AnimatorSet()
        set.playTogether(animatorX, animatorY)
        set.duration = 300L
        set.addListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator?) {
                if (!isGuide)
                    ValueAnimator.ofFloat(0f, 1f).also {
                        it.addListener(object : AnimationEndListener() {
                            override fun onAnimationStart(animation: Animator?) {
                                preStartRecord()
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                            }
                        })
                        it.addUpdateListener {
                            val valueFloat = (it.animatedValue as Float) * 255f
                            progressPaint?.alpha = valueFloat.toInt()
                        }
                        it.duration = 400
                    }.start()
            }
        })
        set.start()
    }

    internal fun preStartRecord() {
        mListener?.onPreStart()
    }

    fun stopRecord() {
        reset()
        mListener?.onFinish()
    }

    /**
     * Clears the counter and disposes the ticker without redrawing or notifying; stopRecord adds
     * the onFinish call.
     */
    private fun reset() {
        progressValue = 0
        flowInterval?.dispose()
        isRecording = false
    }

    fun setMaxDurationAndStartRecord(maxDuration: Long) {
        reset()
        isRecording = true
        mListener?.onStart()
        // maxDuration is in milliseconds: 15000 gives 150 ticks.
        progressMaxValue = (maxDuration / PROGRESS_INTERVAL).toInt()
        initCountdown()
    }

    private fun initCountdown() {
        // Emits immediately, then every 100 ms; the count is whole seconds times 10 plus one, so
        // 15000 ms gives 15 * 10 + 1 = 151 ticks, and 15500 ms also gives 151 because integer
        // division drops the half second.
        flowInterval = Observable.intervalRange(0, progressMaxValue * PROGRESS_INTERVAL / 1000 * 10L + 1, 0, PROGRESS_INTERVAL.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    progressValue++
                    CommonLogger.commonLogger("VoiceRecordView==$progressValue")
                    postInvalidate()
                }.doOnComplete {
                    CommonLogger.commonLogger("VoiceRecordView==doOnComplete")
                    // Completion ends the recording unprompted and notifies the listener.
                    stopRecord()
                }
                .doOnError {
                    CommonLogger.commonLogger("VoiceRecordView==doOnError")
                    stopRecord()
                }
                .subscribe()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        micRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        // The ring is inset by dp_8 plus the stroke width on each side, e.g. a 200 px view with 8
        // px padding and 7 px stroke gives a rectangle from 15 to 185.
        val padding = context.resources.getDimension(R.dimen.dp_8).toInt()
        progressRectF.set(
                micRect.left + padding + progressWidth,
                micRect.top + padding + progressWidth,
                micRect.right - padding - progressWidth,
                micRect.bottom - padding - progressWidth
        )
    }

    private fun initBitmap() {
        maikefeng = getBitmapFromDrawable(R.drawable.video_question_maikefeng)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (maikefeng == null) {
            maikefeng = getBitmapFromDrawable(R.drawable.video_question_maikefeng)
        }
        maikefeng?.also {
            canvas.drawBitmap(it, null, micRect, null)
        }
        progressPaint?.also {
            if (isRecording) {
                val startAngle = START_ANGLE
                // Remaining fraction of a full turn: 75 of 150 ticks leaves 180 degrees, drawn
                // counter-clockwise from START_ANGLE through the negated sweep.
                val sweepAngle = 360f - progressValue * 1f / progressMaxValue * 360f
                // On the final tick progressValue exceeds progressMaxValue, the sweep turns
                // negative and no ring is drawn; a zero maximum gives NaN or negative infinity and
                // likewise draws nothing.
                if (sweepAngle >= 0)
                    canvas.drawArc(progressRectF, startAngle, -sweepAngle, false, it)
            }
        }
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap; returns null only when
     * the resource lookup yields no drawable.
     */
    private fun getBitmapFromDrawable(drawableId: Int): Bitmap? {
        val drawable = ResourcesCompat.getDrawable(resources, drawableId, null) ?: return null
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun setOnRecordListener(listener: VideoStateListener) {
        this.mListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }

    companion object {

        const val START_ANGLE = -90f
        /**
         * Tick length in milliseconds, used both for the duration conversion and the interval
         * period.
         */
        const val PROGRESS_INTERVAL = 100
    }
}
