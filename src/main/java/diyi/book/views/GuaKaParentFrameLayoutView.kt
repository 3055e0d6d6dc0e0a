/*
 * Routes touches on a scratch-card page. A press inside an enlarged, unfinished scratch area locks
 * the host activity's scrolling and keeps the gesture in this view. Every touch event is also
 * traced onto the scratch path of each ScratchCardView child. The controller's bookState gates the
 * hit test. Its isTouchingGuaKa flag and the activity's scroll are set on press and reset on
 * release or cancel. answerInfo must be set before touching, or no area is found.
 */
package diyi.book.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.children
import com.brirafen.view.view.scratch.ScratchCardView
import diyi.book.bean.PagesDTO
import diyi.book.controller.DyMagicClickReadController

class GuaKaParentFrameLayoutView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var mController: DyMagicClickReadController? = null
    var answerInfo: List<PagesDTO.AnswerInfoBean>? = null
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    //刮开传到下一层,点卡开始传到上层
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var disableTouchUp = false
        // Returning true on a down keeps the rest of the gesture coming to this view. When nothing
        // is hit, super decides.
        if (event.action == MotionEvent.ACTION_DOWN) {
            answerInfo?.let {
                if (it.isNotEmpty()
                        && mController?.bookState == 0) {
                    it.forEach {
                        // Only unfinished items with kind 0 and style 1 count as scratch areas.
                        // Hitting several areas just sets the same flags again.
                        if (!it.isFinish && it.kind == 0 && it.style == 1) {
                            val rect = guaKaAreaClickRect(it.trackRect)
                            val isTouchGuaKa = rect.contains(event.x, event.y)
                            if (isTouchGuaKa) {
                                mController?.activity?.enableScroll(false)
                                mController?.isTouchingGuaKa = true
                                disableTouchUp = true
                            }
                        }
                    }
                }
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            mController?.activity?.enableScroll(true)
            mController?.isTouchingGuaKa = false
        }
        // A move with two or more fingers is also consumed, but scrolling is not changed here.
        if (event.action == MotionEvent.ACTION_MOVE && event.pointerCount >= 2) {
            disableTouchUp = true
        }
        // Runs for every action, whether or not the event is consumed.
        scratchPath(event)
        if (disableTouchUp) {
            return true
        }
        return super.onTouchEvent(event)


    }

    private fun scratchPath(event: MotionEvent) {
        this.children.forEach {
            if (it is ScratchCardView) {
                // Converts from this layout's coordinates to the child's by subtracting the
                // child's offset.
                val x: Float = event.x - it.left
                val y: Float = event.y - it.top
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> it.scratchPath.moveTo(x, y)
                    MotionEvent.ACTION_MOVE -> {
                        it.scratchPath.lineTo(x, y)
                    }
                    // On release, the child's wipeChecker runs on a new thread. A cancel leaves
                    // the path as it is and only redraws.
                    MotionEvent.ACTION_UP -> Thread(it.wipeChecker).start()
                }
                it?.invalidate()
                it?.invalidate()
            }
        }
    }

    companion object {
        @JvmStatic
        fun guaKaAreaClickRect(origin: RectF): RectF {
            // Small areas get a wider margin. A 30 by 100 rect fails the 40 test on width, grows
            // by 20 on each side and becomes 70 by 140. A 50 by 60 rect grows by 10 to 70 by 80.
            // The margin is added in the rect's own units.
            val biggerDp = if ((origin.width() > 40f && origin.height() > 40f)) 10 else 20
            return RectF().also {
                it.top = origin.top - biggerDp
                it.left = origin.left - biggerDp
                it.bottom = origin.bottom + biggerDp
                it.right = origin.right + biggerDp
            }
        }
    }
}
