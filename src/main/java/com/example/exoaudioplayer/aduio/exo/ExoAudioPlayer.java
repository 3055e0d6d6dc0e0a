/*
 * Plays one audio source at a time on a platform MediaPlayer and reports ExoPlayer-style states to
 * a single JsCallNativeFunction callback. play tears down any earlier MediaPlayer and reports
 * buffering. It then prepares the URI directly, or, for http and https when an OkHttp client is
 * set, first downloads it on a shared background thread and prepares the cached file back on the
 * main thread. The prepared listener moves to ready and starts playback if playWhenReady is set; a
 * main-thread ticker then reports the position every 500 ms until playback stops. The generation
 * counter and the mp != mediaPlayer checks keep results from an older source from touching the
 * current one.
 */
package com.example.exoaudioplayer.aduio.exo;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.exoaudioplayer.aduio.base.AudioPlayer;
import com.example.exoaudioplayer.aduio.callback.JsCallNativeFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import extra.com.google.android.exoplayer2.exoplayer2.ExoPlaybackException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The audio player of the book pages, on the platform MediaPlayer. It keeps ExoPlayer's play
 * states (1 idle, 2 buffering, 3 ready, 4 ended) and playWhenReady flag, reports each change, the
 * position every half second while playing, errors, speed changes and audio focus. With an OkHttp
 * client, web audio is fetched through that client into the cache directory and played from
 * there; without one, MediaPlayer streams it with the user agent.
 */
public class ExoAudioPlayer implements AudioPlayer {

    private static final long UPDATE_INTERVAL_MS = 500;
    /**
     * Shared by every ExoAudioPlayer and single-threaded, so downloads run one at a time in the
     * order play queued them; a queued download still runs after its source was replaced, and only
     * its result is dropped.
     */
    private static final ExecutorService DOWNLOADS = Executors.newSingleThreadExecutor();

    private final Context context;
    private final OkHttpClient client;
    private final String userAgent;
    private final boolean looping;
    /**
     * Main-thread handler: the ticker and every download result run here, so state changes coming
     * from downloads happen on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioManager audioManager;

    private MediaPlayer mediaPlayer;
    private JsCallNativeFunction callback;
    /**
     * One of the four ExoPlayer-style states; changeState sets and reports it, while releasePlayer
     * and fail set it directly.
     */
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private float speed = 1f;
    /**
     * Last buffering percent from MediaPlayer, or 100 for local sources; reportPosition turns it
     * into a buffered time.
     */
    private int bufferPercent;
    /**
     * Position in ms to seek to once prepared, with -1 meaning none; seekTo stores it while no
     * ready player exists, and play clears it, so a seek must come after play to be kept.
     */
    private long pendingSeek = -1;
    /** Counts the sources loaded, so a download that finishes late for an older source is dropped. */
    private int generation;

    /**
     * The gain constants are positive and the loss constants negative, so the sign alone gives
     * hasFocus.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
        if (callback != null) {
            callback.onFocusChange(focusChange > 0);
        }
    };

    /**
     * Reports the position and re-posts itself every 500 ms only while isPlaying holds, so the
     * chain ends by itself on pause, end or error; callers remove it before posting to keep a
     * single chain.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                reportPosition();
                handler.postDelayed(this, UPDATE_INTERVAL_MS);
            }
        }
    };

    /**
     * No OkHttp client, no user agent and no looping: web audio is streamed by MediaPlayer
     * directly.
     */
    public ExoAudioPlayer(Context context) {
        this(context, null, null, false);
    }

