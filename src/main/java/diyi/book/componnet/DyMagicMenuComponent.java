/*
 * Builds and runs the textbook reader's bottom action bar. It binds the tab views from the layout
 * and sizes the bar for the screen type. It sends tab taps to controller actions, slides the tabs
 * in and out when visibility changes, and loads a themed background from the book data. attach
 * must run before initView, because initView reads allScreenDevice and later callbacks use
 * componentStateManager. isMathBook must be set before initView to take effect. animHelper is
 * created in initView, so release, showInitAnimation and hideMenu need initView to have run first.
 */
package diyi.book.componnet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.brirafen.tools.extension.DensityKt;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.tools.GlideUtil;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.DyBookBgStyle;
import diyi.book.bean.DyNewBook;
import diyi.book.controller.DyBaseClickReadController;
import app.book.helper.ClickReadTabHelper;
import diyi.book.tab.TabBackground;

import java.util.HashMap;

import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.SoundPlayer;
import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.util.ScreenUtils;
import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.DirectoryFloatActionButton;

/**
 * Description ：新魔法课本底部操作区
 */
public class DyMagicMenuComponent extends DyBaseComponent implements TabBackground {

    /**
     * Floating directory button. It is hidden for math books, faded in by initAnimation, and given
     * a fade transition in onVisibilityChanged.
     */
    protected DirectoryFloatActionButton tab_directory_drag;
    /**
     * Created in initView and dereferenced without a null check by release, showInitAnimation and
     * hideMenu.
     */
    private ClickReadTabHelper animHelper;

    /**
     * 底部复读
     */
    protected ClickReadTabView tabRepeat;
    /**
     * 底部跟读
     */
    protected ClickReadTabView tabFollow;
    /**
     *  底部连读
     */
    protected ClickReadTabView tabEvenRead;
    /**
     * 底部背诵
     */
    protected ClickReadTabView tabRecite;
    /**
     * 底部目录
     */
    protected ClickReadTabView tabCatalog;
    /**
     * 底部更多
     */
    protected ClickReadTabView tabMore;
    /**
     * 底部工具
     */
    protected ClickReadTabView tabTools;

    /**
     * 底部更多
     */
    protected ClickReadTabView tabMore2;
    /**
     * Background strip behind the tabs. initView may change its height, onVisibilityChanged hides
     * it once the hide transition ends, and setBottomThemeBg replaces its background.
     */
    protected View tabBg;
    /**
     * Chosen in initView from one of two dimension resources and reused by
     * getBottomMenuImageMarginBottom. It stays 0 if tabRepeat has no layout params.
     */
    private int bottomMenuMarginBottom;

    /**
     * Set in attach and read in initView, so attach has to come first.
     */
    protected boolean allScreenDevice;
    /**
     * Read only in initView, so it must be assigned before the view is built.
     */
    protected boolean isMathBook;
    /**
     * onBookInitSuccess null-checks this field, but onPageChanged does not, so onPageChanged
     * relies on attach having run.
     */
    private ComponentStateManager componentStateManager;

    public DyMagicMenuComponent(Context context) {
        super(context);
    }

