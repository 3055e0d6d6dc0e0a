/*
 * Shows a play/pause control and a seek bar for one PCM recording, and keeps an optional MP3 track
 * playing in step with it. setAudioSource must be called first: it stores the paths, puts the PCM
 * duration into the seek bar maximum and the time label, and enables the play button. Clicks start
 * or pause the PCM through the shared AudioPlayManager. The manager's callbacks for the PCM path
 * then set the button states and seek bar, and play, pause or stop the MP3 to match. The view
 * listens to the manager only while it is attached to a window.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.util.TimeFormatUtils;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AncientPoetryAudioPlayer extends FrameLayout implements View.OnClickListener, OnAudioPlayListener {

    private View playButton;
    private View pauseButton;

    private ProgressBar loadingProgress;

    private SeekBar seekBar;
    private TextView timeText;

    /**
     * An empty string means no source. Every playback call checks Utils.isStringEmpty before it
     * uses a path, and callbacks are matched against pcmPath.
     */
    private String pcmPath = "";
    private String mp3Path = "";
    private Context context;
    /**
     * While true, a click on play only shows a warning toast and starts nothing.
     */
    private boolean isRiskAudio=false;
    private boolean isPlaying = false;
    /**
     * Replaces a time label that reads "00:00" when PCM playback starts, but only if this value is
     * nonzero.
     */
    private int initialDuration;

    /**
     * Kept here so that later play calls reuse the last volume set.
     */
    private float pcmVolume = 0.5f;
    private float mp3Volume = 0.5f;

    /**
     * Passed to playPcm on each start. setSampleRate only stores the value, so a stream that is
     * already playing keeps its old rate.
     */
    private int sampleRate = 16000;

    public AncientPoetryAudioPlayer(Context context) {
        super(context);
        initView(context);
    }

    public AncientPoetryAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AncientPoetryAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AncientPoetryAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The layout is inflated without a parent and then added as this frame's child. Play stays
     * disabled and the time label stays hidden until setAudioSource receives a PCM path.
     */
    public void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.primary_view_ancient_poetry_player, null);
        playButton = rootView.findViewById(R.id.play_btn);
        pauseButton = rootView.findViewById(R.id.pause_btn);
        loadingProgress = rootView.findViewById(R.id.loading_progress);
        seekBar = rootView.findViewById(R.id.seek_bar);
        timeText = rootView.findViewById(R.id.time_tv);
        // Consumes every touch so the user cannot drag the seek bar; its position only follows
        // onPlayProgress.
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        playButton.setEnabled(false);
        timeText.setVisibility(View.INVISIBLE);
        addView(rootView);
    }

    /**
     * The duration is used as milliseconds by both the seek bar maximum and formatTime, so 65000
     * sets the max to 65000 and shows "01:05". An empty argument leaves the earlier path
     * unchanged.
     */
    public void setAudioSource(String pcmPath, String mp3Path) {
        if (!Utils.isStringEmpty(pcmPath)) {
            this.pcmPath = pcmPath;
            long duration = AudioPlayManager.getInstance().getPcmDuration(this.pcmPath, 4);
            seekBar.setMax((int) duration);
            timeText.setText(formatTime(duration));
            timeText.setVisibility(View.VISIBLE);
            playButton.setEnabled(true);
        }
        if (!Utils.isStringEmpty(mp3Path)) {
            this.mp3Path = mp3Path;
        }
    }

    public void setAudioClick(AudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;

    }

    public void setPcmVolume(float pcmVolume) {
        this.pcmVolume = pcmVolume;
        // The value is stored for the next playPcm call and also applied to the manager straight
        // away.
        AudioPlayManager.getInstance().setPcmVolume(pcmVolume);

    }

    public void setMp3Volume(float mp3Volume) {
        this.mp3Volume = mp3Volume;
        // Uses the current mp3Path, so the change only reaches a track already given to
        // setAudioSource.
        AudioPlayManager.getInstance().setVolume(mp3Path, mp3Volume);

    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limits the time during which callbacks can
        // touch these views.
        AudioPlayManager.getInstance().registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops both tracks and resets the controls to idle, with play shown and
        // progress at zero, so a reattached view starts fresh.
        if (!Utils.isStringEmpty(pcmPath)) {
            AudioPlayManager.getInstance().stopPcm();
        }
        if (!Utils.isStringEmpty(mp3Path)) {
            AudioPlayManager.getInstance().stop(mp3Path);
        }
        AudioPlayManager.getInstance().unregisterListener(this);
        loadingProgress.setVisibility(GONE);
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(GONE);
        seekBar.setProgress(0);
        super.onDetachedFromWindow();

    }

    @Override
    public void onPlayState(String id, AudioPlayStatus status) {
        // Only events whose id equals pcmPath are handled. The MP3 is not followed on its own; it
        // is played, paused or stopped in response to the PCM status.
        if (Utils.isStringEquals(pcmPath,id)){
            // Both buffering states show the spinner and hide both buttons.
            if (status.equals(AudioPlayStatus.Buffer)) {
                loadingProgress.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                pauseButton.setVisibility(GONE);
            } else if (status.equals(AudioPlayStatus.BufferComplete)) {
                loadingProgress.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                pauseButton.setVisibility(GONE);
            } else if (status.equals(AudioPlayStatus.Play)) {
                loadingProgress.setVisibility(GONE);
                playButton.setVisibility(GONE);
                pauseButton.setVisibility(VISIBLE);
                // Only a label that reads exactly "00:00" is replaced.
                if (null != timeText && !Utils.isStringEmpty(timeText.getText().toString()) && Utils.isStringEquals(timeText.getText().toString(), "00:00")) {
                    if (0 != initialDuration) {
                        timeText.setText(TimeFormatUtils.formatDuration(initialDuration));
                    }
                }
                isPlaying = true;

                // The MP3 starts only once the PCM reports Play, so both tracks begin together,
                // and it uses the stored mp3Volume.
                AudioPlayManager.getInstance().play(mp3Path, true, mp3Volume);
            } else if (status.equals(AudioPlayStatus.Pause)) {
                loadingProgress.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                pauseButton.setVisibility(GONE);
                isPlaying = true;

                AudioPlayManager.getInstance().pause(mp3Path);
            } else if (status.equals(AudioPlayStatus.Stop) || status.equals(AudioPlayStatus.Complete)) {
                loadingProgress.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                pauseButton.setVisibility(GONE);
                seekBar.setProgress(0);
                isPlaying = false;
                lastProgress = 0;
                progressPosition = 0;
                AudioPlayManager.getInstance().stop(mp3Path);
            } else if (status.equals(AudioPlayStatus.BufferError) || status.equals(AudioPlayStatus.PlayError)) {
                 loadingProgress.setVisibility(GONE);
                 playButton.setVisibility(VISIBLE);
                 pauseButton.setVisibility(GONE);
                 seekBar.setProgress(0);
                 isPlaying = false;
                AudioPlayManager.getInstance().stop(mp3Path);
                YQZYToast.getCustomToast("加载失败,请重试").show();
            }
        }

    }

    /**
     * progressPosition is the seek bar value built up from progress changes; lastProgress holds
     * the previous absolute progress value.
     */
    int progressPosition = 0;
    int lastProgress = 0;
    @Override
    public void onPlayProgress(String id, int progress, int duration) {
        if (Utils.isStringEquals(pcmPath,id)){
            // Adds the size of each change instead of setting progress directly, so a drop also
            // moves the bar forward. For example, reports of 100, 250 and then 0 give positions
            // 100, 250 and 500.
            int offset = Math.abs(progress) - lastProgress;
            progressPosition += Math.abs(offset);
            this.seekBar.getMax();
            this.seekBar.setProgress(progressPosition);
            lastProgress = Math.abs(progress);
        }
    }

    @Override
    public void onBufferProgress(String id, int progress) {

    }
    /**
     * 播放pcm2流
     */
    public void playPcm2() {
        if (!Utils.isStringEmpty(pcmPath)) {
            AudioPlayManager.getInstance().playPcm(pcmPath, 4, sampleRate, pcmVolume);
        }
    }

    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.play_btn) {
            if (isRiskAudio){
                YQZYToast.getCustomToast("该录音可能存在风险，暂时无法播放").show();
                return;
            }
            // Logs a statistics event before playback; the pause branch logs the same ids with a
            // pause label.
            StudentStatisticsManager.onEventInfo("m_at1k2pMAUf", "o_cuVWFHEbVX", "播放");
            if (!Utils.isStringEmpty(pcmPath)) {
                AudioPlayManager.getInstance().playPcm(pcmPath, 4, sampleRate, pcmVolume);
            }
            // The host is told after the manager call and receives the current pcmPath, even when
            // that path is empty.
            if (null != audioClickListener) {
                audioClickListener.onPlayClick(v,pcmPath);
            }
        } else if (viewId == R.id.pause_btn) {
            StudentStatisticsManager.onEventInfo("m_at1k2pMAUf", "o_cuVWFHEbVX", "暂停");
            if (!Utils.isStringEmpty(pcmPath)) {
                AudioPlayManager.getInstance().pausePcm();
            }
            if (null != audioClickListener) {
                audioClickListener.onPauseClick(v,pcmPath);
            }
        }
    }

    /**
     * Host callbacks. onPlayClick and onPauseClick are fired from onClick after the matching
     * manager call.
     */
    public interface AudioClickListener {
        void onPlayClick(View v,String audioPath);

        void onPauseClick(View v,String audioPath);

        void onAudioReady(View v,String audioPath);
    }

    private AudioClickListener audioClickListener;

    /**
     * Formats milliseconds as minutes and seconds in GMT, so the device time zone adds no offset.
     * Hours are dropped, so 3,725,000 ms gives "02:05". A new formatter is created on each call.
     */
    public static String formatTime(long ms) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String time = dateFormat.format(ms);
        return time;
    }

}
