/*
 * Plays an animated image decoded with android.graphics.Movie by choosing, on every onDraw, the
 * frame that matches the time elapsed since the last reset, then scheduling the next draw while
 * playing and visible. Loading from a resource or a file decodes the Movie and, if that fails,
 * shows the source as a static bitmap through the ImageView instead. The timing state is shared:
 * reset() stamps startTime, pause() records pauseTime, and resume() adds the paused gap to
 * pausedTime, which getCurrentFrameTime subtracts. playCount bounds the number of loops, and
 * reaching it clears playing and fires onFinish. onMeasure derives the scale that drawFrame uses
 * to fit the movie into the view.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.Vellavio.mobile.homework.primary.R;

import java.math.BigDecimal;

public class NewGifImageView extends AppCompatImageView {

    /**
     * Null when nothing is loaded or decoding failed; most public methods return early in that
     * case, and onDraw and onMeasure fall back to plain ImageView behavior.
     */
    private Movie movie;
    private GifPlayListener listener;

    /**
     * Loop length in milliseconds, replaced by DEFAULT_DURATION when the movie reports 0 so the
     * division and modulo in getCurrentFrameTime have a nonzero divisor.
     */
    private int duration;
    /**
     * Total milliseconds spent paused since the last reset, subtracted from the uptime clock so
     * pauses do not advance the animation.
     */
    private long pausedTime;
    /**
     * Uptime at which the current pause began; 0 means no pause is recorded, and resume then does
     * nothing.
     */
    private long pauseTime;
    private long startTime;

    /**
     * Movie size divided by view size per axis, recomputed only for an EXACTLY-measured axis;
     * otherwise the axis keeps its previous value, starting at 1.
     */
    private float widthScale = 1;
    private float heightScale = 1;

    float percent;

    private float scale = 1.0f;

    private volatile boolean paused;
    private volatile boolean playing;

    /**
     * -1 loops forever; any other value is the number of full loops before playback finishes.
     */
    private int playCount = -1;
    private static final int DEFAULT_DURATION = 1000;

    /**
     * When set, onDraw shows the frame at duration minus elapsed time; reset() clears it.
     */
    private volatile boolean reverse = false;

    /**
     * Whichever of the three visibility callbacks ran last decides this; it gates every redraw
     * scheduled through invalidateIfVisible.
     */
    private boolean visible = true;

    /**
     * When the loop count runs out, selects the frame at duration instead of frame 0.
     */
    private boolean endOnLastFrame = false;

    public interface GifPlayListener {
        void onStart();

        void onProgress(float percent);

        void onPauseChanged(boolean pause);

        void onResume();

        void onFinish();
    }

    public NewGifImageView(Context context) {
        this(context, null);
    }

    public NewGifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults: no source, auto play on, loop forever, stop on frame 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NewGifImageView, defStyleAttr,
                0);
        int resId = ta.getResourceId(R.styleable.NewGifImageView_gif_src, 0);
        boolean autoPlay = ta.getBoolean(R.styleable.NewGifImageView_auth_play, true);
        playCount = ta.getInt(R.styleable.NewGifImageView_play_count, -1);
        endOnLastFrame = ta.getBoolean(R.styleable.NewGifImageView_end_last_frame, false);
        // Only a nonzero resource id is loaded, and auto play passes the configured loop count.
        if (resId > 0) {
            loadResource(resId, null);
            if (autoPlay) {
                startPlay(playCount);
            }
        }
        ta.recycle();

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * A null listener goes through setGifResource and keeps any listener already set; either path
     * leaves the view marked playing by reset(), but neither calls onStart.
     */
    public void playResource(int resId, GifPlayListener listener) {
        try {
            if (listener == null) {
                setGifResource(resId);
            } else {
                loadResource(resId, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * A null listener leaves the current listener in place, unlike playFile, which always replaces
     * it.
     */
    public void loadResource(int resId, GifPlayListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        // Resetting before decoding restarts the clock, so the animation starts from the load
        // time.
        reset();
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        // On decode failure movie stays null, so later drawing and measuring are left to the
        // ImageView and the bitmap set here.
        if (movie == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
            return;
        }
        duration = movie.duration() == 0 ? DEFAULT_DURATION : movie.duration();
        // Triggers onMeasure so the view can take the movie's own dimensions.
        requestLayout();
    }

    public void setGifResource(int resId) {
        try {
            loadResource(resId, null);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * Decodes before resetting, always replaces the listener even with null, and calls onStart
     * only when decoding succeeds.
     */
    public void playFile(String path, GifPlayListener listener) {
        movie = Movie.decodeFile(path);
        this.listener = listener;

        reset();
        if (movie == null) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
            return;
        }
        duration = movie.duration() == 0 ? DEFAULT_DURATION : movie.duration();
        requestLayout();
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    public void start() {
        if (movie != null) {
            startPlay(-1);
        }
    }

    public void startReverse() {
        if (movie != null) {
            // reset() clears reverse, so the flag has to be set after it; playCount keeps its
            // previous value.
            reset();
            reverse = true;
            if (this.listener != null) {
                this.listener.onStart();
            }
            invalidate();
        }
    }

    /**
     * Does not check movie, so the listener still gets onStart when nothing is loaded.
     */
    public void startPlay(int count) {
        playCount = count;
        reset();
        if (this.listener != null) {
            this.listener.onStart();
        }
        invalidate();
    }

    private void reset() {
        reverse = false;
        startTime = SystemClock.uptimeMillis();
        paused = false;
        playing = true;
        pauseTime = 0;
        pausedTime = 0;
    }

    /**
     * If playback already finished (playing false), restarts from the beginning with endless
     * looping.
     */
    public void resume() {
        if (movie == null) {
            return;
        }

        if (playing) {
            if (paused && pauseTime > 0) {
                paused = false;
                // Example: start at 1000, pause at 3000, resume at 5000 gives pausedTime 2000; at
                // uptime 6000 the elapsed time is 6000 - 2000 - 1000 = 3000.
                pausedTime += (SystemClock.uptimeMillis() - pauseTime);
                invalidate();
                if (listener != null) {
                    listener.onResume();
                }
            }
        } else {
            startPlay(-1);
        }
    }

    public void pause() {
        // With no movie, an existing pause or finished playback, only onPauseChanged(false) is
        // reported and no state changes.
        if (movie == null || paused || !playing) {
            if (listener != null) {
                listener.onPauseChanged(false);
            }
            return;
        }

        paused = true;
        // The next onDraw takes the static branch, which draws without scheduling another frame,
        // so the redraw loop stops.
        invalidate();
        pauseTime = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onPauseChanged(true);
        }
    }

    /**
     * Elapsed time is uptime minus pausedTime minus startTime. Example: duration 1000, playCount
     * 2, elapsed 2500 gives 2500 / 1000 = 2, which is at least 2, so playback finishes; with
     * playCount -1, elapsed 1500 gives frame 500 and percent 0.5.
     */
    private int getCurrentFrameTime() {
        if (duration == 0) {
            return 0;
        }
        long currentTime = SystemClock.uptimeMillis() - pausedTime;
        long currentScreenTime = (currentTime - startTime);
        if (playCount != -1 && (int) (currentScreenTime / duration) >= playCount) {
            // Clearing playing sends later draws to the static branch, so onFinish fires once per
            // finish.
            playing = false;
            if (listener != null) {
                listener.onFinish();
            }

            if (endOnLastFrame) {
                return duration;
            }

            return 0;
        }

        currentScreenTime %= duration;
        percent = (float) currentScreenTime / (float) duration;
        if (listener != null && playing) {
            // Rounds half up to two places; because the modulo keeps percent below 1, 0.99 is
            // reported as 1, so 0.987 becomes 0.99 and then 1.
            double value = new BigDecimal(percent).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (value == 0.99) {
                value = 1;
            }
            this.listener.onProgress((float) value);
        }
        return (int) currentScreenTime;
    }

    /**
     * Seeks to duration * percent, e.g. 2000 * 0.25 = 500 ms, with no clamping. While animating,
     * the next onDraw overwrites this time from the clock, so the seek persists only when paused
     * or finished.
     */
    public void setPercent(float percent) {
        if (movie == null || duration <= 0) {
            return;
        }
        this.percent = percent;
        movie.setTime((int) (duration * percent));
        invalidateIfVisible();

        if (listener != null) {
            listener.onProgress(percent);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPlaying() {
        return !paused && playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie != null) {
            // The animated branch sets the frame time and schedules another draw, giving a loop
            // that runs until paused, finished or hidden.
            if (!paused && playing) {
                if (reverse) {
                    // Example: duration 1000 and frame time 200 show frame 800.
                    movie.setTime(duration - getCurrentFrameTime());
                } else {
                    movie.setTime(getCurrentFrameTime());
                }
                drawFrame(canvas);
                invalidateIfVisible();
            } else {
                drawFrame(canvas);
            }
        }
    }

    /**
     * Shrinks the canvas by 1 / scale around the origin. Example: a 200x100 movie in an exact
     * 100x100 view gives widthScale 2, heightScale 1 and scale 2, so it draws at 100x50.
     */
    private void drawFrame(Canvas canvas) {
        canvas.save();
        canvas.scale(1.0f / scale, 1.0f / scale);
        movie.draw(canvas, 0f, 0f);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only EXACTLY specs override the movie's size; AT_MOST and UNSPECIFIED take the movie
        // width and height unchanged.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int desireWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desireHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            int finalWidth = movieWidth;
            int finalHeight = movieHeight;

            if (widthMode == MeasureSpec.EXACTLY) {
                finalWidth = desireWidth;
                widthScale = (float) movieWidth / (float) finalWidth;
            }

            if (heightMode == MeasureSpec.EXACTLY) {
                finalHeight = desireHeight;
                heightScale = (float) movieHeight / (float) finalHeight;
            }

            // The larger ratio makes both axes fit inside the view while keeping the aspect ratio.
            scale = Math.max(widthScale, heightScale);
            setMeasuredDimension(finalWidth, finalHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void invalidateIfVisible() {
        if (visible) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Returns the raw movie duration, which can be 0 even though playback uses DEFAULT_DURATION in
     * that case.
     */
    public int getDuration() {
        if (movie != null) {
            return movie.duration();
        }

        return 0;
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Redrawing on becoming visible restarts the loop; because frames follow the clock,
        // playback jumps to the current time and does not resume where it stopped.
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }
}
