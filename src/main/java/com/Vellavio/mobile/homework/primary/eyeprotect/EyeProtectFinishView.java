/*
 * Final overlay of the eye-protection flow. After inflation it binds its child views and listens
 * on the close icon. show() reveals the layout, plays a frame animation and adds one to a per-user
 * counter kept in shared preferences, then displays the new total. hide() stops the animation and
 * removes the layout from view. Tapping close reports code 3 to the listener set by the owner, and
 * the orientation, enter-times and show-time setters do nothing here.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentGifAnimationView;
import com.sybelio.utils.SharedPreferencesManager;

public class EyeProtectFinishView extends EyeProtectAbstractView implements View.OnClickListener {

    View finishLayout;
    PrimaryStudentGifAnimationView gifAnimationView;
    TextView restTimesText;
    ImageView closeButton;
    OnEyeProtectClickListener listener;

    public EyeProtectFinishView(Context context) {
        super(context);
    }

    public EyeProtectFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EyeProtectFinishView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up here, not in the constructors, because the children exist only after
        // inflation; show() or hide() called before this point would hit null fields.
        finishLayout = findViewById(R.id.finish_layout);
        gifAnimationView = (PrimaryStudentGifAnimationView) findViewById(R.id.iv_anim);
        restTimesText = (TextView) findViewById(R.id.tv_rest_times);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void setOrientation(int orientation) {
        // do nothing
    }

    @Override
    public void setEyeProtectOnclickListener(OnEyeProtectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnterTimes(int times) {
        // do nothing
    }

    @Override
    public void setShowTime(int time) {
        // do nothing
    }

    @Override
    public void show() {
        finishLayout.setVisibility(View.VISIBLE);
        gifAnimationView.loadFrames(R.array.primary_eye_finish_anim_images, 50);
        gifAnimationView.playAnimation(1);

        // The counter key ends with the logged-in user id, so each account keeps its own count.
        String userId = SharedPreferencesManager.getString(
                "shared_preferences_set", "login_user_id", "");
        String key = "shared_preferences_eye_protect_times_" + userId;
        // Each call to show() adds one: a stored 2 becomes 3, is written back, and only then is
        // shown with the fixed suffix.
        int times = SharedPreferencesManager.getInt("shared_preferences_set", key, 0);
        times += 1;
        SharedPreferencesManager.putInt("shared_preferences_set", key, times);
        restTimesText.setText(times + "次");
    }

    @Override
    public void hide() {
        gifAnimationView.stopAnimation();
        finishLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close && listener != null) {
            listener.onEyeProtectClick(3);
        }
    }
}
