/*
 * Hosts a TextureView in a FrameLayout and drives the player held in mInternalPlayer. play and
 * playFromDyBook store the url, then initPlayer creates the handler, player and TextureView the
 * first time they are needed, and prepare builds a media source from mUrl and hands it to the
 * player. The eventListener forwards state changes and errors to the OnStateChangeListener, and
 * starts or stops a main-thread Handler loop that calls playUpdate every 50 ms. When isEncryption
 * is true at the first initPlayer, sources read through the shared client from
 * VideoViewHttpClientHelper. release frees the player and clears pending messages.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrorix.util.LogHelper;
import com.jalrorix.util.network.NetworkConfig;

import extra.com.google.android.exoplayer2.exoplayer2.ExoPlaybackException;
import extra.com.google.android.exoplayer2.exoplayer2.a.g;
import extra.com.google.android.exoplayer2.exoplayer2.a_2;
import extra.com.google.android.exoplayer2.exoplayer2.dsint;
import extra.com.google.android.exoplayer2.exoplayer2.extractor.h;
import extra.com.google.android.exoplayer2.exoplayer2.i;
import extra.com.google.android.exoplayer2.exoplayer2.n;
import extra.com.google.android.exoplayer2.exoplayer2.o;
import extra.com.google.android.exoplayer2.exoplayer2.p;
import extra.com.google.android.exoplayer2.exoplayer2.source.c;
import extra.com.google.android.exoplayer2.exoplayer2.source.k;
import extra.com.google.android.exoplayer2.exoplayer2.upstream.l;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

public class VideoView extends FrameLayout {

    /**
     * The sending code uses the literal 0, which has the same value as this constant.
     */
    private static final int MSG_UPDATE_PROGRESS = 0;

    private TextureView textureView;
    private OnStateChangeListener mOnStateChangeListener;
    /**
     * Kept even without a player, so prepare can apply it to each new source.
     */
    private float mSpeed = 1f;
    /**
     * Created on the main looper during the first initPlayer, before the player, so listener
     * callbacks always find it.
     */
    private Handler mainHandler;
    private String mUrl;

    public a_2 mInternalPlayer;//视频播放内核
    /**
     * Assigned only in initPlayer and never cleared, so turning isEncryption off after the first
     * initPlayer still uses this client.
     */
    private OkHttpClient okHttpClient;
    /**
     * Reset only by play(String) and playFromDyBook; play(String, boolean) leaves it unchanged.
     */
    public boolean stopped;//是否已停止播放
    /**
     * Has effect only if set before the first initPlayer, because that call fixes the client.
     */
    public boolean isEncryption = true;//默认加密

    public boolean isEncryption() {
        return isEncryption;
    }

    public void setEncryption(boolean encryption) {
        isEncryption = encryption;
    }

    public VideoView(Context $context) {
        this($context, null);
    }

    public VideoView(Context $context, AttributeSet $attrs) {
        this($context, $attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initTextureView() {
        if (textureView == null) {
            textureView = new TextureView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // Added at index 0 so it is drawn behind any other children of this layout.
            addView(textureView, 0, params);
        }
    }

    protected void initPlayer(boolean $isDKBook) {
        if (mainHandler == null) {
            mainHandler = new Handler(getContext().getMainLooper(), msgCallback);
        }
        // The player and its listeners are created only once, until release sets the field back to
        // null.
        if (mInternalPlayer == null) {
            extra.com.google.android.exoplayer2.exoplayer2.upstream.p bandwidthMeter =
                    new extra.com.google.android.exoplayer2.exoplayer2.upstream.p(null, null);//带宽
            dsint renderersFactory = new dsint(getContext(), 0); //渲染器
            extra.com.google.android.exoplayer2.exoplayer2.a.e.a_2 videoTrackSelectionFactory =
                    new extra.com.google.android.exoplayer2.exoplayer2.a.e.a_2(bandwidthMeter);//轨道
            g trackSelector = new g(videoTrackSelectionFactory);
            mInternalPlayer = n.a(renderersFactory, trackSelector);
            mInternalPlayer.a(eventListener);
            mInternalPlayer.a(videoRendererEventListener);
        }
        initTextureView();
        // The texture is reattached on every call, because releaseTexture may have replaced it
        // with a new TextureView.
        mInternalPlayer.a(textureView);
        mInternalPlayer.a(true);

        if (okHttpClient == null && isEncryption) {
            //加密播放时使用带缓存拦截器的 client
            okHttpClient = VideoViewHttpClientHelper.getInstance();
        }
    }

    @SuppressWarnings("DefaultDataSourceFactory")
    private extra.com.google.android.exoplayer2.exoplayer2.source.a_2 buildMediaSource(String url, boolean playForever) {
        //带宽
        extra.com.google.android.exoplayer2.exoplayer2.upstream.p bandwidthMeter =
                new extra.com.google.android.exoplayer2.exoplayer2.upstream.p();
        l dataFactory;
        // With the shared client, requests pass CacheControl.FORCE_NETWORK; otherwise l is built
        // from the user agent alone.
        if (okHttpClient != null) {
            //内部 client 可以配置拦截器
            extra.com.google.android.exoplayer2.a.a.a.a_2 dataSourceFactory = new extra.com.google.android.exoplayer2.a.a.a.a_2(okHttpClient,
                    NetworkConfig.getInstance().userAgent, bandwidthMeter, CacheControl.FORCE_NETWORK);
            dataFactory = new l(getContext(), bandwidthMeter, dataSourceFactory);
        } else {
            dataFactory = new l(getContext(), NetworkConfig.getInstance().userAgent, bandwidthMeter);
        }
        h extractorsFactory = new h();
        extra.com.google.android.exoplayer2.exoplayer2.source.e videoSource =
                new extra.com.google.android.exoplayer2.exoplayer2.source.e(Uri.parse(url), dataFactory, extractorsFactory);
        // When playForever is set, the source is wrapped in k before it is returned.
        if (playForever) {
            return new k(videoSource);
        }
        return videoSource;
    }

    /**
     * 播放url对应的视频。
     *
     * @param $url 視頻路徑url
     */
    public void play(String $url) {
        mUrl = $url;
        stopped = false;
        initPlayer(false);
        prepare(false);
    }

    public void play(String $url, boolean playForever) {
        mUrl = $url;
        // Unlike play(String), this overload does not reset stopped.
        initPlayer(false);
        prepare(playForever);
    }

    public void playFromDyBook(String $url) {
        mUrl = $url;
        stopped = false;
        initPlayer(true);
        prepare(false);
    }

    public void prepareUrl(String $url) {
        mUrl = $url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Needs mInternalPlayer, which only initPlayer creates; calling this after prepareUrl alone,
     * or after release, throws a NullPointerException.
     */
    public void prepare(boolean playForever) {
        mInternalPlayer.a(true);
        mInternalPlayer.a(buildMediaSource(mUrl, playForever), true, true);
        mInternalPlayer.a(0, 0L);
        // The stored speed is reapplied, so a speed set before playback carries over to the new
        // source.
        mInternalPlayer.a(new o(mSpeed, 1));
    }

    @SuppressWarnings("unused")
    public void pause() {
        if (mInternalPlayer != null) {
            mInternalPlayer.a(false);
        }
    }

    @SuppressWarnings("unused")
    public void resume() {
        if (mInternalPlayer != null) {
            mInternalPlayer.a(true);
        }
    }

    public void stop() {
        if (mInternalPlayer != null) {
            mInternalPlayer.e();
            // stopped is set only when a player exists.
            stopped = true;
        }
    }

    @SuppressWarnings("unused")
    public void releaseTexture() {
        if (mInternalPlayer != null) {
            mInternalPlayer.b(textureView);
        }
        // The TextureView is removed even when there is no player; the next initPlayer creates a
        // fresh one.
        removeView(textureView);
        textureView = null;
    }

    /**
     * Releases the player.
     */
    public void release() {
        if (mInternalPlayer != null) {
            mInternalPlayer.f();
            // Nulling the field makes the next initPlayer build a new player, while mainHandler is
            // kept.
            mInternalPlayer = null;
        }
        if (mainHandler != null) {
            // Stops the progress loop, so playUpdate is not called after release.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressWarnings("unused")
    public void setRepeatMode(int $repeatModeOff) {

        if (mInternalPlayer != null) {
            mInternalPlayer.a($repeatModeOff);
        }
    }

    @SuppressWarnings("unused")
    public void setVolume(float $volume) {

        if (mInternalPlayer != null) {
            mInternalPlayer.a($volume);
        }
    }

    @SuppressWarnings("unused")
    public void setSpeed(float $speed) {
        mSpeed = $speed;
        if (mInternalPlayer != null) {
            mInternalPlayer.a(new o(mSpeed, 1));
        }
    }

    public Bitmap getBitmap() {
        if (textureView != null) {
            return textureView.getBitmap();
        }
        return null;
    }

    @SuppressWarnings("unused")
    public boolean isPlaying() {
        if (mInternalPlayer == null) {
            return false;
        }
        int currentPlaybackState = mInternalPlayer.a();
        //缓冲中或就绪
        boolean isPlayerPlaying = currentPlaybackState == 2 || currentPlaybackState == 3;
        return isPlayerPlaying && mInternalPlayer.b();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {

        mOnStateChangeListener = listener;
    }

    public OnStateChangeListener getOnStateChangeListener() {
        return mOnStateChangeListener;
    }

    public interface OnStateChangeListener {
        void playUpdate(long currentPosition, long duration, long bufferedPosition);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(Exception e);
    }

    /**
     * 捕捉 更新 播放进度。
     */
    private final Handler.Callback msgCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    if (mInternalPlayer != null) {
                        // Position, duration and buffered position come from k(), l() and j() and
                        // go to playUpdate.
                        long position = mInternalPlayer.k();
                        long duration = mInternalPlayer.l();
                        long bufferedPosition = mInternalPlayer.j();
                        if (mOnStateChangeListener != null) {
                            mOnStateChangeListener.playUpdate(position, duration, bufferedPosition);
                        }
                    }
                    // The message reschedules itself, so the loop runs until removeMessages or
                    // removeCallbacksAndMessages clears it.
                    mainHandler.sendEmptyMessageDelayed(0, 50);
                    return true;
            }
            return false;
        }
    };

    private i.a_2 eventListener = new i.a_2() {

        @Override
        public void onTimelineChanged(p timeline, Object manifest) {

        }

        @Override
        public void onTracksChanged(c trackGroups, extra.com.google.android.exoplayer2.exoplayer2.a.c trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String string = "videoview StateChanged: " + playWhenReady + ", " + playbackState;
            LogHelper.logMessage(null, Log.VERBOSE, string);
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onPlayerStateChanged(playWhenReady, playbackState);
            }
            //就绪且准备播放时开始更新进度
            if (playbackState == 3 && playWhenReady) {
                mainHandler.sendEmptyMessage(0);
            } else {
                mainHandler.removeMessages(0);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onPlaybackParametersChanged(o playbackParameters) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onPlayerError(error);
            }
        }

        @Override
        public void onPositionDiscontinuity() {
        }
    };

    private a_2.a_3 videoRendererEventListener = new a_2.a_3() {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            LogHelper.logMessage(null, Log.VERBOSE, "onVideoSizeChanged " + width + "x" + height);
        }

        @Override
        public void onRenderedFirstFrame() {
            LogHelper.logMessage(null, Log.VERBOSE, "onRenderedFirstFrame");
        }
    };

}
