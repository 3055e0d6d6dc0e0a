/*
 * Shared base for result dialogs, offering a hole cut into a HollowedOutView, success and failure
 * sounds, a delayed fade-and-shrink close, and a curved flight animation. startCountDown stores
 * its timer subscription in mCountDownTimer. release disposes that subscription and releases the
 * sound pool, so a close that has not started yet never runs.
 */
package diyi.book.videoQuestion.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.brirafen.common.listener.AnimationEndListener
import com.brirafen.tools.utils.SoundPoolHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.math.max

import jalrorix.booksdk.AudioPlayer

abstract class BaseQuestionResultDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the subscription from the most recent startCountDown call.
     */
    private var mCountDownTimer: Disposable? = null

    /**挖空矩阵*/
    fun hollowedOutRectF(rectF: RectF?, view: HollowedOutView) {
        // A null rect adds nothing to the view.
        rectF?.let {
            view.addRectF(it, it.height(), it.height())  //挖空矩阵
        }
    }

    /**播放正确音效*/
    fun playSuccessSound() {
        AudioPlayer.getInstance().playSound("背诵整轮挑战成功音效.mp3")
    }

    /**播放错误音效*/
    fun playFailureSound() {
        AudioPlayer.getInstance().playSound("背诵整轮挑战失败音效.mp3")
    }

    fun release() {
        SoundPoolHelper.releaseSound()
        mCountDownTimer?.dispose()
    }

    /**结果倒计时四秒关闭*/
    fun startCountDown(view: View, listener: () -> Unit) {
        // The 4000 ms wait runs on the io scheduler, but the subscriber runs on the main thread,
        // where the animators are created and started.
        mCountDownTimer = Observable.timer(4000, TimeUnit.MILLISECONDS)//4秒钟以后消失
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val anim = ObjectAnimator.ofFloat(view, ALPHA, 1f, 0.0f)
                val scaleX = ObjectAnimator.ofFloat(view, SCALE_X, 1f, 0.0f)
                val scaleY = ObjectAnimator.ofFloat(view, SCALE_Y, 1f, 0.0f)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(anim, scaleX, scaleY)
                // Alpha and both scales fall from 1 to 0 together over 400 ms, so the listener
                // fires about 4.4 s after startCountDown is called.
                animatorSet.duration = 400
                animatorSet.addListener(object : AnimationEndListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        listener.invoke()
                    }
                })
                animatorSet.start()
            }
    }

    /**能量星动画*/
    fun energyStarAnim(view: View, startX: Float, startY: Float, endX: Float, endY: Float, listener: () -> Unit) {
        val path = Path()
        path.moveTo(startX, startY)
        // The control point takes the larger x and the larger y of the two ends. For example,
        // start (100, 500) and end (300, 50) give a control point of (300, 500), so the curve bows
        // toward that corner.
        path.quadTo(max(startX,  endX), max(startY,  endY), endX, endY)
        // 创建PathMeasure
        val measure = PathMeasure(path, false)
        // 创建属性动画
        val value = ObjectAnimator.ofFloat(0f, 1f)
        value.duration = 800
        value.addListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animator?) { listener.invoke()}
        })
        value.addUpdateListener { animation -> //根据Path和PathMeasure计算出当前运动的坐标
            val animatorValue = animation.animatedFraction
            val currentPosition = FloatArray(2)
            // The eased fraction becomes a distance along the curve. Halfway through the animation
            // on a 600 px path, the view sits at the point 300 px along.
            measure.getPosTan(measure.length * animatorValue, currentPosition, null)
            //根据当前坐标设置View的位置
            view.x = currentPosition[0]
            view.y = currentPosition[1]
        }
        // 添加插值器
        value.interpolator = PathInterpolator(0.5f, 0.25f, 0.5f, 1f)
        value.start()
    }
}
