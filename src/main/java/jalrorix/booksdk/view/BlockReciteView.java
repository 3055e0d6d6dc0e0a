/*
 * Builds a rounded, elevated card over one track of a book page that reports long presses through
 * a Block callback, with a label size that the caller supplies. The constructor fixes the layers
 * once from reciteStatus: status 2 and 0 get a state background plus a transparent bgView, other
 * values get only the done background, and status 2 also gets a centred label. Block links a track
 * to its view, derives padded FrameLayout params from trackRect, and adds the view to a parent or
 * removes it. A long press that passes checkPermission shrinks the card and calls onStart; each up
 * or cancel scales it back and calls onStop.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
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

public class BlockReciteView extends CardView {

    BlockBgView bgView;

    ImageView shaderView;

    /**
     * Set by the Block constructor; it must be in place before the view receives touches, since
     * both handlers use it.
     */
    Block block;

    private boolean selected;

    /**
     * Label size in pixels; 0 selects the 14sp default.
     */
    private int textSize;

    /**
     * trackInfoBean must be non-null and is read only here; its reciteStatus decides the children
     * for good.
     */
    public BlockReciteView(Context context, NewBook.BookpageBean.TrackInfoBean trackInfoBean, int textSize) {
        super(context);
        this.textSize = textSize;
        init(trackInfoBean);
    }


    private void init(NewBook.BookpageBean.TrackInfoBean trackInfoBean) {
        // Up and cancel are handled before the detector sees them, so scaling back and onStop
        // happen even when no long press began.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int action = motionEvent.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        BlockReciteView.this.stop();
                        BlockReciteView.this.block.onStop();
                        break;
                }
                // onDown returns true, so the down event is claimed and the rest of the gesture
                // keeps coming to this view.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        gestureDetector = new GestureDetector(getContext(), listener);
        setCardElevation(6f);
        setClipToOutline(false);
        setClipChildren(false);
        // Corner radius here is 8dp.
        setRadius(Utils.dp2px(getContext(), 8));
        setBackgroundColor(0);
        bgView = new BlockBgView(getContext());
        shaderView = new ImageView(getContext());
        // Later children draw on top, so bgView lies over shaderView in the status 2 and 0
        // branches; other statuses get only shaderView with the done drawable.
        if (trackInfoBean.reciteStatus == 2) {
            shaderView.setBackgroundResource(R.drawable.digital_recite_new_bg);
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


        if (trackInfoBean.reciteStatus == 2) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            // setTextSize(float) takes sp, so the pixel size is converted with Utils.px2sp first;
            // 0 falls back to 14sp.
            if (textSize != 0) {
                textView.setTextSize(Utils.px2sp(getContext(), textSize));
            } else {
                textView.setTextSize(14);
            }
            // ARGB value with full alpha, so the label is opaque.
            textView.setTextColor(0xffb67135);
            String title = "背诵本句";
            textView.setText(title);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            this.addView(textView, lp);
        }
    }

    /**
     * Swaps only shaderView's background; the selected drawable is digital_recite_bg, not the
     * digital_recite_new_bg that init uses for status 2.
     */
    public void select(boolean select) {
        this.selected = select;
        shaderView.setBackgroundResource(select ? R.drawable.digital_recite_bg : R.drawable.digital_recite_bg_unselect);
    }

    /**
     * Shrinks to 95% over 100 ms while pressed.
     */
    public void start() {
        scaleAnim(0.95f);

    }

    public void stop() {
        scaleAnim(1f);
    }

    /**
     * Animates from the current scale, so stop during a shrink reverses from the point reached.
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

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        // Fires while the finger is still down; with no callback, or with checkPermission false,
        // there is no animation and no onStart.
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
     * lp starts at 0 by 0 and only updateLayout gives it a size, so call updateLayout before add.
     */
    public static class Block {
        public FrameLayout.LayoutParams lp;
        public NewBook.BookpageBean.TrackInfoBean trackInfoBean;
        public BlockReciteView blockView;

        Block.Callback callback;

        public Block(NewBook.BookpageBean.TrackInfoBean trackInfoBean, BlockReciteView blockReciteView) {
            this.trackInfoBean = trackInfoBean;
            this.blockView = blockReciteView;
            this.blockView.block = this;
            lp = new FrameLayout.LayoutParams(0, 0);
        }

        /**
         * Status 2 adds 15px on each side of the width and 15px to the height, and raises the view
         * by 15/2 = 7px; other statuses add only 4px to the rect in both directions. Example: rect
         * at (10, 20), 100 by 40, margin 0, status 1 gives 104 by 44 at (10, 20). A null track or
         * rect leaves lp unchanged.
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

        public void remove(ViewGroup ground) {
            ground.removeView(blockView);
        }

        /**
         * addView throws IllegalStateException if the view still has a parent, so call remove
         * first.
         */
        public void add(ViewGroup ground) {
            ground.addView(blockView, lp);
        }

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
         * checkPermission gates each long press; onStart and onStop bracket the press.
         */
        public interface Callback {
            boolean checkPermission();
            void onStart(Block block);
            void onStop(Block block);
            void onShowAllBlock(List<Block> target);
        }
    }

    /**
     * Paint alpha is 0 and no shader is set, so the rectangle this view fills does not show.
     */
    static class BlockBgView extends View {
        private Bitmap bitmap;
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
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(0);
            radius = Utils.dp2px(getContext(),10);
            rectF = new RectF();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            rectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, 0, 0, paint);
        }

    }
}
