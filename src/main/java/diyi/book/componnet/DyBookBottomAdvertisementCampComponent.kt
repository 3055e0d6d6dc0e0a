/*
 * Shows a bottom banner for a campaign plan built from a PlanInfoBean. initView animates the root
 * view in, then fillView binds the inflated layout through getView() to load the icon and set the
 * title and time text, and finally one view event and one browse event are reported through
 * ClickTracker. fillView therefore needs the view to be inflated before it runs. release animates
 * the same root back out.
 */
package diyi.book.componnet

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.tools.extension.letVisible
import com.jalrorix.commonlib.event.ActionEvent
import com.jalrorix.tools.GlideUtil
import diyi.book.R
import diyi.book.bean.PlanInfoBean
import diyi.book.databinding.DyBookBottomAdvertisementCampLayoutBinding
import jalrorix.booksdk.ClickTracker
import org.greenrobot.eventbus.EventBus

class DyBookBottomAdvertisementCampComponent(val context: Context, val bean: PlanInfoBean) :
    DyBaseComponent(context) {

    /**
     * Kept so that release can animate out the same root view that initView animated in.
     */
    private var mRootView: ConstraintLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.dy_book_bottom_advertisement_camp_layout
    }

    override fun initView(view: View?) {
        mRootView = view?.findViewById(R.id.rootView)
        showComponentAnim(mRootView)
        fillView()

        // Reporting happens after the content is filled, once for each call to initView.
        ClickTracker.trackView()

        ClickTracker.trackBrowse(bean.browse)
    }

    private fun fillView() {
        val binding = DyBookBottomAdvertisementCampLayoutBinding.bind(getView())
        binding.campInfoLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.campInfoLayout?.apply {
                    isClickable = false
                    postDelayed({
                        isClickable = true
                    }, 800)
                }
                mController.handleAction(bean.action)
            }
        })

        bean?.let {
            binding.campInfoLayout.letVisible()
            GlideUtil.load2(context, it.icon, binding.campInfoLabel)
            binding.campInfoTitle.text = it.title ?: ""
            // A null start_end_display leaves an empty time after the fixed label prefix, so the
            // text never shows "null".
            val time = it.start_end_display ?: ""
            binding.campInfoTime.text = "活动时间：$time"

        }

        binding.campInfoLayout.setOnClickListener {
            bean.action?.let {
                EventBus.getDefault().post(ActionEvent(it.toString()))
            }
        }

    }

    override fun release() {
        super.release()
        hideComponentAnim(mRootView)
    }
}
