/*
 * Chooses a question view from an interact child's interact_type and makes it the only child of a
 * parent container, or clears that container to hide it. showVideoQuestionView picks the view
 * class, and addView clears the group, attaches the view, and sets its listener and parent before
 * calling showView.
 */
package diyi.book.videoQuestion.helper

import android.view.ViewGroup

import com.brirafen.tools.utils.CommonLogger

import diyi.book.bean.InteractChild
import diyi.book.videoQuestion.callback.VideoInteractView
import diyi.book.videoQuestion.view.BaseQuestionView
import diyi.book.videoQuestion.view.ChoiceQuestionView
import diyi.book.videoQuestion.view.EvaluationQuestionView
import diyi.book.videoQuestion.view.LightQuestionView

object VideoQuestionHelper {

    fun showVideoQuestionView(parentView: ViewGroup, child: InteractChild, block: VideoInteractView) {
        // Types 1 and 2 share the choice view and 3 and 4 the evaluation view. Any other value
        // matches no branch, so the container is left untouched.
        when (child.interact_type) {
            1, 2 -> {
                addView(parentView, ChoiceQuestionView(parentView.context), child, block)
            }
            3, 4 -> {
                addView(parentView, EvaluationQuestionView(parentView.context), child, block)
            }
            5 -> {
                addView(parentView, LightQuestionView(parentView.context), child, block)
            }
        }
    }

    private fun addView(group: ViewGroup, view: BaseQuestionView, child: InteractChild, block: VideoInteractView) {
        try {
            // Clearing first means this call leaves exactly one question view in the group.
            // Listener and parent are set before showView so the view already holds them while it
            // renders the child.
            group.removeAllViews()
            group.addView(view)
            view.setVideoQuestionListener(block)
            view.setParentView(group)
            view.showView(child)
        } catch (e: Exception) {
            CommonLogger.exceptionCatch("VideoQuestionHelper addView 异常：${e.message}")
            e.printStackTrace()
        }
    }

    fun hideVideoQuestionView(parentView: ViewGroup?) {
        try {
            parentView?.removeAllViews()
        } catch (e: Exception) {
            CommonLogger.exceptionCatch("VideoQuestionHelper hideVideoQuestionView 异常：${e.message}")
        }
    }
}
