/*
 * Player control component that shows an energy progress bar only in full-screen mode. The
 * controller hands it a wrapper through attach and player-state codes through
 * onPlayerStateChanged, which shows the view for 11 and hides it for 10. Callers drive the bar
 * through init and setProgress, which forward to the inflated EnergyProgressView.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.example.exoaudioplayer.video.controller.ControlWrapperI;
import com.example.exoaudioplayer.video.controller.IControlComponent;
import com.jalrorix.commonlib.view.EnergyProgressView;
import com.jalrorix.util.AppPrefs;

import diyi.book.R;

public class PlayerWKClickReadView extends FrameLayout implements IControlComponent {

    private ControlWrapperI mControlWrapper;

    private EnergyProgressView energyProgress;

    /**
     * Each constructor starts hidden and inflates the same layout, so the bar exists before the
     * first player state arrives.
     */
    public PlayerWKClickReadView(Context context) {
        super(context);
        setVisibility(GONE);


        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_wk_clickread_view, this, true);
        energyProgress = findViewById(R.id.energyProgress);
    }

    public PlayerWKClickReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_wk_clickread_view, this, true);
        energyProgress = findViewById(R.id.energyProgress);
    }

    public PlayerWKClickReadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);

        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_wk_clickread_view, this, true);
        energyProgress = findViewById(R.id.energyProgress);
    }

    @Override
    public void attach(ControlWrapperI controlWrapperI) {
        mControlWrapper = controlWrapperI;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {

    }

    /**
     * Other state codes leave visibility unchanged, so the view keeps whatever the last 10 or 11
     * set.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case 10: // 普通模式
                setVisibility(GONE);
                break;
            case 11: // 全屏模式
                setVisibility(VISIBLE);
                break;
        }
    }


    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * Returns silently when the layout had no view with that id, since findViewById then gives
     * null.
     */
    public void init(int energyNum, int maxEnergy) {
        if (energyProgress == null) return;
        energyProgress.initEnergy(energyNum, maxEnergy);
    }

    /**
     * The focus-mode preference is read on every call, so a change takes effect on the next update
     * without re-initialising the bar.
     */
    public void setProgress(int progress) {
        if (energyProgress == null) return;
        boolean focusMode = AppPrefs.getBoolean2(getContext(), "FOCUS_MODE", false);
        if (focusMode) {
            energyProgress.setProgressSimple(progress);
        } else {
            energyProgress.setProgressEnergy2(progress);
        }
    }

    /**
     * Built from getLeft and getTop, so the rect is in the coordinates of the bar's parent, not
     * the screen; before layout all four values are 0.
     */
    public RectF energyProgressRectF() {
        RectF rectF = new RectF();
        rectF.set(energyProgress.getLeft(),
                energyProgress.getTop(),
                energyProgress.getLeft() + energyProgress.getWidth(),
                energyProgress.getTop() + energyProgress.getHeight());
        return rectF;
    }

    public EnergyProgressView getEnergyProgress() {
        return energyProgress;
    }


}
