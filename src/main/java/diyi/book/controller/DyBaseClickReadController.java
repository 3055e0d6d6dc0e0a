/*
 * Abstract FrameLayout base for the click-read layer: it stacks component views over the book and
 * passes book, page, state and magic-info events on to the registered components. It also answers
 * their questions about trial pages, purchase, camp bans and engine type. Most queries go through
 * the DyIBookController bound by setBookController; before that binding they fall back to empty
 * strings, zero, null or an empty PagesDTO. Page moves go through changePage, which tells
 * components before and after currentPosition moves and uploads study time when the chapter
 * changes. Commands for the page views are posted on EventBus as NewClickRefreshEvent or
 * ActionEvent, and subclasses supply the layout, playback, guides, answer mode and the other
 * abstract behaviour.
 */
package diyi.book.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.brirafen.common.event.ToastEvent;
import com.brirafen.tools.utils.LOG;
import com.brirafen.tools.utils.StringUtil;
import com.melvonix.listenbook.ListenBookController;
import com.google.gson.JsonObject;
import com.jalrorix.commonlib.dialog.DialogUtil;
import com.jalrorix.commonlib.event.ActionEvent;
import com.jalrorix.commonlib.model.MagicBookData;
import com.jalrorix.commonlib.model.MagicMedalBean;
import com.jalrorix.greendao.entity.BehaviorRecordEntity;
import com.jalrorix.greendao.entity.BookListItem;
import com.jalrorix.greendao.entity.DigitalBookStatusInfo;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.network.NetworkConfig;
import com.othershe.nicedialog.BaseNiceDialog;

import core.book.controller.CoreBookDyBaseClickReadController;

import diyi.book.bean.AbsTrack;
import diyi.book.bean.ClickNoteCommentOverInfo;
import diyi.book.bean.DYBookBuyType;
import diyi.book.bean.DyNewBook;
import diyi.book.bean.PagesDTO;
import diyi.book.bean.SectionsDto;
import diyi.book.adapter.DyComponentClickReadAdapter;
import diyi.book.callback.AnswerPasswordCallback;
import diyi.book.componnet.BaseRepeatComponent;
import diyi.book.componnet.ComponentStateManager;
import diyi.book.componnet.TitleProComponent;
import diyi.book.componnet.DyTitleBaseComponent;
import diyi.book.componnet.FloatComponent;
import diyi.book.componnet.GuideBaseComponent;
import diyi.book.componnet.DigitalBookStatusManager;
import diyi.book.componnet.DyQuickEnterComponent;
import app.book.helper.BookSectionReportHelper;
import app.book.helper.DyComponentClickReadWkHelper;
import app.book.helper.DyComponentEnergyHelper;
import app.book.helper.DyComponentOCRStatusHelper;
import app.book.helper.DyComponentReciteStatusHelper;
import app.book.helper.DyStudyCampTaskHelper;
import app.book.helper.DyReciteHelper;
import app.book.helper.ReadControllerHolder;
import app.book.helper.ControlInfoHelper;
import app.book.helper.BookRecodeHelper;
import app.book.helper.BookEvaluationHelper;
import app.book.helper.StudyTimeTracker;
import app.book.helper.BookMagicInfoFactory;
import app.book.helper.MagicClickDataLoader;
import app.book.helper.ClickReadResourceLoader;
import app.book.helper.WebViewHelper;
import diyi.book.listenBook.ListenBookHelper;
import diyi.book.videoQuestion.helper.DyFragmentVideoInteractHelper;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.views.DyComponentClickReadView;
import diyi.book.vm.WisdomComponentVm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jalrorix.booksdk.BookControllerRegistry;
import jalrorix.booksdk.ClickReadEngine;
import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.LoginHelper;
import jalrorix.booksdk.bean.BookInitializeBean;
import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.bean.BookOpenEngineBean;
import jalrorix.booksdk.event.NewClickRefreshEvent;
import jalrorix.booksdk.media.BookMediaPlayer;
import jalrorix.sdk.SDKController;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 点读控制层，管理点读组件、翻页和引擎状态
 */
public abstract class DyBaseClickReadController extends FrameLayout implements CoreBookDyBaseClickReadController, DyClickReadView, BookMagicInfoFactory.MagicInfoCallback, DyComponentClickReadView.Callback {

    /**
     * Host that owns paging, page data and the activity; nearly every getter below goes through it
     * and returns a fallback while it is null, so calls made before setBookController get empty
     * values rather than data.
     */
    protected DyIBookController bookController;
    /**
     * Engine now in use; the version checks isProEngine, isBaseEngine and isShumeiEngine read this
     * field.
     */
    protected BookOpenEngineBean.EngineType currentEngineType;
    /**
     * Engine the book was opened with; the scene checks such as isCubeRead and isCubeCamp read
     * this one, so changing the current engine does not change the scene.
     */
    protected BookOpenEngineBean.EngineType originEngineType;

    /**
     * Every registered component, with the value true when it was added on top and false when it
     * went to the bottom or next to another component. A ConcurrentHashMap lets components be
     * added or removed while a notification loop is iterating without a
     * ConcurrentModificationException, but its iteration order is unspecified, so components must
     * not rely on the order in which they are notified.
     */
    protected ConcurrentHashMap<DyClickReadComponent, Boolean> componentMap = new ConcurrentHashMap<>();

    /**
     * 有组件拦截了引擎数据刷新，需要稍后重试
     */
    private boolean engineDataBlocked;

    public BookRecodeHelper dataHelper;
    /**
     * Created on first use by its getter, like the other private helpers below; reading such a
     * field directly can give null.
     */
    private DyComponentOCRStatusHelper ocrStatusHelper;
    public WisdomComponentVm wisdomVm;
    public MagicClickDataLoader pageChangeHelper;
    private BookEvaluationHelper bookStatusHelper;

    /**
     * Created in setBookController; loadMagicBookInfo returns early while it is null.
     */
    public BookMagicInfoFactory clickReadHelper;
    public ClickNoteCommentOverInfo clickNoteCommentOverInfo;

    private DyComponentReciteStatusHelper reciteStatusHelper;
    private DigitalBookStatusManager digitalHelper;
    private DyFragmentVideoInteractHelper videoInteractHelper;
    private DyComponentEnergyHelper energyHelper;
    private DyComponentClickReadWkHelper wkHelper;
    private DyStudyCampTaskHelper studyCampTaskHelper;
    private ReadControllerHolder studyHelper;
    private DyReciteHelper reciteHelper;
    private WebViewHelper webViewHelper;
    private ClickReadResourceLoader resourceLoader;
    /**
     * Set by onDyBookLoaded; changePage skips chapter tracking and isAlternateStyle returns false
     * while it is null.
     */
    public DyNewBook newBook;
    /**
     * Last magic info handed to onResult; getMagicBookInfo and the order-info getters read it.
     */
    private BookMagicInfo magicBookInfo;
    private StudyTimeTracker studyTimeHelper;//学习时间记录
    public List<SectionsDto> chaptersList;

    public boolean isPlaying;
    public boolean isScreenLocked;
    public boolean isLocked;
    public boolean isSwipeEnabled = true;
    public boolean isZoomed = false;
    public boolean isPreview;
    /**
     * Playback speed; initEngine overwrites it from the DY_SET_SPEED preference and passes the
     * same value to the media player.
     */
    public float speed = 1.0f;
    public boolean hasLoaded;
    public boolean isNewUser = false;
    /**
     * Created lazily by getMediaPlayer, so subclasses should read it through that getter.
     */
    protected BookMediaPlayer mediaPlayer;
    public boolean isRefreshing;
    public boolean showClickArea;

    /**
     * Built in initViews: the plain pair runs 300 ms and the view returns to its own alpha
     * afterwards, while the Fill pair runs 500 ms and keeps its final alpha because of
     * setFillAfter.
     */
    public Animation fadeInAnimation;
    public Animation fadeInFillAnimation;
    public Animation fadeOutAnimation;
    public Animation fadeOutFillAnimation;

    /**
     * Current book state code, changed in this class only through setBookState; the codes used
     * here are 8 for answer mode, 5 for the repeat range choice, and 9 or 0 for releasing a
     * deferred guide.
     */
    int bookState = 0;
    /**
     * State held before the latest setBookState call, so a component can tell which mode it has
     * just left.
     */
    private int lastBookState = 0;

    /** True while a finger is down on an unrevealed scratch card (刮刮卡) of the page. */
    public boolean isTouchingGuaKa;
    /**
     * Written by enableTouch as the inverse of its argument.
     */
    public boolean isSkippable = false;
    public boolean isFrozen = false;

    public int pendingPageState;
    public int pendingPageIndex;
    public int timeSeek;

    // 上一次记录的章节id和所在页，用于章节切换时上传学习时间
    int lastChapterId = -1;
    int lastChapterPage = -1;

