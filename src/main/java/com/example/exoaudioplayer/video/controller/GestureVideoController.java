/*
 * Passes each touch on this controller to a GestureDetector: a confirmed single tap toggles the
 * parts' visibility, a double tap toggles play unless locked, and a mainly sideways drag becomes a
 * seek. During a drag each IGestureComponent part hears when it starts, each new position and when
 * it stops, and the player seeks once, when the finger lifts or the touch is cancelled. Around
 * each touch the callbacks in consumerList get false on the first down and true on up or cancel.
 */
package com.example.exoaudioplayer.video.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A controller that also follows gestures: a tap shows or hides the controls, a double tap plays
 * or pauses, a sideways slide seeks. While a finger is on the video the views in consumerList are
 * told false (they must not take the touch), and true again when it is lifted.
 */
public class GestureVideoController extends BaseVideoController {

    public final List<Consumer<Boolean>> consumerList = new ArrayList<>();

    private final GestureDetector detector;
    /**
     * True from the first sideways scroll of a touch until its up or cancel.
     */
    private boolean sliding;
    /**
     * Player position in milliseconds when the slide began; the drag offset is added to it.
     */
    private int slideStartPosition;
    private int slidePosition;

    public GestureVideoController(Context context) {
        this(context, null);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes onTouchEvent return true, so this view keeps getting the
                // rest of the touch.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                toggleShowState();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (controlWrapper != null && !isLocked()) {
                    controlWrapper.togglePlay();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No slide without a player, while locked, or without the starting event.
                if (controlWrapper == null || isLocked() || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                if (!sliding) {
                    // A scroll is taken once its sideways distance from the down point is at least
                    // its vertical one; until then each scroll is checked again.
                    if (Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
                        return false;
                    }
                    sliding = true;
                    slideStartPosition = (int) controlWrapper.getCurrentPosition();
                    for (IControlComponent component : getComponents()) {
                        if (component instanceof IGestureComponent) {
                            ((IGestureComponent) component).onStartSlide();
                        }
                    }
                }
                int duration = (int) controlWrapper.getDuration();
                int width = Math.max(1, getWidth());
                // dx is measured from the down point, and a full-width drag moves 120000 ms,
                // clamped to 0..duration: on a 1080 px view, dx 270 from 30000 ms gives 60000 ms.
                slidePosition = (int) Math.max(0, Math.min(duration, slideStartPosition + dx / width * 120_000));
                for (IControlComponent component : getComponents()) {
                    if (component instanceof IGestureComponent) {
                        ((IGestureComponent) component).onPositionChange(slidePosition, slideStartPosition, duration);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Sent before the detector runs, so the consumers hear of the touch before any gesture
            // callback.
            tellConsumers(false);
        }
        boolean handled = detector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (sliding) {
                sliding = false;
                // Seeks once to the last position from onScroll; sliding is only set when a
                // wrapper exists.
                controlWrapper.seekTo(slidePosition);
                for (IControlComponent component : getComponents()) {
                    if (component instanceof IGestureComponent) {
                        ((IGestureComponent) component).onStopSlide();
                    }
                }
            }
            // Sent on every up or cancel, whether or not a slide took place.
            tellConsumers(true);
        }
        return handled || super.onTouchEvent(event);
    }

    private void tellConsumers(boolean parentMayConsume) {
        // Loops over a copy, so a consumer may add itself to consumerList or remove itself while
        // it is called.
        for (Consumer<Boolean> consumer : new ArrayList<>(consumerList)) {
            consumer.accept(parentMayConsume);
        }
    }
}
