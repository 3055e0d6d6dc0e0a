/*
 * Builds a card that marks one recitation track on a page and turns a long press into start and
 * stop events. DyBlock holds the track data, works out the card's size and position as FrameLayout
 * params, and adds the card to a parent or removes it. The DyBlock constructor also gives the card
 * a link back to it, which the card's touch handling needs. The card picks its background, an
 * optional tip label and a number badge from reciteStatus. A long press that passes the callback's
 * permission check shrinks the card and calls onStart, and every release or cancel restores the
 * scale and calls onStop.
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
import diyi.book.bean.PagesDTO;

import java.util.List;

public class DyBlockDigitalView extends CardView {

    /**
     * Starting label size in scaled pixels, as TextView.setTextSize reads it. updateTextSize
     * lowers this field in place, so the smaller size stays for this card.
     */
    private int currentTextSize=12;
    private String reciteTip="背诵本处";
    private Paint paint =new Paint();

    public DyBlockDigitalView(Context context, PagesDTO.TrackInfoBean trackInfoBean) {
        super(context);
        init(trackInfoBean);
    }

    /**
     * The listener field is set up before this body runs, so the detector built below gets a
     * non-null listener. Children are drawn in the order they are added, so the background layers
     * go in first and the labels draw over them.
     */
    private void init(PagesDTO.TrackInfoBean trackInfoBean) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int action = event.getAction();
                // ACTION_MASK strips the pointer index bits, so only the action code is compared.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // This runs on every release or cancel, whether or not a long press
                        // started the block. It needs block to be set by the DyBlock constructor
                        // before any touch arrives.
                        stop();
                        block.onStop();
                        break;
                }
                // Every event still goes to the detector, which times the long press, and its
                // result is what this listener returns.
                return gestureDetector.onTouchEvent(event);
            }
        });
        gestureDetector = new GestureDetector(getContext(), listener);

        // Elevation is given in pixels, while the corner radius is converted from 5dp.
        setCardElevation(6);
        // Outline and child clipping are turned off so the number badge, pulled 7dp above the top
        // edge by its negative margin, can draw past the card.
        setClipToOutline(false);
        setClipChildren(false);
        setRadius(Utils.dp2px(getContext(),5));
        setBackgroundColor(0);
        bgView = new DyBlockBgView(getContext());
        shaderView = new ImageView(getContext());

        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        paint.setTextSize(currentTextSize);

        // Status 2 and status 0 both get a filled base layer with the faint pattern over it, and
        // they differ only in the drawable. Any other value gets the done background alone, with
        // no pattern layer.
        if (trackInfoBean.reciteStatus==2){
            shaderView.setBackgroundResource(R.drawable.digital_recite_bg);
            addView(shaderView, new FrameLayout.LayoutParams(-1, -1));
            addView(bgView, new FrameLayout.LayoutParams(-1, -1));
        }else if (trackInfoBean.reciteStatus==0){
            shaderView.setBackgroundResource(R.drawable.digital_recite_bg_unselect);
            addView(shaderView, new FrameLayout.LayoutParams(-1, -1));
            addView(bgView, new FrameLayout.LayoutParams(-1, -1));
        }else {
            addView(shaderView, new FrameLayout.LayoutParams(-1, -1));
            shaderView.setBackgroundResource(R.drawable.digital_recite_bg_done);
        }

        // Only status 2 shows the tip label. A status 2 card is also 30px wider (see
        // DyBlock.updateLayout), and updateTextSize counts that extra width.
        if (trackInfoBean.reciteStatus==2){
            TextView textView=new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(0xffffffff);
            textView.setText(reciteTip);
            FrameLayout.LayoutParams tvLp = new FrameLayout.LayoutParams(-2, -2);
            tvLp.gravity=Gravity.CENTER;
            updateTextSize(trackInfoBean, textView);
            addView(textView,tvLp);

        }

        // Statuses 2 and 0 show reciteIndex in a 15dp badge at the top start corner. Other
        // statuses show the done image in the same spot and at the same size.
        if (trackInfoBean.reciteStatus==2||trackInfoBean.reciteStatus==0){
            TextView textView=new TextView(getContext());
            textView.setBackgroundResource(R.drawable.digital_recite_num_bg);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(11);
            textView.setTextColor(0xffffffff);
            textView.setText(String.valueOf(trackInfoBean.reciteIndex));
            FrameLayout.LayoutParams tvLp = new FrameLayout.LayoutParams(Utils.dp2px(getContext(),15), Utils.dp2px(getContext(),15));
            tvLp.gravity=Gravity.START;
            tvLp.topMargin=Utils.dp2px(getContext(),-7);
            tvLp.leftMargin=Utils.dp2px(getContext(),3);
            addView(textView,tvLp);
        }else {
            ImageView imageView=new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.digital_recite_num_bg);
            imageView.setImageResource(R.drawable.digital_recite_num_bg_done);
            FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(Utils.dp2px(getContext(),15), Utils.dp2px(getContext(),15));
            imgLp.gravity=Gravity.START;
            imgLp.topMargin=Utils.dp2px(getContext(),-7);
            imgLp.leftMargin=Utils.dp2px(getContext(),3);
            addView(imageView,imgLp);
        }
    }

    /**
     * Lowers the text size by 1 on each pass until the label fits. measure(0,0) uses unspecified
     * specs, so the measured width is the text's natural width. The loop stops once the track
     * width plus 4, plus 30 for status 2, is larger than that width. Example: a 60px track at
     * status 2 gives 94px of room, so if the tip measures 100px at size 12 and 90px at size 11,
     * the loop ends at 11.
     */
    private void updateTextSize(PagesDTO.TrackInfoBean trackInfoBean, TextView textView) {

        while (true){
            textView.setTextSize(currentTextSize);
            textView.measure(0,0);
            if ((int)trackInfoBean.trackRect.width()+4+(trackInfoBean.reciteStatus==2?30:0)> textView.getMeasuredWidth()){
                break;
            }
            currentTextSize--;
        }
    }

    /**
     * Owner, set by the DyBlock constructor and read by the touch listener and the long-press
     * handler.
     */
    DyBlock block;

    DyBlockBgView bgView;
    ImageView shaderView;
    private GestureDetector gestureDetector;

    private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the gesture claim the view, so the later events keep
            // arriving. That lets the detector time a long press and lets the up event reach the
            // listener.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The block starts only when a callback is set and checkPermission returns true. If
            // not, the card does nothing, although release still calls onStop.
            DyBlock.Callback callback = block.callback;
            if (callback != null && callback.checkPermission()) {
                start();
                block.onStart();
            }
        }
    };

    private boolean selected;

    /**
     * Swaps the base layer between the selected and unselected drawables. On a card built with
     * another status, this replaces its done background.
     */
    public void select(boolean newSelected) {
        selected = newSelected;
        shaderView.setBackgroundResource(selected ? R.drawable.digital_recite_bg : R.drawable.digital_recite_bg_unselect);
    }

    public void start() {
        scaleAnim(0.95f);
    }

    public void stop() {
        scaleAnim(1f);
    }

    /**
     * Animates both axes from the current scale over 100ms. setListener(null) drops any listener
     * left on this view's animator, and a new call takes over from one already running.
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
     * Fills its whole area with a bitmap tiled in both directions at alpha 25 of 255, which gives
     * a faint pattern over the card's base layer.
     */
    static class DyBlockBgView extends View {
        private RectF rectF;
        private Paint paint;
        private Bitmap bitmap;
        private float r;

        /**
         * All three constructors run init, so the view works whether it is built in code or
         * inflated.
         */
        public DyBlockBgView(Context context) {
            super(context);
            init();
        }

        public DyBlockBgView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public DyBlockBgView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.digital_bowen);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(25);
            paint.setShader(shader);

            r = Utils.dp2px(getContext(), 8);
            rectF = new RectF();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            rectF.set(0, 0, getWidth(), getHeight());
            // Corner radii of 0 give a square-cornered fill.
            canvas.drawRoundRect(rectF, 0, 0, paint);
        }
    }

    /**
     * Pairs one track with its card and holds the layout params the parent uses for that card.
     */
    public static class DyBlock {

        public FrameLayout.LayoutParams lp;
        public PagesDTO.TrackInfoBean trackInfoBean;
        public DyBlockDigitalView blockView;
        Callback callback;

        /**
         * Sets the card's back-reference so its touch handlers can reach this block and its
         * callback. The params start at 0x0, so updateLayout has to run before add for the card to
         * get a size.
         */
        public DyBlock(PagesDTO.TrackInfoBean trackInfoBean, DyBlockDigitalView dyBlockDigitalView) {
            this.trackInfoBean = trackInfoBean;
            this.blockView = dyBlockDigitalView;
            this.blockView.block = this;
            this.lp = new FrameLayout.LayoutParams(0,0);
        }

        /**
         * Returns early, leaving the params unchanged, when the track or its rect is missing. A
         * status 2 card gains 30px in width and 15px in height, and shifts 15px left and 7px up
         * (30/4 in integer division), so it grows around the track. Example: a 100x40 rect at
         * (50,20) with offsetY 10 at status 2 gives width 134, height 59, leftMargin 35 and
         * topMargin 23.
         */
        public void updateLayout(int offsetY) {
            if (trackInfoBean == null || trackInfoBean.trackRect == null) return;
            int reciteSize=trackInfoBean.reciteStatus==2?30:0;
            lp.width = reciteSize + (int) trackInfoBean.trackRect.width() + 4;
            lp.height = reciteSize/2 + (int) trackInfoBean.trackRect.height() + 4;
            lp.leftMargin = -reciteSize/2 + (int) trackInfoBean.trackRect.left;
            lp.topMargin = -reciteSize/4 + (int) trackInfoBean.trackRect.top + offsetY;
        }

        public void remove(ViewGroup parentView) {
            parentView.removeView(blockView);
        }

        public void add(ViewGroup parentView) {
            parentView.addView(blockView, lp);
        }

        /**
         * Both notifiers copy the callback into a local before the null check, then pass this
         * block to it.
         */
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
            void onStart(DyBlock dyBlock);
            void onStop(DyBlock dyBlock);
            boolean checkPermission();
            void onShowAllBlock(List<DyBlock> dyBlockList);
        }
    }
}
