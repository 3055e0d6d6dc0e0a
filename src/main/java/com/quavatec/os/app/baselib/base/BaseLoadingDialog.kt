/*
 * Provides a full-screen, non-cancelable Dialog that shows a GIF loading animation. create sets
 * the layout, blocks dismissal by back press or outside touch, and loads the GIF into the image
 * view with Glide.
 */
package com.quavatec.os.app.baselib.base

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import diyi.book.R

/**
 * 加载框
 */
class BaseLoadingDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.BaseLoadingDialog) :
    Dialog(context, themeResId) {

    override fun onStart() {
        super.onStart()
        this.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            // Assigning the edited attributes back to the window applies the MATCH_PARENT size,
            // and this repeats on every start.
            this@BaseLoadingDialog.window?.attributes = this
        }
    }

    companion object LoadingDialogFactory {
        fun create(context: Context) = BaseLoadingDialog(context).apply {
            setContentView(R.layout.base_loading_dialog)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            val imageView = findViewById<ImageView>(R.id.iv_loading)
            Glide.with(context)
                .asGif()
                .load(R.mipmap.loading_anim)
                .into(imageView)
        }
    }
}
