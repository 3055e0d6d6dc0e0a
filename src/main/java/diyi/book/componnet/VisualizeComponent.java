/*
 * Hosts an audio visualisation view. initView finds it in the layout, release passes release on to
 * it, and visibility callbacks switch the root between VISIBLE and GONE.
 */
package diyi.book.componnet;

import android.view.View;
import android.view.animation.Animation;

import diyi.book.R;

import jalrorix.booksdk.visualize.AudioVisualizeView;

/**
 * 音频律动视图
 */

public final class VisualizeComponent extends DyBaseComponent {

    private AudioVisualizeView visualizeView;

    protected VisualizeComponent() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.digital_component_visualize;
    }

    @Override
    public void initView(View view) {
        visualizeView = view.findViewById(R.id.audio_visualize_view);
    }

    @Override
    public void release() {
        AudioVisualizeView visualizer = visualizeView;
        if (visualizer != null) {
            visualizer.release();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, Animation animation) {
        // Acts only on a real change, so a repeated call neither toggles the view nor restarts the
        // animation; the given animation plays after a switch in either direction.
        if (visible) {
            if (getView().getVisibility() == View.GONE) {
                getView().setVisibility(View.VISIBLE);
                if (animation != null) {
                    getView().startAnimation(animation);
                }
            }
        } else {
            if (getView().getVisibility() == View.VISIBLE) {
                getView().setVisibility(View.GONE);
                if (animation != null) {
                    getView().startAnimation(animation);
                }
            }
        }
    }
}