    @Override
    public void attach(DyBaseClickReadController controller) {
        super.attach(controller);
        componentStateManager = controller.getComponentStateManager();
        allScreenDevice = ScreenUtils.isAllScreenDevice(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dy_click_new_component_menu_pro;
    }

    @Override
    public void initView(View rootView) {
        // Any of these lookups may return null if the layout lacks the id. Most later uses check
        // for null, but showMathBookMenuVisible and the margin code below do not.
        tabBg = rootView.findViewById(R.id.tab_bg);
        tabRepeat = rootView.findViewById(R.id.tab_repeat);
        tabFollow = rootView.findViewById(R.id.tab_follow);
        tabEvenRead = rootView.findViewById(R.id.tab_even_read);
        tabRecite = rootView.findViewById(R.id.tab_recite);
        tabTools = rootView.findViewById(R.id.tab_tools);
        tabMore = rootView.findViewById(R.id.tab_more);
        tabCatalog = rootView.findViewById(R.id.tab_catalog);
        tabMore2 = rootView.findViewById(R.id.tab_more2);
        tab_directory_drag = rootView.findViewById(R.id.tab_directory_drag);
        // showMathBookMenuVisible dereferences every tab field without a check, so the layout must
        // contain all of them when isMathBook is true.
        if (isMathBook) {
            //隐藏非数学类型按钮
            showMathBookMenuVisible();
        }

        // Every tab shares one touchListener, which tells the tabs apart by view id.
        if (tabRepeat != null) {
            tabRepeat.setOnTouchListener(touchListener);
        }
        if (tabFollow != null) {
            tabFollow.setOnTouchListener(touchListener);
        }
        if (tabEvenRead != null) {
            tabEvenRead.setOnTouchListener(touchListener);
        }
        if (tabRecite != null) {
            tabRecite.setOnTouchListener(touchListener);
        }
        if (tabMore != null) {
            tabMore.setOnTouchListener(touchListener);
        }
        if (tabCatalog != null) {
            tabCatalog.setOnTouchListener(touchListener);
        }
        if (tabMore2 != null) {
            tabMore2.setOnTouchListener(touchListener);
        }
        if (tabTools != null) {
            tabTools.setOnTouchListener(touchListener);
        }
        ViewGroup.LayoutParams params = tabBg.getLayoutParams();
        boolean notchScreen = Utils.isNotchScreen(mContext);

        // The bar is forced to 59dp only on all-screen devices without a notch. Other devices keep
        // the height from the layout.
        if (params != null && !notchScreen && allScreenDevice) {
            int b59 = Utils.dp2px(mContext, 59.0F);
            params.height = b59;
            tabBg.setLayoutParams(params);
        }
        int b_mb_s = mContext.getResources().getDimensionPixelSize(R.dimen.book_menu_margin_full_bottom);
        int b_mb_m = mContext.getResources().getDimensionPixelSize(R.dimen.book_menu_margin_bottom);

        // Only tabRepeat gets the bottom margin. The cast assumes its parent supplies
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) tabRepeat.getLayoutParams();
        if (params1 != null) {
            // All-screen devices use the full-bottom dimension and other devices use the regular
            // one. The chosen value is kept for getBottomMenuImageMarginBottom.
            bottomMenuMarginBottom = allScreenDevice ? b_mb_s : b_mb_m;
            params1.bottomMargin = bottomMenuMarginBottom;
            tabRepeat.setLayoutParams(params1);
        }
        // The helper gets the root and this component as TabBackground, so it can reach tabBg
        // through getTabBg.
        animHelper = new ClickReadTabHelper((ViewGroup) rootView, this);
        // The tabs are shown here only when isNotPurchased returns false. Otherwise
        // showInitAnimation has to be called later.
        if (!mController.isNotPurchased()) {
            animHelper.showTabs();
        }
        // Does the same work as the tab_catalog branch in touchListener: opens via onBookReady,
        // plays the click sound and reports an event.
        tab_directory_drag.setOnClickListener(v -> {
            mController.onBookReady();
            SoundPlayer.getInstance().playSound("1_按钮点击、开关音效.mp3");
            HashMap<String, Object> params2 = EventTracker.createParams();
            params2.put("button", "目录");
            params2.put("page", "魔法课本");
            EventTracker.report();
        });
        initAnimation();
    }

    @Override
    public void onBookInitSuccess(DyNewBook book) {
        super.onBookInitSuccess(book);
        if (componentStateManager != null) {
            componentStateManager.refreshTabStates();
        }
    }

    /**
     * Leaves only the catalog and the second more tab visible. Every other tab, and the floating
     * directory button, is set to GONE.
     */
    public void showMathBookMenuVisible() {
        tab_directory_drag.setVisibility(View.GONE);
        tabEvenRead.setVisibility(View.GONE);
        tabRepeat.setVisibility(View.GONE);
        tabFollow.setVisibility(View.GONE);
        tabRecite.setVisibility(View.GONE);
        tabTools.setVisibility(View.GONE);
        tabMore.setVisibility(View.GONE);
        tabCatalog.setVisibility(View.VISIBLE);
        tabMore2.setVisibility(View.VISIBLE);
    }


