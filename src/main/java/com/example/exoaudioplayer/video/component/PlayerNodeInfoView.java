/*
 * Shows node markers from a NodeInfo list while seeking. In fullscreen mode a pop panel shows the
 * content of the last node at or before the position, plus current and total time; otherwise a
 * bubble with an arrow above the seek bar points at the next node at or after the position.
 * setData supplies the list, onPlayerStateChanged records the player state, and updateNodeInfo
 * does its work only while that state is 11. Child views are looked up in attach, so attach must
 * run before updateNodeInfo. Bubble placement reads a sibling PlayerControlView's seek bar and
 * bottom container and is posted so that measured widths are used.
 */
package com.example.exoaudioplayer.video.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.exoaudioplayer.video.controller.ControlWrapperI;
import com.example.exoaudioplayer.video.controller.IControlComponent;
import com.example.exoaudioplayer.video.model.NodeInfo;
import com.example.exoaudioplayer.video.sfor.TimeFormatter;
import com.jalrorix.util.Utils;

import diyi.book.R;

import java.util.List;

/**
 * 视频中间节点信息显示
 */
public class PlayerNodeInfoView extends FrameLayout implements IControlComponent {
    /**
     * Set in attach; it supplies the duration for the total-time text and the bubble offset.
     */
    private ControlWrapperI controlWrapper;

    /**
     * Public so that PlayerGestureView can hide the pop panel when a slide ends.
     */
    public View popView;
    private TextView contentView;
    private View timeView;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private TextView bubbleView;
    private View bubbleArrowView;
    /**
     * Public because PlayerGestureView checks that it is non-empty before routing seek drags here;
     * both lookups scan it in list order.
     */
    public List<NodeInfo> nodeInfoList;
    /**
     * Starts at 10, not 11, so updateNodeInfo keeps the view hidden until onPlayerStateChanged
     * reports 11.
     */
    private int playState = 10;

    public PlayerNodeInfoView(Context context) {
        this(context, null);
    }

