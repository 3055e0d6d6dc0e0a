/*
 * Glide target that sets a loaded bitmap as the background of the dialog's content view, and puts
 * the placeholder back when Glide clears the request.
 */
package diyi.book

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.othershe.nicedialog.ViewHolder

/**
 * Puts the loaded certificate background (cer_bg) behind the certificate content of the
 * camp-ended dialog.
 */
class CampEndedCertTarget(private val holder: ViewHolder, private val activity: Activity) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A bitmap that arrives after the screen has started finishing is ignored, so a closing
        // dialog is left unchanged.
        if (activity.isFinishing) {
            return
        }
        holder.getView<View>(R.id.content).background = BitmapDrawable(activity.resources, resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Glide may reuse the bitmap once the load is cleared, so the view must stop drawing it
        // and show the placeholder instead.
        holder.getView<View>(R.id.content).background = placeholder
    }
}
