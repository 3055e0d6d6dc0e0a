/*
 * Wraps a frame animation view whose playback follows this view's visibility: setting VISIBLE
 * loads the frame array and starts playback, any other visibility stops it, and detaching from the
 * window stops it too.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.Vellavio.mobile.homework.primary.R;

public class PrimaryStudentLoadingView extends FrameLayout{

    private PrimaryStudentGifAnimationView gifView;

    public PrimaryStudentLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.primary_student_loading_animation_layout , this , true);
        gifView = view.findViewById(R.id.primary_loading_img);
    }

    public PrimaryStudentLoadingView(Context context) {
        this(context,null);
    }

    private void startGifAnimation() {
        // loadFrames runs on every switch to VISIBLE, including when the view is already visible.
        gifView.loadFrames(R.array.student_loading_anim_set, 150);
        gifView.playAnimation(-1);
    }

    private void stopGifAnimation() {
        gifView.stopAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE){
            startGifAnimation();
        }else{
            stopGifAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the superclass detaches, so playback does not go on once the view has
        // left the window.
        gifView.stopAnimation();
        super.onDetachedFromWindow();
    }
}