    public PlayerNodeInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerNodeInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_node_info_view, this, true);
    }

    @Override
    public void attach(ControlWrapperI controlWrapper) {
        this.controlWrapper = controlWrapper;
        // Lookups run here rather than in the constructor, so updateNodeInfo and alignBubble
        // depend on attach having run.
        popView = findViewById(R.id.pop);
        contentView = findViewById(R.id.content);
        timeView = findViewById(R.id.timeView);
        currentTimeView = findViewById(R.id.currentTime);
        totalTimeView = findViewById(R.id.totalTime);
        bubbleView = findViewById(R.id.bubble);
        bubbleArrowView = findViewById(R.id.bubbleArrow);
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

    @Override
    public void onPlayerStateChanged(int playerState) {
        playState = playerState;
        // Any state other than 11 hides the view at once; reaching 11 does not show it, which is
        // left to updateNodeInfo.
        if (playerState != 11) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgress(int currentPosition, int totalTime) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * Stores the list as given; updateNodeInfo reads it on each call.
     */
    public void setData(List<NodeInfo> list) {
        this.nodeInfoList = list;
        StringBuilder content = new StringBuilder();
        content.append(nodeInfoList.size()).append(" ");
    }

    public final void updateNodeInfo(long currentPosition, boolean isFullscreen, boolean isDragging, PlayerControlView playerControlView) {
        // Nothing is updated and the view stays hidden unless the recorded state is 11 and nodes
        // exist.
        if (playState != 11) {
            setVisibility(GONE);
            return;
        }
        if (nodeInfoList == null || nodeInfoList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // Outside a drag, the view follows the control bar and is shown only while bottomContainer
        // is VISIBLE.
        if (!isDragging) {
            if (playerControlView.bottomContainer.getVisibility() != View.VISIBLE) {
                setVisibility(GONE);
                return;
            } else {
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(VISIBLE);
        }
        if (isFullscreen) {
            bubbleView.setVisibility(GONE);
            bubbleArrowView.setVisibility(GONE);
            popView.setVisibility(VISIBLE);
            String contentStr = "";
            // The position is divided by 1000 and compared with node_time, keeping the last match
            // in list order; at 65000 with nodes at 30, 60 and 90, the node at 60 wins.
            for (NodeInfo nodeInfo : nodeInfoList) {
                if (nodeInfo.node_time <= currentPosition /1000f ) {
                    contentStr = nodeInfo.node_content;
                }
            }
            // Caps the content at 30 characters plus an ellipsis.
            if (contentStr.length() > 30) {
                contentStr = contentStr.substring(0, 30) + "...";
            }
            ConstraintLayout.LayoutParams  layoutParams = (ConstraintLayout.LayoutParams ) timeView.getLayoutParams();
            // With no content, the time row moves to a top margin of 0; otherwise it sits 8 dp
            // below the content.
            if (TextUtils.isEmpty(contentStr)) {
                contentView.setVisibility(GONE);
                layoutParams.topMargin = 0;

            } else {
                contentView.setVisibility(VISIBLE);
                contentView.setText(contentStr);
                layoutParams.topMargin = Utils.dpToPx(getContext(), 8);

            }
            timeView.setLayoutParams(layoutParams);

            currentTimeView.setText(TimeFormatter.format((int) currentPosition));
            totalTimeView.setText(" / " + TimeFormatter.format((int) controlWrapper.getDuration()));
        } else {
            popView.setVisibility(GONE);
            float time = 0;
            String contentStr = "";
            //查找最近的节点
            for (NodeInfo nodeInfo : nodeInfoList) {
                if (nodeInfo.node_time >= currentPosition /1000f) {
                    time = nodeInfo.node_time;
                    contentStr = nodeInfo.node_content;
                    break;
                }
            }
            if (TextUtils.isEmpty(contentStr)) {
                bubbleView.setVisibility(View.GONE);
                bubbleArrowView.setVisibility(View.GONE);
                return;
            }
            bubbleView.setVisibility(VISIBLE);
            bubbleArrowView.setVisibility(VISIBLE);
            // Text longer than 20 characters is cut to 30 plus "..." and split after character 20
            // with the taller background; a 35-character text becomes 20 characters, a newline,
            // then 13 characters.
            if (contentStr.length() > 20) {
                if (contentStr.length() > 30) {
                    contentStr = contentStr.substring(0, 30) + "...";
                }
                contentStr = contentStr.substring(0, 20) + "\n" + contentStr.substring(20);
                bubbleView.setText(contentStr);
                bubbleView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_node_info_3));
            } else {
                bubbleView.setText(contentStr);
                bubbleView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_node_info_2));
            }

            // The usable track width excludes the seek bar's side padding.
            int seekBarWidth = playerControlView.seekBar.getWidth() - playerControlView.seekBar.getPaddingLeft() - playerControlView.seekBar.getPaddingRight();
            // 节点时间在进度条上对应的位置
            float offset = time * seekBarWidth / (controlWrapper.getDuration() / 1000f);
            float finalOffset;
            // Only the upper end is clamped here; alignBubble keeps the pivot off both track
            // edges.
            if (offset > seekBarWidth) {
                finalOffset = seekBarWidth;
            } else {
                finalOffset = offset;
            }
            // Posted so that bubbleView.getWidth reflects the new text after layout.
            bubbleView.post(() -> alignBubble(finalOffset, seekBarWidth, playerControlView));
        }
    }

    private void alignBubble(float seekPivotOffset, int width, PlayerControlView playerControlView) {
        // Keeps the pivot at least 4 dp inside each end of the track.
        final int customEdgeWidth = Utils.dpToPx(getContext(), 4);
        float leftPivot;
        if (seekPivotOffset < customEdgeWidth) {
            leftPivot = customEdgeWidth;
        } else if (seekPivotOffset > width - customEdgeWidth) {
            leftPivot = width - customEdgeWidth;
        } else {
            leftPivot = seekPivotOffset;
        }
        // The pivot is turned into parent coordinates by adding the seek bar's left and its left
        // padding; the bubble body is then centered on it.
        float seekBarLeftMargin = playerControlView.seekBar.getLeft() + playerControlView.seekBar.getPaddingLeft() + leftPivot;
        int left = (int) (seekBarLeftMargin - bubbleView.getWidth() / 2);
        // The bubble body is kept 43 dp from each side of the longer screen dimension.
        int customEdgeWidth1 = Utils.dpToPx(getContext(), 43);
        int[] screenSize = Utils.getScreenSize(getContext());
        int max = Math.max(screenSize[0], screenSize[1]);
        if (left < customEdgeWidth1) {
            left = customEdgeWidth1;
        } else if (left + bubbleView.getWidth() > max - customEdgeWidth1) {
            left = max - customEdgeWidth1 - bubbleView.getWidth();
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bubbleView.getLayoutParams();
        layoutParams.leftMargin = left;
        // The bottom margin equals the bottom container's height, so the bubble sits above the
        // control bar.
        layoutParams.bottomMargin = playerControlView.bottomContainer.getHeight();
        bubbleView.setLayoutParams(layoutParams);

        // The arrow uses the pivot without the 43 dp screen clamp, shifted left 6 dp, so it stays
        // over the node even when the bubble body is pushed in from a screen edge.
        int arrowLeft = (int) (playerControlView.seekBar.getLeft() + playerControlView.seekBar.getPaddingLeft() + leftPivot - Utils.dpToPx(getContext(), 6));
        ConstraintLayout.LayoutParams arrowLayoutParams = (ConstraintLayout.LayoutParams) bubbleArrowView.getLayoutParams();
        arrowLayoutParams.leftMargin = arrowLeft;
        bubbleArrowView.setLayoutParams(arrowLayoutParams);
    }
}
