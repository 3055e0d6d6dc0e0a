/*
 * Frame-by-frame animation view: loadFrames reads drawable ids from a typed-array resource, and a
 * Handler steps through them by posting delayed messages to itself. Each frame is loaded on first
 * use into a SoftReference cache keyed by frame index and set as the background. The cache is
 * reloaded when the reference has been cleared. repeatCount bounds the number of full passes, or
 * REPEAT_INFINITE loops until stopAnimation posts MSG_LOOP_END. Showing a static image through
 * setDrawable or setSingleImage sets a flag that makes every later playAnimation call return at
 * once.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.sybelio.library.views.AutoDownloadImgView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class PrimaryStudentGifAnimationView extends AutoDownloadImgView {

    public static final int REPEAT_INFINITE = -1;

    public static final int REPEAT_ONCE = 1;

    public static final int MSG_NEXT_FRAME = 0;

    public static final int MSG_LOOP_END = 1;

    public static final int MSG_RESET = 2;

    private static final int DEFAULT_FRAME_DELAY = 20;

    private Context context;

    private ArrayList<Integer> frameIds = new ArrayList<Integer>();

    private SparseArray<SoftReference<Drawable>> frameCache = new SparseArray<SoftReference<Drawable>>();

    private int loopCount = 0;
    private int repeatCount = 1;

    private int currentFrame = 0;
    private int frameDelay = DEFAULT_FRAME_DELAY; // default value: 20ms

    /**
     * Tracks whether a frame chain is running (MSG_NEXT_FRAME) or idle (MSG_LOOP_END);
     * MSG_LOOP_END acts only when this flag says running.
     */
    private int frameState = MSG_LOOP_END;

    private boolean staticImage = false;

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that builds the view.
     */
    private Handler frameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (context == null) {
                return;
            }

            switch (msg.what) {
                case MSG_NEXT_FRAME:
                    frameState = MSG_NEXT_FRAME;
                    // A frame is loaded again when its index has no cache entry yet or its soft
                    // reference was cleared under memory pressure.
                    if (frameCache.size() <= currentFrame || frameCache.get(currentFrame) == null || frameCache.get(currentFrame).get() == null) {
                        // loading frame
                        Drawable frameDrawable = context.getResources().getDrawable(frameIds.get(currentFrame));
                        frameCache.put(currentFrame, new SoftReference<Drawable>(frameDrawable));
                    }

                    setBackgroundDrawable(frameCache.get(currentFrame).get());

                    // next frame
                    if (currentFrame < frameIds.size()) {
                        currentFrame++;
                    }

                    // check loop end
                    if (currentFrame == frameIds.size()) {
                        currentFrame = 0;
                        loopCount++;
                    }

                    // reset or next frame
                    if (repeatCount != REPEAT_INFINITE) {
                        if (loopCount < repeatCount) {
                            frameHandler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, frameDelay);
                        } else {
                            frameHandler.sendEmptyMessage(MSG_LOOP_END);
                        }
                    } else {
                        // infinity loop
                        frameHandler.sendEmptyMessageDelayed(MSG_NEXT_FRAME, frameDelay);
                    }

                    break;
                case MSG_LOOP_END:
                    // Pending frames are cancelled and counters reset. The background is set to
                    // the cache entry keyed size minus one, which is the last frame once every
                    // frame has been cached.
                    if (frameState == MSG_NEXT_FRAME) {
                        frameHandler.removeMessages(MSG_NEXT_FRAME);
                        currentFrame = 0;
                        loopCount = 0;

                        if (frameCache.get(frameCache.size() - 1) != null) {
                            setBackgroundDrawable(frameCache.get(frameCache.size() - 1).get());
                        }

                    }
                    frameState = MSG_LOOP_END;
                    break;
                case MSG_RESET:
                    break;
            }
        }
    };

    public PrimaryStudentGifAnimationView(Context context) {
        this(context, null);
    }

    public PrimaryStudentGifAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void loadFrames(int res, int delay) {
        frameIds.clear();
        frameCache.clear();

        // Only delays above 20 ms are accepted; smaller values keep whatever frameDelay already
        // holds, not necessarily the default.
        if (delay > DEFAULT_FRAME_DELAY) {
            frameDelay = delay;
        }

        TypedArray ta = context.getResources().obtainTypedArray(res);
        int len = ta.length();

        for (int i = 0; i < len; i++) {
            // A missing entry is stored as -1, which fails when that frame is loaded.
            frameIds.add(ta.getResourceId(i, -1));
        }

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDrawable(String url) {
        setUrl(url);
        staticImage = true;
    }

    public void setSingleImage(int res) {
        staticImage = true;
        setImageResource(res);
    }

    /**
     * The counters are not reset here, so playback continues from the current frame and loop
     * count; after a MSG_LOOP_END they are both 0.
     */
    public void playAnimation(int repeat) {
        if (staticImage) {
            return;
        }

        repeatCount = repeat;
        frameHandler.sendEmptyMessage(MSG_NEXT_FRAME);
    }

    /**
     * Pending frame messages are removed first, so the loop-end message resets the counters and
     * shows the last frame.
     */
    public void stopAnimation() {
        frameHandler.removeMessages(MSG_NEXT_FRAME);
        frameHandler.sendEmptyMessage(MSG_LOOP_END);
    }

}
