/*
 * A rounded, elevated card that overlays one tracked region of a page and turns a long press on
 * that region into start and stop events. Block holds the region's data and the card's layout
 * params, and links itself to the card. Set-up runs in this order: build the card, wrap it in a
 * Block (which sets the card's block field), attach a Callback, call updateLayout, then add it to
 * a parent. A long press that the callback permits shrinks the card and reports onStart. Release
 * or cancel restores the scale and reports onStop, so a Block must exist before any touch arrives.
 */
package diyi.book.recite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.PagesDTO;

import java.util.List;

public class DyBlockReciteView extends CardView {
    BlockBgView bgView;
    ImageView shaderView;
    private GestureDetector gestureDetector;
    Block block;
    private int textSize;

    public DyBlockReciteView(Context context, PagesDTO.TrackInfoBean trackInfoBean, int textSize) {
        super(context);
        this.textSize = textSize;
        init(trackInfoBean);
    }

    /**
     * The children depend on reciteStatus. For 2 and 0 the shader is added first and bgView
     * second, so bgView draws on top. Any other status adds only the shader, with the done
     * background.
     */
    private void init(PagesDTO.TrackInfoBean trackInfoBean) {
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Masking the action strips the pointer-index bits, so multi-touch events still
                // match UP and CANCEL.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stop();
                        block.onStop();
                        break;
                }
                // Every event, UP and CANCEL included, still goes to the detector, and its result
                // decides whether this view consumes the event.
                return gestureDetector.onTouchEvent(event);
            }
        });
        // The listener field's initializer runs before the constructor body, so it is already set
        // when init passes it here.
        gestureDetector = new GestureDetector(getContext(), listener);
        setCardElevation(6);
        setClipToOutline(false);
        setClipChildren(false);
        setRadius(Utils.dpToPx(getContext(), 8));
        setBackgroundColor(Color.TRANSPARENT);
        bgView = new BlockBgView(getContext());
        shaderView = new ImageView(getContext());
        if (trackInfoBean.reciteStatus == 2) {
            shaderView.setBackgroundResource(R.drawable.digital_recite_new_bg);
            addView(shaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else if (trackInfoBean.reciteStatus == 0) {
            shaderView.setBackgroundResource(R.drawable.digital_recite_bg_unselect);
            addView(shaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            addView(shaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            shaderView.setBackgroundResource(R.drawable.digital_recite_bg_done);
        }
        if (trackInfoBean.reciteStatus == 2) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            // A non-zero textSize is taken as pixels and converted to sp. Zero falls back to 14sp.
            if (textSize != 0) {
                textView.setTextSize(Utils.pxToSp(getContext(), textSize));
            } else {
                textView.setTextSize(14);
            }

            textView.setTextColor(0xFFB67135);
            textView.setText("背诵本处");
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            addView(textView, lp);
        }
    }

    private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            // Nothing happens without a callback, or when checkPermission returns false. The later
            // release still calls stop(), which only animates the scale back to 1.
            if (block.callback != null) {
                if (block.callback.checkPermission()) {
                    start();
                    block.onStart();
                }
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes the detector report ACTION_DOWN as handled, so the view keeps
            // receiving the MOVE, UP and CANCEL events of the gesture.
            return true;
        }
    };
    private boolean selected;

    /**
     * This changes only the shader's background. For reciteStatus 2 and 0 the shader lies under
     * bgView.
     */
    public void select(boolean selected) {
        this.selected = selected;
        if (selected) {
            shaderView.setBackgroundResource(R.drawable.digital_recite_bg);
        } else {
            shaderView.setBackgroundResource(R.drawable.digital_recite_bg_unselect);
        }
    }

    public void start() {
        scaleAnim(0.95f);
    }

    public void stop() {
        scaleAnim(1f);
    }

    /**
     * Runs a 100 ms animation on the view's animator from ViewCompat. Setting the listener to null
     * clears any listener left from earlier use.
     */
    private void scaleAnim(float scale) {
        ViewCompat.animate(this).scaleX(scale).scaleY(scale).setDuration(100).setListener(null).start();
    }

    public static class Block {
        public PagesDTO.TrackInfoBean trackInfoBean;
        public LayoutParams lp;
        public DyBlockReciteView blockView;
        Callback callback;

        /**
         * The card is given a back-reference to this block, which its touch handling reads. The
         * params stay 0 by 0 until updateLayout runs.
         */
        public Block(PagesDTO.TrackInfoBean trackInfoBean, DyBlockReciteView blockView) {
            this.trackInfoBean = trackInfoBean;
            this.blockView = blockView;
            this.blockView.block = this;
            lp = new LayoutParams(0, 0);
        }

        /**
         * Example with status 2, a 100x40 rect at (50,200) and a 60 status bar: padding is 15,
         * width is 100+4+30=134, height is 40+4+15=59, left is 35, and top is 200-7+60=253, since
         * 15/2 is 7 in integer math. With any other status the result is 104x44 at (50,260). A
         * missing rect leaves the params unchanged.
         */
        public void updateLayout(int statusBarHeight) {
            if (trackInfoBean == null || trackInfoBean.trackRect == null) {
                return;
            }
            int padding = 0;
            if (trackInfoBean.reciteStatus == 2) {
                padding = 15;
            }
            lp.width = (int) trackInfoBean.trackRect.width() + 4 + padding * 2;
            lp.height = (int) trackInfoBean.trackRect.height() + 4 + padding;
            lp.leftMargin = (int) trackInfoBean.trackRect.left - padding;
            lp.topMargin = (int) trackInfoBean.trackRect.top - padding / 2 + statusBarHeight;
        }

        public void remove(ViewGroup view) {
            view.removeView(blockView);
        }

        /**
         * The shared lp object is passed in, so updateLayout should run before add.
         */
        public void add(ViewGroup view) {
            view.addView(blockView, lp);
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

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public interface Callback {
            void onStart(Block block);

            void onStop(Block block);

            void onShowAllBlock(List<Block> selectBlock);

            boolean checkPermission();
        }
    }

    static class BlockBgView extends View {
        private Paint paint;
        private RectF rectF;
        private Bitmap bitmap;
        private float radius;

        public BlockBgView(Context context) {
            super(context);
            init();
        }

        public BlockBgView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public BlockBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        /**
         * The fill radius is 10dp.
         */
        private void init() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(0);
            radius = Utils.dpToPx(getContext(), 10);
            rectF = new RectF();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The rect is reset from the current size on each draw, so it follows any resize.
            rectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, 0, 0, paint);
        }
    }
}
