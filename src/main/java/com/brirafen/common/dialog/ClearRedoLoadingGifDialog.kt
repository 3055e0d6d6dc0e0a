/*
 * Builds and shows a full-width, undimmed loading dialog that plays one GIF and, on dismissal,
 * switches to a success GIF before really closing. showLoadingGifDialog configures a fresh
 * LoadingDialog and shows it. convertView binds and loads both images, with the success image
 * hidden. onStart attaches the stored cancel listener to the platform dialog. dismiss performs the
 * image swap before the delayed real close.
 */
package com.brirafen.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.brirafen.tools.extension.letGone
import com.brirafen.tools.extension.letVisible
import com.brirafen.tools.image.loadGif
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewHolder
import diyi.book.R

object ClearRedoLoadingGifDialog {
    @JvmStatic
    fun showLoadingGifDialog(
        activity: FragmentActivity,
        showCancel: Boolean,
        listener: DialogInterface.OnCancelListener?
    ): LoadingDialog {
        val args = Bundle()
        val fragment = LoadingDialog()
        fragment.arguments = args
        // Controls whether the back key can cancel the dialog, while setOutCancel(false) below
        // keeps outside touches from cancelling it.
        fragment.isCancelable = showCancel
        // A width of -1 is the MATCH_PARENT value, so the dialog spans the window width.
        return fragment.setCancelListener(listener)
            .setOutCancel(false)
            .setWidth(-1)
            .setHeight(0)
            .setDimAmount(0f)
            .show(activity.supportFragmentManager) as LoadingDialog
    }

    class LoadingDialog : BaseNiceDialog() {
        private lateinit var imageView: ImageView
        private lateinit var imageViewEnd: ImageView
        private var onCancelListener: DialogInterface.OnCancelListener? = null

        fun setCancelListener(listener: DialogInterface.OnCancelListener?): LoadingDialog {
            onCancelListener = listener
            return this
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            arguments?.let {
            }
        }

        override fun onStart() {
            super.onStart()
            // Deferred to onStart because the platform dialog exists by then, so a listener passed
            // before show is applied at this point.
            onCancelListener?.let { dialog!!.setOnCancelListener(it) }
        }

        override fun intLayoutId(): Int {
            return R.layout.core_common_dy_dialog_clear_redo_gif_loading
        }

        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
            imageView = holder.getView(R.id.loading_anim)
            imageView.loadGif(R.drawable.loading_anim_clear)

            imageViewEnd = holder.getView(R.id.loading_anim_end)
            imageViewEnd.loadGif(R.drawable.loading_anim_clear_success)
            // Both GIFs are loaded up front, so dismiss only has to toggle visibility.
            imageViewEnd.letGone()
        }

        // Shows the success animation, then dismisses after a short delay
        override fun dismiss() {
            // If dismiss runs before convertView has bound the views, there is nothing to animate,
            // so the dialog closes at once.
            if (!::imageView.isInitialized) return super.dismiss()
            imageView.letGone()
            imageViewEnd.letVisible()
            // Once the view exists, every dismissal goes through here: the success animation stays on
            // screen for 1000 ms before the real dismiss runs, which may come after the screen was left.
            imageView.postDelayed({ dismissAllowingStateLoss() }, 1000)
        }

        companion object
    }
}
