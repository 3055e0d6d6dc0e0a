/*
 * Places and shows a translation popup next to a highlighted rectangle inside a page container.
 * The constructor measures screen and margin metrics and inserts an inflated popup into the
 * container, below the shadow view when there is one. showTranslate resets state, sets text and
 * duration, and hands the anchor rect to layoutTranslate. That method runs after layout, picks the
 * side with most room, and shrinks the popup's width, height or text size, measuring again after
 * each change until it fits. It then picks a background, and calculateXY turns that background
 * into a translation. Collapse and expand switch between a small label and the saved size and
 * offset, and destroyView removes the popup again.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrorix.util.Utils;
import com.jalrorix.util.LogHelper;

import diyi.book.R;

import java.lang.ref.WeakReference;

/**
 * Keeps one popup per container and positions it only through translationX/Y, so the fields below
 * hold the last measured geometry between calls.
 */
public class TranslateHelper {
    private View translateRootView;
    /**
     * Anchor rectangle from the last showTranslate; calculateXY reads it, so it must be set before
     * any placement.
     */
    private RectF rectF;
    private int rootHeight;
    private int paddingTop;
    private int paddingBottom;
    private int paddingStart;
    private int paddingEnd;
    private int marginTop;
    private int marginBottom;
    private int marginStart;
    private int marginEnd;
    private ImageView iv_pack_up;
    private TextView tv_label;
    private View translateLayout;
    /**
     * Pager height once laid out, used to bound the space below the anchor. It stays 0 until the
     * posted measure runs, and layoutTranslate then falls back to the root height.
     */
    private int contentHeight;
    private String text;
    /**
     * Divides the animation duration in showTranslate, so 2.0 halves it; it is only read at the
     * next show.
     */
    private float speed = 1.0f;
    private int rootWidth;
    private TranslateView translateView;
    /**
     * Background of the expanded popup; it doubles as the key calculateXY uses to choose a
     * placement rule.
     */
    private int bgResId;
    /**
     * Expanded size and translation saved after the last placement, so expansionWindow can restore
     * them after a collapse. resetView sets the sizes to WRAP_CONTENT and the offsets to 0, and 0
     * offsets make calculateXY compute fresh ones from the rect.
     */
    private int layoutW;
    private int layoutH;
    private int offX;
    private int offY;
    private final View pager;

    public enum Direction {
        RIGHT_BOTTOM, RIGHT_TOP, LEFT_BOTTOM, LEFT_TOP, INNER
    }

    /**
     * Weak so the helper does not hold the container; layoutTranslate stops quietly once it is
     * cleared.
     */
    private WeakReference<View> rootView;
    private String TAG = TranslateHelper.class.getSimpleName();
    private int actionBarHeight;
    private int statusBarHeight;
    // 底部间隔高度
    private int totalMarginBottom;
    private int screenWidth;
    private int maxWidth;
    /**
     * Width caps: 70% of the screen for text of at most two lines, 85% otherwise.
     */
    private int normalWidth;
    /**
     * Half of the screen width left over by maxWidth, used as the minimum side gap when clamping
     * X.
     */
    private int minMarginStart;
    /**
     * Despite the Sp names these are px values from dp2px: one step of text shrinking and the
     * lower size limit.
     */
    private float oneSp;
    private float minSp;
    //  内容的MarginTop
    private int contentMarginTop;
    //  pager的MarginTop 加上内容的MarginTop
    private int totalMarginTop;
    private final int dp_5;
    /**
     * Pending show task when a delay is given, kept so hideTranslate can cancel it before it makes
     * a stale popup visible.
     */
    private Runnable delayedShowRunnable;

