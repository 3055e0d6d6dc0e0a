/*
 * Quits evaluation on tap unless the component is in guide mode.
 */
package diyi.book.componnet

import android.view.View

internal class EvaluationCloseClickListener(private val component: DyFollowReadComponent) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (component.guideMode) return
        component.quitEvaluation()
    }
}
