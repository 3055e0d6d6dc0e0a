/*
 * Stand-in for the book module's repackaged player view library (the copy is not served):  the video view: a texture
 * view the player draws into, with the control bar at its bottom.
 */
package extra.com.android.exoplayer.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import extra.com.google.android.exoplayer2.exoplayer2.a_2;
import extra.com.google.android.exoplayer2.exoplayer2.h;

public class PlayerView extends FrameLayout {
    private final TextureView textureView;
    private final PlayControlView controller;
    private h player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller = new PlayControlView(context);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        controller.playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (player != null) {
                    player.a(!player.b());
                }
            }
        });
    }

    public void setPlayer(h newPlayer) {
        if (player instanceof a_2) {
            ((a_2) player).b(textureView);
        }
        player = newPlayer;
        if (newPlayer instanceof a_2) {
            ((a_2) newPlayer).a(textureView);
        }
    }

    public PlayControlView getController() {
        return controller;
    }
}
