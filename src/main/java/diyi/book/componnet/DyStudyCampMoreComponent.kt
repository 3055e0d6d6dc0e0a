/*
 * Shows a floating button whose click logs the tap and calls mController.onPageEnter.
 */
package diyi.book.componnet

import android.content.Context
import android.view.View
import com.brirafen.tools.utils.CommonLogger
import diyi.book.R
import jalrorix.booksdk.view.DirectoryFloatActionButton

class DyStudyCampMoreComponent(val context: Context) : DyBaseComponent(context) {

    private var studyCampMore: DirectoryFloatActionButton? = null

    override fun getLayoutId(): Int {
        return R.layout.dy_study_camp_task_more_layout
    }

    override fun initView(view: View?) {
        view?.apply {
            studyCampMore = findViewById(R.id.studyCampMore)
            studyCampMore?.setViewLeft(false)
            studyCampMore?.setOnClickListener {
                CommonLogger.commonLogger("学习营-点击")
                mController.onPageEnter()
            }
        }
    }

    /**
     * Only alpha changes, so the hidden button keeps its space in the layout and still receives
     * clicks.
     */
    fun viewInVisible(){
        studyCampMore?.alpha = 0.0f
    }

    fun viewVisible(){
        studyCampMore?.alpha = 1.0f
    }

}