    public TranslateHelper(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        dp_5 = Utils.dp2px(context, 5.0f);
        rootView = new WeakReference<>(viewGroup);
        actionBarHeight = Utils.getActionBarHeight(context);
        statusBarHeight = Utils.getStatusBarHeight(context);
        int[] ints = Utils.getScreenSize(context);
        screenWidth = ints[0];
        // On a 1080 px wide screen this gives normalWidth 756, maxWidth 918 and minMarginStart 81.
        normalWidth = (int) (ints[0] * 0.7f);
        maxWidth = (int) (ints[0] * 0.85f);
        minMarginStart = (ints[0] - maxWidth) / 2;
        oneSp = Utils.dp2px(context, 1.0f);
        minSp = Utils.dp2px(context, 10.0f);
        Resources resources = context.getResources();
        // Top offset of the content is the item margin plus the pager margin; fixed dp values are
        // used when resources are missing. showTranslate may later replace the pager part with the
        // pager's real top margin.
        if (resources != null) {
            contentMarginTop = resources.getDimensionPixelSize(R.dimen.new_click_read_pager_item_margin_top);
            totalMarginTop = contentMarginTop + resources.getDimensionPixelSize(R.dimen.new_click_read_pager_margin_top);
        } else {
            LogHelper.logError(TAG, null, "resources 为空，距顶高度获取不正确");
            totalMarginTop = Utils.dp2px(context, 135.0f);
            contentMarginTop = Utils.dp2px(context, 35.0f);
        }
        View view = viewGroup.findViewById(R.id.tab_space);
        if (view != null) {
            // Heights are only known after layout, so they are read in posted tasks; until those
            // run, the fields keep their defaults.
            view.post(() -> {
                LogHelper.logMessage(TAG, Log.VERBOSE, "space_tab height:" + view.getHeight());
                totalMarginBottom = view.getHeight();
            });
        } else {
            totalMarginBottom = Utils.dp2px(context, 77.0f);
        }
        pager = viewGroup.findViewById(R.id.pager);
        if (pager != null) {
            pager.post(() -> contentHeight = pager.getHeight());
        }
        initView(viewGroup);
    }

    private void initView(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with no parent so it can be inserted at a chosen index below.
        translateLayout = inflater.inflate(R.layout.translate_popup_window, null, false);
        View cl_translate_root = translateLayout.findViewById(R.id.cl_translate_root);
        translateView = translateLayout.findViewById(R.id.translate_view);
        iv_pack_up = translateLayout.findViewById(R.id.iv_pack_up);
        tv_label = translateLayout.findViewById(R.id.tv_label);
        View view_shadow = viewGroup.findViewById(R.id.view_shadow);
        // -1 appends the popup as the last child. When the shadow view exists, the popup takes its
        // index, which pushes the shadow above it in drawing order.
        int i = -1;
        if (view_shadow != null) {
            //这里要放在阴影下面，不能遮住阴影
            i = viewGroup.indexOfChild(view_shadow);
        }
        viewGroup.addView(translateLayout, i);
        // INVISIBLE rather than GONE, so the popup is still measured, which layoutTranslate needs
        // for its width and height.
        translateLayout.setVisibility(View.INVISIBLE);
        // Tapping the arrow, the inner root or the outer layout collapses the popup; tapping the
        // label shown in the collapsed state expands it again.
        iv_pack_up.setOnClickListener(v -> packUpWindow());
        cl_translate_root.setOnClickListener(v -> packUpWindow());
        translateLayout.setOnClickListener(v -> packUpWindow());
        tv_label.setOnClickListener(v -> expansionWindow());
        //默认背景
        bgResId = R.drawable.bg_translate_right_bottom;
    }

    /**
     * Brings the popup back to the expanded state before a new show: it stops the animation, shows
     * the text and arrow, and clears saved offsets and sizes so the next placement starts fresh.
     */
    private void resetView() {
        if (translateLayout != null) {
            translateLayout.setBackgroundResource(bgResId);
        }
        if (translateView != null) {
            translateView.endAnim();
            translateView.setVisibility(View.VISIBLE);
            translateView.removeMask();
        }
        if (iv_pack_up != null) {
            iv_pack_up.setVisibility(View.VISIBLE);
            tv_label.setVisibility(View.GONE);
        }
        offX = 0;
        offY = 0;
        layoutH = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutW = ConstraintLayout.LayoutParams.WRAP_CONTENT;
    }

    //将原长宽重置
    private void resetLayoutParam() {
        if (translateLayout == null) {
            LogHelper.logError(TAG, null, "translateLayout 为空，无法resetLayoutParam");
            return;
        }
        // The cast assumes the container is a ConstraintLayout. WRAP_CONTENT undoes any size fixed
        // by resizeLayout or packUpWindow, so the new text is measured at its natural size.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) translateLayout.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        translateLayout.setLayoutParams(layoutParams);
    }

