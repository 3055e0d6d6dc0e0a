/*
 * Hosts a PracticeFeedbackFragment inside a full-size overlay and passes feedback data to it.
 * Construction inflates the layout, hides the view and attaches the fragment, which gets its mode,
 * prepare() and the page url before the transaction is committed. show() sends a JSON "message"
 * command to the fragment and then raises and reveals the view. The fragment's close listener
 * calls hide(), so it can dismiss the overlay itself. Touch overrides return false, so the
 * container itself never consumes touches.
 */
package core.book.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.tools.extension.letInvisible
import com.brirafen.tools.extension.letVisible
import com.google.gson.Gson
import com.jalrorix.commonlib.model.BindPracticeFeedbackInfo
import com.jalrorix.util.CommonLogger
import core.book.listener.PracticeFeedbackCloseListener
import core.book.fragment.PracticeFeedbackFragment
import diyi.book.R

/**
 * The context must be an AppCompatActivity, because the init block casts it to reach the support
 * fragment manager; any other context throws ClassCastException.
 */
class PracticeFeedbackView @JvmOverloads constructor(
    val url: String = "",
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set from the inflated layout, but no method here reads it again.
     */
    private var rootView: ConstraintLayout? = null
    private var mFrameLayout: FrameLayout? = null
    /**
     * Stays null if the layout has no mFrameLayout, and then show() sends nothing.
     */
    private var mFragment: PracticeFeedbackFragment? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_practice_feedback_layout, this, true)
        rootView = view.findViewById(R.id.rootView)
        mFrameLayout = view.findViewById(R.id.mFrameLayout)
        // Starts hidden, so the first show() call passes its visibility check.
        letInvisible()
        inertWebFragment()
    }

    private fun inertWebFragment() {
        // Unchecked cast, so it throws at construction for a non-activity context.
        val activity = context as AppCompatActivity
        mFrameLayout?.let {
            mFragment = PracticeFeedbackFragment().apply {
                feedbackListener = object : PracticeFeedbackCloseListener {
                    override fun closePracticeFeedbackDialog() {
                        this@PracticeFeedbackView.hide()
                    }
                }
            }.also {
                // The receiver here is the view itself, not the fragment, so the overlay has no
                // background of its own.
                setBackgroundColor(Color.TRANSPARENT)
                it.mode = 2
                it.prepare()
                it.setPageUrl(url)
            }
            // The frame layout's id is the container. commitAllowingStateLoss lets this run even
            // after the activity has saved its state.
            activity.supportFragmentManager.beginTransaction()
                .replace(it.id, mFragment!!, PracticeFeedbackFragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    fun show(info: BindPracticeFeedbackInfo) {
        // A repeat call while already VISIBLE returns early, so the data is not sent a second
        // time.
        if (visibility == View.VISIBLE) return
        mFragment?.let {
            CommonLogger.functionEnter("===>bindPracticeFeedbackData")
            val result = HashMap<String,Any?>()
            result["command"] = "message"
            result["message"] = "bind_practice_feedback_data"
            result["data"] = info
            // Produces JSON like
            // {"command":"message","message":"bind_practice_feedback_data","data":{...fields of
            // info}}.
            val json = Gson().toJson(result)
            it.sendMessage(json)
        }
        this.bringToFront()
        this.letVisible()
    }

    fun hide() {
        this.letInvisible()
    }

    /**
     * Returning false lets child views, such as the fragment's content, still receive the gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

}
