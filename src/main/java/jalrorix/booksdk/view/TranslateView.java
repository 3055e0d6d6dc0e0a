package jalrorix.booksdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrorix.util.LogHelper;

/**
 * 翻译带动画的控件
 */
public class TranslateView extends AppCompatTextView {

    private static final String TAG = "TranslateView";
    //存放每行宽度 top以及每行文本内容
    private SparseArray<LineDetailModel> lineArray;
    //当前窗口最后一行
    private int lastVisibleLineNumber;
    /**
     * Total time for the whole reveal, split across lines in proportion to their widths; while it
     * is 0, startAnim does nothing.
     */
    private long duration;
    private long delay;
    /**
     * Width animator of firstLineMask for the current line; every new one cancels the previous one
     * first.
     */
    private ObjectAnimator animator;
    private ObjectAnimator scrollAnim;
    //控件高度
    private int tvHeight;
    //控件宽度
    private int tvWidth;
    /**
     * Mask height in pixels, derived from the paint's font metrics in init.
     */
    private int lineHeight;
    //总长度
    private int totalWidth;
    /**
     * Padding captured in init; only the start padding enters the mask margins, and the top
     * padding is folded into each LineDetailModel.top.
     */
    private int tvPaddingStart;
    private int tvPaddingBottom;
    private int tvPaddingTop;
    private int tvPaddingEnd;
    // 是否启动了动画但数据未就绪
    private boolean isStartedAnimButBlock;
    //第一行mask
    private View firstLineMask;
    //最后一行mask
    private View lastLineMask;
    //除第一行外，宽度最宽的mask
    private View otherLineMask;
    //mask 颜色参数
    private final int maskColor = 0xB3FFFFFF;
    /**
     * Multiplier for the scroll target; it starts at 1 and grows by one per scroll, so each scroll
     * aims one line further down than the last.
     */
    private int scrollCount = 1;
    //是否播放翻译动画
    private boolean isStartAnim;
    private int maxLineWidth;

    public TranslateView(Context $context) {
        this($context, null);
    }

    public TranslateView(Context $context, AttributeSet $attrs) {
        this($context, $attrs, 0);
    }

