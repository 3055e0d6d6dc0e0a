/*
 * Toggles evaluation when the progress icon is tapped. Taps are ignored while evaluation is
 * stopping. A running evaluation is stopped; otherwise media, pending handler work and sound
 * effects are silenced, the countdown is cleared, and a new evaluation starts.
 */
package diyi.book.componnet

import core.book.view.DyFollowReadEvaluationView
import jalrorix.booksdk.SoundEffectPlayer

internal class EvaluationIconClickListener(private val component: DyFollowReadComponent) :
    DyFollowReadEvaluationView.OnEvaluationProgressIconClickListener {
    override fun onClick() {
        if (component.guideMode) {
            // Guide mode hides the guide but does not return, so the tap still toggles evaluation.
            component.guideFollowComponent!!.hideGuide()
        }
        if (component.evaluationStopping) return
        if (component.isEvaluating) {
            component.isEvaluating = false
            component.stopEvaluation()
        } else {
            component.mediaPlayer?.stop()
            component.handler.removeCallbacksAndMessages(null)
            component.evaluationView!!.countdownText!!.text = ""
            SoundEffectPlayer.getInstance().stop()
            component.evaluationViewBubble()
            component.startEvaluation()
        }
    }
}
