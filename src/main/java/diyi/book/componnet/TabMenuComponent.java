/*
 * Bottom tab bar of the click-read screen, with answer, print, mistake book, more and catalog
 * tabs. Every tab shares one touch listener that plays a click sound, reports the button to
 * analytics and forwards the action to the controller. initView sizes the bar for tablet layouts
 * and hides the tabs for unpurchased books. onRequestBookMagicSuccess then shows them and applies
 * the book's answer and print support. onVisibilityChanged slides the tabs in or out,
 * onPageChanged enables answer and print per page, and enterAnswerPage checks purchase and expiry
 * before the answer page opens.
 */
package diyi.book.componnet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.brirafen.tools.app.ActivityUtil;
import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.utils.CommonLogger;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.DYBookBuyType;
import diyi.book.bean.DyNewBook;
import diyi.book.callback.ActionListener;
import diyi.book.controller.DyBaseClickReadController;
import app.book.helper.ClickReadTabHelper;
import app.book.helper.SeeAnswerHelper;
import diyi.book.tab.TabBackground;

import java.util.HashMap;

import jalrorix.booksdk.SoundEffectPlayer;
import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.util.ScreenUtils;
import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.sdk.SDKController;

public abstract class TabMenuComponent extends DyMenuBaseComponent implements TabBackground {

    protected View tabBg;
    protected ClickReadTabView tabAnswer;
    protected ClickReadTabView tabDayin;
    protected ClickReadTabView tabCuoti;
    protected ClickReadTabView tabMore;
    protected ClickReadTabView tabCatalog;
    protected boolean isTabletLayout;
    private Space tabSpace;
    private int bottomMargin;
    /**
     * Created in initView and used by release and hideMenu, so those two must only run after
     * initView.
     */
    private ClickReadTabHelper tabMenuHelper;
    private ComponentStateManager componentStateManager;

    @Override
    public ClickReadTabView getTabAnswer() {
        return tabAnswer;
    }

    @Override
    public ClickReadTabView getTabDayin() {
        return tabDayin;
    }

    /**
     * Disabled tabs still report clicks, with enabled false. For answer and print this shows a
     * "not supported on this page" toast instead of acting.
     */
    protected final ClickReadTabView.OnTouchListener tabClickListener = new ClickReadTabView.OnTouchSimpleListener() {
        @Override
        public void onClick(int id, boolean enabled) {
            super.onClick(id, enabled);
            SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
            if (id == R.id.tab_answer) {
                HashMap<String, Object> map = EventTracker.newParams();
                map.put("button", "答案");
                map.put("page", mController.getEnginTypeName());
                EventTracker.report();
                if (enabled) {
                    enterAnswerPage();
                } else {
                    mController.showToast2("本页暂不支持该功能");
                }
            } else if (id == R.id.tab_dayin) {
                if (enabled) {
                    // Print marks the answer source as the menu and sets the page index to the
                    // current position.
                    mController.setAnswerSource("from_menu",null);
                    mController.setPageIndex(mController.getCurrentPosition());
                } else {
                    mController.showToast2("本页暂不支持该功能");
                }
                HashMap<String, Object> map = EventTracker.newParams();
                map.put("button", "打印");
                map.put("page", mController.getEnginTypeName());
                EventTracker.report();
            } else if (id == R.id.tab_cuoti) {
                HashMap<String, Object> map = EventTracker.newParams();
                map.put("button", "错题集");
                map.put("page", mController.getEnginTypeName());
                EventTracker.report();
                if (enabled) {
                    CommonLogger.INSTANCE.commonLogger("错题集", mController.getBookGrade());
                }
            } else if (id == R.id.tab_more) {
                // More and catalog hand off to onPageEnter and onBookReady; the catalog branch
                // plays the click sound a second time.
                mController.onPageEnter();
                HashMap<String, Object> map = EventTracker.newParams();
                map.put("button", "更多");
                map.put("page", mController.getEnginTypeName());
                EventTracker.report();
            } else if (id == R.id.tab_catalog) {
                mController.onBookReady();
                SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
                HashMap<String, Object> map = EventTracker.newParams();
                map.put("button", "目录");
                map.put("page", mController.getEnginTypeName());
                EventTracker.report();
            }
        }

        @Override
        public void onRevert(int id) {
            super.onRevert(id);
        }
    };

    public TabMenuComponent(Context context) {
        super(context);
    }

    @Override
    public void attach(DyBaseClickReadController controller) {
        super.attach(controller);
        componentStateManager = controller.getComponentStateManager();
        // Cached here because initView uses it to pick the bar height and bottom margin.
        isTabletLayout = ScreenUtils.isTabletLayout(mContext);
    }


