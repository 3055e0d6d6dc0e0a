/*
 * A compound view that plays one audio url through the shared AudioPlayManager singleton, with
 * play, pause, delete and a seek bar. Callers set the url and time label through setUrl, setInfo,
 * setInfoWithDelete or setInfoFull. onAttachedToWindow registers the view with the manager, and
 * from then on onPlayState and onPlayProgress update the buttons, seek bar and time labels, but
 * only for callbacks whose url equals this view's. isPrepared becomes true on Play or Pause and
 * false on stop, completion or error, and it decides whether the seek bar accepts touches.
 * Detaching stops this url, unregisters the view and resets the controls.
 */
package com.sybelio.expandhomework.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sybelio.expandhomework.R;
import com.sybelio.expandhomework.helper.DurationFormatter;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class EPCustomAudioPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OnAudioPlayListener {

    private Context context;

    private View playBtn;

    private View pauseBtn;

    private View deleteBtn;

    private ProgressBar loadingProgress;

    private SeekBar seekBar;

    private View seekbarParent;

    private TextView timeTv;

    private TextView timeNow;

    private ImageView forbidBtn;

    /**
     * An empty url means no audio, so play, pause and stop calls to the manager are skipped.
     * Delete sets it back to empty.
     */
    private String url = "";

    /**
     * The length the manager reports when playback starts. It becomes the seek bar maximum, in the
     * same units as the progress values.
     */
    private int duration;

    /**
     * When true, a delete tap also hides this whole view.
     */
    private boolean hideOnDelete = true;

    /**
     * Set by setInfoFull. When true, the play button only shows a toast and nothing is played.
     */
    private boolean riskyAudio = false;

    /**
     * While false, the seek bar and its parent consume touches without moving the thumb.
     */
    private boolean isPrepared = false;

    private AudioActionListener audioActionListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Stops ancestors such as scroll containers from taking over the gesture. On ACTION_DOWN
        // (0), a pooled copy of the event is sent as ACTION_MOVE (2) through this view's dispatch
        // and recycled, and then normal handling runs.
        getParent().requestDisallowInterceptTouchEvent(true);

        if (event.getAction() == 0) {
            MotionEvent dispatchMotionEvent = MotionEvent.obtain(event);
            dispatchMotionEvent.setAction(2);
            dispatchTouchEvent(dispatchMotionEvent);
            dispatchMotionEvent.recycle();
        }

        return super.onTouchEvent(event);
    }

    public EPCustomAudioPlayer(@androidx.annotation.NonNull Context context) {
        super(context);
        initView(context);
    }

    public EPCustomAudioPlayer(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EPCustomAudioPlayer(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    public EPCustomAudioPlayer(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor calls this. It inflates the layout with a null root, so the XML root's
     * layout attributes are not applied, then adds it as the only child and binds the controls.
     */
    public void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ep_view_custom_audio_player, null);

        addView(view);

        playBtn = view.findViewById(R.id.play_btn);
        pauseBtn = view.findViewById(R.id.pause_btn);
        loadingProgress = view.findViewById(R.id.loading_progress);
        seekBar = view.findViewById(R.id.seek_bar);
        timeTv = view.findViewById(R.id.time_tv);
        deleteBtn = view.findViewById(R.id.img_delete);
        timeNow = view.findViewById(R.id.time_now);
        seekbarParent = view.findViewById(R.id.seekbar_parent);
        forbidBtn = view.findViewById(R.id.habit_forbid_btn);

        // Idle look: the play button is visible and the pause button, spinner and forbid icon are
        // hidden.
        playBtn.setVisibility(View.VISIBLE);
        pauseBtn.setVisibility(View.INVISIBLE);
        loadingProgress.setVisibility(View.INVISIBLE);
        forbidBtn.setVisibility(View.INVISIBLE);
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes the touch before the SeekBar sees it, so the thumb
                // cannot be dragged until playback has started or paused.
                if (!isPrepared){
                    return true;
                }

                v.getParent().requestDisallowInterceptTouchEvent(true);

                if (event.getAction() == 0) {
                    MotionEvent event1 = MotionEvent.obtain(event);//拷贝一份事件
                    event1.setAction(2);
                    EPCustomAudioPlayer.this.dispatchTouchEvent(event1);
                    event1.recycle();
                }

                // Returning false lets the SeekBar handle the event itself.
                return false;

            }
        });
        // Widens the seek bar's touch area. A touch on the parent within 500 px above or below the
        // bar is rewritten into the bar's coordinates and handed to the bar.
        seekbarParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View mView, MotionEvent mEvent) {
                if (!isPrepared){
                    return true;
                }
                mView.getParent().requestDisallowInterceptTouchEvent(true);

                if (mEvent.getAction() == 0) {
                    MotionEvent event1 = MotionEvent.obtain(mEvent);//拷贝一份事件
                    event1.setAction(2);
                    EPCustomAudioPlayer.this.dispatchTouchEvent(event1);
                    event1.recycle();
                }

                Rect rect = new Rect();
                seekBar.getHitRect(rect);
                // Outside that band the parent does not handle the event.
                if (mEvent.getY() < (rect.top - 500) || mEvent.getY() > (rect.bottom + 500)) {
                    return false;
                }

                // y is pinned to the bar's vertical centre, and x is made relative to the bar's
                // left edge and clamped to [0, width]. For example, with rect.left 40 and width
                // 300, a touch at x 20 becomes 0 and a touch at x 400 becomes 300.
                float y = rect.top + rect.height() / 2;
                float x = mEvent.getX() - rect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }

                // The rebuilt event keeps the original action and times, so the SeekBar still sees
                // a consistent down, move and up sequence.
                MotionEvent event = MotionEvent.obtain(mEvent.getDownTime(), mEvent.getEventTime(), mEvent.getAction(), x, y, mEvent.getMetaState());
                return seekBar.onTouchEvent(event);
            }
        });
        playBtn.setOnClickListener(this);
        pauseBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Unlike the setInfo variants, this stores the url even when it is empty.
     */
    public void setUrl(String url){
        this.url = url;
    }

    public void setInfo(String url, String timeStr) {
        setInfoWithDelete(url, timeStr, true);
    }

    /**
     * An empty url or time string keeps the current value. Passing showDelete true never shows the
     * delete button again once it has been hidden.
     */
    public void setInfoWithDelete(String url, String timeStr, boolean showDelete) {

        if (!Utils.isStringEmpty(url)){
            this.url = url;
        }

        if (timeTv != null && !Utils.isStringEmpty(timeStr)) {
            timeTv.setText(timeStr);
        }

        if (!showDelete && deleteBtn != null) {
            deleteBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Works like setInfoWithDelete, and also records riskyAudio and shows the forbid icon only for
     * risky audio.
     */
    public void setInfoFull(String url, String timeStr, boolean showDelete, boolean isRiskVoice) {
        this.riskyAudio = isRiskVoice;

        if (!Utils.isStringEmpty(url)){
            this.url = url;
        }

        if (timeTv != null && !Utils.isStringEmpty(timeStr)) {
            timeTv.setText(timeStr);
        }

        if (!showDelete && deleteBtn != null) {
            deleteBtn.setVisibility(View.GONE);
        }

        if (isRiskVoice) {
            forbidBtn.setVisibility(View.VISIBLE);

        } else {
            forbidBtn.setVisibility(View.INVISIBLE);
        }
    }


    public void setAudioClick(AudioActionListener actionListener) {
        audioActionListener = actionListener;
    }

    public void setAudioClickWithDelete(AudioActionListener actionListener, boolean hide) {
        audioActionListener = actionListener;
        hideOnDelete = hide;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The view is registered only while it is attached, so play callbacks stop once it leaves
        // the window.
        AudioPlayManager.getInstance().registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {

        // Only this view's url is stopped. The controls then go back to the idle look before super
        // runs.
        if (!Utils.isStringEmpty(url)) {
            AudioPlayManager.getInstance().stop(url);
        }
        AudioPlayManager.getInstance().unregisterListener(this);

        //还原UI
        loadingProgress.setVisibility(View.GONE);
        playBtn.setVisibility(View.VISIBLE);
        pauseBtn.setVisibility(View.GONE);
        seekBar.setProgress(0);

        if (timeNow != null) {
            timeNow.setText("00:00");
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onPlayState(String url, AudioPlayStatus status) {
        // Callbacks for any url other than this view's are ignored.
        if (Utils.isStringEquals(this.url, url)) {
            // Both buffering states show only the spinner.
            if (status.equals(AudioPlayStatus.Buffer)) {
                loadingProgress.setVisibility(View.VISIBLE);
                playBtn.setVisibility(View.GONE);
                pauseBtn.setVisibility(View.GONE);
            } else if (status.equals(AudioPlayStatus.BufferComplete)) {
                loadingProgress.setVisibility(View.VISIBLE);
                playBtn.setVisibility(View.GONE);
                pauseBtn.setVisibility(View.GONE);
            } else if (status.equals(AudioPlayStatus.Play)) {
                loadingProgress.setVisibility(View.GONE);
                playBtn.setVisibility(View.GONE);
                pauseBtn.setVisibility(View.VISIBLE);
                // The label is replaced only when it still reads 00:00 and the duration is not
                // zero, so a time string set by the caller is kept. For example, a label of 00:00
                // and a duration of 90000 become DurationFormatter's text for 90000.
                duration = AudioPlayManager.getInstance().getAudioPlayDuration(this.url);
                if (timeTv != null && !Utils.isStringEmpty(timeTv.getText().toString())) {
                    if (Utils.isStringEquals(timeTv.getText().toString(), "00:00")) {
                        if (duration != 0) {
                            timeTv.setText(DurationFormatter.formatDuration(duration));
                        }
                    }
                }
                seekBar.setMax(duration);
                isPrepared = true;
            } else if (status.equals(AudioPlayStatus.Pause)) {
                loadingProgress.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.GONE);
                isPrepared = true;
                // Pause keeps the position and isPrepared true, so the bar stays active.
            } else if (status.equals(AudioPlayStatus.Stop) || status.equals(AudioPlayStatus.Complete)) {
                loadingProgress.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.GONE);
                seekBar.setProgress(0);
                if (timeNow != null) {
                    timeNow.setText("00:00");
                }
                isPrepared = false;
            } else if (status.equals(AudioPlayStatus.BufferError) || status.equals(AudioPlayStatus.PlayError)) {
                loadingProgress.setVisibility(View.GONE);
                playBtn.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.GONE);
                seekBar.setProgress(0);
                if (timeNow != null) {
                    timeNow.setText("00:00");
                }
                isPrepared = false;
                YQZYToast.getCustomToast("加载失败,请重试").show();
            }
        }
    }

    @Override
    public void onBufferProgress(String url, int bufferProgress) {

    }

    @Override
    public void onPlayProgress(String url, int progress, int total) {
        // progress is shown as mm:ss through formatTime, so 75000 appears as 01:15.
        if (Utils.isStringEquals(this.url, url)) {
            seekBar.setProgress(progress);
            if (timeNow != null) {
                timeNow.setText(formatTime(progress));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.play_btn) {
            // Risky audio only shows a toast, and the listener is not called.
            if (riskyAudio) {
                YQZYToast.getCustomToast("该录音可能存在风险，暂时无法播放").show();
            } else {
                if (!Utils.isStringEmpty(url)) {
                    AudioPlayManager.getInstance().playAndStopPre(url);
                }
                // The listener is told about the play even when url is empty.
                if (audioActionListener != null) {
                    audioActionListener.onPlay(view, url);
                }
            }
        } else if (id == R.id.pause_btn) {
            if (!Utils.isStringEmpty(url)) {
                AudioPlayManager.getInstance().pause(url);
            }
            if (audioActionListener != null) {
                audioActionListener.onPause(view, url);
            }
        } else if (id == R.id.img_delete) {
            if (hideOnDelete) {
                setVisibility(View.GONE);
            }
            // Playback is stopped before url is cleared, because stop needs the old url. The
            // listener then receives an empty string, not the removed url.
            if (!Utils.isStringEmpty(url)) {
                AudioPlayManager.getInstance().stop(url);
            }
            url = "";
            if (audioActionListener != null) {
                audioActionListener.onDeleteClick(view, "");
            }
        }
    }

    public interface AudioActionListener {
        void onPlay(View view, String url);

        void onPause(View view, String url);

        void onDeleteClick(View view, String url);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Only drags by the user seek. If the manager reports this url as paused, playback resumes
        // first and then seeks, so dragging a paused clip starts it playing.
        if (fromUser) {
            if (AudioPlayManager.getInstance().getStatus(url).equals(AudioPlayStatus.Pause)) {
                AudioPlayManager.getInstance().play(url);
                AudioPlayManager.getInstance().seekTo(url, i);
            } else {
                AudioPlayManager.getInstance().seekTo(url, i);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Treats time as milliseconds and formats it with a UTC formatter, so no local zone offset is
     * added. Minutes wrap after 59, so 3600000 gives 00:00.
     */
    public static String formatTime(int time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFormat.format(time);
    }
}
