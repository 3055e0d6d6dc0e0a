/*
 * Plays a closing animation that shrinks a cached screenshot onto a page control's position. close
 * needs a control and an existing screenshot file in the cache dir; closeAnimation then lays the
 * image over the content view and, after layout, animates it with ChangeBounds down to a 1x1 spot
 * at the control's centre, removing the overlay when the transition ends.
 */
package app.book.helper

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.jalrorix.tools.GlideUtil
import diyi.book.bean.PagesDTO
import java.io.File

object DyWebViewScaleCloseHelper {

    var addEnergy: Int = 0 // 奖励能量

    const val REQUEST_CODE = 1110
    const val REQUEST_CODE_CORRECT_SOUND = 1111
    const val REQUEST_CODE_EXERCISE = 1112

    fun close(activity: Activity, endControlInfo: PagesDTO.ControlInfoBean?) {
        endControlInfo ?: return
        val screenShotFile = File(activity.cacheDir, "web_view_scale_close.png")
        if (!screenShotFile.exists()) return
        closeAnimation(activity, endControlInfo, screenShotFile)
    }

    private fun closeAnimation(activity: Activity, endControlInfo: PagesDTO.ControlInfoBean, screenShotFile: File) {
        val container = activity.findViewById<ViewGroup>(android.R.id.content)
        val imageCover = ImageView(activity)
        imageCover.scaleType = ImageView.ScaleType.FIT_XY
        container.addView(imageCover)
        GlideUtil.loadWithPlaceholder(activity, screenShotFile, null, null, true, 2, imageCover)

        // Control centre in content coordinates: track left plus global left plus half the track
        // width, so left 40, global left 100 and width 60 give offsetX 170.
        val offsetX = (endControlInfo.trackRect.left + endControlInfo.globalRect.left + endControlInfo.trackRect.width() / 2f).toInt()
        val offsetY = (endControlInfo.trackRect.top + endControlInfo.globalRect.top + endControlInfo.trackRect.height() / 2f).toInt()
        // Posted so the overlay is first laid out full size; the layout params set next are then
        // animated by the pending 700 ms transition.
        imageCover.post {
            TransitionManager.beginDelayedTransition(
                imageCover.parent as ViewGroup, TransitionSet().addTransition(
                    ChangeBounds().setDuration(700).addTarget(imageCover).addListener(object : TransitionListenerAdapter() {
                        override fun onTransitionEnd(transition: Transition) {
                            container.removeView(imageCover)
                        }
                    })
                )
            )
            (imageCover.layoutParams as FrameLayout.LayoutParams).run {
                width = 1
                height = 1
                topMargin = offsetY
                leftMargin = offsetX
                imageCover.layoutParams = this
            }
        }
    }

}