    @Override
    public void initView(View view) {
        tabBg = view.findViewById(R.id.tab_bg);
        tabAnswer = view.findViewById(R.id.tab_answer);
        tabDayin = view.findViewById(R.id.tab_dayin);
        tabCuoti = view.findViewById(R.id.tab_cuoti);
        tabMore = view.findViewById(R.id.tab_more);
        tabCatalog = view.findViewById(R.id.tab_catalog);
        tabSpace = view.findViewById(R.id.tab_space);
        // Every tab except catalog is null-checked, so a layout may leave it out. tab_bg and
        // tab_catalog must be present, because height and margin are set on them directly.
        if(tabCuoti!=null) {
            tabCuoti.enabled(true);
        }
        if(tabAnswer!=null) {
            tabAnswer.setOnTouchListener(tabClickListener);
        }
        if(tabDayin!=null) {
            tabDayin.setOnTouchListener(tabClickListener);
        }
        if(tabCuoti!=null) {
            tabCuoti.setOnTouchListener(tabClickListener);
        }
        if(tabMore!=null) {
            tabMore.setOnTouchListener(tabClickListener);
        }
        if(tabCatalog!=null) {
            tabCatalog.setOnTouchListener(tabClickListener);
        }

        //高度
        ViewGroup.LayoutParams tabBgLayoutParams = tabBg.getLayoutParams();
        // On a full-screen pad the bar keeps its layout height. Otherwise a tablet layout forces
        // it to 59dp.
        boolean isTablet = DensityKt.isPad(mContext) && jalrorix.booksdk.util.ScreenUtils.isFullScreen(mContext);
        if (tabBgLayoutParams != null && !isTablet) {
            //是否是平板布局
            if (isTabletLayout) {
                tabBgLayoutParams.height = Utils.dp2px(mContext, 59);
                tabBg.setLayoutParams(tabBgLayoutParams);
            }
        }
        //底部margin bookMenuMarginFullPeadBottom  bookMenuMarginBottom
        int bookMenuMarginFullPeadBottom = mContext.getResources().getDimensionPixelSize(R.dimen.book_menu_margin_full_bottom);
        int bookMenuMarginBottom = mContext.getResources().getDimensionPixelSize(R.dimen.book_menu_margin_bottom);
        ViewGroup.MarginLayoutParams tabCatalogLayoutParams = (ViewGroup.MarginLayoutParams) tabCatalog.getLayoutParams();
        if (tabCatalogLayoutParams != null) {
            // Tablet layouts use the full-pad bottom margin and others use the normal one. A
            // full-screen pad always gets the full-pad margin, whatever the layout flag says.
            bottomMargin = isTabletLayout? bookMenuMarginFullPeadBottom:bookMenuMarginBottom;
            if(DensityKt.isPad(ActivityUtil.application) && jalrorix.booksdk.util.ScreenUtils.isFullScreen(ActivityUtil.application)){
                bottomMargin = bookMenuMarginFullPeadBottom;
            }
            tabCatalogLayoutParams.bottomMargin = bottomMargin;
            tabCatalog.setLayoutParams(tabCatalogLayoutParams);
        }
        // The root view must be a ViewGroup, because the helper is given it cast as one.
        tabMenuHelper = new ClickReadTabHelper((ViewGroup) view, this);
        if (!mController.isNotPurchased()) {
            tabMenuHelper.showTabs();
        } else {//未购买处理，因为之前可能显示了，只用隐藏
            if(tabAnswer!=null) {
                tabAnswer.setVisibility(View.INVISIBLE);
            }
            if(tabDayin!=null) {
                tabDayin.setVisibility(View.INVISIBLE);
            }
            if(tabCuoti!=null) {
                tabCuoti.setVisibility(View.INVISIBLE);
            }
            if(tabMore!=null) {
                tabMore.setVisibility(View.INVISIBLE);
            }
            if(tabCatalog!=null) {
                tabCatalog.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRequestBookMagicSuccess(BookMagicInfo bookMagicInfo) {
        super.onRequestBookMagicSuccess(bookMagicInfo);
        if (mController.isNotPurchased()) {
            if(tabAnswer!=null) {
                tabAnswer.setVisibility(View.VISIBLE);
            }
            if(tabDayin!=null) {
                tabDayin.setVisibility(View.VISIBLE);
            }
            if(tabCuoti!=null) {
                tabCuoti.setVisibility(View.VISIBLE);
            }
            if(tabMore!=null) {
                tabMore.setVisibility(View.VISIBLE);
            }
            if(tabCatalog!=null) {
                tabCatalog.setVisibility(View.VISIBLE);
            }
        }
        if (this.mController  != null) {
            // If the book lacks answer or print support, the catalog's chain is set to spread so
            // the remaining tabs fill the freed space.
            if(!mController.getNewBook().isSupportAnswer || !mController.getNewBook().isSupportPrint){
                ConstraintLayout.LayoutParams tabCatalogLayoutParams = (ConstraintLayout.LayoutParams) tabCatalog.getLayoutParams();
                tabCatalogLayoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
            }
            if(tabAnswer!=null) {
                // The answer and mistake-book tabs both follow answer support; print follows print
                // support alone.
                tabAnswer.setVisibility(mController.getNewBook().isSupportAnswer ? View.VISIBLE : View.GONE);
            }
            if(tabCuoti!=null) {
                tabCuoti.setVisibility(mController.getNewBook().isSupportAnswer ? View.VISIBLE : View.GONE);
            }
            if(tabDayin!=null) {
                tabDayin.setVisibility(mController.getNewBook().isSupportPrint ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, Animation anim) {
        super.onVisibilityChanged(visible, anim);
        // Each existing tab gets its own Slide, so only the tabs in the layout are animated.
        TransitionSet transitionSet = new TransitionSet();
        if (tabCatalog != null) {
            transitionSet.addTransition(new Slide().addTarget(tabCatalog));
        }
        if (tabAnswer != null) {
            transitionSet.addTransition(new Slide().addTarget(tabAnswer));
        }
        if (tabDayin != null) {
            transitionSet.addTransition(new Slide().addTarget(tabDayin));
        }
        if (tabCuoti != null) {
            transitionSet.addTransition(new Slide().addTarget(tabCuoti));
        }
        if (tabMore != null) {
            transitionSet.addTransition(new Slide().addTarget(tabMore));
        }
        if (!visible) {
            // When hiding, the background is removed only after the transition ends, so it stays
            // behind the tabs while they slide out.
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
        // Must come before the visibility changes below, so the transition records the start state
        // and animates those changes.
        TransitionManager.beginDelayedTransition(mController.getControlView(), transitionSet);
        if (tabCatalog != null) {
            tabCatalog.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        DyNewBook dyNewBook = mController.getNewBook();
        // Without book data the answer, print and mistake-book tabs keep their current visibility.
        if (dyNewBook != null) {
            if (tabAnswer != null) {
                tabAnswer.setVisibility(visible && dyNewBook.isSupportAnswer ? View.VISIBLE : View.GONE);
            }
            if (tabDayin != null) {
                tabDayin.setVisibility(visible && dyNewBook.isSupportPrint ? View.VISIBLE : View.GONE);
            }
            if (tabCuoti != null) {
                tabCuoti.setVisibility(visible && dyNewBook.isSupportAnswer ? View.VISIBLE : View.GONE);
            }
        }
        if(tabMore!=null) {
            tabMore.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageChanged(int pos, boolean newBook) {
        super.onPageChanged(pos, newBook);
        if(tabAnswer!=null) {
            // Answer is enabled when the current page has analysis info or an answer track; print
            // follows the page's print flag.
            tabAnswer.enabled(mController.getCurrentPage().hasAnalysisInfo() || mController.getCurrentPage().hasAnswerTrank());
        }
        if(tabDayin!=null) {
            tabDayin.enabled(mController.getCurrentPage().support_print);
        }
    }

    @Override
    public void release() {
        tabMenuHelper.hideTabs();
    }

    @Override
    public void hideMenu() {
        tabMenuHelper.hide();
    }

    @Override
    public View getTabBg() {
        return tabBg;
    }

    /**
     * Three gates run in order. A buyable page, or a bought base edition past the experience range
     * on a non-experience page, leads to onPageLimitReached(3). An unexpired answer opens
     * directly, and otherwise a dialog asks first. Example: with experience page 5 and current
     * position 7 on a base edition, a non-experience page hits the limit.
     */
    @Override
    public void enterAnswerPage() {
        CommonLogger.INSTANCE.commonLogger("enterAnswerPage()");
        if (mController.isPageBuyable(mController.getCurrentPosition())) {
            CommonLogger.INSTANCE.ifExecute("mController.isPageBuyable(mController.getCurrentPosition())");
            mController.onPageLimitReached(3);
            return;
        }
        int currentPosition = mController.getCurrentPosition();
        // 已购买的基础版书，超出体验页范围且本页不是体验页
        boolean isMemberDialog = mController.getActivity().isBuy()
                && DYBookBuyType.TYPE_DY_BASE.getValue().equals(mController.getDyBuyEngieType())
                && currentPosition >= mController.getExperiencePage()
                && !mController.getCurrentPage().isExp;
        if (isMemberDialog) {
            CommonLogger.INSTANCE.elseExecute("mController.isMemberDialog(mController.getCurrentPosition())");
            mController.onPageLimitReached(3);
            return;
        }
        if (!SeeAnswerHelper.INSTANCE.answerExpired(SDKController.getInstance().getUserId(), mController.getBookId())) {
            openAnswerPage();
            return;
        }
        // Only the primary action opens the answer page; the secondary action does nothing.
        mController.showBookDialog(new ActionListener() {
            @Override
            public void onPrimaryAction() {
                openAnswerPage();
            }

            @Override
            public void onSecondaryAction() {

            }
        });
    }

    /**
     * Marks the source as the menu, unlocks the screen and pauses playback before the answer page
     * is shown.
     */
    public final void openAnswerPage(){
        mController.setAnswerSource("from_menu",null);
        mController.isScreenLocked = false;
        mController.pausePlayback();
    }
}