    public void initAnimation() {
        // Runs only when the controller supplies a fade-in animation. Otherwise the button appears
        // without animation.
        if (mController.fadeInFillAnimation != null && tab_directory_drag != null) {
            tab_directory_drag.startAnimation(mController.fadeInFillAnimation);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation animation) {
        super.onVisibilityChanged(isVisible, animation);
        Transition slide = new Slide();
        Transition slide2 = new Slide();
        Transition slide3 = new Slide();
        Transition slide4 = new Slide();
        Transition slide5 = new Slide();
        Transition slide6 = new Slide();

        TransitionSet transitionSet = new TransitionSet();
        if (tabRepeat != null) {
            transitionSet.addTransition(slide.addTarget(tabRepeat));
        }

        if (tabFollow != null) {
            transitionSet.addTransition(slide2.addTarget(tabFollow));
        }
        if (tabEvenRead != null) {
            transitionSet.addTransition(slide5.addTarget(tabEvenRead));
        }
        if (tabRecite != null) {
            transitionSet.addTransition(slide3.addTarget(tabRecite));
        }
        if (tabTools != null) {
            transitionSet.addTransition(slide6.addTarget(tabTools));
        }
        if (tabMore != null) {
            transitionSet.addTransition(slide4.addTarget(tabMore));
        }
        int bookState = mController.getBookState();
        // Unless getBookState returns 5, the directory button fades and follows isVisible.
        // clearAnimation stops the fade-in started by initAnimation so it does not clash with the
        // Fade transition.
        if (bookState != 5 && tab_directory_drag != null) {
            Transition fade = new Fade().setDuration(300).addTarget(tab_directory_drag);
            transitionSet.addTransition(fade);
            tab_directory_drag.clearAnimation();
            tab_directory_drag.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        // When hiding, the background stays until the slide-out ends, so the tabs do not slide
        // over empty space. When showing, it appears at once, before the tabs slide in.
        if (!isVisible) {
            transitionSet.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    tabBg.setVisibility(View.GONE);
                }
            });
        } else {
            tabBg.setVisibility(View.VISIBLE);
        }
        TransitionManager.beginDelayedTransition(mController.getControlView(), transitionSet);
        if (tabRepeat != null) {
            tabRepeat.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (tabFollow != null) {
            tabFollow.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (tabEvenRead != null) {
            tabEvenRead.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (tabRecite != null) {
            tabRecite.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        // tabTools is set to GONE whether isVisible is true or false, even though its Slide is in
        // the set.
        if (tabTools != null) {
            tabTools.setVisibility(View.GONE);
        }

        if (tabMore != null) {
            tabMore.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageChanged(int position, boolean resetPlay) {
        super.onPageChanged(position, resetPlay);
        // Recomputes the tab states for the new page, because support for repeat, follow,
        // continuous reading and recite can differ from page to page.
        componentStateManager.refreshTabStates();
    }

    @Override
    public void onRequestBookMagicSuccess(BookMagicInfo bookMagicInfo) {
        // The magic info response is the point at which the theme background is applied.
        setBottomThemeBg();
    }

    /**
     * First sets a default drawable by device type: pads get the pad drawable and all-screen
     * phones the full one. Other phones keep the layout's background. Then, if the book carries a
     * bottom image for this device type and tabBg is an ImageView, Glide loads that image over the
     * default. An empty URL, or a missing style at any level, keeps the default.
     */
    private void setBottomThemeBg() {
        boolean capPro = ScreenUtils.isAllScreenDevice(mContext);
        if (DensityKt.isPad(mContext)) {
            tabBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.click_new_tab_bg_v2_pad));
        } else if (capPro) {
            tabBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.click_new_tab_bg_v2_full));
        }
        if (tabBg == null || mController == null || mController.newBook == null || mController.newBook.data == null || mController.newBook.data.bookBgStyle == null) {
            return;
        }
        DyBookBgStyle bookBgStyle = mController.newBook.data.bookBgStyle;
        String book_bottom_image;
        if (DensityKt.isPad(mContext)) {
            book_bottom_image = bookBgStyle.book_bottom_image_ipad;
        } else {
            book_bottom_image = bookBgStyle.book_bottom_image;
        }
        if (!StringUtils.isEmpty(book_bottom_image) && tabBg instanceof ImageView) {
            GlideUtil.loadBackground(mContext, book_bottom_image, (ImageView) tabBg);
        }

    }

    @Override
    public void release() {
        // Release hides the tabs through the helper, so it needs initView to have created
        // animHelper.
        animHelper.hideTabs();
    }

    public void showInitAnimation() {
        animHelper.showTabs();
    }

    public void hideMenu() {
        animHelper.hide();
    }

    /**
     * The tab's laid-out height plus its bottom margin. For example, 120px + 30px = 150px. Before
     * layout getHeight is 0, so only the margin is returned.
     */
    public int getBottomMenuHeight() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabRepeat.getLayoutParams();
        return tabRepeat.getHeight() + params.bottomMargin;
    }

    /**
     * 底部菜单下边距加上按钮名称文字的高度
     */
    public int getBottomMenuImageMarginBottom() {
        // The name view's measured height is 0 until it has been measured, and it is treated as 0
        // when there is no name view. For example, margin 30px + text 40px = 70px.
        View nameView = tabRepeat.getNameView();
        int textHeight = 0;
        if (nameView != null) {
            textHeight = nameView.getMeasuredHeight();
        }
        return bottomMenuMarginBottom + textHeight;
    }

