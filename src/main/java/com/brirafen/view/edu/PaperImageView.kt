/*
 * An image view that keeps the last bitmap given to setImageBitmap so callers can read it back.
 * Images set through other setters leave the stored bitmap unchanged.
 */
package com.brirafen.view.edu

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PaperImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var bitmap: Bitmap? = null
        private set

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        bitmap = bm
    }

}