    /**
     * Binds the host and builds the objects that need a context: the resource loader with its own
     * OkHttp client, the magic-info factory and the record helper. It also publishes this view as
     * the registry's controller. Components added earlier get attach called again at the end, so
     * they run it with the controller now bound.
     */
    public void setBookController(DyIBookController bookController) {
        this.bookController = bookController;
        OkHttpClient client = NetworkConfig.getInstance().newClientBuilder(false).build();
        resourceLoader = new ClickReadResourceLoader(getContext(), client);
        // The registry holds one slot, so the controller bound most recently is the one other code
        // finds there.
        BookControllerRegistry.getInstance().controller = this;
        clickReadHelper = new BookMagicInfoFactory(getContext());
        dataHelper = new BookRecodeHelper();
        for (Map.Entry<DyClickReadComponent, Boolean> set : componentMap.entrySet()) {
            set.getKey().attach(this);
        }
    }

    public DyBaseClickReadController(Context context) {
        this(context, null);
    }

    public DyBaseClickReadController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, and initViews runs inside this constructor; a subclass's
     * getLayoutId therefore runs before that subclass's own field initializers, so it must return
     * a value that does not depend on them.
     */
    public DyBaseClickReadController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    protected void initViews() {
        // A layout id of 0 means nothing is inflated; otherwise the inflated children are attached
        // directly to this FrameLayout.
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(300);
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(300);
        fadeInFillAnimation = new AlphaAnimation(0f, 1f);
        fadeInFillAnimation.setDuration(500);
        fadeInFillAnimation.setFillAfter(true);
        fadeOutFillAnimation = new AlphaAnimation(1f, 0f);
        fadeOutFillAnimation.setDuration(500);
        fadeOutFillAnimation.setFillAfter(true);
    }

    protected abstract int getLayoutId();

    /**
     * 批量添加组件
     */
    public final void addComponents(boolean isEnd, DyClickReadComponent... component) {
        // Adds in argument order: with isEnd true the last argument ends up on top, and with isEnd
        // false each one goes to index 0, so for arguments A then B the view of B ends up below
        // the view of A.
        for (DyClickReadComponent clickReadComponent : component) {
            addComponent(clickReadComponent, isEnd);
        }
    }

    /**
     * 添加组件，isEnd 为 true 时加在最上层，否则加在最底层
     */
    public final void addComponent(DyClickReadComponent component, boolean isEnd) {
        // Records the placement flag, then attaches the component before asking for its view, so
        // inflateView can already use the controller. A null view leaves the component registered
        // and notified but with nothing on screen. addView without an index puts the view last,
        // drawn above the others in a FrameLayout; index 0 puts it under every existing child.
        componentMap.put(component, isEnd);
        new StringBuilder().append(componentMap.keySet().size()).append("aaaa");
        component.attach(this);
        View componentView = component.inflateView();
        if (componentView != null) {
            if (isEnd) {
                addView(componentView);
            } else {
                addView(componentView, 0);
            }
        }
    }

    /**
     * 把组件加在指定组件之后，指定组件不在布局中时加在最底层
     */
    public final void addComponentAfter(DyClickReadComponent component, DyClickReadComponent afterComponent) {
        // Stored with false, like a bottom component. Index + 1 places the new view directly above
        // afterComponent's view; for example, with children [book, title], adding after book
        // inserts at 1 and title moves to 2.
        componentMap.put(component, false);
        new StringBuilder().append(componentMap.keySet().size()).append("aaaa");
        component.attach(this);
        // A target whose view is not a child here (index -1) sends the new view to the bottom
        // instead.
        boolean isExist = indexOfChild(afterComponent.getView()) != -1;
        View componentView = component.inflateView();
        if (componentView != null) {
            if (isExist) {
                addView(componentView, indexOfChild(afterComponent.getView()) + 1);
            } else {
                addView(componentView, 0);
            }
        }
    }

    /**
     * 把组件加在指定组件之前，指定组件不在布局中时加在最底层
     */
    public final void addComponentBefore(DyClickReadComponent component, DyClickReadComponent beforeComponent) {
        // Inserting at the target's own index pushes the target up by one, so the new view sits
        // directly beneath it; for example, a target at index 2 leaves the new view at 2 and the
        // target at 3.
        componentMap.put(component, false);
        new StringBuilder().append(componentMap.keySet().size()).append("aaaa");

        component.attach(this);
        boolean isExist = indexOfChild(beforeComponent.getView()) != -1;
        View componentView = component.inflateView();
        if (componentView != null) {
            if (isExist) {
                addView(componentView, indexOfChild(beforeComponent.getView()));
            } else {
                addView(componentView, 0);
            }
        }
    }

    /**
     * Release runs while the view is still attached, then the view is detached, then the map entry
     * is dropped so later notifications skip the component. A null component is only logged.
     */
    public final void removeComponent2(DyClickReadComponent component) {
        if (component == null) {
            LOG.d("BaseClickReadController", "removeComponent component is null");
            return;
        }
        component.release();
        removeComponentView(component);
        componentMap.remove(component);
    }

    /**
     * 释放并移除全部组件
     */
    public void releaseComponents() {
        // Releases each component and detaches its view while iterating; the map's weakly
        // consistent iterator tolerates changes during the loop, and the final clear empties the
        // map either way.
        for (Map.Entry<DyClickReadComponent, Boolean> set : componentMap.entrySet()) {
            set.getKey().release();
            removeComponentView(set.getKey());
        }
        componentMap.clear();
    }

