/*
 * Builds a card that marks one tappable track region on a page, with an icon in the centre and a
 * small highlight in one corner, and turns a long press into start and stop events. Block holds
 * the track data and sizes the card around the track, never smaller than the icon needs. It also
 * adds the card to a parent or removes it, and its constructor gives the card the back-reference
 * its touch handling uses. A long press that passes the callback's permission check shrinks the
 * card and calls onStart, and each release or cancel restores the scale and calls onStop.
 */
package diyi.book.views;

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

import com.brirafen.tools.extension.DensityKt;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.PagesDTO;

import java.util.List;

public class DyBlockView extends CardView {
    public DyBlockView(Context context) {
        super(context);
        init();
    }

    public DyBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DyBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Children are drawn in the order they are added: base drawable, tiled pattern, the centred
     * icon, then the highlight at the top end corner.
     */
    private void init() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stop();
                        // This runs on every release or cancel, and needs block to be set by the
                        // Block constructor before any touch arrives.
                        block.onStop();
                        break;
                }
                return gestureDetector.onTouchEvent(event);
            }
        });
        gestureDetector = new GestureDetector(getContext(), listener);
        setCardElevation(6);
        setRadius(DensityKt.dp2px(getContext(), 5));

        bgView = new BlockBgView(getContext());
        shaderView = new ImageView(getContext());
        shaderView.setBackgroundResource(R.drawable.click_new_block_shader_bg);

        addView(shaderView, new FrameLayout.LayoutParams(-1, -1));
        addView(bgView, new FrameLayout.LayoutParams(-1, -1));

        boomView = new ImageView(getContext());
        boomView.setImageResource(R.drawable.click_new_boom);
        // Example: at 2px per dp, a value of 1280 at index 1 gives scale 1280/1334 ≈ 0.96 and
        // boomSize (int)(60 × 0.96) = 57. Larger values are capped at 1, so the icon is never
        // larger than 30dp.
        float scale = Math.min(1f * Utils.getScreenSize(getContext())[1] / Utils.dp2px(getContext(), 667), 1); //根据屏幕高度设置比例
        boomSize = (int) (Utils.dp2px(getContext(), 30) * scale);
        FrameLayout.LayoutParams boomLp = new FrameLayout.LayoutParams(boomSize, boomSize);
        boomLp.gravity = Gravity.CENTER;
        addView(boomView, boomLp);

        lightView = new ImageView(getContext());
        lightView.setImageResource(R.drawable.click_new_block_light);
        FrameLayout.LayoutParams lightLp = new FrameLayout.LayoutParams(Utils.dp2px(getContext(), 14), Utils.dp2px(getContext(), 9));
        // The highlight is 14x9dp and sits 3dp in from the top and end edges.
        lightLp.gravity = Gravity.END;
        lightLp.topMargin = Utils.dp2px(getContext(), 3);
        lightLp.rightMargin = Utils.dp2px(getContext(), 3);
        addView(lightView, lightLp);
    }

    Block block;

    BlockBgView bgView;
    ImageView shaderView;
    ImageView boomView, lightView;
    /**
     * Set once in init. Block.updateLayout uses it to set the card's minimum size.
     */
    public int boomSize;
    private GestureDetector gestureDetector;

    private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the rest of the gesture coming to this view, so the
            // detector can time a long press and the up event still arrives.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The block starts only when a callback is set and it grants permission.
            Block.Callback callback = block.callback;
            if (callback != null && callback.checkPermission()) {
                start();
                block.onStart();
            }
        }
    };

    private boolean selected;

    /**
     * Both states set the same drawable, so only the flag changes.
     */
    public void select(boolean newSelected) {
        selected = newSelected;
        shaderView.setBackgroundResource(R.drawable.click_new_block_shader_bg);
    }

    public void start() {
        scaleAnim(0.95f);
    }

    public void stop() {
        scaleAnim(1f);
    }

    /**
     * Gives code outside the view access to the centred icon.
     */
    public ImageView getBoomView() {
        return boomView;
    }

    /**
     * Animates both axes from the current scale over 100ms and clears any listener left on this
     * view's animator.
     */
    private void scaleAnim(float scale) {
        ViewCompat.animate(this)
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(100)
                .setListener(null)
                .start();
    }

    /**
     * Fills the view with the block bitmap tiled in both directions, fully opaque, with corners
     * rounded by 8dp.
     */
    static class BlockBgView extends View {
        private RectF rectF;
        private Paint paint;
        private Bitmap bitmap;
        private float r;

        public BlockBgView(Context context) {
            super(context);
            init();
        }

        public BlockBgView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public BlockBgView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.click_new_block);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xffffffff);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shader);

            r = Utils.dp2px(getContext(), 8);
            rectF = new RectF();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            rectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, r, r, paint);
        }
    }

    public static class Block {

        public FrameLayout.LayoutParams lp;
        public PagesDTO.TrackInfoBean trackInfoBean;
        public DyBlockView blockView;
        Callback callback;

        /**
         * Links the card back to this block for its touch handlers. The params stay 0x0 until
         * updateLayout runs.
         */
        public Block(PagesDTO.TrackInfoBean trackInfoBean, DyBlockView dyBlockView) {
            this.trackInfoBean = trackInfoBean;
            this.blockView = dyBlockView;
            this.blockView.block = this;
            this.lp = new FrameLayout.LayoutParams(0,0);
        }

        /**
         * Returns early when the track or its rect is missing. Otherwise it starts from the rect
         * plus 4 in each dimension, placed at the rect's top left, with no vertical offset.
         */
        public void updateLayout() {
            if (trackInfoBean == null || trackInfoBean.trackRect == null) return;
            lp.width = 4 + (int) trackInfoBean.trackRect.width();
            lp.height = 4 + (int) trackInfoBean.trackRect.height();
            lp.leftMargin = (int) trackInfoBean.trackRect.left;
            lp.topMargin = (int) trackInfoBean.trackRect.top;

            // Widens the card to at least 1.33 times the icon size and moves it left by half the
            // growth so it stays centred. The int cast drops the fraction. Example: with boomSize
            // 57 and a 40x30 rect at (100,200), the width goes from 44 to 44+31=75 and left
            // becomes 85.
            int deltaWidth = (int) (blockView.boomSize * 1.33f - lp.width);
            if (deltaWidth > 0) {
                lp.width += deltaWidth;
                lp.leftMargin -= deltaWidth / 2;
            }
            // Height grows to boomSize plus 10 in the same way. In the example, 34 becomes 67 and
            // the top becomes 200-16=184.
            int deltaHeight = blockView.boomSize + 10 - lp.height;
            if (deltaHeight > 0) {
                lp.height += deltaHeight;
                lp.topMargin -= deltaHeight / 2;
            }

        }

        public void remove(ViewGroup parentView) {
            parentView.removeView(blockView);
        }

        public void add(ViewGroup parentView) {
            parentView.addView(blockView, lp);
        }

        public void onStart() {
            Callback callback = this.callback;
            if (callback != null) {
                callback.onStart(this);
            }
        }

        public void onStop() {
            Callback callback = this.callback;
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
            boolean checkPermission();
            void onShowAllBlock(List<Block> blockList);
        }
    }
}
