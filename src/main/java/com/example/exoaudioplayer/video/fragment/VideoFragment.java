/*
 * In onCreateView, inflates the player layout and builds a GestureVideoController holding the
 * prepare view, control bar, gesture view, node-info view and interaction layer. It then hands the
 * controller and the MediaBuilder's uri and start time to the VideoView. onViewCreated starts
 * playback when autoPlay is set and then calls the three ready callbacks, each only if set.
 * onPause records whether the video was playing and pauses it, onResume resumes only in that case,
 * and onDestroyView releases the player. Node marks given before the view exists wait in
 * videoTextList until nodeInfoView is built.
 */
package com.example.exoaudioplayer.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brirafen.tools.image.ImageLoaderKt;
import com.example.exoaudioplayer.video.base.VideoView;
import com.example.exoaudioplayer.video.component.PlayerControlView;
import com.example.exoaudioplayer.video.component.PlayerGestureView;
import com.example.exoaudioplayer.video.component.PlayerInteractView;
import com.example.exoaudioplayer.video.component.PlayerNodeInfoView;
import com.example.exoaudioplayer.video.component.PlayerPrepareView;
import com.example.exoaudioplayer.video.controller.GestureVideoController;
import com.example.exoaudioplayer.video.model.MediaBuilder;
import com.example.exoaudioplayer.video.model.NodeInfo;

import java.util.List;

import diyi.book.R;

/**
 * Plays the video a MediaBuilder names, with the cover and start button, control bar, gesture
 * seeking, node marks and the interaction layer over it. Once the player is set up, whichever of
 * prepareCallback, readyCallback and playerReadyListener the page has set is told.
 */
public class VideoFragment extends Fragment {

    public interface PrepareCallback {
        void onPrepared();
    }

    public interface ReadyCallback {
        void onVideoFragmentReady();
    }

    public interface OnPlayerReadyListener {
        void onPlayerReady();
    }

    public PrepareCallback prepareCallback;
    public ReadyCallback readyCallback;
    public OnPlayerReadyListener playerReadyListener;

    public VideoView videoView;
    /** The controller that holds the parts; pages add their own parts to it. */
    public GestureVideoController componentHost;
    public PlayerControlView playerControlView;
    /** The same control bar as playerControlView. */
    public PlayerControlView controlView;
    public PlayerInteractView videoInteractLayout;

    /**
     * Fixed at construction; the no-argument constructor gives a MediaBuilder whose uri is null.
     */
    private final MediaBuilder media;
    private PlayerNodeInfoView nodeInfoView;
    private List<NodeInfo> videoTextList;
    private boolean wasPlaying;

    /**
     * The platform recreates fragments through this constructor, so a recreated fragment gets an
     * empty MediaBuilder and not the one it was first given.
     */
    public VideoFragment() {
        this(new MediaBuilder.Builder().build());
    }

    public VideoFragment(MediaBuilder media) {
        this.media = media;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.player_layout_fragment, container, false);
        videoView = root.findViewById(R.id.player);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        componentHost = new GestureVideoController(inflater.getContext());
        PlayerPrepareView prepareView = new PlayerPrepareView(inflater.getContext());
        ImageView thumb = prepareView.findViewById(R.id.thumb);
        // The cover is loaded only when the layout has a thumb view and a thumbnail is set.
        if (thumb != null && !TextUtils.isEmpty(media.thumbnail)) {
            ImageLoaderKt.loadUrl(thumb, media.thumbnail);
        }
        playerControlView = new PlayerControlView(inflater.getContext());
        controlView = playerControlView;
        nodeInfoView = new PlayerNodeInfoView(inflater.getContext());
        videoInteractLayout = new PlayerInteractView(inflater.getContext());
        // Each part is added on top of the ones before it, so the interaction layer ends up
        // uppermost.
        componentHost.addControlComponent(prepareView, playerControlView, new PlayerGestureView(inflater.getContext()),
                nodeInfoView, videoInteractLayout);
        // Applies marks that setVideoTextList stored before this view existed.
        if (videoTextList != null) {
            nodeInfoView.setData(videoTextList);
        }
        videoView.setVideoController(componentHost);
        videoView.setUrl(media.uri);
        // seekTime is in seconds and seekTo takes milliseconds: 90 becomes 90000.
        if (media.seekTime > 0) {
            videoView.seekTo(media.seekTime * 1000);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Playback starts here only when autoPlay is set; the callbacks below run either way.
        if (media.autoPlay) {
            videoView.start();
        }
        if (prepareCallback != null) {
            prepareCallback.onPrepared();
        }
        if (readyCallback != null) {
            readyCallback.onVideoFragmentReady();
        }
        if (playerReadyListener != null) {
            playerReadyListener.onPlayerReady();
        }
    }

    /** Plays (true) or pauses (false) the video. */
    public void setPlaying(boolean playing) {
        // Does nothing before onCreateView has built the player.
        if (videoView == null) {
            return;
        }
        if (playing) {
            // A paused video is resumed from where it stopped; any other state goes through start.
            if (videoView.getCurrentPlayState() == VideoView.STATE_PAUSED) {
                videoView.resume();
            } else {
                videoView.start();
            }
        } else {
            videoView.pause();
        }
    }

    /** The marks shown along the seek bar. */
    public void setVideoTextList(List<NodeInfo> list) {
        // Stored so onCreateView can apply the marks if the view is not built yet.
        videoTextList = list;
        if (nodeInfoView != null) {
            nodeInfoView.setData(list);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Recorded so that onResume restarts only a video that was playing.
            wasPlaying = videoView.isPlaying();
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses resume, as onPause left the video paused.
        if (videoView != null && wasPlaying) {
            videoView.resume();
        }
    }

    @Override
    public void onDestroyView() {
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroyView();
    }
}