    public TranslateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * @param lazyDelay 第一行动画的启动延迟，毫秒
     */
    public void init(long lazyDelay) {
        // Calling init again rebuilds lineArray and the masks from scratch and resets scrolling,
        // so it also serves as a restart.
        delay = lazyDelay;
        setIncludeFontPadding(false);
        lineArray = new SparseArray<>();
        setScrollY(0);
        scrollCount = 1;
        // Lets the text content scroll, which the scroll animator relies on through scrollTo.
        setMovementMethod(ScrollingMovementMethod.getInstance());
        // Posted so that the size and getLayout() are read after layout; before that, getLayout()
        // can be null and the measurements would be 0.
        post(() -> {
            int lineCount = getLineCount();
            tvHeight = getHeight();
            tvWidth = getWidth();
            getPaint().setTextSize(getTextSize());
            Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
            // Example: top -30.2 and descent 7.5 give ceil(37.7) = 38, plus 2 = 40 px.
            lineHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.top)) + 2;
            Layout layout = getLayout();
            // Without a layout nothing is recorded and no animation starts.
            if (layout == null) return;
            String text = getText().toString();

            //获取padding 处理padding
            tvPaddingStart = getPaddingStart();
            tvPaddingEnd = getPaddingEnd();
            tvPaddingTop = getPaddingTop();
            tvPaddingBottom = getPaddingBottom();

            int tempLineWidth;
            maxLineWidth = 0;
            totalWidth = 0;
            LogHelper.logMessage(TAG, Log.VERBOSE, "lineCount:" + lineCount);
            for (int line = 0, index = 0; line < lineCount; line++) {
                // Line end offset; index carries the previous end, so the substrings cover the
                // text without overlap.
                int nl = layout.getLineEnd(line) + 0;
                String textLine = text.substring(index, nl);
                index = nl;
                tempLineWidth = (int) layout.getLineWidth(line);
                if (line > 0 && line <= lineCount - 1) {
                    maxLineWidth = (int) Math.max(tempLineWidth, maxLineWidth);
                }
                // top is the layout top plus the top padding, so it can be used directly as the
                // mask's topMargin from this view's top.
                lineArray.put(line, new LineDetailModel(textLine, (int) layout.getLineWidth(line), layout.getLineTop(line) + tvPaddingTop));
                //测量总宽的时候，不包括padding宽度
                totalWidth += layout.getLineWidth(line);
            }
            //获取当前可见的最后一行的行号
            lastVisibleLineNumber = layout.getLineForVertical(getScrollY() + tvHeight);
            // The order matters: the middle mask constrains itself between the first and last
            // masks by id, so both must exist first.
            if (lineArray.size() > 0) {
                //第一个mask
                addFirstLineMask();
                //最后一个mask
                addLastLineMask();
                //除开第一行 宽度最大的mask
                addOtherLineMask();
            }
            boolean isAnimatorStarted = animator != null && animator.isRunning();
            LogHelper.logMessage(TAG, Log.VERBOSE, "init,isStartedAnimButBlock=" + isStartedAnimButBlock + "-animator:" + isAnimatorStarted);
            //之前被阻塞、当前没有动画在跑或遮罩已重建时，从第一行开始播放
            if (isStartedAnimButBlock || !isAnimatorStarted || lineArray.size() > 0) {
                isStartedAnimButBlock = false;
                startAnim(0);
            }
        });
    }

    public void init() {
        init(0);
    }

    /**
     * 第一行，放置遮罩
     */
    private void addFirstLineMask() {
        // The previous mask is removed so that repeated init calls do not stack masks in the
        // parent.
        if (firstLineMask != null) {
            ((ViewGroup) getParent()).removeView(firstLineMask);
        }
        int loop = 0;
        int top = lineArray.get(loop).top;
        int width = lineArray.get(loop).width;
        firstLineMask = new View(getContext());
        //view id 必须设置
        firstLineMask.setId(View.generateViewId());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, lineHeight);
        params.topToTop = getId();
        params.rightToRight = getId();
        // The right edge is pinned to this view's right. Example: tvWidth 500, width 300,
        // paddingStart 20 give rightMargin 180, so the mask spans x 20..320 and covers the line
        // from the start padding.
        params.rightMargin = tvWidth - width - tvPaddingStart;
        params.topMargin = top;
        firstLineMask.setLayoutParams(params);
        firstLineMask.setBackgroundColor(maskColor);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).addView(firstLineMask);
        }
    }


    /**
     * 第一行与最后一行之间 宽度最大的，遮罩
     */
    private void addOtherLineMask() {
        if (otherLineMask != null) {
            ((ViewGroup) getParent()).removeView(otherLineMask);
        }
        // A single-line text needs no middle mask; lastLineMask also exists only for more than one
        // line, so bottomToTop always finds it here.
        if (lineArray.size() > 1) {
            otherLineMask = new View(getContext());
            //view id 必须设置
            otherLineMask.setId(View.generateViewId());
            // Height 0 with top and bottom constraints stretches the mask between the first and
            // last masks.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(maxLineWidth, 0);
            //顶部约束在第一行mask下方
            params.topToBottom = firstLineMask.getId();
            //下面顶着最后一个mask
            params.bottomToTop = lastLineMask.getId();
            params.rightToRight = getId();
            params.rightMargin = tvWidth - maxLineWidth - tvPaddingStart;
            otherLineMask.setLayoutParams(params);
            otherLineMask.setBackgroundColor(maskColor);

            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).addView(otherLineMask);
            }
        }
    }

    /**
     * 最后一行放置遮罩
     */
    private void addLastLineMask() {
        if (lastLineMask != null) {
            ((ViewGroup) getParent()).removeView(lastLineMask);
        }
        // With a single line there is no last-line mask; the first-line mask covers that line.
        if (lineArray.size() > 1) {
            int loop = lineArray.size() - 1;
            int top = lineArray.get(loop).top;
            int width = lineArray.get(loop).width;
            lastLineMask = new View(getContext());
            //view id 必须设置
            lastLineMask.setId(View.generateViewId());
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, lineHeight);
            params.topToTop = getId();
            params.rightToRight = getId();
            params.rightMargin = tvWidth - width - tvPaddingStart;
            params.topMargin = top;
            lastLineMask.setLayoutParams(params);
            lastLineMask.setBackgroundColor(maskColor);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).addView(lastLineMask);
            }

        }
    }

    /**
     * 开启动画
     *
     * @param loop 行号
     */
    private void startAnim(int loop) {
        if (lineArray == null || lineArray.get(loop) == null || duration == 0) {
            LogHelper.logMessage(TAG, Log.VERBOSE, "startAnim,lineArray为空");
            isStartedAnimButBlock = true;
            return;
        }
        int width = lineArray.get(loop).width;
        // Example: width 300, totalWidth 1200, duration 4000 give 1000 ms. If both widths are 0,
        // 0f/0 is NaN and the cast yields 0 ms.
        final long durantion_ = (long) (width * 1F / totalWidth * duration);
        boolean scrollText = false;

        //当换行的时候，自动向上滑动一行
        if (lastVisibleLineNumber < getLineCount() - 1) {//仅当有不可见的行时才需要滑动
            // Scrolling begins once the chain reaches the line before the last visible one; at
            // loop 0, get(-1) returns null, so the first line never scrolls.
            if (loop >= (lastVisibleLineNumber - 1) && lineArray.get(loop) != null && lineArray.get(loop - 1) != null) {
                // This local value shadows the field: it is the distance between this line's top
                // and the previous line's top, not the font-based mask height.
                int lineHeight = lineArray.get(loop).top - lineArray.get(loop - 1).top;
                ViewWrapper viewWrapper = new ViewWrapper(this);
                if (scrollAnim != null) {
                    scrollAnim.cancel();
                }
                //文本滚动到下一行的位置
                scrollAnim = ObjectAnimator.ofInt(viewWrapper, "ScrollY", lineHeight * scrollCount);
                LogHelper.logMessage(TAG, Log.VERBOSE, "滑动翻译：" + (lineHeight * scrollCount));
                scrollAnim.setDuration(200);
                scrollAnim.start();
                scrollText = true;
                scrollCount++;
            }
        }
        // The masks are siblings of this view, so scrolling the text does not move them; the
        // stored tops are unscrolled positions.
        if (loop > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) firstLineMask.getLayoutParams();
            if (!scrollText) {
                layoutParams.topMargin = lineArray.get(loop).top;
            }
            // The mask is resized to the new line's width and re-anchored with the same
            // right-margin formula used in addFirstLineMask.
            layoutParams.width = width;
            layoutParams.rightMargin = tvWidth - width - tvPaddingStart;
            firstLineMask.requestLayout();
        }
        // The wrapper exposes the mask's layout-param width as the trueWidth property.
        final ViewWrapper viewWrapper = new ViewWrapper(firstLineMask);
        if (animator != null) animator.cancel();

        //在mask重新布局后再开始动画
        firstLineMask.post(new Runnable() {
            @Override
            public void run() {
                LogHelper.logMessage(TAG, Log.VERBOSE, "开始动画");
                if (animator != null) {
                    animator.cancel();
                }
                // Only the right edge is anchored, so as the width falls to 0 the left edge moves
                // right and reveals the line from its start.
                animator = ObjectAnimator.ofInt(viewWrapper, "trueWidth", width, 0);
                animator.setDuration(durantion_);
                if (loop == 0 && delay > 0) {
                    animator.setStartDelay(delay);
                }
                animator.setInterpolator(new LinearInterpolator());
                //遮罩宽度缩到0后播放下一行的动画
                animator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // cancel() also triggers onAnimationEnd, usually with a fraction below 1,
                        // so checking for 1 keeps a cancelled animator from advancing the chain.
                        if (animation instanceof ValueAnimator) {
                            ValueAnimator valueAnimator = (ValueAnimator) animation;
                            float animatedFraction = valueAnimator.getAnimatedFraction();//动画执行的比例
                            delay = 0;
                            //动画完整结束且不是最后一行时，播放下一行的动画
                            if (animatedFraction == 1 && loop < getLineCount() - 1) {
                                startAnim(loop + 1);
                                //开始最后一行的动画时，移除 lastLineMask 和 otherLineMask
                                if (loop == getLineCount() - 2) {
                                    if (getParent() != null) {
                                        ViewGroup parent = (ViewGroup) getParent();
                                        parent.removeView(lastLineMask);
                                        parent.removeView(otherLineMask);
                                    }
                                }
                            }
                        }

                    }
                });
                animator.start();
            }
        });

    }

    /**
     * 为 ObjectAnimator 提供 trueWidth 和 ScrollY 属性
     */
    static class ViewWrapper {
        /**
         * ObjectAnimator finds setTrueWidth and setScrollY by reflection from the names
         * "trueWidth" and "ScrollY".
         */
        private View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }


        public void setTrueWidth(int width) {
            // Each frame writes the width directly into the layout params and requests a new
            // layout.
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }

        public int getTrueWidth() {
            return mTarget.getLayoutParams().width;
        }

        public void setScrollY(int y) {
            // Always scrolls to x = 0, so horizontal scroll is reset.
            mTarget.scrollTo(0, y);
        }

        public int getScrollY() {
            return mTarget.getScrollY();
        }
    }

    /**
     * @param duration 动画总时长
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 开始播放动画
     */
    public void startTranslate() {
        // isStartAnim blocks repeated starts until endAnim clears it; init starts the chain on its
        // own, regardless of this flag.
        post(() -> {
            //已经调用过的就不需要再播放
            if (!isStartAnim) {
                isStartAnim = true;
                startAnim(0);
            }
        });
    }

    /**
     * 停止播放动画
     */
    public void endAnim() {
        isStartAnim = false;
        if (animator != null) {
            animator.cancel();
        }

    }

    /**
     * Per-line data captured in init; top already includes the top padding.
     */
    static class LineDetailModel {
        String text;
        int width;
        int top;

        public LineDetailModel(String text, int width, int top) {
            this.text = text;
            this.width = width;
            this.top = top;
        }

        @Override
        public String toString() {
            return "text =" + text + " width " + width + " top=" + top;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The masks are siblings rather than children, so their visibility has to follow this
        // view's visibility by hand.
        super.setVisibility(visibility);
        if (firstLineMask != null) {
            firstLineMask.setVisibility(visibility);
        }
        if (otherLineMask != null) {
            otherLineMask.setVisibility(visibility);
        }
        if (lastLineMask != null) {
            lastLineMask.setVisibility(visibility);
        }
    }

    /**
     * 移除遮罩
     */
    public void removeMask() {
        if (getParent() instanceof ViewGroup) {
            if (otherLineMask != null) {
                ((ViewGroup) getParent()).removeView(otherLineMask);
                otherLineMask.setVisibility(GONE);
            }
            if (firstLineMask != null) {
                ((ViewGroup) getParent()).removeView(firstLineMask);
                firstLineMask.setVisibility(GONE);
            }
            if (lastLineMask != null) {
                ((ViewGroup) getParent()).removeView(lastLineMask);
                lastLineMask.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is consumed without being passed on, so the user cannot scroll or select;
        // only the animators move the text.
        return true;
    }
}
