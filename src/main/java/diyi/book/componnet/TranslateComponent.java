/*
 * Shows a translation bubble next to an anchor rectangle on the reading pager and sizes it so the
 * text fits. showForTrack builds the text and duration from a track or a video. showTranslate then
 * hides the bubble, resets its state and size, sets the text and play duration, and posts
 * layoutTranslate. layoutTranslate measures the view and picks the side of the anchor with the
 * most room. It then narrows the view, caps its height or shrinks the text, reposting itself after
 * each change until none applies, and finally chooses a bubble background, places the view through
 * calculateXY and saves its position and size. A click on the mask toggles between a small label
 * and the full bubble using those saved values.
 */
package diyi.book.componnet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.AbsTrack;
import diyi.book.bean.PagesDTO;

import jalrorix.booksdk.view.TranslateView;
import jalrorix.sdk.SDKController;

/**
 * 翻译控件
 */

public final class TranslateComponent extends DyBaseComponent {

    private View maskView;
    private TranslateView translateView;//翻译信息
    private TextView labelView;//关闭的标签
    private ImageView packUpIcon;//展示的标签
    /**
     * Pager insets measured against the screen in layoutTranslate. maxHeight is the pager height
     * and stays 0 until a pager rect is known. bottomReserve is the space kept free below the
     * bubble.
     */
    private int leftInset, topInset, bottomInset, rightInset, maxHeight, bottomReserve;
    private String tag ="TranslateComponent";

    /**
     * Divides the track duration in setPlayDuration, so 2.0 halves the playback time; it is read
     * on each showTranslate.
     */
    public float playSpeed = 1.0F;
    /**
     * backgroundRes is the bubble drawable currently chosen. popupWidth and popupHeight hold the
     * size from the last layout, or WRAP_CONTENT after resetState, and toggleTranslate restores
     * them on expand.
     */
    public int backgroundRes, popupWidth, popupHeight;
    public RectF anchorRect;
    /**
     * Maps the keys below to drawables chosen by engine type in initView; calculateXY compares
     * backgroundRes against these values to know which corner the bubble points from.
     */
    private SparseIntArray backgroundResIds;
    private final int bgKeyRightTop = 1,
            bgKeyLeftTop = 2,
            bgKeyLeftBottom = 3,
            bgKeyRightBottom = 4,
            bgKeyNormal = 5,
            iconKeyPackUp = 6,
            iconKeyPackDown = 7,
            bgKeyInner = 8;
    /**
     * translationX and translationY are the last placed position; 0 means none is saved, and
     * calculateXY then computes from the anchor instead.
     */
    private int translationX, translationY, leftOffset, bottomOffset, rightBottomOffset, horizontalOffset;

    private final int
            maskPadding;//蒙版偏移值
    private final float textSizeStep;//字体的大小间隔
    private final float textSizeMin;//字体大小最小值
    private int screenTopInset, screenBottomInset;

    private int shortLineMaxWidth;//段落最大宽度
    private int maxTextWidth;//文字最大宽度
    private int pagerWidth, pagerHeight;
    private final int screenWidth,
            screenHeight;

    private final int horizontalMargin;
    /**
     * Top of the pager in px. It is read from a dimension here, then overwritten by the pager
     * rect's top on each showTranslate.
     */
    private int pagerMarginTop;
    
    public TranslateComponent(Context context) {
        super(context);
        maskPadding = Utils.dp2px(context, 5);
        textSizeStep = Utils.dp2px(context, 1);
        textSizeMin = Utils.dp2px(context, 10);
        screenTopInset = Utils.getScreenTopInset(context);
        screenBottomInset = Utils.getScreenBottomInset(context);
        int[] screenArr = Utils.getScreenSize(context);
        screenWidth = screenArr[0];
        screenHeight = screenArr[1];
        // Width limits are fractions of the screen width. On a 1080 px wide screen the short-line
        // width is 756, the text width 918, and the margin on each side (1080 - 918) / 2 = 81.
        shortLineMaxWidth = (int) (screenArr[0] * 0.7f);
        maxTextWidth = (int) (screenArr[0] * 0.85f);
        horizontalMargin = (screenArr[0] - maxTextWidth) / 2;
        //  动态获取书籍主界面的顶部高度  单位px
        Resources resources = context.getResources();
        if (resources != null) {
            pagerMarginTop = resources.getDimensionPixelSize(R.dimen.new_click_read_pager_margin_top);
        } else {
            LogHelper.log(tag, null, "resources 为空，距顶高度获取不正确");
            pagerMarginTop = Utils.dp2px(context, 135);
        }
        backgroundResIds = new SparseIntArray();
    }

