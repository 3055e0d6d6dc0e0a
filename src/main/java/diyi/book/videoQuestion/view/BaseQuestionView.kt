/*
 * Abstract container for a single video question. VideoQuestionHelper sets mBlock and mParentView
 * before calling showView, and subclasses implement showing, hiding, and reporting energy and
 * answers. The class also supplies pixel dimensions read from application resources, plus a fade
 * in or out for a bottom background image whose drawable depends on isPad.
 */
package diyi.book.videoQuestion.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.extension.isPad
import com.brirafen.tools.image.loadResId

import diyi.book.R
import diyi.book.bean.InteractChild
import diyi.book.videoQuestion.callback.VideoInteractView

abstract class BaseQuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var mParentView: ViewGroup? = null
    var mBlock: VideoInteractView? = null
    /**
     * Each of these is read once per instance from the application's resources, not from this
     * view's context. getDimension returns pixels, so the values already reflect the device's
     * dimension qualifiers.
     */
    var dp16 = ActivityUtil.getApplication().resources.getDimension(R.dimen.dp_16) //适配pad 和手机
    var dp25 = ActivityUtil.getApplication().resources.getDimension(R.dimen.dp_25) //适配pad 和手机
    var dp75 = ActivityUtil.getApplication().resources.getDimension(R.dimen.dp_75) //适配pad 和手机

    fun setBottomImageViewBackground(image: ImageView) {
        if (isPad(context)) {
            image.loadResId(R.drawable.video_question_bottom_icon_pad)
        } else {
            image.loadResId(R.drawable.video_question_bottom_icon_phone)
        }
        // The image is forced back to alpha 0 and fades in over 400 ms after its drawable is set.
        showBackgroundAlpha(image)
    }

    /**显示底部背景*/
    private fun showBackgroundAlpha(image: ImageView?) {
        val animator = ObjectAnimator.ofFloat(image, View.ALPHA, 0F, 1F)
        animator.duration = 400
        animator.start()
    }

    /**隐藏底部背景*/
    fun hideBackgroundAlpha(image: ImageView) {
        // Fades from 1 to 0 whatever the current alpha is. The image keeps its layout space and
        // only becomes invisible.
        val animator = ObjectAnimator.ofFloat(image, View.ALPHA, 1F, 0F)
        animator.duration = 400
        animator.start()
    }

    fun setParentView(parentView: ViewGroup) {
        this.mParentView = parentView
    }

    /**上报能量*/
    abstract fun energyReport()

    /**上报用户答案*/
    abstract fun userAnswerReport(child: InteractChild)

    fun setVideoQuestionListener(block: VideoInteractView) {
        this.mBlock = block
    }

    /** 隐藏弹出框 */
    abstract fun hideView()

    /** 展示弹出框 */
    abstract fun showView(child: InteractChild)

}
