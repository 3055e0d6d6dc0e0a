/*
 * Builds a rounded, elevated card that sits over one track rectangle of a book page and turns a
 * long press into start and stop callbacks. The constructor reads the track's reciteStatus once
 * and from it picks the background drawable, whether the patterned bgView layer is added, a
 * centred label, and a corner badge that holds either the reciteIndex number or an icon. The
 * nested Block pairs a track with its view, links itself back through blockView.block, computes
 * FrameLayout params from trackRect, and adds the view to a parent or removes it. Touch events go
 * to a GestureDetector: a long press that passes Callback.checkPermission shrinks the card and
 * calls onStart, and every up or cancel restores the scale and calls onStop. A Block must be built
 * for the view before any touch arrives, because the touch handlers use the block field.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.jalrorix.util.Utils;

import diyi.book.R;

import java.util.List;

import jalrorix.booksdk.bean.NewBook;

public class BlockDigitalView extends CardView {

    /**
     * Tiled-pattern layer drawn above shaderView; it is attached only when reciteStatus is 2 or 0.
     */
    BlockBgView bgView;

    /**
     * Holds the state background; init sets it from reciteStatus and select swaps it later.
     */
    ImageView shaderView;

    /**
     * Assigned by the Block constructor, not by this class; both touch handlers read it.
     */
    Block block;

    private boolean selected;

    /**
     * trackInfoBean is read only during construction and must not be null; its reciteStatus fixes
     * the set of children for the view's lifetime.
     */
    public BlockDigitalView(Context context, NewBook.BookpageBean.TrackInfoBean trackInfoBean) {
        super(context);
        init(trackInfoBean);
    }


    private void init(NewBook.BookpageBean.TrackInfoBean trackInfoBean) {
        // The touch listener sees each event before the detector, so up and cancel restore the
        // scale and report onStop whether or not a long press started.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int action = motionEvent.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        BlockDigitalView.this.stop();
                        BlockDigitalView.this.block.onStop();
                        break;
                }
                // onDown returns true, so this returns true for ACTION_DOWN, which keeps the later
                // move, up and cancel events coming to this view.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        // The listener field initialiser runs before the constructor body, so listener is already
        // set when init builds the detector.
        gestureDetector = new GestureDetector(getContext(), listener);
        setCardElevation(6f);
        // Clipping is turned off so a child placed with a negative margin, like the badge, is not
        // cut off at the card's edge.
        setClipToOutline(false);
        setClipChildren(false);
        setRadius(Utils.dp2px(getContext(), 5));
        // Color 0 is fully transparent.
        setBackgroundColor(0);
        bgView = new BlockBgView(getContext());
        shaderView = new ImageView(getContext());
        // Later children draw on top, so for status 2 and 0 the pattern layer covers shaderView;
        // any other status gets shaderView alone with the done drawable and no pattern.
        if (trackInfoBean.reciteStatus == 2) {
            shaderView.setBackgroundResource(R.drawable.digital_recite_bg);
            addView(shaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (trackInfoBean.reciteStatus == 0) {
            shaderView.setBackgroundResource(R.drawable.digital_recite_bg_unselect);
            addView(shaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            addView(shaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shaderView.setBackgroundResource(R.drawable.digital_recite_bg_done);
        }


        // Only status 2 gets the centred bold white label at 12sp.
        if (trackInfoBean.reciteStatus == 2) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(Color.WHITE);
            textView.setText("背诵本处");
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            this.addView(textView, lp);
        }
        // Status 2 and 0 show reciteIndex in a 15dp round badge; every other status shows a done
        // icon in the same spot, 7dp above the top edge and 3dp in from the start.
        if (trackInfoBean.reciteStatus == 2 || trackInfoBean.reciteStatus == 0) {
            TextView tv_recite_num = new TextView(getContext());
            tv_recite_num.setBackgroundResource(R.drawable.digital_recite_num_bg);
            tv_recite_num.setGravity(Gravity.CENTER);
            tv_recite_num.setTextSize(11);
            tv_recite_num.setTextColor(Color.WHITE);
            tv_recite_num.setText(String.valueOf(trackInfoBean.reciteIndex));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dp2px(getContext(), 15), Utils.dp2px(getContext(), 15));
            layoutParams.gravity = Gravity.START;
            layoutParams.topMargin = Utils.dp2px(getContext(), -7);
            layoutParams.leftMargin = Utils.dp2px(getContext(), 3);
            this.addView(tv_recite_num, layoutParams);
        } else {
            ImageView recite_done = new ImageView(getContext());
            recite_done.setBackgroundResource(R.drawable.digital_recite_num_bg);
            recite_done.setImageResource(R.drawable.digital_recite_num_bg_done);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dp2px(getContext(), 15), Utils.dp2px(getContext(), 15));
            layoutParams.gravity = Gravity.START;
            layoutParams.topMargin = Utils.dp2px(getContext(), -7);
            layoutParams.leftMargin = Utils.dp2px(getContext(), 3);
            this.addView(recite_done, layoutParams);
        }
    }

    /**
     * Replaces only shaderView's background with the selected or unselected drawable; the children
     * built in init stay as they are.
     */
    public void select(boolean select) {
        this.selected = select;
        shaderView.setBackgroundResource(select ? R.drawable.digital_recite_bg : R.drawable.digital_recite_bg_unselect);
    }

    /**
     * Shrinks the card to 95% over 100 ms as press feedback; stop animates it back to full size.
     */
    public void start() {
        scaleAnim(0.95f);

    }

    public void stop() {
        scaleAnim(1f);
    }

    /**
     * The animation runs from the current scale, so calling stop partway through a shrink reverses
     * it from wherever it has reached.
     */
    private void scaleAnim(float scale) {
        ViewCompat.animate(this)
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(100)
                .setListener(null)
                .start();
    }

    private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

        // Claiming the down event is what lets the rest of the gesture, and with it the long
        // press, reach this view.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        // Fires while the finger is still down; the press begins only if a callback is set and
        // checkPermission returns true, otherwise nothing is animated or reported.
        @Override
        public void onLongPress(MotionEvent e) {
            Block.Callback callback = block.callback;
            if (callback != null) {
                boolean checked = callback.checkPermission();
                if (checked) {
                    start();
                    block.onStart();
                }
            }
        }
    };


    private GestureDetector gestureDetector;

    /**
     * Couples one track with its view; lp starts at 0 by 0, so updateLayout has to fill it before
     * add for the view to get a size in the parent.
     */
    public static class Block {
        public FrameLayout.LayoutParams lp;
        public NewBook.BookpageBean.TrackInfoBean trackInfoBean;
        public BlockDigitalView blockView;

        /**
         * Package-private so the view's gesture listener can read it; while it is null, long
         * presses are ignored and onStart and onStop report nothing.
         */
        Block.Callback callback;

        public Block(NewBook.BookpageBean.TrackInfoBean trackInfoBean, BlockDigitalView blockDigitalView) {
            this.trackInfoBean = trackInfoBean;
            this.blockView = blockDigitalView;
            this.blockView.block = this;
            lp = new FrameLayout.LayoutParams(0, 0);
        }

        /**
         * Sizes the block to trackRect plus 4px; status 2 also widens it by 15px on each side,
         * adds 15px of height and moves it up by 15/2 = 7px. Example: a rect at (100, 200) of 80
         * by 30, margin 50, status 2 gives width 114, height 49, leftMargin 85, topMargin 243.
         * margin shifts only the top, and with a null track or rect lp keeps its old values.
         */
        public void updateLayout(int margin) {
            if (trackInfoBean != null && trackInfoBean.trackRect != null) {
                int padding = 0;
                if (trackInfoBean.reciteStatus == 2) {
                    padding = 15;
                }
                lp.width = ((int) trackInfoBean.trackRect.width() + 4) + padding * 2;
                lp.height = ((int) trackInfoBean.trackRect.height() + 4) + padding;
                lp.leftMargin = (int) trackInfoBean.trackRect.left - padding;
                lp.topMargin = (int) trackInfoBean.trackRect.top - padding / 2 + margin;
            }
        }

        /**
         * Removing a view that the parent does not hold has no effect.
         */
        public void remove(ViewGroup ground) {
            ground.removeView(blockView);
        }

        /**
         * addView throws IllegalStateException if the view already has a parent, so call remove
         * before adding it again elsewhere.
         */
        public void add(ViewGroup ground) {
            ground.addView(blockView, lp);
        }

        /**
         * Called from onLongPress after checkPermission has passed.
         */
        public void onStart() {
            if (callback != null) {
                callback.onStart(this);
            }
        }

        public void onStop() {
            if (callback != null) {
                callback.onStop(this);
            }
        }

        public void setCallback(Block.Callback callback) {
            this.callback = callback;
        }

        /**
         * checkPermission is asked on each long press before onStart; onStop follows every up or
         * cancel.
         */
        public interface Callback {
            boolean checkPermission();
            void onStart(Block block);
            void onStop(Block block);
            void onShowAllBlock(List<Block> target);
        }
    }

    /**
     * Fills its whole bounds with digital_bowen tiled by a REPEAT shader at alpha 25 of 255,
     * giving a faint pattern over shaderView.
     */
    static class BlockBgView extends View {
        private Bitmap bitmap;
        private BitmapShader shader;
        private Paint paint;
        private RectF rectF;
        private float radius;

        public BlockBgView(Context context) {
            super(context);
            init();;
        }

        public BlockBgView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();;
        }

        public BlockBgView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            // A bitmap is decoded for each instance, so once per block.
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.digital_bowen);
            shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(25);
            paint.setShader(shader);
            radius = Utils.dp2px(getContext(),8);
            rectF = new RectF();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // rectF is reused so onDraw allocates nothing; the fill uses zero corner radii and
            // covers the view's full size.
            rectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, 0, 0, paint);
        }

    }
}