    @Override
    public int getLayoutId() {
        return R.layout.translate_popup_window;
    }

    @Override
    public void initView(View view) {
        // Each key gets a drawable from one of two sets depending on the engine type, so every
        // later lookup by key stays within the same set.
        boolean isPro = mController.isProEngine();
        backgroundResIds.put(bgKeyRightTop, (isPro ? R.drawable.bg_translate_right_top : R.drawable.bg_translate_right_top_base));
        backgroundResIds.put(bgKeyLeftTop, (isPro ? R.drawable.bg_translate_left_top : R.drawable.bg_translate_left_top_base));
        backgroundResIds.put(bgKeyLeftBottom, (isPro ? R.drawable.bg_translate_left_bottom : R.drawable.bg_translate_left_bottom_base));
        backgroundResIds.put(bgKeyRightBottom, (isPro ? R.drawable.bg_translate_right_bottom : R.drawable.bg_translate_right_bottom_base));
        backgroundResIds.put(bgKeyNormal, (isPro ? R.drawable.bg_translate_normal : R.drawable.bg_translate_normal_base));
        backgroundResIds.put(bgKeyInner, (isPro ? R.drawable.bg_translate_left_top_inner : R.drawable.bg_translate_inner_base));

        backgroundResIds.put(iconKeyPackUp, (isPro ? R.drawable.icon_pack_up : R.drawable.icon_pack_up_base));
        backgroundResIds.put(iconKeyPackDown, (isPro ? R.drawable.icon_pack_down : R.drawable.icon_pack_down_base));

        // When the pager rect is not yet known, maxHeight stays 0 and layoutTranslate fills it
        // from the pager height.
        if (mController.getPagerRectF()!=null){
            maxHeight = (int) mController.getPagerRectF().height();
        }
        translateView = view.findViewById(R.id.translate_view);
        packUpIcon = view.findViewById(R.id.iv_pack_up);
        labelView = view.findViewById(R.id.tv_label);
        maskView = view.findViewById(R.id.view_mask_click);
        // The component starts hidden; it is made visible only by showPopup or initTranslateView
        // after a layout pass.
        view.setVisibility(View.INVISIBLE);
        maskView.setOnClickListener(this::toggleTranslate);

        // Until a layout pass picks a corner, the bubble uses the right-bottom background. The
        // arrow needs bounds set here because setCompoundDrawables draws drawables at the bounds
        // they already carry.
        backgroundRes = backgroundResIds.get(bgKeyRightBottom);
        Drawable arrow = ResourcesCompat.getDrawable(mContext.getResources(),
                backgroundResIds.get(iconKeyPackDown), null);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        labelView.setCompoundDrawables(null, null, arrow, null);
        packUpIcon.setImageResource(backgroundResIds.get(iconKeyPackUp));
    }

    /**
     * 点击蒙版，触发此方法
     */
    private void toggleTranslate(View v) {
        // Collapse: the bubble shrinks to the label. repositionPopup is posted rather than called
        // so that it runs after the new wrap-content size has been measured.
        if (translateView.getVisibility() == View.VISIBLE) {
            getView().setBackgroundResource(backgroundResIds.get(bgKeyNormal));
            translateView.setVisibility(View.GONE);
            packUpIcon.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getView().setLayoutParams(layoutParams);
            getView().post(this::repositionPopup);
        } else {
            // Expand: the background, size and translation saved by the last layoutTranslate are
            // restored.
            getView().setBackgroundResource(backgroundRes);
            translateView.setVisibility(View.VISIBLE);
            packUpIcon.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getView().getLayoutParams();
            layoutParams.width = popupWidth;
            layoutParams.height = popupHeight;
            getView().setLayoutParams(layoutParams);
            getView().setTranslationX(translationX);
            getView().setTranslationY(translationY);
        }
    }

