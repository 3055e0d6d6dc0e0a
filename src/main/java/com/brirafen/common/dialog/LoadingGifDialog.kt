/*
 * Shows a full-width, undimmed loading dialog with an animated GIF and an optional line of text.
 * showLoadingGifDialog creates a LoadingDialog, stores the text both in the constructor and in the
 * fragment arguments, sets whether it can be cancelled, and shows it. LoadingDialog reads the text
 * back from the arguments in onCreate and attaches the cancel listener to the underlying Dialog in
 * onStart. It fills the views in convertView.
 */
package com.brirafen.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewHolder
import com.brirafen.tools.image.loadGif

import diyi.book.R

import kotlin.jvm.JvmStatic

object LoadingGifDialog {

    @JvmStatic
    fun showLoadingGifDialog(
        activity: FragmentActivity,
        text: String = "",
        showCancel: Boolean,
        listener: DialogInterface.OnCancelListener? = null
    ): LoadingDialog {

        val dialog = LoadingDialog(text)
        // The arguments copy survives the fragment being recreated by the system, which uses the
        // constructor's default text of null; onCreate reads it back.
        dialog.arguments = Bundle().apply { putString("text", text) }
        // showCancel decides whether the dialog can be cancelled, for example by the back button,
        // and so whether the cancel listener can fire.
        dialog.isCancelable = showCancel

        // The cast relies on show returning this same LoadingDialog.
        return dialog
            .setCancelListener(listener)
            .setOutCancel(false)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(0)
            .setDimAmount(0f)
            .show(activity.supportFragmentManager) as LoadingDialog
    }

    class LoadingDialog(
        var text: String? = null
    ) : BaseNiceDialog(
    ) {
        companion object

        private var onCancelListener: DialogInterface.OnCancelListener? = null

        fun setCancelListener(cancelListener: DialogInterface.OnCancelListener?): LoadingDialog {
            onCancelListener = cancelListener
            return this
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val args = arguments
            if (args != null) {
                text = args.getString("text", text)
            }
        }

        /**
         * The listener is set on the Dialog in onStart because the Dialog object exists by then;
         * with no listener nothing is set.
         */
        override fun onStart() {
            super.onStart()

            if (onCancelListener != null) {
                dialog!!.setOnCancelListener(onCancelListener)
            }

        }

        override fun intLayoutId(): Int {
            return R.layout.core_common_dy_dialog_simple_gif_loading
        }

        /**
         * Plays the loading GIF and shows the text, which may be empty or null.
         */
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {

            val image_loading = holder.getView<ImageView>(
            R.id.loading_anim)

            image_loading.loadGif(R.drawable.loading_anim)
            var text_loading = holder.getView<TextView>(
            R.id.loading_text)
            text_loading.text = text
        }

    }
}
