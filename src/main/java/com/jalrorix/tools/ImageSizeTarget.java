/*
 * Glide target that sizes an ImageView from the loaded image and then hands the same model to
 * GlideUtil.loadRounded. The height is set to one of two dimension resources. The width follows
 * the image's aspect ratio. The view's parent must use ConstraintLayout.LayoutParams, or the cast
 * in resize throws.
 */
package com.jalrorix.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrorix.util.Utils;

import diyi.book.R;

final class ImageSizeTarget extends CustomTarget {
    final Context context;
    final boolean flag;
    final Object model;
    final ImageView imageView;

    ImageSizeTarget(ImageView imageView, Context context, Object obj) {
        this.imageView = imageView;
        this.context = context;
        this.flag = false;
        this.model = obj;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Drawable drawable = (Drawable) obj;
        // Posting moves the layout change onto the view's message queue so it runs on the UI
        // thread.
        this.imageView.post(() -> resize(drawable, this.imageView, this.context, this.flag, this.model));
    }

    // Height comes from dimens, width keeps the image's aspect ratio
    private static void resize(Drawable drawable, ImageView imageView, Context context, boolean z, Object obj) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.dp_66);
        int dimensionPixelOffset2 = context.getResources().getDimensionPixelOffset(R.dimen.dp_143);
        // When z is true and the image is portrait or square, the R.dimen.dp_143 height is used;
        // otherwise the R.dimen.dp_66 height.
        if (z && intrinsicWidth <= intrinsicHeight) {
            layoutParams.height = dimensionPixelOffset2;
        } else {
            layoutParams.height = dimensionPixelOffset;
        }
        // For example, a 300×200 drawable with a height of 66 px gives a width of 1.5 × 66 = 99
        // px.
        layoutParams.width = (int) (((((float) intrinsicWidth) * 1.0f) / ((float) intrinsicHeight)) * ((float) layoutParams.height));
        GlideUtil.loadRounded(context, imageView, obj, Utils.dp2px(context, 4.0f));
    }
}