    public ExoAudioPlayer(Context context, OkHttpClient client, String userAgent, boolean looping) {
        // Uses the application context when there is one, so a long-lived player does not keep an
        // Activity alive; it serves the audio service, the cache directory and setDataSource.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.client = client;
        this.userAgent = userAgent;
        this.looping = looping;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void setPlayerCallBack(JsCallNativeFunction callback) {
        this.callback = callback;
    }

    @Override
    public void play(Uri uri) {
        // The old player goes first so its listeners no longer match mediaPlayer, and the new
        // generation makes any download still running for an older source drop its result.
        releaseMediaPlayer();
        final int current = ++generation;
        pendingSeek = -1;
        bufferPercent = 0;
        playWhenReady = true;
        // Buffering is reported before the source is checked, so a null URI reports buffering,
        // then the error, then idle.
        changeState(STATE_BUFFERING);
        if (uri == null) {
            fail(new ExoPlaybackException("no audio source", null));
            return;
        }
        String scheme = uri.getScheme();
        // Only web URIs with a client take the download path; file, content and other schemes, and
        // web URIs without a client, go straight to prepare.
        if (client != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            // Both outcomes are posted back to the main thread and applied only if no play, stop
            // or releasePlayer happened meanwhile.
            DOWNLOADS.execute(() -> {
                try {
                    File file = download(uri.toString());
                    handler.post(() -> {
                        if (current == generation) {
                            prepare(Uri.fromFile(file));
                        }
                    });
                } catch (Exception e) {
                    handler.post(() -> {
                        if (current == generation) {
                            fail(new ExoPlaybackException(e.getMessage(), e));
                        }
                    });
                }
            });
        } else {
            prepare(uri);
        }
    }

    private void prepare(Uri uri) {
        // mediaPlayer is set before the listeners so each listener can compare its player with the
        // field and ignore calls from a player that was since replaced or released.
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setLooping(looping);
        // Downloaded audio arrives here as a file URI, so it counts as local too.
        if (uri.getScheme() == null || !uri.getScheme().startsWith("http")) {
            // a local source is buffered whole
            bufferPercent = 100;
        }
        // The pending seek is applied before ready is reported, so the first position report
        // already shows it.
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) return;
            if (pendingSeek >= 0) {
                mp.seekTo((int) pendingSeek);
                pendingSeek = -1;
            }
            changeState(STATE_READY);
            if (playWhenReady) {
                startPlayback();
            }
        });
        // With looping, MediaPlayer starts over by itself and completion is ignored; otherwise the
        // ticker stops and a last position report comes before the ended state.
        player.setOnCompletionListener(mp -> {
            if (mp != mediaPlayer || looping) return;
            handler.removeCallbacks(ticker);
            reportPosition();
            changeState(STATE_ENDED);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            }
            return true;
        });
        try {
            // The user agent goes as a header only to web sources; a failure in setDataSource or
            // prepareAsync, such as a bad URI, ends in fail.
            if (!TextUtils.isEmpty(userAgent) && uri.getScheme() != null && uri.getScheme().startsWith("http")) {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", userAgent);
                player.setDataSource(context, uri, headers);
            } else {
                player.setDataSource(context, uri);
            }
            // Preparation is asynchronous; the prepared or error listener carries on from here.
            player.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException(e.getMessage(), e));
        }
    }

    private File download(String url) throws Exception {
        File dir = new File(context.getCacheDir(), "audio");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // The cache name is the MD5 of the URL in hex, so the same URL always maps to the same
        // file and a second play of it skips the network.
        File file = new File(dir, new BigInteger(1, md5.digest(url.getBytes("UTF-8"))).toString(16));
        // An empty file counts as absent and is fetched again.
        if (file.exists() && file.length() > 0) {
            return file;
        }
        Request.Builder request = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(userAgent)) {
            request.header("User-Agent", userAgent);
        }
        // Bytes go to a .part file first and are renamed only after the whole body is copied, so
        // an interrupted download never leaves a file the cache check would accept.
        File part = new File(dir, file.getName() + ".part");
        try (Response response = client.newCall(request.build()).execute()) {
            // A non-success status or a missing body throws, which play turns into an error
            // report.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code() + " for " + url);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
        if (!part.renameTo(file)) {
            throw new IllegalStateException("cannot keep " + file);
        }
        return file;
    }

    @Override
    public void playPause() {
        // Pressing play after the end restarts from 0: ended goes back to ready so
        // setPlayWhenReady can start it.
        if (playbackState == STATE_ENDED && mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            changeState(STATE_READY);
            setPlayWhenReady(true);
            return;
        }
        // In any other state it only flips the flag; before preparation this decides whether
        // onPrepared starts playback.
        setPlayWhenReady(!playWhenReady);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        // Only a ready player is started or paused here; while buffering the flag waits for the
        // prepared listener, and in idle or ended it is only stored.
        if (playbackState == STATE_READY && mediaPlayer != null) {
            if (playWhenReady) {
                startPlayback();
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                handler.removeCallbacks(ticker);
            }
        }
        // The state is reported on every call, even when the flag did not change.
        notifyState();
    }

    private void startPlayback() {
        // Focus is requested each time playback starts; releaseMediaPlayer gives it up.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Speed is set just before start, so a speed chosen while paused or loading takes effect.
        applySpeed();
        mediaPlayer.start();
        // Removing first keeps a single ticker chain when playback starts while one is already
        // posted.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    private void applySpeed() {
        // PlaybackParams exist only from API 23; below that the speed is stored and reported but
        // playback keeps its normal rate.
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                mediaPlayer.setPlaybackParams(params.setSpeed(speed));
            } catch (Exception ignored) {
                // the source does not allow another speed
            }
        }
    }

    @Override
    public void stop() {
        // A new generation drops any download in flight; unlike releasePlayer, stop reports idle
        // to the callback.
        generation++;
        playWhenReady = false;
        releaseMediaPlayer();
        changeState(STATE_IDLE);
    }

    @Override
    public void releasePlayer() {
        generation++;
        playWhenReady = false;
        releaseMediaPlayer();
        // Idle is set without a callback report.
        playbackState = STATE_IDLE;
    }

    private void releaseMediaPlayer() {
        handler.removeCallbacks(ticker);
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            // The field is cleared before reset and release so any listener call from the old
            // player fails the mp != mediaPlayer checks.
            mediaPlayer = null;
            try {
                old.reset();
            } catch (Exception ignored) {
                // already in an error state
            }
            old.release();
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    @Override
    public void seekTo(long position) {
        // A player that is ready or ended seeks at once; while buffering or idle the position
        // waits in pendingSeek for onPrepared.
        if (mediaPlayer != null && (playbackState == STATE_READY || playbackState == STATE_ENDED)) {
            mediaPlayer.seekTo((int) position);
            // Seeking after the end returns to ready and resumes if playWhenReady is still set.
            if (playbackState == STATE_ENDED) {
                changeState(STATE_READY);
                if (playWhenReady) {
                    startPlayback();
                }
            }
            // The new position is reported at once instead of waiting up to half a second for the
            // ticker.
            reportPosition();
        } else {
            pendingSeek = position;
        }
    }

    @Override
    public boolean isPlaying() {
        // Playing means a player exists, is ready and should play; MediaPlayer itself is not
        // asked.
        return mediaPlayer != null && playbackState == STATE_READY && playWhenReady;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        // The speed is kept for later starts, pushed to MediaPlayer only while playing, and
        // reported to the callback either way.
        this.speed = speed;
        if (isPlaying()) {
            applySpeed();
        }
        if (callback != null) {
            callback.speedChanged(speed);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null && (playbackState == STATE_READY || playbackState == STATE_ENDED)) {
            return mediaPlayer.getCurrentPosition();
        }
        // Before preparation a pending seek is returned as the position, and -1, meaning none,
        // becomes 0.
        return pendingSeek > 0 ? pendingSeek : 0;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer != null && (playbackState == STATE_READY || playbackState == STATE_ENDED)) {
            // MediaPlayer gives -1 when the length is unknown, which becomes 0.
            return Math.max(0, mediaPlayer.getDuration());
        }
        return 0;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public AudioPlayer getPlayer() {
        return this;
    }

    private void reportPosition() {
        if (callback != null) {
            long duration = getDuration();
            // The buffered time is that share of the length: 200000 ms at 40 percent gives 80000
            // ms; for local sources it equals the length.
            callback.playUpdate(getCurrentPosition(), duration * bufferPercent / 100, duration);
        }
    }

    private void changeState(int state) {
        playbackState = state;
        notifyState();
    }

    private void notifyState() {
        if (callback != null) {
            callback.playStateChange(playWhenReady, playbackState);
        }
    }

    /**
     * The player is torn down and the state set silently first, so the callback gets the error and
     * then a single idle report.
     */
    private void fail(ExoPlaybackException error) {
        releaseMediaPlayer();
        playbackState = STATE_IDLE;
        if (callback != null) {
            callback.playError(error);
        }
        notifyState();
    }
}
