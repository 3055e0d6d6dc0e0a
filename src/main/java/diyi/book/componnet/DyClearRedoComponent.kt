/*
 * Shows a clear-and-redo button on book pages where the user has finished questions. isShowResult
 * decides whether the button appears and also fills analysisIdList, so it must run before a click
 * reads the ids. A tap shows a loading dialog and asks the view model to delete this page's
 * answers for those ids. On success it hides the button, reloads and refreshes the page, and posts
 * a refresh event. onPageChanged reruns the check for each new page, and
 * settingBookResourceLocation shifts the button's top margin.
 */
package diyi.book.componnet

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import com.brirafen.common.dialog.ClearRedoLoadingGifDialog
import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.CommonBaseModel
import com.brirafen.tools.extension.dpToPx
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.jalrorix.tools.EventTracker
import diyi.book.R
import diyi.book.bean.PagesDTO
import jalrorix.booksdk.event.NewClickRefreshEvent
import org.greenrobot.eventbus.EventBus

//清除重做
class DyClearRedoComponent(context: Context) : DyBaseComponent(context) {
    lateinit var clearRecordAnswerLayout: View
    /**
     * Rebuilt by isShowResult on every check and joined by getAnalysisInfoId when the button is
     * clicked.
     */
    var analysisIdList: MutableList<Long> = java.util.ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.dy_component_clear_redo_layout
    }

    override fun initView(view: View) {
        clearRecordAnswerLayout = view
    }

    /**
     * 是否显示重做/清除作答
     */
    fun showClearRecordAnswerView(bookPage: PagesDTO) {
        if (isShowResult(bookPage)) {
            if (mController.getBookState() == 8) {
                return
            }
            clearRecordAnswerLayout.letVisible()
            // The listener is replaced on each call and captures this call's bookPage, which is
            // the page that is refreshed after clearing.
            clearRecordAnswerLayout.findViewById<ImageView>(R.id.clearRecordAnswerId).setOnClickListener {
                trackEvent("清除重做")
                val loadingDialog = ClearRedoLoadingGifDialog.showLoadingGifDialog(
                    mController.getActivity() as FragmentActivity,
                    true, null
                )
                // The id string is built at click time from the current analysisIdList.
                mController.getWisdomComponentVm()
                    .qlibClearAnswerCurrentPagePracticDeleteVM(
                        getAnalysisInfoId(),
                        object : NetJavaListener<CommonBaseModel<Any>> {
                            // On success the order is: toast, close the dialog, hide the button,
                            // reload the page data, refresh the page, then post the event for the
                            // current position.
                            override fun onSuccess(obj: CommonBaseModel<Any>) {
                                com.jalrorix.util.Utils.showToast(mContext, "本页答题记录已清除，请重新尝试做题")
                                loadingDialog.dismiss()
                                clearRecordAnswerLayout.visibility = View.GONE
                                //刷新课本
                                mController.onPageDataLoaded(bookPage)
                                mController.getDyPageChangeHelper().refreshPage(bookPage, null)
                                EventBus.getDefault().post(
                                    NewClickRefreshEvent(
                                        mController.currentPosition,
                                        "invalidate"
                                    )
                                )
                            }

                            // On error only the dialog closes, so the button stays visible for
                            // another try.
                            override fun onError(throwable: Throwable) {
                                loadingDialog.dismiss()
                                com.jalrorix.util.Utils.showToast(mContext, "清除失败，请稍后再试")
                            }
                        })
            }
            settingBookResourceLocation(mController.isBookResourceLocationComponent)
        } else {
            clearRecordAnswerLayout.letGone()
        }
    }

    /**
     * 按钮点击事件上报
     */
    private fun trackEvent(action: String) {
        val map = HashMap<String, Any?>()
        map["page"] = mController.getEnginTypeName()
        map["button"] = action
        EventTracker.flush()
    }

    /**
     * 将analysisInfo内所有analysisId以","分隔的形式拼为一个字符串
     */
    private fun getAnalysisInfoId(): String {
        // Example: ids 12 and 34 give "12,34"; an empty list gives an empty string.
        val sb = java.lang.StringBuilder()
        for (id in analysisIdList) {
            sb.append(id).append(",")
        }
        if (sb.length > 0) {
            sb.delete(sb.length - 1, sb.length)
        }
        return sb.toString()
    }

    /**
     * 该页面是否可以显示解析
     */
    private fun isShowResult(bookPage: PagesDTO): Boolean {
        // For book states 8, 5 or 2 the method returns false before the list is cleared, so the
        // ids from the previous call stay in it.
        var sign = false
        if (mController.getBookState() == 8 || mController.getBookState() == 5
            ||  mController.getBookState() == 2) {
            return sign
        }
        analysisIdList.clear()
        val analysisInfo = bookPage.analysis_info
        if (analysisInfo != null && !analysisInfo.isEmpty()) {
            for (bean in analysisInfo) {
                // Every finished analysis entry counts and its id is added without a duplicate
                // check.
                if (bean != null && bean.isFinish) {
                    analysisIdList.add(bean.analysis_id)
                    sign = true
                }
            }
        }
        val answerInfo = bookPage.answer_info
        if (answerInfo != null && !answerInfo.isEmpty()) {
            for (bean in answerInfo) {
                // Answer entries count only when finished and when their style is not 1; ids
                // already in the list are not added twice.
                if (bean != null && bean.isFinish && bean.style != 1) {
                    if (!analysisIdList.contains(bean.analysis_id)) {
                        analysisIdList.add(bean.analysis_id)
                    }
                    sign = true
                }
            }
        }
        return sign
    }

    override fun onPageChanged(position: Int, isManualControl: Boolean) {
        super.onPageChanged(position, isManualControl)
        val currentPage = mController.getCurrentPage()
        // Runs on every page change, so the button's visibility and ids follow the current page.
        showClearRecordAnswerView(currentPage)
    }

    fun setAlpha(alpha: Float) {
        // Only an alpha of exactly 1 shows the button; any other value, for example 0.5, hides it.
        if (alpha == 1F) {
            clearRecordAnswerLayout.letVisible()
        } else {
            clearRecordAnswerLayout.letGone()
        }
    }

    /**
     * 教材资源位置
     */
    fun settingBookResourceLocation(bookResourceLocation: Boolean) {
        // Applies only when the root view is a ConstraintLayout. The local ConstraintSet shadows
        // the property of the same name, so this.clearRecordAnswerLayout refers to the view.
        if (clearRecordAnswerLayout is ConstraintLayout) {
            val clearRecordAnswerLayout = ConstraintSet()
            clearRecordAnswerLayout.clone(this.clearRecordAnswerLayout as ConstraintLayout?)
            // The button's top margin is 140dp when the book resource location is set and 100dp
            // otherwise.
            if (bookResourceLocation) {
                clearRecordAnswerLayout.setMargin(R.id.clearRecordAnswerId, ConstraintSet.TOP, dpToPx(mController.getActivity(),140f).toInt())
            } else {
                clearRecordAnswerLayout.setMargin(R.id.clearRecordAnswerId, ConstraintSet.TOP, dpToPx(mController.getActivity(),100f).toInt())
            }
            clearRecordAnswerLayout.applyTo(this.clearRecordAnswerLayout as ConstraintLayout?)
        }
    }
}