    /**
     * 隐藏翻译
     */
    public void hideTranslate() {
        // Cancels a delayed show first; otherwise a popup hidden during its delay would still
        // appear later.
        if (translateView != null && delayedShowRunnable != null) {
            translateView.removeCallbacks(delayedShowRunnable);
            delayedShowRunnable = null;
        }
        if (translateLayout != null && translateLayout.getVisibility() == View.VISIBLE) {
            translateLayout.setVisibility(View.INVISIBLE);
            if (translateView != null) {
                // Restores the 5dp padding on every hide of a visible popup.
                translateView.setPadding(dp_5, dp_5, dp_5, dp_5);
                translateView.requestLayout();
                translateView.endAnim();
            }
        }
    }

    public void showTranslate(String content, long duration, RectF rect, long delay) {
        LogHelper.logMessage(TAG, Log.VERBOSE, "showTranslate,rect:" + rect + "--speed:" + speed + "--delay:" + delay + "--duration:" + duration);
        if (pager != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pager.getLayoutParams();
            LogHelper.logMessage(TAG, Log.VERBOSE, "showTranslate,pager margin top:" + params.topMargin);
            // A positive pager top margin replaces the resource value, so later Y offsets follow
            // the real layout.
            if (params.topMargin > 0) {
                totalMarginTop = contentMarginTop + params.topMargin;
            }
        }
        // Example: 3000 ms at speed 1.5 becomes 2000 ms.
        duration = (long) (duration / speed);
        // Hiding and resetting happen before the empty check, so empty or null text simply leaves
        // the popup hidden.
        hideTranslate();
        resetView();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        setText(content);
        resetLayoutParam();
        setDuration(duration);
        this.rectF = rect;
        layoutTranslate(rect, delay);
    }

    /**
     * 设置翻译文本
     */
    public void setText(String text) {
        this.text = text;
        // Every new text starts at size 14, undoing any shrinking reduceTextSizeAndResize did for
        // the previous text.
        translateView.setTextSize(14.0f);
        translateView.setText(text);
        translateView.requestLayout();
    }

    public void setDuration(long duration) {
        translateView.setDuration(duration);
    }