    /**
     * Shared handler for all tabs. For repeat, follow, continuous read and recite, isSelect false
     * means the page does not support that mode, so a toast is shown. When isSelect is true, the
     * gate below runs first: if isNotPurchased and canReadPage both return true,
     * onPageLimitReached is called and the action is skipped.
     */
    protected final ClickReadTabView.OnTouchListener touchListener = new ClickReadTabView.OnTouchSimpleListener() {
        @Override
        public void onClick(int viewId, boolean isSelect) {
            super.onClick(viewId, isSelect);
            // Every tap plays the click sound before the branch for its tab is chosen.
            SoundPlayer.getInstance().playSound("1_按钮点击、开关音效.mp3");
            if (viewId == R.id.tab_repeat) {
                if (isSelect) {
                    if (mController.isNotPurchased() && mController.canReadPage(mController.getCurrentPosition())) {
                        mController.onPageLimitReached(3);
                        return;
                    }
                    mController.startRepeat();
                    HashMap<String, Object> params = EventTracker.createParams();
                    params.put("button", "复读");
                    params.put("page", mController.getEnginTypeName());
                    EventTracker.report();
                    return;
                }
                mController.showToast2("本页不支持复读");
                return;
            }
            if (viewId == R.id.tab_follow) {
                if (isSelect) {
                    if (mController.isNotPurchased() && mController.canReadPage(mController.getCurrentPosition())) {
                        mController.onPageLimitReached(3);
                        return;
                    }
                    mController.hidePlayButton();
                    HashMap<String, Object> params = EventTracker.createParams();
                    params.put("button", "跟读");
                    params.put("page", "魔法课本");
                    EventTracker.report();
                    ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "跟读");
                    return;
                }
                mController.showToast2("本页不支持跟读");
                return;
            }
            if (viewId == R.id.tab_even_read) {
                if (isSelect) {
                    if (mController.isNotPurchased() && mController.canReadPage(mController.getCurrentPosition())) {
                        mController.onPageLimitReached(3);
                        // Resets the tab so it does not stay selected after the action was
                        // refused.
                        tabEvenRead.reset();
                        return;
                    }
                    mController.startContinueRead();
                    // The revert name is the label shown while continuous reading runs. Tapping
                    // again triggers onRevert, which restores the normal label.
                    tabEvenRead.setRevertName("停止连读");
                    HashMap<String, Object> params = EventTracker.createParams();
                    params.put("button", "连读");
                    params.put("page", mController.getEnginTypeName());
                    EventTracker.report();
                    return;
                }
                mController.showToast2("本页不支持连读");
                return;
            }
            if (viewId == R.id.tab_recite) {
                if (isSelect) {
                    if (mController.isNotPurchased() && mController.canReadPage(mController.getCurrentPosition())) {
                        mController.onPageLimitReached(3);
                        return;
                    }
                    mController.startReciting(false);
                    HashMap<String, Object> params = EventTracker.createParams();
                    params.put("button", "背诵");
                    params.put("page", "魔法课本");
                    EventTracker.report();
                    ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "背诵");
                    return;
                }
                mController.showToast2("本页不支持背诵");
                return;
            }
            // tab_more and tab_more2 behave the same; the math layout shows tab_more2 in place of
            // tab_more.
            if (viewId == R.id.tab_more) {
                mController.onPageEnter();
                HashMap<String, Object> params = EventTracker.createParams();
                params.put("button", "更多");
                params.put("page", "魔法课本");
                EventTracker.report();
                return;
            }
            if (viewId == R.id.tab_tools) {
                HashMap<String, Object> params = EventTracker.createParams();
                params.put("button", "学习工具");
                params.put("page", "魔法课本");
                EventTracker.report();
                return;
            }
            if (viewId == R.id.tab_more2) {
                mController.onPageEnter();
                HashMap<String, Object> params = EventTracker.createParams();
                params.put("button", "更多");
                params.put("page", "魔法课本");
                EventTracker.report();
                return;
            }
            if (viewId == R.id.tab_catalog) {
                mController.onBookReady();
                SoundPlayer.getInstance().playSound("1_按钮点击、开关音效.mp3");
                HashMap<String, Object> params = EventTracker.createParams();
                params.put("button", "目录");
                params.put("page", "魔法课本");
                EventTracker.report();
            }
        }

        @Override
        public void onRevert(int viewId) {
            super.onRevert(viewId);
            SoundPlayer.getInstance().playSound("1_按钮点击、开关音效.mp3");
            if (viewId == R.id.tab_even_read) {
                mController.stopContinueRead();
                tabEvenRead.setName("连读");
            }
        }
    };

    /**
     * These getters expose the views from initView and return null before it runs.
     */
    public ClickReadTabView getTabRepeat() {
        return tabRepeat;
    }

    public ClickReadTabView getTabFollow() {
        return tabFollow;
    }

    public ClickReadTabView getTabEvenRead() {
        return tabEvenRead;
    }

    public ClickReadTabView getTabRecite() {
        return tabRecite;
    }

    @Override
    public View getTabBg() {
        return tabBg;
    }

    /**
     * Returns this component as its DyBaseComponent supertype.
     */
    public DyBaseComponent getComponent() {
        return this;
    }
}