    @Override
    public void release() {
        // Hides first so that padding and animation are reset, then removes the root's children.
        hideTranslate();
        if (getView() != null) {
            ((ViewGroup) getView()).removeAllViews();
        }
    }

    @Override
    public void onPageChanged(int newPageIndex, boolean scrollChanged) {
        super.onPageChanged(newPageIndex, scrollChanged);
        // Only scroll-driven page changes hide the bubble.
        if (scrollChanged) {
            hideTranslate();
        }
    }

    @Override
    public boolean onBackPressed() {
        hideTranslate();
        return super.onBackPressed();
    }

    /**
     * 隐藏翻译的view
     */
    public void hideTranslate() {
        // Does nothing when the view is absent or already hidden, so repeated calls have no
        // further effect. Otherwise it restores maskPadding on all sides and ends the text
        // animation.
        if (getView() == null || getView().getVisibility() != View.VISIBLE) {
            return;
        }
        getView().setVisibility(View.INVISIBLE);
        TranslateView translate = translateView;
        if (translate != null) {
            translate.setPadding(maskPadding, maskPadding, maskPadding, maskPadding);
            translate.requestLayout();
            translate.endAnim();
        }
    }

    /**
     * 显示Track的翻译结果
     */
    public void showForTrack(AbsTrack track, boolean restTrack) {
        // A track is shown only when the controller reports no related video for it or restTrack
        // is set. Its duration is in seconds and becomes milliseconds, so 2.5 becomes 2500, and
        // the bubble anchors to scaleRect.
        if (track instanceof PagesDTO.TrackInfoBean) {
            PagesDTO.TrackInfoBean trackInfo = (PagesDTO.TrackInfoBean) track;
            if (mController.isRelatedVideoEmpty(trackInfo) || restTrack) {
                showTranslate(trackInfo.track_genre,
                        (long) (trackInfo.track_duration * 1000), track.scaleRect);
            }
        } else if (track instanceof PagesDTO.VideoInfoBean) {
            PagesDTO.VideoInfoBean videoInfo = (PagesDTO.VideoInfoBean) track;
            // A video with no related tracks shows nothing. Otherwise the genres of all related
            // tracks are joined with a blank line after each but the last, so tracks a, b, c give
            // a, blank line, b, blank line, c. The bubble anchors to the video's trackRect and
            // uses the video's duration.
            if (videoInfo.relatedTracks != null && videoInfo.relatedTracks.size() > 0) {
                PagesDTO.TrackInfoBean trackInfo = videoInfo.relatedTracks.get(0);
                long duration = (long) (videoInfo.video_duration * 1000);
                StringBuilder tranlateContent = new StringBuilder();
                PagesDTO.TrackInfoBean lastTrack = videoInfo.relatedTracks.get(videoInfo.relatedTracks.size() - 1);
                for (PagesDTO.TrackInfoBean t : videoInfo.relatedTracks) {
                    if (t == lastTrack) {
                        tranlateContent.append(t.track_genre);
                    } else {
                        tranlateContent.append(t.track_genre);
                        tranlateContent.append("\n\n");
                    }
                }
                showTranslate(tranlateContent.toString(), duration, track.trackRect);
            }
        }
    }

    enum Direction {
        RIGHT_BOTTOM,
        RIGHT_TOP,
        LEFT_BOTTOM,
        LEFT_TOP,
        INNER
    }

    private void showTranslate(String content, long duration, RectF rect) {
        LogHelper.log(tag, 2, "showTranslate,rect:" + rect + "--speed:" +
                        playSpeed + "--delay:" + 0 + "--duration:" +  duration);
        // Used by layoutTranslate for the space below the anchor and by calculateXY for the
        // vertical clamp.
        bottomReserve = Utils.dp2px(mContext, 80);

        // Refreshed on every show because calculateXY adds it to anchor y values; getPagerRectF
        // must be non-null here.
        pagerMarginTop = (int) mController.getPagerRectF().top;

        // Hiding and resetting happen before the empty check, so empty content leaves the bubble
        // hidden and its state cleared.
        hideTranslate();
        resetState();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        setTranslateText(content);
        resetLayoutParams();
        setPlayDuration(duration);
        anchorRect = rect;
        // The delay passed is 0, so layoutTranslate shows the bubble on the next post rather than
        // after a delay; the play duration has already gone to translateView.
        postLayout(anchorRect, 0);
    }