    /**
     * Runs in a posted task so the popup has been measured with its current text. Each branch that
     * resizes the popup or shrinks its text posts this method again and returns, so the decision
     * is repeated with the new measured size. Only a pass that changes nothing goes on to choose a
     * background and place the popup.
     */
    public void layoutTranslate(final RectF rect, final long delay) {
        if (translateLayout == null) {
            LogHelper.logMessage(TAG, Log.VERBOSE, "translateLayout 为空");
            return;
        }
        translateLayout.post(() -> {
            try {
                if (translateLayout == null && rect == null) {
                    return;
                }
                int contentWidth;
                // This local is the popup's measured height. It shadows the field holding the
                // pager height, which is read below through TranslateHelper.this.
                final int contentHeight = translateLayout.getHeight();
                contentWidth = translateLayout.getWidth();
                final View root = rootView.get();
                if (root == null) {
                    return;
                }
                paddingStart = root.getPaddingStart();
                paddingTop = root.getPaddingTop();
                paddingBottom = root.getPaddingBottom();
                paddingEnd = root.getPaddingEnd();
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
                marginStart = marginParams.leftMargin;
                marginTop = marginParams.topMargin;
                marginBottom = marginParams.bottomMargin;
                marginEnd = marginParams.rightMargin;
                rootHeight = root.getHeight();
                rootWidth = root.getWidth();
                if (TranslateHelper.this.contentHeight == 0) {
                    TranslateHelper.this.contentHeight = rootHeight;
                }
                // Room around the anchor. Example: with pager height 1800, rect top 400, rect
                // bottom 500 and totalMarginTop 300, bottomSpace is 1300 and topSpace is 700. Left
                // and right spaces are measured from the opposite rect edge, so each includes the
                // rect's own width.
                int bottomSpace = (int) (TranslateHelper.this.contentHeight - rect.bottom);
                int topSpace = (int) rect.top + totalMarginTop;
                int rightSpace = (int) (rootWidth - rect.left - paddingEnd - marginEnd);
                int leftSpace = (int) rect.right - paddingStart - marginStart;

                Direction calculateDirection = calculateDirection(contentHeight, contentWidth, leftSpace, topSpace, rightSpace, bottomSpace, rect);

                // Each case tries these steps in order. First it fits the width or height to the
                // free space. If nothing changed and the popup still overflows, it shrinks the
                // text one step. Otherwise it settles on a background named for the opposite
                // corner; for example, RIGHT_BOTTOM gives bg_translate_left_top.
                switch (calculateDirection) {
                    case RIGHT_BOTTOM:
                        if (resizeLayout(contentHeight, contentWidth, bottomSpace, rightSpace)) {
                            layoutTranslate(rect, delay);
                            return;
                        } else if (!(contentWidth > rightSpace || contentHeight > bottomSpace) || !reduceTextSizeAndResize()) {
                            bgResId = R.drawable.bg_translate_left_top;
                        } else {
                            layoutTranslate(rect, delay);
                            return;
                        }
                        break;
                    case RIGHT_TOP:
                        if (resizeLayout(contentHeight, contentWidth, topSpace, rightSpace)) {
                            layoutTranslate(rect, delay);
                            return;
                        } else if (!(contentWidth > rightSpace || contentHeight > topSpace) || !reduceTextSizeAndResize()) {
                            bgResId = R.drawable.bg_translate_left_bottom;
                        } else {
                            layoutTranslate(rect, delay);
                            return;
                        }
                        break;
                    case LEFT_BOTTOM:
                        if (resizeLayout(contentHeight, contentWidth, bottomSpace, leftSpace)) {
                            layoutTranslate(rect, delay);
                            return;
                        } else if (!(contentWidth > leftSpace || contentHeight > bottomSpace) || !reduceTextSizeAndResize()) {
                            bgResId = R.drawable.bg_translate_right_top;
                        } else {
                            layoutTranslate(rect, delay);
                            return;
                        }
                        break;
                    case LEFT_TOP:
                        if (resizeLayout(contentHeight, contentWidth, topSpace, leftSpace)) {
                            layoutTranslate(rect, delay);
                            return;
                        } else if (!(contentWidth > leftSpace || contentHeight > topSpace) || !reduceTextSizeAndResize()) {
                            bgResId = R.drawable.bg_translate_right_bottom;
                        } else {
                            layoutTranslate(rect, delay);
                            return;
                        }
                        break;
                    // INNER uses the rect's own width and height as the space, and settles on the
                    // inner background anchored at the rect's lower left corner.
                    case INNER:
                        if (resizeLayout(contentHeight, contentWidth, (int) (rect.bottom - rect.top), (int) (rect.right - rect.left))) {
                            layoutTranslate(rect, delay);
                            return;
                        } else if ((contentWidth > (rect.right - rect.left) || contentHeight > (rect.bottom - rect.top)) && reduceTextSizeAndResize()) {
                            layoutTranslate(rect, delay);
                            return;
                        } else {
                            bgResId = R.drawable.bg_translate_left_top_inner;
                            break;
                        }
                    default:
                        break;
                }

                int[] xy = calculateXY(bgResId, contentWidth, contentHeight, false);
                translateLayout.setTranslationX(xy[0]);
                translateLayout.setTranslationY(xy[1]);
                translateLayout.setBackgroundResource(bgResId);
                // With a delay, the popup stays hidden until the runnable fires, and the view's
                // init gets the same delay. Without one, the popup is shown and initialised on the
                // next frame.
                if (delay > 0) {
                    delayedShowRunnable = () -> {
                        delayedShowRunnable = null;
                        if (translateLayout != null) {
                            translateLayout.setVisibility(View.VISIBLE);
                        }
                    };
                    translateView.postDelayed(delayedShowRunnable, delay);
                    if (translateView != null) {
                        translateView.init(delay);
                    }
                } else {
                    translateView.post(() -> {
                        if (translateLayout != null) {
                            translateLayout.setVisibility(View.VISIBLE);
                        }
                        if (translateView != null) {
                            translateView.init();
                        }
                    });
                }
                // Saved as the expanded geometry for expansionWindow and updateLocation.
                offX = xy[0];
                offY = xy[1];
                layoutH = contentHeight;
                layoutW = contentWidth;
            } catch (Exception e) {
                LogHelper.logError(TAG, null, "layoutTranslate 报错：" + e.toString());
            }

        });
    }

