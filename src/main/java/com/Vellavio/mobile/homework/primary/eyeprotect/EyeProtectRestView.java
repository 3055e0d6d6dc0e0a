/*
 * Full-screen rest page with a minutes countdown, looping music and a delayed skip option. Before
 * show(), the owner sets the duration in minutes with setShowTime, the skip delay in seconds with
 * setEnterTimes (negative hides skip) and the orientation. show() picks a rest image, starts music
 * if the per-user preference allows it and begins a once-per-second tick on the inner handler.
 * Each tick updates the skip label and the mm:ss text, cuts the music near the end and reports
 * code 4 at zero; choosing to skip reports code 5. pauseCountdown and restoreCountdown freeze the
 * tick and charge the time spent away.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class EyeProtectRestView extends EyeProtectAbstractView implements View.OnClickListener {

    /**
     * URL passed to AudioPlayManager. It is replaced by the countdown clip at five seconds left,
     * so later stop or pause calls act on that clip.
     */
    private String audioUrl;
    /**
     * Seconds left on the main countdown. The tick treats exactly 0 as finished, so
     * restoreCountdown clamps the value at 0 rather than letting it go negative.
     */
    private int remainingSeconds;
    /**
     * Seconds before the skip label can be tapped; it counts down alongside remainingSeconds but
     * stops at 0.
     */
    private int skipRemainingSeconds;
    private boolean musicEnabled;
    private String musicPrefKey;
    OnEyeProtectClickListener listener;
    Handler handler;

    private int orientation;
    /**
     * Time of the last pauseCountdown call; 0 means the countdown was never paused, and
     * restoreCountdown checks this before changing anything.
     */
    private long pauseTime = 0;
    private long startTime;
    private final int slideDistance = 320;
    private final int hideType = 1;
    private final int[] verticalImages = new int[]{
            R.drawable.primary_see_green_vertical,
            R.drawable.primary_see_far_vertical
    };
    private final int[] horizontalImages = new int[] {
            R.drawable.primary_see_green_horizontal,
            R.drawable.primary_see_far_horizontal
    };

    View layout;
    ImageView musicSwitchButton;
    TextView skipText;
    TextView countDownText;
    ImageView restImage;
    View skipLayout;
    TextView skipNextTimeText;
    TextView skipNowText;

    public EyeProtectRestView(Context context) {
        super(context);
    }

    public EyeProtectRestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EyeProtectRestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layout = findViewById(R.id.rest_layout);
        musicSwitchButton = (ImageView) findViewById(R.id.iv_music_switch);
        skipText = (TextView) findViewById(R.id.tv_rest_skip);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        restImage = (ImageView) findViewById(R.id.iv_rest_pic);
        skipLayout = findViewById(R.id.skip_rest_layout);
        skipNextTimeText = (TextView) findViewById(R.id.tv_skip_rest_next_time);
        skipNowText = (TextView) findViewById(R.id.tv_skip_rest_go_now);

        musicSwitchButton.setOnClickListener(this);
        skipText.setOnClickListener(this);
        skipNextTimeText.setOnClickListener(this);
        skipNowText.setOnClickListener(this);

        handler = new RestViewCountdownHandler();
    }

    @Override
    public void setEnterTimes(int times) {
        if (times < 0) {
            skipText.setVisibility(GONE);
        } else {
            skipText.setVisibility(VISIBLE);
            skipRemainingSeconds = times;
            // A zero delay makes skip tappable at once; a positive one, such as 10, keeps it
            // disabled until the tick has counted it down.
            skipText.setClickable(times == 0);
        }
    }

    @Override
    public void setShowTime(int minutes) {
        // Stored in seconds for the tick: 3 minutes becomes 180, which first shows as 03:00.
        remainingSeconds = minutes * 60;
    }

    @Override
    public void setEyeProtectOnclickListener(OnEyeProtectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void show() {
        layout.setVisibility(View.VISIBLE);
        // These three controls are re-enabled because onCountdownFinished and onSkipNextTime
        // disable them at the end of an earlier run.
        musicSwitchButton.setClickable(true);
        skipNextTimeText.setClickable(true);
        skipNowText.setClickable(true);

        // The current millis modulo the array length gives 0 or 1; the two arrays share this
        // index, so they must stay the same length.
        int index = (int) (System.currentTimeMillis() % verticalImages.length);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) { // vertical
            restImage.setImageResource(verticalImages[index]);
        } else { // horizontal
            restImage.setImageResource(horizontalImages[index]);
        }

        musicPrefKey = "shared_preferences_eye_protect_music_switch_"
                + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        // The music choice is stored per logged-in user and defaults to on when nothing is stored.
        musicEnabled = SharedPreferencesManager.getBoolean("shared_preferences_set", musicPrefKey, true);
        audioUrl = EyeProtectSettingManager.getInstance().getMusicUrl();
        if (musicEnabled) {
            AudioPlayManager.getInstance().play(audioUrl, true);
            musicSwitchButton.setImageResource(R.drawable.primary_music_open);

            StudentStatisticsManager.onEventInfo("m_wpNByBJO",
                    "protecteye_restpage_music_play",
                    EyeProtectManager.getInstance().getProtectCountText());
        } else {
            musicSwitchButton.setImageResource(R.drawable.primary_music_close);
        }
        handler.sendEmptyMessage(1);

        StudentStatisticsManager.onEventInfo("m_wpNByBJO",
                "protecteye_restpage_load",
                EyeProtectManager.getInstance().getProtectCountText());
        startTime = System.currentTimeMillis();
    }

    @Override
    public void hide() {
        handler.removeCallbacksAndMessages(null);
        AudioPlayManager.getInstance().stop(audioUrl);
        layout.setVisibility(View.GONE);
        // Elapsed milliseconds are divided by 1000 and truncated, so 65400 ms reports 65.
        int stayTime = (int) ((System.currentTimeMillis() - startTime) / 1000);

        StudentStatisticsManager.onEventInfo("m_wpNByBJO",
                "protecteye_restpage_staytime",
                EyeProtectManager.getInstance().getProtectCountText(), "" + stayTime);
    }

    private void slideOutSkip() {
        skipText.setVisibility(GONE);
        skipLayout.setVisibility(View.VISIBLE);
        skipLayout.animate().translationX(-Utils.dip2px(slideDistance)).setDuration(500);
    }

    private void slideInSkip() {
        skipLayout.animate().translationX(Utils.dip2px(slideDistance)).setDuration(500);
        // The 500 ms delay matches the slide duration, so the bubble hides and the skip label
        // returns only once the animation has ended.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                skipText.setVisibility(View.VISIBLE);
                skipLayout.setVisibility(View.INVISIBLE);
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_music_switch) {
            if (musicEnabled) {
                musicSwitchButton.setImageResource(R.drawable.primary_music_close);
                AudioPlayManager.getInstance().pause(audioUrl);
            } else {
                musicSwitchButton.setImageResource(R.drawable.primary_music_open);
                AudioPlayManager.getInstance().play(audioUrl, true);
            }
            // The play state is flipped after the audio call, then saved under the per-user key so
            // the next show() starts with the same choice.
            musicEnabled = !musicEnabled;
            SharedPreferencesManager.putBoolean("shared_preferences_set", musicPrefKey, musicEnabled);

        } else if (i == R.id.tv_rest_skip) {
            // Music pauses while the skip bubble is open; go-now resumes it, while next-time leads
            // to code 5.
            AudioPlayManager.getInstance().pause(audioUrl);
            slideOutSkip();

            StudentStatisticsManager.onEventInfo("m_wpNByBJO",
                    "protecteye_restpage_skip_click",
                    EyeProtectManager.getInstance().getProtectCountText());

        } else if (i == R.id.tv_skip_rest_next_time) {
            slideInSkip();
            onSkipNextTime();

            StudentStatisticsManager.onEventInfo("m_wpNByBJO",
                    "protecteye_restpage_skipbubble_pageicon_click",
                    EyeProtectManager.getInstance().getProtectCountText(), "L");

        } else if (i == R.id.tv_skip_rest_go_now) {
            slideInSkip();
            resumeMusic();

            StudentStatisticsManager.onEventInfo("m_wpNByBJO",
                    "protecteye_restpage_skipbubble_pageicon_click",
                    EyeProtectManager.getInstance().getProtectCountText(), "R");
        }
    }

    private void onCountdownFinished() {
        handler.removeCallbacksAndMessages(null);
        // Disabling every control stops a late tap from firing another action after code 4 is
        // reported.
        musicSwitchButton.setClickable(false);
        skipText.setClickable(false);
        skipNextTimeText.setClickable(false);
        skipNowText.setClickable(false);
        if (listener != null) {
            listener.onEyeProtectClick(4);
        }
    }

    private void onSkipNextTime() {
        handler.removeCallbacksAndMessages(null);
        musicSwitchButton.setClickable(false);
        skipText.setClickable(false);
        skipNextTimeText.setClickable(false);
        skipNowText.setClickable(false);
        // Code 5 is reported 600 ms later, with all controls disabled in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEyeProtectClick(5);
                }
            }
        }, 600);
    }

    private void resumeMusic() {
        if (musicEnabled) {
            // Posted on the handler only when music is on, so a hide() within 600 ms cancels the
            // replay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AudioPlayManager.getInstance().play(audioUrl, true);
                }
            }, 600);
        }
    }

    public void pauseMusic() {
        // Both helpers check the music choice, so calling them never starts music the user turned
        // off.
        if (musicEnabled) {
            AudioPlayManager.getInstance().pause(audioUrl);
        }
    }

    public void playMusic() {
        if (musicEnabled) {
            AudioPlayManager.getInstance().play(audioUrl, true);
        }
    }

    public void restoreCountdown() {
        // Runs only after pauseCountdown. Whole seconds away are subtracted from both counters:
        // 120 left with 45.6 s away gives 75, and 30 left with 90 s away clamps to 0, which the
        // next tick treats as finished.
        if (pauseTime != 0) {
            int seconds
                    = (int) ((System.currentTimeMillis() - pauseTime) / 1000);
            remainingSeconds -= seconds;
            if (remainingSeconds <= 0) {
                remainingSeconds = 0;
            }
            skipRemainingSeconds -= seconds;
            if (skipRemainingSeconds <= 0) {
                skipRemainingSeconds = 0;
            }
            handler.sendEmptyMessage(1);
        }
    }

    public void pauseCountdown() {
        // Removes only tick messages, leaving delayed runnables, such as a pending code 5 report,
        // in place.
        handler.removeMessages(1);
        pauseTime = System.currentTimeMillis();
    }

    /**
     * Renders seconds as zero-padded minutes:seconds: 125 gives 02:05 and 45 gives 00:45; minutes
     * have no cap, so 6000 gives 100:00.
     */
    public String formatTime(int seconds) {
        int minutes = seconds / 60;
        seconds %= 60;
        String text = "";
        if (minutes < 10) {
            text += '0';
        }
        text += minutes + ":";
        if (seconds < 10) {
            text += '0';
        }
        text += seconds;
        return text;
    }


    /**
     * With 2 minutes set, the first tick shows 02:00 and each later tick one second less. The tick
     * after 00:01 finds 0 and calls onCountdownFinished, about 120 s after show().
     */
    private class RestViewCountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                handler.sendEmptyMessageDelayed(1, 1000);
                // While the skip delay runs, the label shows the seconds left and stays disabled;
                // once it reaches 0, the label takes its fixed text and becomes tappable.
                if (skipRemainingSeconds > 0) {
                    skipText.setText(getContext().getString(R.string.primary_eye_skip, skipRemainingSeconds));
                    skipText.setClickable(false);
                } else {
                    skipText.setText("跳过");
                    skipText.setClickable(true);
                }
                if (remainingSeconds == 0) {
                    onCountdownFinished();
                } else {
                    countDownText.setText(formatTime(remainingSeconds));
                    // At 8 the music stops and the switch locks, and at 5 the countdown clip
                    // plays. These cues fire only if the count lands exactly on those values, so a
                    // restore that jumps past 8 or 5 skips them.
                    if (remainingSeconds == 8) {
                        AudioPlayManager.getInstance().stop(audioUrl);
                        musicSwitchButton.setClickable(false);
                    }
                    if (remainingSeconds == 5) {
                        audioUrl = "file:///android_asset/eye_protect_count_down_over.mp3";
                        AudioPlayManager.getInstance().playAndStopPre(audioUrl);
                    }
                }
                if (skipRemainingSeconds > 0) {
                    skipRemainingSeconds--;
                }
                // Decremented after display, so the value shown is the time left at the start of
                // that second.
                remainingSeconds--;
            }
        }
    }

}
