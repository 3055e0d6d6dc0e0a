/*
 * Draws a tap target over one track of a book page: a rounded, elevated card with a tiled pattern,
 * a centred icon and a small corner icon, whose long presses are reported through a Block
 * callback. init builds the layers in stacking order and sizes the centre icon from a screen
 * measurement. Block ties a track to the view, derives FrameLayout params from trackRect,
 * enlarging them when the rect is smaller than the icon needs, and adds the view to a parent or
 * removes it. Long presses that pass checkPermission shrink the card and call onStart; any up or
 * cancel scales it back and calls onStop.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.jalrorix.util.Utils;

import diyi.book.R;

import java.util.List;

import jalrorix.booksdk.bean.NewBook;

public class BlockView extends CardView {

    BlockBgView bgView;

    ImageView shaderView;

    /**
     * Side of the centre icon in px, set once in init and read by Block.updateLayout to keep the
     * block big enough.
     */
    public int boomSize;

    /**
     * boomView is the centred icon returned by getBoomView; lightView sits in the top end corner.
     */
    ImageView boomView, lightView;

    /**
     * Assigned by Block's constructor; it must be set before touches arrive, as both handlers use
     * it.
     */
    Block block;

    private boolean selected;

    public BlockView(Context context) {
        super(context);
        init();
    }

    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Up and cancel are handled before the detector, so the card scales back and onStop fires
        // even when no long press started.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int action = motionEvent.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stop();
                        block.onStop();
                        break;
                }
                // onDown returns true, so the down event is claimed and later events of the
                // gesture reach this view.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        gestureDetector = new GestureDetector(getContext(), listener);
        setCardElevation(6f);
        setRadius(Utils.dp2px(getContext(), 5));
        bgView = new BlockBgView(getContext());
        shaderView = new ImageView(getContext());
        // Stacking follows add order: shaderView first, then the pattern layer, then the two icons
        // on top.
        shaderView.setBackgroundResource(R.drawable.click_new_block_shader_bg);
        addView(shaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(bgView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boomView = new ImageView(getContext());
        boomView.setImageResource(R.drawable.click_new_boom);
        // ratio compares the second value from Utils.getScreenSize with 667dp and is capped at 1,
        // so the icon shrinks only when that value is smaller. Example: if dp2px(667) is 1334 and
        // the screen value is 1200, ratio is about 0.90 and a 60px base gives boomSize (int)(60 ×
        // 0.8996) = 53.
        float ratio = Utils.getScreenSize(getContext())[1] * 1f / Utils.dp2px(getContext(), 667);
        ratio = Math.min(ratio, 1);
        boomSize = (int) (Utils.dp2px(getContext(), 30) * ratio);
        FrameLayout.LayoutParams boomLP = new FrameLayout.LayoutParams(boomSize, boomSize);
        boomLP.gravity = Gravity.CENTER;
        addView(boomView, boomLP);
        lightView = new ImageView(getContext());
        lightView.setImageResource(R.drawable.click_new_block_light);
        // Corner icon is 14 by 9 dp, 3dp in from the top and the end.
        FrameLayout.LayoutParams lightLP = new FrameLayout.LayoutParams(Utils.dp2px(getContext(), 14), Utils.dp2px(getContext(), 9));
        lightLP.gravity = Gravity.END;
        lightLP.topMargin = Utils.dp2px(getContext(), 3);
        lightLP.rightMargin = Utils.dp2px(getContext(), 3);
        addView(lightView, lightLP);
    }

    public void select(boolean select) {
        this.selected = select;
        shaderView.setBackgroundResource(R.drawable.click_new_block_shader_bg);
    }

    /**
     * Shrinks to 95% over 100 ms while pressed; stop restores full size.
     */
    public void start() {
        scaleAnim(0.95f);

    }

    public void stop() {
        scaleAnim(1f);
    }

    /**
     * Returns the centred icon created in init.
     */
    public ImageView getBoomView() {
        return boomView;
    }

    /**
     * Animates from the current scale, so a stop partway through a shrink reverses from the point
     * reached.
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

        // Fires while the finger is still down; nothing happens without a callback or when
        // checkPermission returns false.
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
     * Couples a track with its view; lp starts at 0 by 0, so updateLayout must run before add for
     * the view to get a size.
     */
    public static class Block {
        public FrameLayout.LayoutParams lp;
        public NewBook.BookpageBean.TrackInfoBean trackInfoBean;
        public BlockView blockView;

        Block.Callback callback;

        public Block(NewBook.BookpageBean.TrackInfoBean trackInfoBean, BlockView blockView) {
            this.trackInfoBean = trackInfoBean;
            this.blockView = blockView;
            this.blockView.block = this;
            lp = new LayoutParams(0, 0);
        }

        /**
         * Starts from trackRect plus 4px, then raises the width to at least 1.33 × boomSize and
         * the height to at least boomSize + 10. Example: boomSize 53 and a 20 by 20 rect at (100,
         * 100) give width 24, gap (int)(70.49 − 24) = 46, width 70, left 77; height 24, gap 39,
         * height 63, top 81. A null track or rect leaves lp unchanged.
         */
        public void updateLayout() {
            if (trackInfoBean != null && trackInfoBean.trackRect != null) {
                lp.width = (int) trackInfoBean.trackRect.width() + 4;
                lp.height = (int) trackInfoBean.trackRect.height() + 4;
                lp.leftMargin = (int) trackInfoBean.trackRect.left;
                lp.topMargin = (int) trackInfoBean.trackRect.top;
                // grow the block around its center so the boom icon fits
                int widthGap = (int) (blockView.boomSize * 1.33f - lp.width);
                if (widthGap > 0) {
                    lp.width += widthGap;
                    lp.leftMargin -= widthGap / 2;
                }
                // Halving with integers splits odd gaps unevenly: a gap of 39 moves the top up by
                // 19 and the bottom down by 20.
                int heightGap = blockView.boomSize + 10 - lp.height;
                if (heightGap > 0) {
                    lp.height += heightGap;
                    lp.topMargin -= heightGap / 2;
                }
            }
        }

        public void remove(ViewGroup ground) {
            ground.removeView(blockView);
        }

        /**
         * addView throws IllegalStateException if the view already has a parent, so call remove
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
         * checkPermission gates each long press before onStart; onStop follows every up or cancel.
         */
        public interface Callback {
            boolean checkPermission();
            void onStart(Block block);
            void onStop(Block block);
            void onShowAllBlock(List<Block> target);
        }
    }

    /**
     * Fills its bounds with click_new_block tiled by a REPEAT shader, with 8dp rounded corners.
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
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.click_new_block);
            shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint = new Paint();
            paint.setAntiAlias(true);
            // With a shader set, only the alpha of the paint colour applies, full here; its RGB is
            // not used.
            paint.setColor(0xffffffff);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shader);
            radius = Utils.dp2px(getContext(),8);
            rectF = new RectF();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            rectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }

    }
}