    /**
     * Re-places the popup at the stored size against the stored rect; the matrix is only logged.
     * Passing isUpdate lets offsets be recomputed from the rect and skips screen clamping.
     */
    public void updateLocation(Matrix matrix) {
        if (rectF != null) {
            LogHelper.logMessage("updateLocation", Log.VERBOSE, "matrix:" + matrix);
            int[] xy = calculateXY(bgResId, layoutW, layoutH, true);
            translateLayout.setTranslationX(xy[0]);
            translateLayout.setTranslationY(xy[1]);
        }
    }

    public void startTranslateAnim() {
        if (translateView != null) {
            translateView.startTranslate();
        }
    }

    /**
     * INNER is chosen when the popup is at least as tall as both the space above and the space
     * below, but shorter than the rect. Otherwise the larger of left and right and the larger of
     * top and bottom decide, with ties going to left and top. Example: left 300, right 700, top
     * 500 and bottom 200 give RIGHT_TOP.
     */
    private Direction calculateDirection(int contentHeight, int contentWidth, int leftSpace, int topSpace, int rightSpace, int bottomSpace, RectF rect) {
        int maxRight = Math.max(leftSpace, rightSpace);
        int maxTop = Math.max(bottomSpace, topSpace);
        if (contentHeight >= topSpace && contentHeight >= bottomSpace && contentHeight < rect.bottom - rect.top) {
            return Direction.INNER;
        } else if (maxRight == leftSpace) {
            if (maxTop == topSpace) {
                return Direction.LEFT_TOP;
            } else {
                return Direction.LEFT_BOTTOM;
            }
        } else {
            if (maxTop == topSpace) {
                return Direction.RIGHT_TOP;
            } else {
                return Direction.RIGHT_BOTTOM;
            }
        }
    }

    /**
     * 调整 View 的大小
     * @param contentHeight view 内容物的高度，用来确定高的修改值
     * @param contentWidth view 内容物的宽度，用来确定宽的修改值
     * @param resultHeight 理想高
     * @param resultWidth 理想宽
     * @return 是否调整了宽高
     */
    private boolean resizeLayout(int contentHeight, int contentWidth, int resultHeight, int resultWidth) {
        ViewGroup.MarginLayoutParams newLayoutParams = (ViewGroup.MarginLayoutParams) translateLayout.getLayoutParams();
        boolean result = false;
        /* 当内容文字不超过两行的时候，宽度最大允许调到70%
         * 否则宽度最大允许调到85%
         */
        if (translateView != null && translateView.getLineCount() <= 2 && contentWidth > normalWidth) {
            newLayoutParams.width = Math.min(resultWidth, normalWidth);
            result = true;
        } else if (contentWidth > maxWidth) {
            newLayoutParams.width = Math.min(resultWidth, maxWidth);
            result = true;
        }
        if (resultHeight < contentHeight) {
            newLayoutParams.height = resultHeight;
            result = true;
        }
        // Params are applied only when something changed, so a false result leaves the layout
        // untouched and tells the caller the size is settled.
        if (result) {
            translateLayout.setLayoutParams(newLayoutParams);
        }
        return result;
    }