    public void startTranslate() {
        TranslateView translate = translateView;
        if (translate != null) {
            translate.startTranslate();
        }
    }

    /**
     * Returns the bubble to its expanded form and clears the saved position and size, so
     * toggleTranslate sizes to WRAP_CONTENT until a layout completes.
     */
    private void resetState() {
        if (getView() != null) {
            getView().setBackgroundResource(backgroundRes);
        }
        TranslateView translate = translateView;
        if (translate != null) {
            translate.endAnim();
            translate.setVisibility(View.VISIBLE);
            translate.removeMask();
        }
        ImageView icon = packUpIcon;
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.GONE);
        }
        translationX = 0;
        translationY = 0;
        popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Clears any width or height capped by fitTextLayout on an earlier show, so the new text is
     * measured at its natural size.
     */
    private void resetLayoutParams() {
        if (getView() == null) {
            LogHelper.log(tag, null, "getview 为空，无法resetLayoutParam");
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getView().getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getView().setLayoutParams(lp);
    }

    private void setTranslateText(String content) {
        // Every show starts at size 14, which undoes any steps taken by shrinkTextSize last time.
        translateView.setTextSize(14);
        translateView.setText(content);
        translateView.requestLayout();
    }

    public void setPlayDuration(long duration) {
        // Scales by playSpeed: 3000 ms at speed 1.5 gives 2000 ms.
        long playDuration = (long) (duration / playSpeed);
        translateView.setDuration(playDuration);
    }

    /**
     * 设置布局
     *
     * @param rect     区域位置对应的矩形
     * @param duration 播放的时长
     *                 大体思路：
     *                 先用没特别要求的布局
     *                 再精细化布局   根据 翻译的长度 布局出合适的样式
     */
    private void postLayout(RectF rect, long duration) {
        if (getView() == null) {
            LogHelper.log(tag, 2, "translateLayout 为空");
            return;
        }
        // Posting runs layoutTranslate after the pending layout, so getWidth and getHeight reflect
        // the latest text and layout params.
        getView().post(() -> {
            layoutTranslate(rect, duration);
        });
    }


    /**
     * 显示某一个区域的翻译
     * 关键是根据传入的rect从哪里显示的信息，更改布局
     *
     * @param rect     区域位置对应的矩形
     * @param duration 播放的时  长
     */
    private void layoutTranslate(RectF rect, long duration) {
        try {
            if (getView() == null || rect == null || mController.getPagerRectF() == null) {
                return;
            }

            int height = getView().getHeight();
            int width  = getView().getWidth();
            RectF mPagerRectF = mController.getPagerRectF();
            // Insets are taken against the screen size from the constructor: a pager whose bottom
            // is at 2200 on a 2400 px screen gives a bottomInset of 200.
            pagerHeight = (int) mPagerRectF.height();
            pagerWidth = (int) mPagerRectF.width();
            leftInset = (int) (mPagerRectF.left);
            topInset = (int) (mPagerRectF.top);
            bottomInset = (int) (screenHeight - mPagerRectF.bottom);
            rightInset = (int) (screenWidth - mPagerRectF.right);

            if (maxHeight==0){
                maxHeight = pagerHeight;
            }

            // Room around the anchor: with maxHeight 1600, rect.bottom 1000 and bottomReserve 240,
            // the space below is 360; with rect.top 900 the space above is 900. anchorHeight is
            // the smallest height fitTextLayout may cap to, here 1600 / 4.5 = 355.
            int usableSpaceBottom = (int) (maxHeight - rect.bottom - bottomReserve);
            int usableSpaceTop = (int) (rect.top);
            int usableSpaceRight = (int) (pagerWidth - rect.left - horizontalOffset - rightInset);
            int usableSpaceLeft = (int) (rect.right) - leftOffset - leftInset;
            int anchorHeight = (int) (maxHeight / 4.5f);

            Direction direction;
            // Ties go to the left and to the top, because Math.max returns the shared value and
            // the comparison is made against the left or top value. With the numbers above, top
            // wins.
            if (Math.max(usableSpaceLeft, usableSpaceRight) == usableSpaceLeft) {
                direction = Math.max(usableSpaceBottom, usableSpaceTop) == usableSpaceTop ?
                        Direction.LEFT_TOP : Direction.LEFT_BOTTOM;
            } else {
                direction = Math.max(usableSpaceBottom, usableSpaceTop) == usableSpaceTop ?
                        Direction.RIGHT_TOP : Direction.RIGHT_BOTTOM;
            }

            if (SDKController.DEBUG) {
                LogHelper.log(tag, 2, "layoutTranslate,layoutHeight:" + height + "--layoutWidth:" + width
                        + "--usableBottom:" + usableSpaceBottom + "--usableTop:" + usableSpaceTop + "--usableRight:" + usableSpaceRight +
                        "--usableLeft:" + usableSpaceLeft + "--anchorHeight:" + anchorHeight + "--direction:" + direction.name());
            }
            switch (direction) {
                // Each case first tries a resize, then a smaller text size, and reposts after
                // either so the next pass measures the result. Only when neither applies is a
                // background fixed, taken from the corner opposite the direction, such as
                // left-bottom for RIGHT_TOP.
                case RIGHT_TOP:
                    if (fitTextLayout(anchorHeight, height, width, usableSpaceTop, usableSpaceRight)) {
                        postLayout(rect, duration);
                        return;
                    }

                    // Shrinking is tried only while the view is still wider than the side's room
                    // or at least as tall as the vertical room, and it stops once the text reaches
                    // the minimum size.
                    if ((width > usableSpaceRight || height >= usableSpaceTop) && shrinkTextSize()) {
                        postLayout(rect, duration);
                        return;
                    }

                    backgroundRes = backgroundResIds.get(bgKeyLeftBottom);
                    break;
                case RIGHT_BOTTOM:
                    if (fitTextLayout(anchorHeight, height, width, usableSpaceBottom, usableSpaceRight)) {
                        postLayout(rect, duration);
                        return;
                    }

                    if ((width > usableSpaceRight || height >= usableSpaceBottom) && shrinkTextSize()) {
                        postLayout(rect, duration);
                        return;
                    }

                    backgroundRes = backgroundResIds.get(bgKeyLeftTop);
                    break;
                case LEFT_TOP:
                    if (fitTextLayout(anchorHeight, height, width, usableSpaceTop, usableSpaceLeft)) {
                        postLayout(rect, duration);
                        return;
                    }

                    if ((width > usableSpaceLeft || height >= usableSpaceTop) && shrinkTextSize()) {
                        postLayout(rect, duration);
                        return;
                    }

                    backgroundRes = backgroundResIds.get(bgKeyRightBottom);
                    break;
                case LEFT_BOTTOM:
                    if (fitTextLayout(anchorHeight, height, width, usableSpaceBottom, usableSpaceLeft)) {
                        postLayout(rect, duration);
                        return;
                    }

                    if ((width > usableSpaceLeft || height >= usableSpaceBottom) && shrinkTextSize()) {
                        postLayout(rect, duration);
                        return;
                    }

                    backgroundRes = backgroundResIds.get(bgKeyRightTop);
                    break;
            }

            // 标记对话框的位置
            int[] xy = calculateXY(backgroundRes, width, height, false);
            getView().setTranslationX(xy[0]);
            getView().setTranslationY(xy[1]);
            getView().setBackgroundResource(backgroundRes);
            //延时播放
            if (duration > 0) {
                translateView.postDelayed(this::showPopup, duration);
                TranslateView translate = translateView;
                if (translate != null) {
                    translate.init(duration);
                }
            }else {
                translateView.post(this::initTranslateView);
            }

            // Saved for toggleTranslate and repositionPopup, which restore these values or compare
            // against them.
            translationX = xy[0];
            translationY = xy[1];
            popupHeight = height;
            popupWidth = width;

            //下面是构造区域对象
            if (mController.clickNoteCommentOverInfo != null) {
                // The popup rect is rebuilt at the anchor's corner for the chosen direction, 50 px
                // shorter than the view, and merged into the note-comment rect. For RIGHT_BOTTOM
                // with anchor (100, 200, 300, 260) and a 400 x 250 popup, the added rect is (100,
                // 260, 500, 460).
                int componentWidth = popupWidth;
                int componentHeight = popupHeight - 50;

                float left = 0, top = 0;
                if (direction ==  Direction.LEFT_TOP) {
                    top = rect.top - componentHeight;
                    left = rect.right - componentWidth;
                } else if (direction ==  Direction.RIGHT_TOP){
                    top = rect.top - componentHeight;
                    left = rect.left;
                } else if (direction ==  Direction.LEFT_BOTTOM) {
                    top = rect.bottom;
                    left = rect.right - componentWidth;
                } else if (direction ==  Direction.RIGHT_BOTTOM){
                    top = rect.bottom;
                    left = rect.left;
                }
                // 弹出区域
                RectF extRectF = new RectF(left, top, left + componentWidth, top + componentHeight);
                mController.clickNoteCommentOverInfo.getRectF().union(extRectF);

                mController.clickNoteCommentOverInfo.setShowTranslateHidden(true);
                mController.showNoteCommentOver(mController.clickNoteCommentOverInfo);
            }
        } catch (Exception e) {
            // Any failure during layout is logged, and the bubble keeps whatever state it had
            // reached.
            LogHelper.log(tag, null, "layoutTranslate 报错：" + e.toString());
        }
    }

    private void showPopup() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    private void initTranslateView() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
        TranslateView translate = translateView;
        if (translate != null) {
            translate.init();
        }
    }

    /**
     * 调整布局以显示全部的文字
     *
     * @param anchorHeight 参照高度
     * @param layoutHeight 布局的高
     * @param layoutWidth  布局的宽
     * @param usableSpace  位置附近可用空间
     * @param usableWidth  位置附近可用宽
     * @return 是否调整布局大小
     */
    private boolean fitTextLayout(int anchorHeight, int layoutHeight, int layoutWidth,
                                  int usableSpace, int usableWidth) {
        boolean adjustLayout = false;
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
        if (translateView != null && translateView.getLineCount() <= 2
                && layoutWidth > shortLineMaxWidth) {
            adjustLayout = true;
            params.width = Math.min(usableWidth, shortLineMaxWidth);
        } else if (layoutWidth > maxTextWidth) {
            adjustLayout = true;
            params.width = Math.min(usableWidth, maxTextWidth);
        }

        // The height is capped only when the room is at least anchorHeight. It is set to one less
        // than the room so that the next pass sees a height below usableSpace. Smaller rooms are
        // left to shrinkTextSize and the background choice.
        if (layoutHeight > usableSpace && usableSpace >= anchorHeight) {
            adjustLayout = true;
            params.height = usableSpace - 1;
        }

        if (adjustLayout) {
            getView().setLayoutParams(params);
        }
        return adjustLayout;
    }

    /**
     * 缩小字体以适应原来的布局
     *
     * @return 是否缩小字体
     */
    private boolean shrinkTextSize() {
        // Steps down by 1dp in px. With a density of 3 the step is 3 and the floor 30, so 42
        // becomes 39, and at 33 the next size of 30 is refused.
        float currSize = translateView.getTextSize() - textSizeStep;
        if (currSize <= textSizeMin) {
            return false;
        }

        // Uses the pixel unit so that the step and the floor, both in px, apply directly.
        translateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currSize);
        translateView.requestLayout();
        return true;
    }

    private void repositionPopup() {
        int width = getView().getWidth();
        int height = getView().getHeight();
        // If the view still reports the expanded size, the collapsed size has not been measured
        // yet, so 50dp by 37dp is used instead.
        if (width == popupWidth) {
            width = Utils.dp2px(getView().getContext(), 50);
        }
        if (height == popupHeight) {
            height = Utils.dp2px(getView().getContext(), 37);
        }
        int[] xy = calculateXY(backgroundRes, width, height, false);
        getView().setTranslationX(xy[0]);
        float y = xy[1];
        // When the computed y falls strictly inside the anchor's vertical span, shifted by both
        // screen insets, the label moves to just below the anchor. It goes no lower than 280 px
        // above the screen bottom, which is 2120 on a 2400 px screen.
        boolean overlapParent = xy[1] > anchorRect.top + screenBottomInset + screenTopInset &&
                xy[1] < anchorRect.bottom + screenBottomInset + screenTopInset;
        if (overlapParent) {
            y = anchorRect.bottom + screenBottomInset + screenTopInset;
            if (y > screenHeight - 280) {
                y = screenHeight - 280;
            }
            getView().setTranslationY(y);
        } else {
            getView().setTranslationY(xy[1]);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getView().getLayoutParams();
        lp.width = width;
        lp.height = height;
        getView().setLayoutParams(lp);
    }

    /**
     * 计算翻译view对应的x，y坐标
     * 这个方法的作用是  确定翻译框在屏幕上显示的坐标
     * <p>
     *
     * 拿到选中时候的坐标
     * 计算区域距离四周的值  然后拉布局的
     * @param includeOrigin   为true时不使用已保存的偏移，也不做左右边距限制
     */
    public int[] calculateXY(int backgroundRes, int width, int height, boolean includeOrigin) {
        int[] xy = new int[2];

        // 计算翻译气泡对应的位置信息
        if (backgroundRes == backgroundResIds.get(bgKeyLeftTop)) {//左下角的位置
            xy[0] = (int) (anchorRect.left);
            xy[1] = (int) (anchorRect.bottom + topInset);
        } else if (backgroundRes == backgroundResIds.get(bgKeyLeftBottom)) {
            xy[0] = (int) (anchorRect.left - horizontalOffset);
            xy[1] = (int) (anchorRect.top - height + pagerMarginTop);
        } else if (backgroundRes == backgroundResIds.get(bgKeyRightTop)) {
            xy[0] = (int) (anchorRect.right - width - horizontalOffset);
            xy[1] = (int) (anchorRect.bottom - rightBottomOffset + pagerMarginTop);
        } else if (backgroundRes == backgroundResIds.get(bgKeyRightBottom)) {
            xy[0] = (int) (anchorRect.right - width - horizontalOffset);
            xy[1] = (int) (anchorRect.top - height + pagerMarginTop);
        } else {
            //内部的左右区域
            if (translationX != 0 && !includeOrigin) {
                xy[0] = translationX;
            } else {
                xy[0] = (int) (anchorRect.left - leftOffset);
            }

            if (translationY != 0 && !includeOrigin) {
                xy[1] = translationY;
            } else {
                xy[1] = (int) (anchorRect.bottom - bottomOffset + pagerMarginTop);
            }

        }

        // The margin clamps skip the inner background and includeOrigin. With width 500 on a 1080
        // px screen and a margin of 81, an x of 700 overflows and becomes max(1080 - 81 - 500, 0)
        // = 499, while an x of 40 becomes 81.
        if ((xy[0] < horizontalMargin) && !includeOrigin &&
                (backgroundRes != backgroundResIds.get(bgKeyInner))) {
            xy[0] = horizontalMargin;
        }

        if ((xy[0] + width > screenWidth) && !includeOrigin
                && backgroundRes != backgroundResIds.get(bgKeyInner)) {
            xy[0] = Math.max(screenWidth - horizontalMargin - width, 0);
        }

        // These screen clamps always apply, after the margin clamps.
        if (xy[0] < 0) {
            xy[0] = 0;
        } else if (xy[0] + width > screenWidth) {
            xy[0] = screenWidth - width;
        }

        // The top limit is checked first and wins when both apply, so a bubble taller than the
        // space stays at the top limit and may extend past the reserve.
        if (xy[1] < (screenTopInset + screenBottomInset)) {
            xy[1] = screenTopInset + screenBottomInset;
        } else if (xy[1] + height > (screenHeight - bottomReserve)) {
            xy[1] = screenHeight - bottomReserve - height;
        }

        LogHelper.log(tag, 2, "calculateXY,X=" + xy[0] + "--Y=" + xy[1]);
        return xy;
    }
}
