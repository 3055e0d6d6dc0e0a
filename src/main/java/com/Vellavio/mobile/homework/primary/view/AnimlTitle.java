/*
 * Compound title view that inflates a layout holding a NotificationImageView and a CustomTextView,
 * and forwards image, text and notification calls to them. slideIn moves the image upward by a
 * small offset with a fill-after TranslateAnimation, and slideOut starts a zero-distance
 * translation that replaces it, putting the image back. The expanded flag tracks which of the two
 * was last applied, so each call acts only when the state actually changes.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.library.view.NotificationImageView;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.StringUtils;

public class AnimlTitle extends RelativeLayout {

    private Context context;
    private NotificationImageView image;
    private CustomTextView text;
    private View contentView;
    /**
     * Distance in pixels that slideIn moves the image up; set in initViews.
     */
    private int offset = 0;
    private LinearLayout container;
    /**
     * True after slideIn until slideOut; setExpanded overwrites it without moving the image.
     */
    private boolean expanded;

    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * Length in milliseconds of an animated slide; slideIn without animation uses 0 instead.
     */
    private int duration = 400;

    public AnimlTitle(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AnimlTitle(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the children directly to this layout, so
        // contentView is this view and the lookups search its new children.
        contentView = inflater.inflate(R.layout.primary_anim_title, this);
        container = (LinearLayout) contentView.findViewById(R.id.primary_rel);
        image = (NotificationImageView) contentView.findViewById(R.id.primary_img1);
        text = (CustomTextView) contentView.findViewById(R.id.primary_img2);

        // Unspecified specs let the text report its natural height before any layout pass; that
        // height is only logged.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        text.measure(w, h);
        // offset takes the value StringUtils.dipToPx returns for 6 and context.
        offset = StringUtils.dipToPx(context, 6);
        Log.i("vvvvv", text.getMeasuredHeight() + "");

        // Moves from y 0 to -offset, i.e. upward; fill-after keeps the image at the end position
        // once the animation finishes.
        slideInAnimation = new TranslateAnimation(0, 0, 0, -offset);

        slideInAnimation.setInterpolator(new ModeInterpolator(3));
        slideInAnimation.setDuration(duration);
        slideInAnimation.setFillAfter(true);
        // Starting this on the image replaces the filled-after slide-in, so the image shows at its
        // laid-out position again.
        slideOutAnimation = new TranslateAnimation(0, 0, 0, 0);

        slideOutAnimation.setInterpolator(new ModeInterpolator(3));
        slideOutAnimation.setDuration(duration);
        slideOutAnimation.setFillAfter(true);
        expanded = false;
    }

    public void setImageResource(int res) {
        image.setImageResource(res);
    }

    public void setImageDrawable(Drawable drawable) {
        if (drawable != null)
            image.setImageDrawable(drawable);
    }

    public void setTextBackgroundResource(int res) {
        text.setBackgroundResource(res);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setTextVisibility(int value) {
        text.setVisibility(value);
    }

    public void setTextColor(int value) {
        text.setTextColor(value);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void slideIn(boolean animated) {
        if (!expanded) {
            // The same animation object is reused, so the animated branch must restore the
            // interpolator and duration after a non-animated call set them to linear and 0.
            if (animated) {
                slideInAnimation.setInterpolator(new ModeInterpolator(3));
                slideInAnimation.setDuration(duration);
            } else {
                slideInAnimation.setInterpolator(new LinearInterpolator());
                slideInAnimation.setDuration(0);
            }
            // With duration 0 the image jumps straight to the raised position.
            image.startAnimation(slideInAnimation);
            expanded = true;
        }
    }

    public void slideOut() {
        // Does nothing unless the image is currently raised by slideIn.
        if (expanded) {
            image.startAnimation(slideOutAnimation);
            expanded = false;
        }
    }

    /**
     * Only changes the flag, so the next slideIn or slideOut may be skipped or run against the
     * image's current position.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("ZZZZZ", "onTouchEvent");
        return super.onTouchEvent(event);
    }

    /**
     * The arguments reach setStatusId in swapped order, old resource first.
     */
    public void setImageResources(int newResources, int oldResources) {
        if (image != null) {
            image.setStatusId(oldResources, newResources);
        }
    }

    public void setImageDrawables(Drawable newDrawable, Drawable oldDrawable) {
        // Both drawables are required; if either is null the call is ignored.
        if (newDrawable != null && oldDrawable != null) {

            image.setStatusDrawable(oldDrawable, newDrawable);
        }
    }

    public void setNotificationImage(int oldResources) {
        if (image != null) {
            image.addNotificationEventListener(oldResources);
        }
    }

    public void clearNotification() {
        if (image != null) {
            // Delegates to the image's onDestory to drop its notification handling.
            image.onDestory();
        }
    }

}