    /**
     * Works in px: each step lowers the size by oneSp, and a size that would reach minSp or below
     * is refused. At density 3, 42 px goes to 39, 36 and 33, and the step to 30 returns false.
     */
    private boolean reduceTextSizeAndResize() {
        float oriSize = translateView.getTextSize();
        float currSize = translateView.getTextSize() - oneSp;
        if (currSize <= minSp) {
            return false;
        }
        new StringBuilder("oriSize:").append(oriSize).append("--currSize:").append(currSize);
        translateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currSize);
        translateView.requestLayout();
        return true;
    }

    /**
     * 收起翻译框，此时背景转变
     */
    public void packUpWindow() {
        translateLayout.setBackgroundResource(R.drawable.bg_translate_normal);
        translateView.setVisibility(View.GONE);
        iv_pack_up.setVisibility(View.GONE);
        tv_label.setVisibility(View.VISIBLE);
        // Switches to wrap content so the label alone is measured, then reads the size after
        // layout.
        ViewGroup.LayoutParams layoutParams = translateLayout.getLayoutParams();
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        translateLayout.setLayoutParams(layoutParams);
        translateLayout.post(() -> {
            int width = translateLayout.getWidth();
            int height = translateLayout.getHeight();
            // If a measured side still equals the saved expanded size, it is replaced with a fixed
            // 50dp width or 37dp height.
            if (width == layoutW) {
                width = Utils.dp2px(translateLayout.getContext(), 50.0f);
            }
            if (height == layoutH) {
                height = Utils.dp2px(translateLayout.getContext(), 37.0f);
            }
            // bgResId is unchanged, so the collapsed box follows the same placement rule.
            // offX/offY are not touched, which lets expansionWindow return to the expanded spot.
            int[] xy = calculateXY(bgResId, width, height, false);
            translateLayout.setTranslationX(xy[0]);
            translateLayout.setTranslationY(xy[1]);

            //将收起后的宽高锁死，移动时候不改变宽高
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) translateLayout.getLayoutParams();
            params.width = width;
            params.height = height;
            translateLayout.setLayoutParams(params);
        });
    }

    /**
     * Restores the expanded background, size and translation saved by layoutTranslate; the cast
     * assumes the container is a ConstraintLayout.
     */
    public void expansionWindow() {
        translateLayout.setBackgroundResource(bgResId);
        translateView.setVisibility(View.VISIBLE);
        iv_pack_up.setVisibility(View.VISIBLE);
        tv_label.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) translateLayout.getLayoutParams();
        layoutParams.width = layoutW;
        layoutParams.height = layoutH;
        translateLayout.setLayoutParams(layoutParams);
        translateLayout.setTranslationX(offX);
        translateLayout.setTranslationY(offY);

    }

    /**
     * 计算翻译框的X与Y坐标
     *
     * @param bgResId {@link R.drawable#bg_translate_right_bottom  }
     * @return array[2] [X,Y]
     */
    private int[] calculateXY(int bgResId, int translateWidth, int translateHeight, boolean isUpdate) {
        // Each background has its own anchor point. The inner one puts the top-left corner at the
        // rect's lower left corner, and the others offset from the rect edges by padding and add
        // totalMarginTop to Y. The final branch covers bg_translate_left_top and any other id, and
        // reuses saved offsets unless they are 0 or this is an update.
        int[] locaArray = new int[2];
        if (bgResId == R.drawable.bg_translate_left_top_inner) {
            locaArray[0] = (int) rectF.left;
            locaArray[1] = (int) rectF.bottom;
        } else if (bgResId == R.drawable.bg_translate_left_bottom) {
            locaArray[0] = (int) (rectF.left - paddingEnd);
            locaArray[1] = (int) (rectF.top - translateHeight + totalMarginTop);
        } else if (bgResId == R.drawable.bg_translate_right_top) {
            locaArray[0] = (int) (rectF.right - translateWidth - paddingEnd);
            locaArray[1] = (int) (rectF.bottom - paddingBottom + totalMarginTop);
        } else if (bgResId == R.drawable.bg_translate_right_bottom) {
            locaArray[0] = (int) (rectF.right - translateWidth - paddingEnd);
            locaArray[1] = (int) (rectF.top - translateHeight + totalMarginTop);
        } else {
            //恢复翻译框位置的复位
            if (offX == 0 || isUpdate) {
                locaArray[0] = (int) (rectF.left - paddingStart);
            } else {
                locaArray[0] = offX;
            }
            if (offY == 0 || isUpdate) {
                locaArray[1] = (int) (rectF.bottom - paddingTop + totalMarginTop);
            } else {
                locaArray[1] = offY;
            }
        }
        //非更新状态下，将X限制在屏幕范围内
        if (locaArray[0] < minMarginStart && !isUpdate && bgResId != R.drawable.bg_translate_left_top_inner) {
            locaArray[0] = minMarginStart;
        }
        if (locaArray[0] + translateWidth > screenWidth && !isUpdate && bgResId != R.drawable.bg_translate_left_top_inner) {
            locaArray[0] = Math.max(screenWidth - minMarginStart - translateWidth, 0);
        }
        LogHelper.logMessage(TAG, Log.VERBOSE, "calculateXY,X=" + locaArray[0] + "--Y=" + locaArray[1]);
        return locaArray;
    }

    //translateLayout 是手动添加到根布局中的，需要手动移除
    public void destroyView() {
        // After removal the field is null, and the null checks in hideTranslate and
        // layoutTranslate then do nothing.
        if (translateLayout != null) {
            ((ViewGroup) rootView.get()).removeView(translateLayout);
            ((ViewGroup) translateLayout).removeAllViews();
            translateLayout = null;
        }
    }

    /**
     * Takes effect from the next showTranslate, where it divides the duration.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
