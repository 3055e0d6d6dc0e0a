/*
 * Shows a dismissible bottom image advertisement described by a DyBookResourceLocationBean, and
 * picks a tablet or phone layout and image URL with isPad. initView animates the root in, hands
 * the close icon to a TouchAreaExpander, loads the image, and reports view and browse events.
 * Tapping the image passes bean.action to mController. Tapping the close icon asks mController to
 * remove this component. release animates the root back out.
 */
package diyi.book.componnet

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.tools.extension.dpToPx
import com.brirafen.tools.extension.isPad
import com.brirafen.tools.image.loadUrl
import com.brirafen.view.image.RoundImageView
import com.jalrorix.tools.TouchAreaExpander
import diyi.book.R
import diyi.book.bean.DyBookResourceLocationBean
import jalrorix.booksdk.ClickTracker

class DyBookBottomAdvertisementComponent(val context: Context, val bean: DyBookResourceLocationBean) :
    DyBaseComponent(context) {

    private var mRootView: ConstraintLayout? = null

    override fun getLayoutId(): Int {
        // getLayoutId and the image URL in initView use the same isPad check, so the pad layout is
        // always paired with pad_img_url.
        return if (isPad(context)){
            R.layout.dy_book_bottom_advertisement_layout_pad
        }else{
            R.layout.dy_book_bottom_advertisement_layout
        }
    }

    override fun initView(view: View?) {
        mRootView = view?.findViewById(R.id.rootView)
        showComponentAnim(mRootView)
        val imageResource = view?.findViewById<RoundImageView>(R.id.imageResource)
        val closeIcon = view?.findViewById<ImageView>(R.id.closeIcon)

        // The cast throws if the icon is missing from the layout, while the ?. calls further down
        // cannot stop that.
        val targetView = closeIcon as View
        // With a density of 3.0, 10dp becomes 30 px, and that is the padding the expander
        // receives.
        val padding = dpToPx(context, 10f).toInt()
        val parent = targetView.parent as View
        // The expander is deferred with post, so it runs after the parent has been laid out and
        // the icon's bounds are known.
        parent.post(TouchAreaExpander(targetView, padding, parent))

        imageResource?.loadUrl(if (isPad(context)) bean.pad_img_url else bean.img_url)

        imageResource?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                imageResource?.apply {
                    // Clicks are turned off for 800 ms after a tap, so a quick double tap sends
                    // the action to the controller only once.
                    isClickable = false
                    postDelayed({
                        isClickable = true
                    }, 800)
                }
                mController.handleAction(bean.action)
            }
        })
        closeIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // targetView is the same view as closeIcon, so the 800 ms throttle applies to the
                // icon that was tapped.
                targetView.apply {
                    isClickable = false
                    postDelayed({
                        isClickable = true
                    }, 800)
                }
                mController.removeBottomAdvertisement(this@DyBookBottomAdvertisementComponent)
            }
        })


        ClickTracker.trackView()

        ClickTracker.trackBrowse(bean.browse)
    }

    override fun release() {
        super.release()
        hideComponentAnim(mRootView)
    }
}