    /**
     * Detaches the view from whatever ViewGroup parent it has, which need not be this container; a
     * view without a parent is left as it is.
     */
    private static void removeComponentView(DyClickReadComponent component) {
        if (component == null) {
            return;
        }
        View view = component.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(component.getView());
        }
    }

    public abstract ComponentStateManager getComponentStateManager();

    /**
     * 是否是专业版引擎
     */
    public final boolean isProEngine() {
        return currentEngineType == BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP
                || currentEngineType == BookOpenEngineBean.EngineType.ENGINE_V2_PRO;
    }

    /**
     * 是否是基础版引擎
     */
    public final boolean isBaseEngine() {
        return currentEngineType == BookOpenEngineBean.EngineType.ENGINE_V2_BASE_EXP
                || currentEngineType == BookOpenEngineBean.EngineType.ENGINE_V2_BASE;
    }

    /**
     * 是否是书美引擎
     */
    public final boolean isShumeiEngine() {
        return currentEngineType == BookOpenEngineBean.EngineType.ENGINE_SHUMEI;
    }

    /**
     * 是否是闪读场景
     */
    public final boolean isCubeRead() {
        // The scene checks from here down test originEngineType through BookOpenEngineBean's
        // static helpers, unlike the version checks above, which test currentEngineType.
        return BookOpenEngineBean.isCubeReadVersion(originEngineType);
    }

    /**
     * 是否是课本场景
     */
    public final boolean isCubeLesson() {
        return BookOpenEngineBean.isCubeLessonVersion(originEngineType);
    }

    /**
     * 是否是魔法课堂场景
     */
    public final boolean isCubeMagic() {
        return BookOpenEngineBean.isCubeMagicVersion(originEngineType);
    }

    /*
     * 是否是练习营场景
     */
    public final boolean isCubeCamp() {
        return BookOpenEngineBean.isCubeCampVersion(originEngineType);
    }

    /*
     * 是否是辅导材料
     */
    public final boolean isCubeMaterials() {
        return BookOpenEngineBean.isCubeMaterialsVersion(originEngineType);
    }


    /*
     * 是否是听书场景
     */
    public final boolean isCubeListen() {
        return BookOpenEngineBean.isCubeListenVersion(originEngineType);
    }

    /**
     * 是否是专业版和专业版试用
     **/
    public final boolean isProOrProExpEngine() {
        return currentEngineType == BookOpenEngineBean.EngineType.ENGINE_V2_PRO || currentEngineType == BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP;
    }

    /**
     * 获取VM对象
     */
    public WisdomComponentVm getWisdomComponentVm() {
        // Created on the first call and kept; getVideoInteractHelper shares this same instance.
        if (wisdomVm == null) {
            wisdomVm = new WisdomComponentVm();
        }
        return wisdomVm;
    }

    /**
     * Called by setBookState after every component has seen the new state.
     */
    protected void onBookStateUpdated(int state) {
        // A guide that was asked for before the book finished rendering runs once state 9 or 0 is reached.
        if ((state == 9 || state == 0) && deferredGuide != null) {
            // The field is cleared before showGuide runs, so a state change that showing the guide
            // triggers cannot show the guide a second time.
            GuideBaseComponent guide = deferredGuide;
            deferredGuide = null;
            guide.showGuide();
        }
    }

    /**
     * At most one guide waits here; a later deferGuide replaces an earlier one that has not yet
     * been shown.
     */
    private GuideBaseComponent deferredGuide;

    /** Keeps the guide until the book reaches state 9 or 0, then shows it. */
    public void deferGuide(GuideBaseComponent guide) {
        deferredGuide = guide;
    }

    /** Set while a guide waits for the title's book animation to end. */
    public boolean guidePending;

    /** Shows the guide kept by deferGuide at once, when there is one. */
    public void showGuideAfterAnimation() {
        // Same release as in onBookStateUpdated but without waiting for a state; clearing the
        // field first keeps the guide to a single showing.
        if (deferredGuide != null) {
            GuideBaseComponent guide = deferredGuide;
            deferredGuide = null;
            guide.showGuide();
        }
    }

    /** Touch off sets isSkippable, so the activity hands moves on without turning the page. */
    public void enableTouch(boolean enable) {
        isSkippable = !enable;
    }

    /** The resource-location bar follows the title bar: hidden while the title is hidden. */
    public boolean isResourceHidden() {
        return !isSwipeEnabled;
    }

    /** Books that bring their own background style use the alternate directory colours. */
    public boolean isAlternateStyle() {
        return newBook != null && newBook.data != null && newBook.data.bookBgStyle != null;
    }

    public void onBookFocusChanged(boolean isFront) {

    }

    public void onPageSwitching(int pageIndex) {

    }

    /**
     * Hook called by changePage after the components' onPageChanged, with currentPosition already
     * moved to pageIndex.
     */
    protected void onPageEntered(int pageIndex, boolean isTurnPage) {

    }

    /**
     * Hook called by changePage after the components' onPageBeforeChanged and before
     * currentPosition moves, so currentPosition still holds the page being left.
     */
    protected void onPageLeft(int pageIndex, boolean isTurnPage) {

    }

    /**
     * Hook called by notifyMagicInfo after every component has received the info.
     */
    protected void onMagicInfoLoaded(BookMagicInfo info) {

    }

    /**
     * 切换当前页并通知各组件
     */
    public final void changePage(int pageIndex, boolean isTurn) {
        // Does nothing when the index is already current. Otherwise it records the old page's
        // time, tells components and onPageLeft while currentPosition still holds the old index,
        // moves currentPosition, then tells components and onPageEntered. Because currentPosition
        // starts at -1, the first call with any page index proceeds.
        if (currentPosition == pageIndex)
            return;
        // Closes the old page's time slot before anything moves.
        getStudyTimeHelper().recordPageTime();
        int lastPosition = currentPosition;
        for (Map.Entry<DyClickReadComponent, Boolean> set : componentMap.entrySet()) {
            set.getKey().onPageBeforeChanged(lastPosition, isTurn);
        }
        onPageLeft(lastPosition, isTurn);
        currentPosition = pageIndex;
        for (Map.Entry<DyClickReadComponent, Boolean> set : componentMap.entrySet()) {
            set.getKey().onPageChanged(currentPosition, isTurn);
        }
        onPageEntered(pageIndex, isTurn);
        // Chapter tracking and the chapter-end report are skipped without a book, in answer mode
        // (state 8), and for the listen and ebook engines; the component notifications above have
        // run regardless.
        if (newBook == null || getBookState() == 8 || currentEngineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN
                || currentEngineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK) {
            return;
        }
        int currentSectionId = getCurrentPage().chaperId;
        // 切到下一个章节
        if (lastChapterId == -1) {
            lastChapterId = currentSectionId;
            lastChapterPage = pageIndex;
        } else if (lastChapterId != currentSectionId) {
            if (bookController != null) {
                bookController.uploadTime(lastChapterId, getPage(lastChapterPage).isExp, false);
                lastChapterPage = pageIndex;
                lastChapterId = currentSectionId;
                //上传阅读节点
                BookSectionReportHelper.INSTANCE.onPageSelect(this, pageIndex);
            }
        } else {
            // Same chapter: only the page marker moves, so the next upload uses the latest page
            // seen in that chapter.
            lastChapterPage = pageIndex;
        }

        // 当前页是章节最后一页时上报
        for (SectionsDto dyBookSection : getNewBook().dyBookSections) {
            if (getCurrentPage().chaperId == dyBookSection.id && getCurrentPage().pagePosition == dyBookSection.endPagePosition) {
                if (isProOrProExpEngine()) {
                    ListenBookController.INSTANCE.reportRateTimeFinishListenBook(1, dyBookSection.id, getNewBook().dyBookSections.size(), getCurrentPage().showListenBookIcon);
                }
                break;
            }
        }
    }

    /**
     * Dispatches a JSON command from the page; a missing command reads as the empty string and
     * takes the generic path. The four named commands are handled here and return. Any other JSON
     * is posted on EventBus as an ActionEvent string, after playback is stopped and any operation
     * field is set to "all".
     */
    public final void handleAction(JsonObject jsonObject) {
        if (jsonObject == null) {
            LOG.e("BaseClickReadController", "Failed to handleAction,jsonObject is null");
            return;
        }
        String command = jsonObject.has("command") ? jsonObject.get("command").getAsString() : "";
        // showalert dismisses any open alert and opens a web dialog for newalert.popup_url, kept
        // in answerDialog so closeAllPopups or the next alert can dismiss it. Without an activity
        // the old dialog is still dismissed and no new one opens.
        if ("showalert".equals(command)) {
            stopPlayback();
            String newAlert = jsonObject.get("newalert").getAsJsonObject().get("popup_url").getAsString();
            if (answerDialog != null) {
                answerDialog.dismissAllowingStateLoss();
            }
            if (getActivity() != null) {
                answerDialog = DialogUtil.showNewBookWebViewDialog(getActivity(), newAlert, -1, -1);
            }
            return;
        } else if (TextUtils.equals(command, "openloginview")) {
            stopPlayback();
            onLoginRequired();
            return;
        } else if (TextUtils.equals(command, "openCubeTopbarCatelog")) {
            new StringBuilder().append(jsonObject.toString());
            stopPlayback();
            setBookOrderFloatShowing(false);
            String kind = jsonObject.has("kind") ? jsonObject.get("kind").getAsString() : "";
            String tga = jsonObject.has("tga") ? jsonObject.get("tga").getAsString() : "";
            DyClickReadComponent component = DyQuickEnterComponent.create(getContext(), kind);
            addComponent(component, true);
            // The map returned by startEvent is filled before sendEvent is called.
            HashMap<String, Object> map = EventTracker.startEvent();
            map.put("page", "智能练习");
            map.put("button", "快捷导航_" + tga);
            EventTracker.sendEvent();
            return;
        } else if (TextUtils.equals(command, "openCubeReadingBookInfo")) {
            return;
        }
        // Removing the field and adding it again leaves operation set to "all", whatever value it
        // held before.
        if (jsonObject.has("operation")) {
            stopPlayback();
            jsonObject.remove("operation");
            jsonObject.addProperty("operation", "all");
        }
        new StringBuilder().append(jsonObject.toString());
        EventBus.getDefault().post(new ActionEvent(jsonObject.toString()));
    }

    public void onBookResume() {

    }

    public void onBookDestroy() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Callback from BookMagicInfoFactory, also called by loadMagicBookInfo; it stores the info and
     * passes it to components and then to onMagicInfoLoaded.
     */
    @Override
    public final void onResult(BookMagicInfo bookMagicInfo) {
        LOG.d("BaseClickReadController", "onRequestBookInfoSuccess");
        // 新数据缺少 qiwei 消息时沿用旧数据的
        if (magicBookInfo != null &&
                magicBookInfo.qiwei != null &&
                magicBookInfo.qiwei.message != null &&
                bookMagicInfo != null &&
                (bookMagicInfo.qiwei == null ||
                        bookMagicInfo.qiwei.message == null)) {
            // Example: old info has a qiwei with a message and the new info has qiwei null, so the
            // old qiwei object is put on the new info; a new qiwei that carries its own message is
            // left unchanged.
            bookMagicInfo.qiwei = magicBookInfo.qiwei;
        }
        new StringBuilder().append(bookMagicInfo == null).append("1111");
        this.magicBookInfo = bookMagicInfo;
        notifyMagicInfo(bookMagicInfo);
    }

    /**
     * 应用引擎数据，练习营被禁止开课时提示并退出
     */
    public final void applyInitializeBean(BookInitializeBean book) {
        // Only books opened as a camp are checked; other books return unchanged. A ban applies
        // when the engine info is itself a camp engine with banOpenCamp equal to 1: any non-empty
        // tip is toasted and the book is left, skipping the page check.
        if (BookOpenEngineBean.isCubeCampVersion(originEngineType)) {//练习营检查是否禁止开课
            BookOpenEngineBean engineBean = book.engine_info;
            if (BookOpenEngineBean.isCubeCampVersion(engineBean.getEngineType()) && engineBean.getBanOpenCamp() == 1) {
                if (StringUtil.stringIsNotEmpty(engineBean.getOpenCampBanTips())) {
                    EventBus.getDefault().post(new ToastEvent(engineBean.getOpenCampBanTips()));
                }
                exitBook();
                return;
            }
            // A camp that is open but whose current page is banned jumps to page 0 without
            // animation.
            if (getCurrentPage().isCampPageBan) {//当前页被禁用则回到首页
                setPage(0, false, null);
            }
        }
    }

    /**
     * Components receive the info before the subclass hook runs, so onMagicInfoLoaded runs after
     * every component has been updated.
     */
    private void notifyMagicInfo(BookMagicInfo bookMagicInfo) {
        new StringBuilder().append(componentMap.keySet().size()).append("bbbbb");
        for (Map.Entry<DyClickReadComponent, Boolean> set : componentMap.entrySet()) {
            set.getKey();
            set.getKey().onRequestBookMagicSuccess(bookMagicInfo);
        }
        onMagicInfoLoaded(bookMagicInfo);
    }

    /**
     * Stores the book before notifying components, so getNewBook already returns it inside
     * onBookInitSuccess; it then builds magic info from the activity's initialize bean.
     */
    public final void onDyBookLoaded(DyNewBook newBook) {
        this.newBook = newBook;
        for (Map.Entry<DyClickReadComponent, Boolean> set : componentMap.entrySet()) {
            set.getKey().onBookInitSuccess(newBook);
        }
        //获取魔法信息
        loadMagicBookInfo();
        SharedPreferences userInfo = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean isSetPwd = userInfo.getBoolean(SDKController.getInstance().getUserId() + "_isSetAnswerPwd",
                false);

    }

    /**
     * Any component can veto the engine data refresh by returning false. The first veto marks the
     * refresh as blocked and stops asking the rest, so with the map's unspecified order some
     * components may not be asked. With no veto the book controller refreshes for the current book
     * id; a blocked refresh waits for retryRefreshEngineData.
     */
    public final void refreshEngineData() {
        // Cleared first, so an earlier block does not linger once every component agrees.
        engineDataBlocked = false;
        for (Map.Entry<DyClickReadComponent, Boolean> set : componentMap.entrySet()) {
            boolean result = set.getKey().refreshBookEngineData();
            if (!result) {
                engineDataBlocked = true;
                break;
            }
        }
        if (!engineDataBlocked && bookController != null) {
            bookController.refreshBookEngineData(getBookId());
        }
    }

    /**
     * 刷新曾被组件拦截时，重新刷新引擎数据
     */
    public final void retryRefreshEngineData() {
        // Refreshes without asking the components again, and clears the flag only when a
        // controller was there to do the refresh; without one the block stays for a later retry.
        LOG.d("BaseClickReadController", "refreshBookEngineDataIfBlocked : " + engineDataBlocked);
        if (engineDataBlocked && bookController != null) {
            bookController.refreshBookEngineData(getBookId());
            engineDataBlocked = false;
        }
    }

    /**
     * Needs both the factory from setBookController and an initialize bean from the activity. The
     * bean is converted on the spot and handed to onResult as if a request had returned it; a null
     * conversion leaves the field null and notifies nobody.
     */
    public void loadMagicBookInfo() {
        if (clickReadHelper == null || getActivity().getBookInitializeBean() == null) {
            return;
        }
        this.magicBookInfo = BookMagicInfoFactory.toMagicInfo(getActivity().getBookInitializeBean());
        getBookId();
        currentEngineType.getValue();
        if (magicBookInfo != null) {
            onResult(magicBookInfo);
        }
    }

    /**
     * Requires a bound controller, since it goes through getActivity.
     */
    public BookInitializeBean getBookInitializeBean() {
        return getActivity().getBookInitializeBean();
    }

    /**
     * Returns the empty string, not null, without a controller; getBookGrade and getBookLesson
     * follow the same rule and getCampProductId gives 0.
     */
    public String getBookId() {
        return bookController != null ? bookController.getBookId() : "";
    }

    public String getBookGrade() {
        return bookController != null ? bookController.getActivity().getBookGrade() : "";
    }

    public String getBookLesson() {
        return bookController != null ? bookController.getActivity().getBookLesson() : "";
    }

    public int getCampProductId() {
        return bookController != null ? bookController.getCampProductId() : 0;
    }

    /**
     * 获取当前页码
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 获取下一页页码
     */
    public int getNextPage() {
        // Stays on the current page at the end of the book. Example: with 5 pages, currentPosition
        // 4 gives 5, which equals the count, so 4 is returned; currentPosition 2 gives 3.
        int currentPage = currentPosition + 1;
        if (currentPage == getPageCount()) {//如果是最后一页
            currentPage = currentPosition;
        }
        return currentPage;
    }

    public int getCurrentChaptersId() {
        return currentChaptersId;
    }

    public int getCurrentChaptersPos() {
        return currentChaptersPos;
    }

    public int getNumIndexSize() {
        return numIndexSize;
    }

    public void setCurrentChaptersId(int currentChaptersId) {
        this.currentChaptersId = currentChaptersId;
    }

    public void setCurrentChaptersPos(int currentChaptersPos) {
        this.currentChaptersPos = currentChaptersPos;
    }

    public List<SectionsDto> getChaptersDTOList() {
        return chaptersList;
    }


    /**
     * 重置缩放
     */
    static void resetScale() {
        // Static, so it needs no controller; the event carries position -1 instead of a page
        // index.
        EventBus.getDefault().post(new NewClickRefreshEvent(-1, "reset_scale"));
    }

    /**
     * 提供给子类使用的方法
     */
    public final void showLoading(String info) {
        // Does nothing before a controller is bound, because getActivity is null then; false is
        // passed through to showBlockLoading.
        if (getActivity() == null) {
            return;
        }
        getActivity().showBlockLoading(info, false);
    }

    public final void hideLoading2() {
        if (getActivity() == null) {
            return;
        }
        getActivity().hideBlockLoading();
    }

    /**
     * Leaves through the book controller's back; without a controller nothing happens.
     */
    public void exitBook() {
        if (bookController != null) {
            bookController.back();
        }
    }

    public BookListItem getBookItem() {
        if (bookController != null) {
            return bookController.getBookItem();
        }
        return null;
    }

    /**
     * Without a controller it posts a diagnostic JsonObject on EventBus (method, class, book id,
     * controller and activity state) and returns a fresh empty PagesDTO, so callers such as
     * changePage can read fields without a null check. In that case getActivity is null too, so
     * isDestroy always carries the fallback text.
     */
    public PagesDTO getCurrentPage() {
        if (bookController != null) {
            return bookController.getCurrentPage();
        }
        JsonObject jobj = new JsonObject();
        jobj.addProperty("method", "getCurrentPage()");
        jobj.addProperty("class", "" + getClass().getSimpleName());
        jobj.addProperty("bookid", getBookId());
        jobj.addProperty("controller", "" + bookController);
        String activityDestroy = getActivity() != null ? "" + getActivity().isDestroyed() : " 无法获取activity 壮体啊";
        jobj.addProperty("isDestroy", activityDestroy);
        EventBus.getDefault().post(jobj);
        return new PagesDTO();//避免调用时出现null指针异常
    }

    /**
     * Same fallback as getCurrentPage, with the requested index added to the diagnostic.
     */
    public final PagesDTO getPage(int pageIndex) {
        if (bookController != null) {
            return bookController.getPage(pageIndex);
        }
        JsonObject jobj = new JsonObject();
        jobj.addProperty("method", "getPage()");
        jobj.addProperty("class", "" + getClass().getSimpleName());
        jobj.addProperty("pageIndex", String.valueOf(pageIndex));
        jobj.addProperty("bookid", getBookId());
        jobj.addProperty("controller", "" + bookController);
        String activityDestroy = getActivity() != null ? "" + getActivity().isDestroyed() : " 无法获取activity 壮体啊";
        jobj.addProperty("isDestroy", activityDestroy);
        EventBus.getDefault().post(jobj);
        return new PagesDTO();//避免调用时出现null指针异常
    }

    /**
     * Null when no controller is bound; many methods below call getActivity() directly, so they
     * need a bound controller.
     */
    public DyComponentClickReadActivity getActivity() {
        if (bookController != null) {
            return bookController.getActivity();
        }
        return null;
    }

    public final void showToast2(String toast) {
        if (bookController != null) {
            bookController.showToast(toast);
        }
    }

    /**
     * 触发震动
     */
    public final void vibrate(long milliseconds) {
        if (getActivity() != null) {
            getActivity().vibrator(milliseconds);
        }
    }

    public boolean isRelatedVideoEmpty(PagesDTO.TrackInfoBean track) {
        return track.relatedVideoInfo == null;
    }

    public final void showDialog2(String title, CharSequence message, String buttonText, OnClickListener onClickListener) {
        if (getActivity() != null) {
            getActivity().showDialog(title, message, buttonText, onClickListener);
        }
    }

    public final void refreshZoom(boolean isZoomed) {
        // The Shumei engine always gets disable_zoom; other engines follow the flag, and the event
        // targets currentPosition.
        String unreal = isZoomed && !isShumeiEngine() ? "enable_zoom" : "disable_zoom";
        EventBus.getDefault().post(new NewClickRefreshEvent(currentPosition, unreal));
    }

    /**
     * 允许或禁止翻页滚动
     */
    @Override
    public void enableScroll(boolean enable) {
        if (bookController != null) {
            bookController.enableScroll(enable);
        }
    }

    /**
     * 跳转到下一个有轨道的页面，如果没有则跳到结尾页
     */
    public final void gotoNextTrackPage() {
        // Turns with animation to the page that findNextTrackPage returns, which is the page count
        // when no later page has tracks.
        setPage(findNextTrackPage(currentPosition), true, null);
    }

    /**
     * 获取页面数量
     */
    public int getPageCount() {
        // Returns 0 without a controller.
        if (bookController != null) {
            return bookController.getPageCount();
        }
        return 0;
    }

    /**
     * Walks forward from the page after prefer and returns the first page whose track_info is
     * non-empty. The loop stops once next reaches the page count, after that index has been
     * checked as well. Example: 6 pages and prefer 3 check pages 4, 5 and 6; if none has tracks it
     * returns 6, one past the last page.
     */
    public final int findNextTrackPage(int prefer) {
        int next = prefer;
        do {
            next++;
            PagesDTO pageInfo = getPage(next);
            if (pageInfo != null && pageInfo.track_info != null && !pageInfo.track_info.isEmpty()) {
                return next;
            }
        } while (next != getPageCount());
        return next;
    }

    public ClickReadResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public void setShowClickReadArea(boolean showClickReadArea) {
        // Keeps the flag and posts the matching show or hide command with position -1.
        this.showClickArea = showClickReadArea;
        String unreal = showClickReadArea ? "show_click_area" : "hide_click_area";
        EventBus.getDefault().post(new NewClickRefreshEvent(-1, unreal));
    }

    /**
     * 跳转到指定页
     */
    public final void setPage(int pageIndex, boolean animate, PageChangeCallback callback) {
        // Ignored without a controller, so the callback never runs in that case.
        if (bookController != null) {
            bookController.setPage(pageIndex, animate, callback);
        }
    }

    /**
     * 跳转到指定页，不需要回调
     */
    public final void gotoPage(int pageIndex, boolean animate) {
        setPage(pageIndex, animate, null);
    }

    /**
     * 播放轨道
     */
    public abstract void playTrack(AbsTrack track, boolean isFirstPlay);

    /**
     * 播放视频
     */
    public abstract void playVideo(PagesDTO.VideoInfoBean videoInfo, boolean isPlay);

    public abstract void onBookReady();

    public abstract ViewGroup getBookContainerView();

    public abstract void onPageDataLoaded(PagesDTO page);



    public void onEnergyBallToggled(boolean isShow) {
    }

    public abstract void onTrackFinished(PagesDTO.TrackInfoBean track);

    public abstract void onBookPaused();

    public abstract void onShareFinished();

    /**
     * 显示用户需要登录
     */
    public abstract void onLoginRequired();

    public abstract MagicClickDataLoader getDyPageChangeHelper();

    public boolean showEnergyOnFinish = true;

    //能量球显示
    public boolean energyBallShown;

    /** Whether the energy detail panel is open; EnergyComponent sets it when opening or closing it. */
    public boolean energyPanelShown;

    /** Laid-out height of the energy header's top image, reported once by EnergyComponent. */
    public int energyBgHeight;

    public void setEnergyPanelShown(boolean shown) {
        energyPanelShown = shown;
    }

    public void setEnergyBgHeight(int height) {
        energyBgHeight = height;
    }

    public abstract void onPageShown();

    public abstract void onPageClosed();

    public abstract void onPageSelected(int position);

    public abstract void onBookClosed();

    public abstract void showAnalysis(PagesDTO.AnalysisInfoBean data);

    public abstract void showNote(PagesDTO.NoteInfoBean noteInfo);

    public boolean isTouchEnabled() {
        return true;
    }

    public abstract void onPageReloaded();

    public abstract void onStudyStopped();

    public abstract void onStudyStarted();

    public void onPageEnded() {
    }

    public abstract void getMagicMedalsData();

    public abstract boolean getNeedShowExperience();

    public void onBookExit() {
    }

    public abstract PagesDTO.TrackInfoBean getCurrentPlayTrack();

    public abstract void setCurrentPlayTrack(PagesDTO.TrackInfoBean track);

    public void setToolsTipShowing(boolean showing) {
    }

    public RectF getClickReadViewRectF() {
        return bookController != null ? bookController.getClickReadViewRectF() : null;
    }

    public RectF getPagerRectF() {
        return bookController != null ? bookController.getPagerRectF() : null;
    }

    public RectF getRootRectF() {
        return bookController != null ? bookController.getRootRectF() : null;
    }

    public interface PageChangeCallback {
        void onPageChangeSuccess();
    }

    /**
     * Created on the first call with the activity present at that moment, then reused.
     */
    public WebViewHelper getWebViewHelper() {
        if (webViewHelper == null) {
            webViewHelper = new WebViewHelper(getActivity());
        }
        return webViewHelper;
    }

    /**
     * Reads the purchase flag from the activity on every call; the trial and buy checks below all
     * go through it, so they need a bound controller.
     */
    public final boolean isNotPurchased() {
        return !getActivity().isBuy();
    }

    /**
     * Built once with this controller and the activity current at the first call, like the other
     * lazy helper getters.
     */
    public DyComponentClickReadWkHelper getWkHelper() {
        if (wkHelper == null) {
            wkHelper = new DyComponentClickReadWkHelper(this, getActivity());
        }
        return wkHelper;
    }

    public DyComponentEnergyHelper getEnergyHelper() {
        if (energyHelper == null) {
            energyHelper = new DyComponentEnergyHelper(this, getActivity());
        }
        return energyHelper;
    }

    public BookEvaluationHelper getBookStatusHelper() {
        if (bookStatusHelper == null) {
            bookStatusHelper = new BookEvaluationHelper(this);
        }
        return bookStatusHelper;
    }

    /** The evaluation helper also keeps the exercise (evaluation) status of the pages. */
    public BookEvaluationHelper getExerciseHelper() {
        return getBookStatusHelper();
    }

    public DyComponentOCRStatusHelper getOCRStatusHelper() {
        if (ocrStatusHelper == null) {
            ocrStatusHelper = new DyComponentOCRStatusHelper(this);
        }
        return ocrStatusHelper;
    }

    public DyComponentReciteStatusHelper getReciteStatusHelper() {
        if (reciteStatusHelper == null) {
            reciteStatusHelper = new DyComponentReciteStatusHelper(this);
        }
        return reciteStatusHelper;
    }

    public DyFragmentVideoInteractHelper getVideoInteractHelper() {
        if (videoInteractHelper == null) {
            // Shares the controller's WisdomComponentVm and creates it if needed.
            videoInteractHelper = new DyFragmentVideoInteractHelper(getWisdomComponentVm(), getActivity());
        }
        return videoInteractHelper;
    }

    public DyStudyCampTaskHelper getStudyCampTaskHelper() {
        if (studyCampTaskHelper == null) {
            studyCampTaskHelper = new DyStudyCampTaskHelper(this);
        }
        return studyCampTaskHelper;
    }

    public DigitalBookStatusManager getDigitalHelper() {
        if (digitalHelper == null) {
            digitalHelper = new DigitalBookStatusManager(this);
        }
        return digitalHelper;
    }

    /**
     * Creates the status manager if needed, then looks up the current page's string id in its
     * pageDigitalInfos map; a null or empty map, or a missing entry, gives null.
     */
    public DigitalBookStatusInfo getCurrentPageDigitalInfo() {
        if (digitalHelper == null) {
            digitalHelper = new DigitalBookStatusManager(this);
        }
        DigitalBookStatusManager helper = digitalHelper;
        String stringPageId = getCurrentPage().getStringPageId();
        if (helper.pageDigitalInfos != null && !helper.pageDigitalInfos.isEmpty() && helper.pageDigitalInfos.get(stringPageId) != null) {
            return helper.pageDigitalInfos.get(stringPageId);
        }
        return null;
    }

    /**
     * Same lookup as getCurrentPageDigitalInfo, but in the manager's pendingPostInfos map.
     */
    public DigitalBookStatusInfo getCurrentPageDigitalPostInfo() {
        if (digitalHelper == null) {
            digitalHelper = new DigitalBookStatusManager(this);
        }
        DigitalBookStatusManager helper = digitalHelper;
        String stringPageId = getCurrentPage().getStringPageId();
        if (helper.pendingPostInfos != null && !helper.pendingPostInfos.isEmpty() && helper.pendingPostInfos.get(stringPageId) != null) {
            return helper.pendingPostInfos.get(stringPageId);
        }
        return null;
    }

    public ReadControllerHolder getStudyHelper() {
        if (studyHelper == null) {
            // Created with the book id that is current at the first call.
            studyHelper = new ReadControllerHolder(getBookId(), this);
        }
        return studyHelper;
    }

    public DyReciteHelper getReciteHelper() {
        if (reciteHelper == null) {
            reciteHelper = new DyReciteHelper(this);
        }
        return reciteHelper;
    }

    public abstract ListenBookHelper getListenBookHelper();

    public StudyTimeTracker getStudyTimeHelper() {
        // changePage calls recordPageTime on this tracker, so it exists from the first page change
        // on.
        if (studyTimeHelper == null) {
            studyTimeHelper = new StudyTimeTracker(this);
        }
        return studyTimeHelper;
    }

    /**
     * Web dialog opened by the showalert command; closeAllPopups dismisses and clears it, while a
     * new alert dismisses it and stores the replacement.
     */
    private BaseNiceDialog answerDialog;

    /** Shows or hides the magic menu with the fade animations. */
    public void setMenuShowing(boolean showing) {
        // Does nothing while the state manager or its magic menu is missing; the 300 ms fade pair
        // is used.
        ComponentStateManager stateManager = getComponentStateManager();
        if (stateManager != null && stateManager.magicMenuComponent != null) {
            stateManager.magicMenuComponent.onVisibilityChanged(showing, showing ? fadeInAnimation : fadeOutAnimation);
        }
    }

    /** Closes what covers the page (the keyboard and an open alert) before another popup opens. */
    public void closeAllPopups() {
        stopPlayback();
        if (answerDialog != null) {
            answerDialog.dismissAllowingStateLoss();
            answerDialog = null;
        }
    }


    public abstract ControlInfoHelper getBookLoadHelper();

    /**
     * Dereferences bookController directly; getExperiencePage wraps its call in a try, so there a
     * missing controller is only logged.
     */
    public List<PagesDTO> getBookPageList() {
        return bookController.getBookPageList();
    }

    protected final void postReadConfigRefresh() {
        // Asks the current page to reapply its read view configs.
        EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), "setReadViewConfigs"));
    }

    /**
     * Tracks a share click, runs the JSON through handleAction, then calls onShareFinished, in
     * that order.
     */
    public final void onShare(JsonObject jsonObject) {
        ClickTracker.getInstance().track(getContext(), getBookId(), "分享");
        handleAction(jsonObject);
        onShareFinished();
    }

    public final void changeBookVersion(boolean isLesson) {
        if (bookController != null) {
            bookController.changeVersion(isLesson);
        }
    }

    /**
     * Set by initEngine from the CLICK_TRANSLATE preference, which defaults to false.
     */
    protected boolean translateEnabled;


    public final void setTranslateEnabled(boolean enable) {
        this.translateEnabled = enable;
    }

    public DyNewBook getNewBook() {
        return newBook;
    }

    public BookMagicInfo getMagicBookInfo() {
        return magicBookInfo;
    }

    public String getCurrentUnit() {
        // getCurrentPage returns an empty page rather than null when no controller is bound, so
        // the empty-string branch is only reached when the controller itself returns null.
        PagesDTO currentPage = getCurrentPage();
        if (currentPage != null) {
            return currentPage.unit;
        }
        return "";
    }

    public final boolean isEnglishLesson() {
        // A missing initialize bean, missing engine info or empty category all count as English;
        // otherwise the category must equal 英语. isChineseLesson uses the same fallbacks, so both
        // return true for a book without a category.
        return getActivity().getBookInitializeBean() == null
                || getActivity().getBookInitializeBean().engine_info == null
                ||
                (TextUtils.equals(getActivity().getBookInitializeBean().engine_info.getCategory_lesson(),
                        "英语") || TextUtils.equals(getActivity().getBookInitializeBean().engine_info.getCategory_lesson(), ""));
    }

    public final boolean isChineseLesson() {
        // Mirror of isEnglishLesson, with 语文 as the category.
        return getActivity().getBookInitializeBean() == null
                || getActivity().getBookInitializeBean().engine_info == null
                ||
                (TextUtils.equals(getActivity().getBookInitializeBean().engine_info.getCategory_lesson(),
                        "语文") || TextUtils.equals(getActivity().getBookInitializeBean().engine_info.getCategory_lesson(), ""));
    }

    /**
     * 设置当前引擎和原始引擎，并读取翻译开关和语速设置
     */
    public final void initEngine(BookOpenEngineBean.EngineType currentEngine, BookOpenEngineBean.EngineType originEngine) {
        // currentEngine must be non-null, because its name is logged first. The origin engine is
        // set before the current one, then the translate switch and the playback speed are read
        // from preferences; the speed goes to both the field and the media player, which is
        // created if needed.
        LOG.d("BaseClickReadController", "初始化设置引擎：" + currentEngine.name());
        originEngineType = originEngine;
        currentEngineType = currentEngine;

        final boolean trans = AppPrefs.getBoolean2(getContext(), "CLICK_TRANSLATE", false);
        this.setTranslateEnabled(trans);
        final float speed = AppPrefs.getFloat2(getContext(), "DY_SET_SPEED");
        setSpeed(speed);
        getMediaPlayer().setSpeed(speed);
    }

    public final boolean canReadPage(int pagePosition) {
        // True when the book is unbought, pagePosition lies past the trial range, and the current
        // page, not the page at pagePosition, has no trial flag.
        return isNotPurchased() && !isInExperience(pagePosition) && !getCurrentPage().isExp;
    }

    public final boolean isBeyondExperience(int pagePosition) {
        // A book bought on the pro engine is never beyond the trial; otherwise positions at or
        // after the first non-trial page are. Example: experience page 3 makes position 3 beyond
        // and 2 not. Needs an initialize bean with engine_info.
        return !DYBookBuyType.TYPE_DY_PRO.getValue().equals(getBookInitializeBean().engine_info.getDyBuyEngin()) && pagePosition >= getExperiencePage();
    }

    public final boolean isCampPageBanNext(int pagePosition) {
        // Checks the camp ban flag of the page after pagePosition, clamped to the last page.
        // Example: with 5 pages, position 4 becomes 5, which clamps to 4, so the last page checks
        // itself. No book or no pages gives false.
        if (getNewBook() == null) {
            return false;
        }
        List<PagesDTO> book = getNewBook().dybookPages;
        if (book == null || book.size() <= 0) {
            return false;
        }
        pagePosition += 1;
        if (pagePosition >= book.size()) {
            pagePosition = book.size() - 1;
        }
        return book.get(pagePosition).isCampPageBan;
    }

    // 已购买，或页码仍在体验页范围内
    public final boolean isInExperience(int pagePosition) {
        // For an unbought book with experience page 3, position 2 gives true and position 3 gives
        // false.
        if (isNotPurchased()) {
            return pagePosition < getExperiencePage();
        }
        return true;
    }

    /*
     * 页面是否需要购买后才能使用
     * */
    public final boolean isPageBuyable(int pagePosition) {
        // Needs the book unbought, the position past the trial range and the page itself without
        // the isExp flag. getPage returns an empty page rather than null when no controller is
        // bound, so the null test only catches a null from the controller.
        if (getPage(pagePosition) == null) {
            return false;
        }
        return isNotPurchased() && !isInExperience(pagePosition) && !getPage(pagePosition).isExp;
    }

    public int getMaxExpPage() {
        return getExperiencePage();
    }

    public final boolean canUseEnergy(int pagePosition) {
        // When an activity exists, its energy purchase type must equal the trial type value or the
        // answer is false. After that the page must exist, lie past the trial range and have no
        // isExp flag.
        if (getActivity() != null && !getActivity().dy_Buy_energy.equals(DYBookBuyType.TYPE_DY_EXP.getValue())) {
            return false;
        }
        if (getPage(pagePosition) == null) {
            return false;
        }
        return !isInExperience(pagePosition) && !getPage(pagePosition).isExp;
    }

    /**
     * 返回跳页控件目标页的页码，-1 表示目标页不存在，-2 表示目标页不可用
     */
    public final int getTargetPagePosition(PagesDTO.ControlInfoBean controlInfoBean) {
        // The control's 目标页面id detail is parsed as an int, so a non-numeric value throws
        // NumberFormatException, and the result is looked up in the book's page map. Base or pro
        // buyers may go to any page, trial buyers only to pages that are not buyable, and everyone
        // else gets -2; a page missing from the map gives -1.
        String targetPageId = controlInfoBean.getDetail("目标页面id");
        PagesDTO targetPageInfo = getNewBook().map.get(Integer.parseInt(targetPageId));
        if (targetPageInfo != null) {
            boolean isBaseOrProEngine = DYBookBuyType.TYPE_DY_BASE.getValue().equals(getDyBuyEngieType()) ||
                    DYBookBuyType.TYPE_DY_PRO.getValue().equals(getDyBuyEngieType());
            if (isBaseOrProEngine) {
                return targetPageInfo.pagePosition;
            }
            if (DYBookBuyType.TYPE_DY_EXP.getValue().equals(getDyBuyEngieType()) &&
                    !isPageBuyable(targetPageInfo.pagePosition)) {
                return targetPageInfo.pagePosition;
            }
            return -2;
        }
        return -1;
    }

    // 目标页不存在时返回当前页
    public final int getValidPagePosition(int position) {
        // Returns -1 without a book or page list. List.get throws for a position outside the list;
        // onControlClicked passes a pagePosition read from the book's own page map.
        int target;
        DyNewBook newBook = getNewBook();
        if (newBook == null || newBook.dybookPages == null) {
            return -1;
        }
        PagesDTO page = newBook.dybookPages.get(position);
        if (page != null) {
            target = position;
        } else {
            target = getCurrentPosition();
        }
        return target;
    }

    // 点读跳页控件逻辑
    public final void onControlClicked(PagesDTO.ControlInfoBean controlInfoBean) {
        // Ignored unless isControlEnabled. -2 shows limit prompt type 3 and -1 is dropped
        // silently. A valid target switches to answer mode (state 8) before turning without
        // animation, which also makes changePage skip the chapter upload for this jump; playback
        // pauses once the page change succeeds.
        if (!isControlEnabled) {
            return;
        }
        int position = getTargetPagePosition(controlInfoBean);
        if (position == -2) {
            onPageLimitReached(3);
        } else if (position != -1) {
            int target = getValidPagePosition(position);
            if (target != -1) {
                setBookState(8);
                setPage(target, false, new PageChangeCallback() {
                    @Override
                    public void onPageChangeSuccess() {
                        pausePlayback();
                    }
                });
            }
        }
    }

    public void onPageLimitReached(int type) {
    }

    /**
     * Paid content opens only when the current page is open to the user: a bought book, a trial
     * page or a page flagged free. Otherwise the callback hears the refusal.
     */
    public final void checkAccess(jalrorix.booksdk.AccessChecker.Callback callback) {
        jalrorix.booksdk.AccessChecker.check(!isPageBuyable(getCurrentPosition()), callback);
    }

    /** A refused paid control shows the unlock prompt, as a locked page does. */
    public void handleAccessDenied() {
        onPageLimitReached(3);
    }

    /**
     * Stays from_menu until setAnswerSource records another source.
     */
    private String answerFromType = "from_menu";
    /**
     * Page on which the answer source was last set.
     */
    public int answerPageIndex = 0;
    private Boolean answerFreeType = false;

    /**
     * 设置当前答题区的答案来源，并记录当前页
     */
    public final void setAnswerSource(String typeName, Boolean free) {
        answerFreeType = free;
        this.answerFromType = typeName;
        answerPageIndex = getCurrentPosition();
    }

    public String getAnswerAndPrintFromType() {
        return answerFromType;
    }

    public boolean getAnswerFreeType() {
        return answerFreeType;
    }

    /**
     * 是否需要弹窗显示答案解析，页面有图片地址时不需要
     */
    public final boolean isAnswerDialogNeeded(int pageIndex) {
        // A page with an image address never needs the dialog; otherwise the activity's
        // isAnswerShowDialog flag decides, including for a null page.
        if (getPage(pageIndex) != null) {
            PagesDTO info = getPage(pageIndex);
            if (info.imageUrl != null) {
                return false;
            }
        }
        return getActivity().isAnswerShowDialog;
    }


    public List<Integer> getAnanilySisIds() {
        return getActivity().analysisIds;
    }

    public final boolean isOverExperience(int pageIndex) {
        // Base-pro books count only pages strictly after the experience page as over it, so with
        // experience page 3, page 4 is over and page 3 is not. Any other book counts every page as
        // over.
        if (getActivity().isBasePro()) {
            return pageIndex > getExperiencePage();
        }
        return true;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    /**
     * Last order-info values seen. Each getter below refreshes its field when the current magic
     * info has a value, and otherwise returns the value kept from earlier info, or null if there
     * never was one.
     */
    BookMagicInfo.OrderInfoBean.BuyAlertBean toolBuyAlertData;

    BookMagicInfo.OrderInfoBean.BuyButtonBean memberOpenButtonData;

    BookMagicInfo.OrderInfoBean.BuyAlertBean buyAlertData;

    public BookMagicInfo.OrderInfoBean.BuyButtonBean getMemberOpenButton() {
        if (getMagicBookInfo() != null && getMagicBookInfo().order_info != null && getMagicBookInfo().order_info.memberopen_button != null) {
            memberOpenButtonData = getMagicBookInfo().order_info.memberopen_button;
        }
        return memberOpenButtonData;
    }

    public BookMagicInfo.OrderInfoBean.BuyAlertBean getToolBuyAlertData() {
        if (getMagicBookInfo() != null && getMagicBookInfo().order_info != null && getMagicBookInfo().order_info.tool_buy_alert != null) {
            toolBuyAlertData = getMagicBookInfo().order_info.tool_buy_alert;
        }
        return toolBuyAlertData;
    }

    public BookMagicInfo.OrderInfoBean.BuyAlertBean getBuyAlertData() {
        if (getMagicBookInfo() != null && getMagicBookInfo().order_info != null && getMagicBookInfo().order_info.buy_alert != null) {
            buyAlertData = getMagicBookInfo().order_info.buy_alert;
        }
        return buyAlertData;
    }

    public abstract String getDyBuyEngieType();

    /**
     * Stays -1 until a non-trial page is found; it keeps the last computed value between calls and
     * can be overwritten by setExperiencePage.
     */
    private int experiencePage = -1;

    /**
     * 第一个非体验页的页码
     */
    public final int getExperiencePage() {
        // Index of the first page without the isExp flag. When every page is a trial page and the
        // engine is neither ebook nor listen, the page count is used, so every page lies inside
        // the trial. Example: isExp [true, true, false] gives 2, and [true, true] gives 2 as well.
        // The field changes only on a hit or while it is still -1, so an earlier value survives a
        // later scan that finds nothing; any exception is logged and the stored value is returned.
        try {
            List<PagesDTO> book = getBookPageList();
            for (int i = 0; i < book.size(); ++i) {
                if (!book.get(i).isExp) {
                    experiencePage = i;
                    break;
                }
            }
            if (experiencePage == -1 && getCurrentEngineType() != BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK &&
                    getCurrentEngineType() != BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN) {
                experiencePage = book.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LOG.e("BaseClickReadController", "getExperiencePage 报错:" + e.getMessage());
        }
        return experiencePage;
    }

    public void setExperiencePage(int experiencePage) {
        this.experiencePage = experiencePage;
    }

    public BookOpenEngineBean.EngineType getCurrentEngineType() {
        return currentEngineType;
    }

    public void setCurrentEngineType(BookOpenEngineBean.EngineType currentEngineType) {
        this.currentEngineType = currentEngineType;
    }

    public BookOpenEngineBean.EngineType getOriginEngineType() {
        return originEngineType;
    }

    public abstract int getEnergyViewHeight();

    /**
     * 更新图书状态并通知各组件
     */
    public void setBookState(int status) {
        // Saves the old state before overwriting it, so components and onBookStateUpdated see
        // getLastBookState as the state just left. Components are told before the hook that may
        // release a deferred guide, and setting the same state again still notifies everyone.
        lastBookState = getBookState();
        bookState = status;
        for (Map.Entry<DyClickReadComponent, Boolean> set : componentMap.entrySet()) {
            set.getKey().onBookStateChanged(status);
        }
        onBookStateUpdated(status);
    }

    public int getBookState() {
        return bookState;
    }

    public int getLastBookState() {
        return lastBookState;
    }

    @Override
    public ViewGroup getRootView() {
        // Overrides View.getRootView to return the activity's root container; without an activity
        // it returns null instead of the hierarchy root.
        if (getActivity() != null) {
            return getActivity().getRootView();
        }
        return null;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    // 是否响应点读跳页控件
    public boolean isControlEnabled = false;
    /**
     * Starts at -1, so the first changePage always proceeds; in this class only changePage writes
     * it.
     */
    public int currentPosition = -1;
    public int currentChaptersId = 0;
    private int currentChaptersPos = -1;
    private int numIndexSize = 0;

    public HashMap<String, MagicBookData.EnergyRankBean> energyRankMap = new HashMap<>();
    public HashMap<String, List<MagicMedalBean>> medalsMap = new HashMap<>();
    public HashMap<String, List<MagicMedalBean>> medalsByDate = new HashMap<>();
    public List<MagicMedalBean> medalList = new ArrayList<>();
    public List<MagicBookData.MagicMedalBeanNew> medalListNew = new ArrayList<>();

    public abstract String getEnginTypeName();

    /**
     * The engine name is logged as the page and the current page's second unit as the chapter;
     * without a controller the empty fallback page supplies the chapter value.
     */
    public final void logButtonClick(String button) {
        HashMap<String, Object> map = EventTracker.startEvent();
        map.put("button", button);
        map.put("page", getEnginTypeName());
        map.put("chapter_name", getCurrentPage().unitSecond);
        EventTracker.sendEvent();
    }

    /** While set, moving on to a page that must be bought shows the limit prompt. */
    public boolean shouldLoadNext = true;

    public void setShowEnergyBall(boolean wantShow) {
        energyBallShown = wantShow;
    }

    public void setBookOrderFloatShowing(boolean isShowing) {
    }

    /** Hook: the magic controller shows the experience entry when the book still needs it. */
    public void showExperienceIfNeed() {
    }

    /** Hook: the magic controller shows the experience icon in its title. */
    public void showTitleExperience() {
    }

    /** Cleared while a component, dialog or keyboard covers the book; the listen-book float hides with it. */
    protected boolean bookOrderFloatShowing = true;

    public boolean shouldHideFloatView() {
        return !bookOrderFloatShowing;
    }

    public BookMediaPlayer getMediaPlayer() {
        // Created on the first call with this view's context and reused afterwards; stopPlay and
        // initEngine both go through here.
        if (mediaPlayer == null) {
            mediaPlayer = new BookMediaPlayer(getContext());
        }
        return mediaPlayer;
    }

    public final boolean isCubeCampOrRead() {
        // Uses the origin engine, like the other scene checks.
        return BookOpenEngineBean.isCubeCampVersion(originEngineType) || BookOpenEngineBean.isCubeReadVersion(originEngineType);
    }

    /**
     * Repeat (复读). From the menu it opens the range choice (state 5, hideLoading); once both
     * ends are chosen it starts repeating the range (state 2, showLoading).
     */
    public void startRepeat() {
        if (getBookState() == 5) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /** Leaves repeat, from the choice or from repeating, back to state 0 (showPlayButton). */
    public void exitRepeat() {
        showPlayButton();
    }

    /** Drops the plays the repeat component has scheduled; the chosen range stays. */
    public void stopRepeat() {
        // removeCallbacksAndMessages(null) clears every pending runnable and message on that
        // handler; repeat components without a handler are skipped.
        for (DyClickReadComponent component : componentMap.keySet()) {
            if (component instanceof BaseRepeatComponent && ((BaseRepeatComponent) component).handler != null) {
                ((BaseRepeatComponent) component).handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /** Stops the track audio and the page videos now playing. */
    public void pausePlay() {
        stopPlay();
        stopVideo(1);
    }

    /** Clears the played track's mark and animation on the current page. */
    public void clearRepeatState() {
        EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), "reset"));
    }

    /** Cancels an automatic advance to the next track that is still waiting. */
    public abstract void cancelPendingPlay();

    /** Stops the track audio and its highlight. */
    public void stopPlay() {
        // Stops the player, then posts stop_track_anim for the current page, so the highlight ends
        // together with the audio.
        getMediaPlayer().stop();
        EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), "stop_track_anim"));
    }

    /** Type 1 stops the current page's videos, any other type its micro-lesson video. */
    public void stopVideo(int type) {
        EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), type == 1 ? "stop_video_track" : "stop_wk_video"));
    }

    public boolean isVideoPlaying() {
        // Reads the adapter's static state, so the answer does not depend on this controller's
        // page.
        return DyComponentClickReadAdapter.isVideoPlaying();
    }

    public boolean hasVideoOnPage(int position) {
        PagesDTO page = getPage(position);
        // A page with no video_info, or an empty list, counts as having no video.
        return page != null && page.video_info != null && !page.video_info.isEmpty();
    }

    public final void showToast(String toast) {
        // Goes through showToast2, so nothing is shown without a controller.
        showToast2(toast);
    }

    /** Leaves answer mode (state 8): the quit tab, back and the title's back call this. */
    public abstract void exitAnswerPage();

    @Override
    public void showAnswerPanel() {
        // Calls exitAnswerPage, as hideAnswerPanel does.
        exitAnswerPage();
    }

    public abstract void checkAnswerPassword(AnswerPasswordCallback callback);

    public abstract void exitExperience(DyClickReadComponent component);

    public abstract void exitFollowRead();

    public abstract void exitGuide(DyClickReadComponent component);

    public abstract void exitReciteScore(DyClickReadComponent component);

    public abstract void exitStudyCampTask(DyClickReadComponent component);

    public abstract void finishUrgeAnimation2();

    public abstract boolean isFeatureGuideVersion();

    public abstract boolean isGuideShowing();

    public abstract void onDialogShowing(boolean showing);

    public abstract void onExperienceShowing(boolean showing);

    public abstract void onPopupShowing(boolean showing);

    public abstract boolean playVideoOrSomething(PagesDTO.TrackInfoBean trackInfo);

    public abstract void removeBottomAdvertisement(DyClickReadComponent component);

    public abstract void removeMarkNoteOver(DyClickReadComponent component);

    public abstract void removeStudyNotes(DyClickReadComponent component);

    public abstract void requireLogin(LoginHelper.LoginCallback action);

    public abstract void saveBehaviorRecord2(BehaviorRecordEntity entity);

    public abstract void showExperienceComponent(DyTitleBaseComponent titleComponent);

    public abstract void showGuide(DyClickReadComponent component);

    public abstract void showReciteScore(PagesDTO.ControlInfoBean controlInfo);

    public abstract void showStudyCampTask();

    public abstract void startContinueRead();

    public abstract void startReciteControl(PagesDTO.ControlInfoBean controlInfo);

    public abstract void startReciting(boolean isFollowClick);

    public abstract void stopContinueRead();

    /** Runs the callback on the page at this position: at once when it is shown, else after turning to it. */
    public abstract void turnToPage(PageChangeCallback callback, int position);

    @Override
    public void addPageListener(PageChangeCallback listener, int position) {
        // Delegates to turnToPage, which takes the same arguments in the other order.
        turnToPage(listener, position);
    }

    @Override
    public void removeComponent(DyClickReadComponent component) {
        // Release, view removal and map removal all happen in removeComponent2.
        removeComponent2(component);
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        enableScroll(enabled);
    }

    public abstract void updateNeedShowExperience(boolean show);

    /** Called as the recite success popup is shown. */
    public abstract void onReciteSuccessShow();

    // The DyClickReadView members below have no caller in the reader; each does what its name
    // says with the controller's own members.

    /** A component added without a place goes on top. */
    @Override
    public void addComponent(DyClickReadComponent component) {
        addComponent(component, true);
    }

    /** The answer page is state 8 (MODE_ANSWER). */
    @Override
    public boolean isAnswerShown() {
        return getBookState() == 8;
    }

    /** Pages switch while the activity's pager takes user input. */
    @Override
    public boolean canSwitchPage() {
        // False without an activity.
        return getActivity() != null && getActivity().getScrollEnabled();
    }

    @Override
    public void hideAnswerPanel() {
        exitAnswerPage();
    }

    /** The answer page submits nothing, so it has no submit button to show. */
    @Override
    public void showSubmitButton() {
    }

    /** The answer page submits nothing, so it has no submit button to hide. */
    @Override
    public void hideSubmitButton() {
    }

    /** Puts the current page back into its not-playing state. */
    @Override
    public void refreshPage() {
        onPageShown();
    }

    @Override
    public void addBehaviorRecord(BehaviorRecordEntity record) {
        saveBehaviorRecord2(record);
    }

    @Override
    public void showComponent(DyClickReadComponent component) {
        addComponent(component, true);
    }

    /** Muting turns the click sound preference off; unmuting turns it back on. */
    @Override
    public void setMuted(boolean mute) {
        // The preference stores the inverse: mute true writes CLICK_VOICE false.
        com.jalrorix.util.AppPrefs.putBoolean2(getContext(), "CLICK_VOICE", !mute);
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE also removes the controller from layout, unlike INVISIBLE.
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setEnabledState(boolean enabled) {
        // Goes through enableTouch, so disabling sets isSkippable.
        enableTouch(enabled);
    }

    @Override
    public void showFloatComponent(FloatComponent component) {
        // A float component is stacked on top like any other component.
        addComponent(component, true);
    }

    @Override
    public void showControlInfo(PagesDTO.ControlInfoBean info) {
        // Shows the info with false as the second argument.
        setControlInfo(info, false);
    }

    /** Binding a component puts it on top, as showComponent does. */
    @Override
    public void bindComponent(DyClickReadComponent component) {
        addComponent(component, true);
    }

    /** The control's detail component closes itself; the controller keeps nothing to hide. */
    @Override
    public void hideControlInfo(PagesDTO.ControlInfoBean info) {
    }

    /** Components are attached through addComponent; nothing more is needed here. */
    @Override
    public void onComponentAttached(DyClickReadComponent component) {
    }

    /** Components are released through removeComponent2; nothing more is needed here. */
    @Override
    public void onComponentDetached(DyClickReadComponent component) {
    }

    /** A ready component needs nothing more from the controller. */
    @Override
    public void onComponentReady(DyClickReadComponent component) {
    }

    /** Hook for engine events; the reader posts none. */
    public void onEngineEvent(ClickReadEngine.EngineEvent event) {
    }

    /** Hook once the book is prepared; the activity's dyPrepareBook does the work. */
    public void onBookPrepared() {
    }
}
