/*
 * Shows an overlay listing the features a book offers, lets the user try one, and marks it as
 * experienced when it is done. initView blocks the controller's scroll and touch and starts
 * initLocalData, which reads the saved experienced names on an io thread and passes them on the
 * main thread to initData, which builds the rows for ExperienceAdapter. Tapping a row calls
 * toExperience, which hides the overlay and asks the controller to turn to that feature's page;
 * onPageChangeSuccess then adds a guide for that feature. experienceEnd saves the type, shows the
 * list again through showList and marks the row. The show and hide animations scale the list from
 * and into animStartRect.
 */
package diyi.book.componnet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.Logger;
import com.google.gson.JsonParser;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.AbsTrack;
import diyi.book.bean.DyNewBook;
import diyi.book.controller.DyBaseClickReadController;

import extra.com.chad.library.adapter.base.base.BaseMultiItemQuickAdapter;
import extra.com.chad.library.adapter.base.base.BaseViewHolder;
import extra.com.chad.library.adapter.base.base.entity.MultiItemEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.component.ScaleItemAnimator;
import jalrorix.booksdk.util.ScreenUtils;
import jalrorix.booksdk.view.GuideFocusView;

/**
 * 体验点读版
 */

public class DyExperienceComponent extends DyBaseComponent implements View.OnClickListener, DyBaseClickReadController.PageChangeCallback {
    private static final String TAG = "ExperienceComponent";

    /**
     * Cached from the controller in attach; toExperience relies on it to find the target page for
     * each feature type.
     */
    private ComponentStateManager componentStateManager;
    private ViewGroup rootView;
    private View experienceContainer;
    private RecyclerView recyclerView;
    private ExperienceAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so an index in this list is also the
     * adapter position; initData only appends to it.
     */
    private List<ExperienceData> list = new ArrayList<>();
    /**
     * Page counts from the book's guide info, shown in the title row that initData adds only for
     * magic books.
     */
    private int proPageCount = 0;
    private int basePageCount = 0;
    private TextView tvBuyTitle;
    private TextView tvSubtitle;
    /**
     * Static, so it is shared by every instance and keeps its value after a component is removed;
     * holds the row index last tapped in toExperience, which updateList marks as experienced.
     */
    private static int experiencePosition = 0;

    /**
     * Non-null only while a show or hide animation may be running; each end listener nulls its
     * field, and release cancels whichever has started.
     */
    private AnimatorSet animatorShowSet;
    private AnimatorSet animatorHideSet;
    private boolean allScreenDevice;
    private boolean isTablet;

    /**
     * Set in toExperience from the tapped row, then read by onPageChangeSuccess to pick the guide
     * and by experienceEnd to save the finished type.
     */
    private String experienceType;
    /**
     * Rectangle the show animation grows from and the hide animation shrinks into; its horizontal
     * centre and top edge become the container's pivot.
     */
    private final RectF animStartRect;
    private View listContainer;
    private View bgCover;
    private LottieAnimationView tipLottieView;
    /**
     * Layout inflated for the "课课练" guide; experienceEnd removes it through removeMiniLesson
     * before the list comes back.
     */
    private View miniLessonFocusLayout;
    private ImageView sub_title_icon;
    private ImageView ivBuy;
    /**
     * Subscription of the saved-list load, kept so release can stop a pending delivery to
     * initData.
     */
    private Disposable disposable;
    /**
     * Decided in initView from the book type; it chooses the title icons, whether initData adds a
     * title row, and which view type each content row uses.
     */
    public boolean isMagicBook;
    public View line;

    public DyExperienceComponent(Context context, RectF animStartRect) {
        super(context);
        this.animStartRect = animStartRect;
        CommonLogger.INSTANCE.commonLogger(" DyExperienceComponent coustruct");

    }

    @Override
    public int getLayoutId() {
        return R.layout.dy_click_new_component_experience;
    }

    /**
     * Caches the device flags that size the lottie and guide views, plus the state manager. This
     * has to happen before a row is tapped, since toExperience reads componentStateManager.
     */
    @Override
    public void attach(DyBaseClickReadController controller) {
        super.attach(controller);
        Logger.d(TAG, "attach");
        isTablet = DensityKt.isTablet(mContext);
        allScreenDevice = ScreenUtils.isAllScreenDevice(mContext);
        componentStateManager = controller.getComponentStateManager();
    }


    /**
     * While the overlay is up the controller's scroll and touch stay disabled; release turns them
     * back on.
     */
    @Override
    public void initView(View contentView) {
        rootView = (ViewGroup) contentView;
        // A clickable, focusable root takes the touches that would otherwise reach the page
        // beneath it.
        rootView.setFocusable(true);
        rootView.setClickable(true);
        mController.enableScroll(false);
        mController.enableTouch(false);
        ImageView close = contentView.findViewById(R.id.iv_experience_close);
        ImageView title = contentView.findViewById(R.id.title);
        close.setOnClickListener(this);
        recyclerView = contentView.findViewById(R.id.rv_experience);
        tipmore = contentView.findViewById(R.id.tipmore);
        experienceContainer = contentView.findViewById(R.id.experience_container);
        listContainer = contentView.findViewById(R.id.list_container);
        tvBuyTitle = contentView.findViewById(R.id.tv_buy_title);
        listContainer = contentView.findViewById(R.id.list_container);
        sub_title_icon = contentView.findViewById(R.id.sub_title_icon);
        tvSubtitle = contentView.findViewById(R.id.sub_title);
        line = contentView.findViewById(R.id.line);
        ImageView icon_title = contentView.findViewById(R.id.icon_base);
        ImageView icon_title_vip = contentView.findViewById(R.id.icon_vip);
        ImageView icon_title_book = contentView.findViewById(R.id.icon_book_info);
        tipLottieView = contentView.findViewById(R.id.experience_tip);
        bgCover = contentView.findViewById(R.id.bg_experience_cover);
        ivBuy = contentView.findViewById(R.id.iv_buy);
        ivBuy.setOnClickListener(this);
        // isMagicBook has to be known before setTitleImage and initLocalData run, since both
        // branch on it.
        if (mController != null && mController.getNewBook() != null) {
            DyNewBook.BookType bookType = mController.getNewBook().getBookType();
            isMagicBook = DyNewBook.isMagicBook(bookType);
        }
        setTitleImage(title, icon_title);
        if (isMagicBook) {
            icon_title_book.setImageResource(R.drawable.click_read_icon_book);
        } else {
            icon_title_vip.setVisibility(View.GONE);
            icon_title_book.setImageResource(R.drawable.click_read_icon_dybook);
        }

        // Loads asynchronously, so the rows appear after initView returns.
        initLocalData();
        // The overlay starts fully transparent with the list invisible; the show animation later
        // brings both alpha values up to 1.
        rootView.setAlpha(0);
        experienceContainer.setVisibility(View.INVISIBLE);
        contentView.post(() -> {
        });
    }

    /**
     * Stops a pending load first so initData cannot run on a released component. It then restores
     * controller input and stops running animators.
     */
    @Override
    public void release() {
        Logger.d(TAG, "release");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        mController.enableScroll(true);
        mController.enableTouch(true);
        if (animatorShowSet != null && animatorShowSet.isStarted()) {
            // Listeners are removed before cancel because cancelling an AnimatorSet still calls
            // onAnimationEnd, and the hide listener would otherwise call removeComponent again.
            animatorShowSet.removeAllListeners();
            animatorShowSet.cancel();
            animatorShowSet = null;
        }
        if (animatorHideSet != null && animatorHideSet.isStarted()) {
            animatorHideSet.removeAllListeners();
            animatorHideSet.cancel();
            animatorHideSet = null;
        }
    }


    /**
     * Starts the hide animation only if the list is visible. The component is then removed right
     * away rather than when that animation ends. Returning false leaves the back event unconsumed.
     */
    @Override
    public boolean onBackPressed() {
        if (experienceContainer != null && experienceContainer.getVisibility() == View.VISIBLE) {
            hideList();
        }
        mController.onEnergyBallToggled(false);
        mController.removeComponent(this);
        return false;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Utils.isFastClick drops repeated taps so the close or buy action is not run twice.
        if (Utils.isFastClick()) return;
        if (v.getId() == R.id.iv_experience_close) {
            hideList();
        } else if (v.getId() == R.id.iv_buy) {
            handleBuy();
        }
    }

    /**
     * Hands the purchase to the controller through its page-limit callback, passing 1.
     */
    private void handleBuy() {
        if (mController != null) {
            mController.onPageLimitReached(1);
        }
    }

    /**
     * Posted so that it runs after layout, when the container has a real size. If width or height
     * is still 0 nothing animates, and the container keeps whatever alpha and scale it had.
     */
    private void showList(boolean needUpdate) {
        Logger.d(TAG, "showList");
        experienceContainer.setVisibility(View.VISIBLE);
        experienceContainer.post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = experienceContainer.getWidth();
                int measuredHeight = experienceContainer.getHeight();
                if (measuredWidth != 0 && measuredHeight != 0) {
                    experienceContainer.setPivotX(animStartRect.left + animStartRect.width() / 2f);
                    experienceContainer.setPivotY(animStartRect.top);

                    ObjectAnimator oatf = ObjectAnimator.ofFloat(experienceContainer, "alpha", 0.0f, 1.0f);
                    ObjectAnimator oatContainer = ObjectAnimator.ofFloat(rootView, "alpha", 0.0f, 1.0f);
                    // The start scale is the rect's size over the container's size. For example, a
                    // 100 px wide rect and a 500 px wide container give a scaleX that runs from
                    // 0.2 to 1.
                    ObjectAnimator oatsx = ObjectAnimator.ofFloat(experienceContainer, "scaleX", animStartRect.width() / (1.0f * measuredWidth), 1.0f);
                    ObjectAnimator oatsy = ObjectAnimator.ofFloat(experienceContainer, "scaleY", animStartRect.height() / (1.0f * measuredHeight), 1.0f);

                    animatorShowSet = new AnimatorSet();
                    animatorShowSet.playTogether(oatf, oatContainer, oatsx, oatsy);
                    animatorShowSet.setDuration(500);
                    animatorShowSet.setInterpolator(new DecelerateInterpolator());
                    animatorShowSet.start();
                    // Adding the listener after start still works because the end callback comes
                    // later. On end it clears the leftover animation values, marks the finished
                    // row when needUpdate is true, and moves the tip.
                    animatorShowSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            resetContainerShowingState();
                            if (needUpdate) {
                                updateList();
                            }
                            updateTipView();
                            animatorShowSet = null;
                        }
                    });
                }
            }
        });
    }

    /**
     * Mirror of showList. It fades both views to 0 and shrinks the container back into
     * animStartRect, then removes the component when the animation ends. It returns early if the
     * container has no size yet, and in that case the component is not removed here.
     */
    public void hideList() {
        Logger.d(TAG, "hideList");
        int measuredWidth = experienceContainer.getWidth();
        int measuredHeight = experienceContainer.getHeight();
        if (measuredWidth == 0 || measuredHeight == 0) {
            return;
        }
        experienceContainer.setPivotX(animStartRect.left + animStartRect.width() / 2f);
        experienceContainer.setPivotY(animStartRect.top);

        ObjectAnimator oatf = ObjectAnimator.ofFloat(experienceContainer, "alpha", 0.0f);
        ObjectAnimator oatContainer = ObjectAnimator.ofFloat(rootView, "alpha", 0.0f);
        ObjectAnimator oatsx = ObjectAnimator.ofFloat(experienceContainer, "scaleX", animStartRect.width() / (1.0f * measuredWidth));
        ObjectAnimator oatsy = ObjectAnimator.ofFloat(experienceContainer, "scaleY", animStartRect.height() / (1.0f * measuredHeight));

        animatorHideSet = new AnimatorSet();
        animatorHideSet.playTogether(oatf, oatContainer, oatsx, oatsy);
        animatorHideSet.setDuration(500);
        animatorHideSet.setInterpolator(new AccelerateInterpolator());
        animatorHideSet.start();
        animatorHideSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorHideSet = null;
                mController.removeComponent(DyExperienceComponent.this);
                CommonLogger.INSTANCE.functionExecute("onAnimationEnd");
            }
        });
        HashMap<String, Object> map = EventTracker.createParams();
        map.put("button", "关闭高级版导航");
        map.put("page", "魔法课本");
        EventTracker.report();
    }

    /**
     * Turns the root's touch capture on or off with the list. When hidden, taps reach the book
     * page below. When shown, the root gets a half-transparent black dim and the animation
     * leftovers are cleared.
     */
    private void setListShowing(boolean showing) {
        Logger.d(TAG, "setListShowing : " + showing);
        rootView.setFocusable(showing);
        rootView.setClickable(showing);
        experienceContainer.setVisibility(showing ? View.VISIBLE : View.GONE);

        if (showing) {
            rootView.setBackgroundColor(Color.parseColor("#80000000"));
            resetContainerShowingState();
        }
    }

    /**
     * Restores full opacity and scale, which a cancelled or finished scale animation may have left
     * below 1.
     */
    private void resetContainerShowingState() {
        Logger.d(TAG, "resetContainerShowingState");
        rootView.setAlpha(1f);
        experienceContainer.setAlpha(1f);
        experienceContainer.setScaleX(1f);
        experienceContainer.setScaleY(1f);
    }

    /**
     * Hides or shows the whole overlay, root included, and touch capture goes with it.
     */
    public void setShowing(boolean showing) {
        Logger.d(TAG, "setShowing : " + showing);
        rootView.setVisibility(showing ? View.VISIBLE : View.GONE);
        setListShowing(showing);
    }

    /**
     * The saved names are read on an io thread and delivered on the main thread, because initData
     * touches views.
     */
    private void initLocalData() {
        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
                    List<String> localExperienceList = mController.getComponentStateManager().getExperienceList();

                    // A null list is turned into onError, which still calls initData with null.
                    // The rows are then built with no saved experienced flags.
                    if (localExperienceList != null) {
                        emitter.onNext(localExperienceList);
                    } else {
                        emitter.onError(new Throwable("localList is null!"));
                    }

                    emitter.onComplete();
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that release can dispose it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        initData(strings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        initData(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Builds the rows from the book's guide info and marks those whose type appears in the saved
     * names. It then attaches the adapter and fills the buy title, subtitle and margins. If the
     * guide info or its list is missing, the component removes itself and no adapter is created.
     */
    private void initData(List<String> localExperienceList) {
        BookMagicInfo magicBookInfo = mController.getMagicBookInfo();
        if (isMagicBook) {
            // The title row is marked experienced, so updateTipView never picks it as the first
            // row still to try.
            ExperienceData firstData = new ExperienceData();
            firstData.viewType = ExperienceData.VIEW_TYPE_TITLE;
            firstData.experienced = true;
            list.add(firstData);
        }
        List<BookMagicInfo.ProguideInfoBean.ListBean> contentList;
        BookMagicInfo.ProguideInfoBean proguide_info = magicBookInfo != null ? magicBookInfo.proguide_info : null;
        if (proguide_info != null && proguide_info.list != null) {
            contentList = proguide_info.list;
            proPageCount = magicBookInfo.proguide_info.pro_page_count;
            basePageCount = magicBookInfo.proguide_info.base_page_count;
        } else {
            Logger.w("TitleProComponent", "进来了6");
            mController.removeComponent(this);
            return;
        }

        for (int i = 0; i < contentList.size(); i++) {
            ExperienceData data = new ExperienceData();
            list.add(wrapExperience(contentList.get(i), data));
        }
        //更新是否体验过的状态
        if (localExperienceList != null && localExperienceList.size() > 0) {
            for (ExperienceData data : list) {
                for (String name : localExperienceList) {
                    if (data.viewType == ExperienceData.VIEW_TYPE_TITLE) {
                        continue;
                    }
                    if (TextUtils.equals(name, data.type)) {
                        data.experienced = true;
                        break;
                    }
                }
            }
        }

        // Each row gets 3 dp of space below it through the item decoration that follows.
        recyclerView.setItemAnimator(new ScaleItemAnimator());
        adapter = new ExperienceAdapter(this, list);

        final int divider = Utils.dp2px(mContext, 3);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.bottom = divider;
            }
        });
        recyclerView.setAdapter(adapter);
        // The list passed here is the same instance already given to the constructor.
        adapter.setNewData(list);
        tvBuyTitle.setVisibility(View.VISIBLE);
        String buyTitle = proguide_info.buybutton.title;
        // If the buy title parses as a JSON object, StringUtils applies its styled-text format.
        // Any parse exception falls back to showing the raw string.
        try {
            JsonParser.parseString(buyTitle).getAsJsonObject();
            // 能解析为JSON对象，说明是JSON字符串
            StringUtils.setStyledText(tvBuyTitle, buyTitle, 0, false, new StringUtils.TitleCallback(tvBuyTitle));
        } catch (Exception e) {
            // 统一处理设置标题的方式，如果不是特殊格式，直接setText
            tvBuyTitle.setText(buyTitle);
        }

        // The list's top margin depends on whether a subtitle is shown. With vip_tips the subtitle
        // and its icon stay and experience_list_margin_top is used. Without it both are hidden,
        // the list uses the title margin instead, and the divider line is moved to its second top
        // margin.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) listContainer.getLayoutParams();
        int marginStart = (int) mContext.getResources().getDimension(R.dimen.experience_list_margin_start);
        int margintop = (int) mContext.getResources().getDimension(R.dimen.experience_list_margin_top);
        int withoutmagicmargintop = (int) mContext.getResources().getDimension(R.dimen.tv_experience_title_margin_top);
        int withoutmagicline = (int) mContext.getResources().getDimension(R.dimen.dy_experiencr_line_margin_top2);
        int topline = (int) mContext.getResources().getDimension(R.dimen.dy_experiencr_line_margin_top);

        if (!TextUtils.isEmpty(proguide_info.vip_tips)) {
            tvSubtitle.setText(proguide_info.vip_tips);
            sub_title_icon.setVisibility(View.VISIBLE);
            lp.setMargins(marginStart, margintop, marginStart, 0);
        } else {
            tvSubtitle.setVisibility(View.GONE);
            sub_title_icon.setVisibility(View.GONE);
            lp.setMargins(marginStart, withoutmagicmargintop, marginStart, 0);
            ConstraintLayout.LayoutParams linelp = (ConstraintLayout.LayoutParams) line.getLayoutParams();
            linelp.topMargin = withoutmagicline;
            line.setLayoutParams(linelp);

        }
        listContainer.setLayoutParams(lp);

    }

    /**
     * Copies one server entry into a row. Magic books get a subtitle, the pro and base flags and
     * the content view type. Other books get only vip_content and the third view type, which binds
     * vip_content as the subtitle.
     */
    private ExperienceData wrapExperience(BookMagicInfo.ProguideInfoBean.ListBean listBean, ExperienceData data) {
        data.title = listBean.title;
        data.type = listBean.type;
        data.vip_content = listBean.vip_content;
        if (isMagicBook) {
            data.subTitle = listBean.subtitle;
            data.pro = listBean.pro;
            data.base = listBean.base;
            data.viewType = ExperienceData.VIEW_TYPE_CONTENT;
        } else {//非魔法书
            data.vip_content = listBean.vip_content;
            data.viewType = ExperienceData.VIEW_TYPE_CONTENT_JIAOFU;
        }
        return data;
    }

    /**
     * Removes the component when the overlay root is not visible, as it is after toExperience
     * hides it.
     */
    private void exitIfNeedWhenTryExperience() {
        if (rootView.getVisibility() != View.VISIBLE) {
            mController.removeComponent(this);
        }
    }

    /**
     * The controller's book state 8 ends the call before anything changes. Otherwise the list and
     * root are hidden, the tapped type is mapped to a page index, and the controller turns to that
     * page with this component as the page-change callback.
     */
    private void toExperience(int position) {
        int targetPageIndex = -1;
        if (mController != null && mController.getBookState() == 8) {
            return;
        }
        Logger.d(TAG, "toExperience");
        // Rebinds the previously tapped row before experiencePosition moves to the new one.
        adapter.notifyItemChanged(experiencePosition);
        experiencePosition = position;
        setListShowing(false);
        rootView.setVisibility(View.GONE);

        // Every type except "记语文" also clears the component view's background. "跟读练习" and "背诵练习"
        // both use findFirstTrackPage.
        experienceType = list.get(position).type;
        Logger.d(TAG, experienceType);
        if ("朗读评测".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findFirstEmptyControlPage();

        } else if ("点读".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findFirstClickTrackPage();

        } else if ("周周练打印".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findFirstPrintPage();

        } else if ("周周练答案解析".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findFirstAnswerPage();

        } else if ("课课练".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findControlPageIndex("题库练习");

        } else if ("魔法小课堂".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findControlPageIndex("嵌入视频");

        } else if ("背单词".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findControlPageIndex("天天背单词");

        } else if ("记语文".equals(experienceType)) {
            targetPageIndex = componentStateManager.findControlPageIndex("记语文");

        } else if ("口算大闯关".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findControlPageIndex("口算大闯关");

        } else if ("题目解析".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findFirstAnalysisPage();

        } else if ("听书音频".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findFirstListenIconPage();

        } else if ("跟读练习".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findFirstTrackPage();
        } else if ("背诵练习".equals(experienceType)) {
            getView().setBackgroundColor(0);
            targetPageIndex = componentStateManager.findFirstTrackPage();

        }

        // A type outside the branches above keeps -1, and a finder can return a negative index
        // too. Either way the user gets a toast and the component is removed without turning the
        // page.
        if (targetPageIndex < 0) {
            Utils.toast(mContext, "书本不支持该功能");
            mController.removeComponent(this);

            return;
        }
        mController.turnToPage(this, targetPageIndex);
        mController.onEnergyBallToggled(true);
    }


    /**
     * Called after turnToPage lands. Shows the root again and starts the guide for the chosen
     * feature. Only some types save themselves as experienced here; the rest are saved in
     * experienceEnd.
     */
    @Override
    public void onPageChangeSuccess() {
        // The root was hidden in toExperience; it has to be visible again for any guide view added
        // below to show.
        rootView.setVisibility(View.VISIBLE);
        LottieAnimationView lottieView = null;
        // Each type removes a GuideLessonComponent built with its own number. Only "课课练" and "记语文"
        // produce a lottie view here; the other types leave it null.
        if ("魔法小课堂".equals(experienceType)) {
            mController.getComponentStateManager().saveExperience("魔法小课堂");
            mController.removeComponent2(new GuideLessonComponent(mContext, 3));
            lottieView = null;
        } else if ("课课练".equals(experienceType)) {
            lottieView = showStartLottieWhenKeKeLesson();
        } else if ("背单词".equals(experienceType)) {
            mController.removeComponent2(new GuideLessonComponent(mContext, 15));
            lottieView = null;
        } else if ("记语文".equals(experienceType)) {
            lottieView = showStartLottieWhenRememberLesson();
        } else if ("周周练打印".equals(experienceType)) {
            mController.getComponentStateManager().saveExperience("周周练打印");
            mController.removeComponent2(new GuideLessonComponent(mContext, 1));
        } else if ("周周练答案解析".equals(experienceType)) {//周周练答案解析
            mController.getComponentStateManager().saveExperience("周周练答案解析");
            mController.removeComponent2(new GuideLessonComponent(mContext, 2));
        } else if ("口算大闯关".equals(experienceType)) {
            mController.getComponentStateManager().saveExperience("口算大闯关");
            mController.removeComponent2(new GuideLessonComponent(mContext, 4));
        } else if ("朗读评测".equals(experienceType)) {
            mController.removeComponent2(new GuideLessonComponent(mContext, 6));
        } else if ("点读".equals(experienceType)) {
            mController.removeComponent2(new GuideLessonComponent(mContext, 7));
        } else if ("题目解析".equals(experienceType)) {
            mController.removeComponent2(new GuideLessonComponent(mContext, 5));
        } else if ("听书音频".equals(experienceType)) {
            mController.removeComponent2(new GuideLessonComponent(mContext, 8));
        } else if ("跟读练习".equals(experienceType)) {
            mController.getComponentStateManager().saveExperience("跟读练习");
            mController.removeComponent2(new GuideLessonComponent(mContext, 12));
        } else if ("背诵练习".equals(experienceType)) {
            mController.getComponentStateManager().saveExperience("背诵练习");
            mController.removeComponent2(new GuideLessonComponent(mContext, 10));
        }


        // The lottie from addAllLessonGuideViews is returned without a parent, so it is attached
        // here. Playback is posted to run after it has been laid out.
        if (lottieView != null) {
            rootView.addView(lottieView);
            lottieView.post(lottieView::playAnimation);
        }

    }

    /**
     * Centres a tip lottie above rect and pins it to the parent's bottom-left, since constraint 0
     * is the parent id. The horizontal offset is half the width difference. With a 216 px wide
     * view and a 100 px rect, xOff is 58, so leftMargin is rect.left - 58.
     */
    private LottieAnimationView addTipText(RectF rect, int bottomMargin) {
        LottieAnimationView lottieView = new LottieAnimationView(mContext);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(Utils.dp2px(mContext, isTablet ? 100 : 72),
                Utils.dp2px(mContext, isTablet ? 40 : 29));
        int xOff = (int) ((lp.width - rect.width()) / 2f);
        lp.leftMargin = (int) rect.left - xOff;
        lp.bottomMargin = (int) (rect.height() + bottomMargin);
        lp.bottomToBottom = 0;
        lp.leftToLeft = 0;
        rootView.addView(lottieView, lp);
        return lottieView;
    }

    /**
     * Adds a looping lottie near rect's left edge, lifted off the bottom only on all-screen
     * devices. Tapping it removes it, hides the list and then forwards the tap to listener.
     */
    private LottieAnimationView addTipHandles(View.OnClickListener listener, RectF rect) {
        LottieAnimationView lottieView = new LottieAnimationView(mContext);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(Utils.dp2px(mContext, isTablet ? 168 : 120),
                Utils.dp2px(mContext, isTablet ? 140 : 100));
        lp.leftMargin = (int) rect.left - Utils.dp2px(mContext, isTablet ? 14 : 10);
        int bottom = allScreenDevice ? Utils.dp2px(mContext, isTablet ? 20 : 12) : 0;
        lp.bottomMargin = bottom;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;

        lottieView.setAnimation("start_handles_lottie/data.json");
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.loop(true);
        lottieView.setImageAssetsFolder("start_handles_lottie/images");
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        lottieView.setRepeatMode(ValueAnimator.RESTART);
        rootView.addView(lottieView, lp);
        lottieView.post(lottieView::playAnimation);
        lottieView.setOnClickListener(v -> {
            rootView.removeView(lottieView);
            setListShowing(false);
            listener.onClick(v);
        });
        return lottieView;
    }

    /**
     * Called when the tried feature is finished. It saves the type, removes the "课课练" layout,
     * shows the list again and runs showList(true), which animates the list in and then marks the
     * row at experiencePosition.
     */
    public void experienceEnd() {
        Logger.d(TAG, "experienceEnd");
        mController.onEnergyBallToggled(false);
        mController.getComponentStateManager().saveExperience(experienceType);
        removeMiniLesson();
        rootView.setAlpha(0f);
        setListShowing(true);
        showList(true);
    }

    /**
     * The "mark" payload hides the row's new-item mark at once. A 1000 ms ValueAnimator, used only
     * as a timer, then sends "end", which pops in the experienced icon.
     */
    private void updateList() {
        list.get(experiencePosition).experienced = true;
        adapter.notifyItemChanged(experiencePosition, "mark");
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(1000);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                adapter.notifyItemChanged(experiencePosition, "end");
            }
        });

        updateTipView();
    }

    /**
     * Moves the tip down to the first row that is not yet experienced, or stops it when every row
     * is. It runs in a post so the RecyclerView has children to measure.
     */
    private void updateTipView() {
        recyclerView.post(() -> {
            int tipPosition = 1;
            boolean allExperienced = true;
            for (ExperienceData data : list) {
                if (!data.experienced) {
                    allExperienced = false;
                    tipPosition = list.indexOf(data);
                    break;
                }
            }

            new StringBuilder().append(tipPosition).append("::").append(recyclerView.getChildCount());


            if (allExperienced) {
                cancelStartTipView();
            } else {
                // The height of the last visible child is used as the row height. For example,
                // with the first untried row at index 3 and rows 120 px tall, the tip moves down
                // (3 - 1) * 120 = 240 px. If there are no children the height is 0 and the tip is
                // not moved.
                View view = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                int itemHeight = view != null ? view.getHeight() : 0;
                new StringBuilder().append(itemHeight);
                tipLottieView.setTranslationY((tipPosition - 1) * (itemHeight));
                tipLottieView.post(tipLottieView::playAnimation);
            }
        });
    }

    /**
     * Places the start lottie at rect's top edge. When rect's right edge is past half the screen
     * width it starts at that right edge; otherwise it starts at rect's left edge. For a 1080 px
     * screen and a rect spanning 600 to 800, 800 > 540, so leftMargin is 800.
     */
    private ConstraintLayout.LayoutParams initLessonLp(RectF rect) {
        int width = Utils.dp2px(mContext, isTablet ? 150 : 108);
        int height = Utils.dp2px(mContext, isTablet ? 140 : 100);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width,
                height);
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        int[] screenSize = Utils.getScreenSize(mContext);
        if ((int) rect.right > (screenSize[0]) / 2) {
            lp.leftMargin = (int) (rect.left + rect.width());
        } else {
            lp.leftMargin = (int) (rect.left);
        }
        lp.topMargin = (int) rect.top;
        return lp;
    }


    /**
     * Clears the dim background, because the focus view draws its own highlight around rect.
     * Inserting at index 0 keeps it below the root's other children while it fills the whole root.
     */
    private GuideFocusView addFocusView(RectF rect) {
        rootView.setBackgroundColor(0);
        GuideFocusView focusView = new GuideFocusView(mContext);
        rootView.addView(focusView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int compassCorner = Utils.dp2px(mContext, 4.0f);
        focusView.addRectF(new RectF(rect.left, rect.top, rect.right, rect.bottom), compassCorner, compassCorner);
        return focusView;
    }

    /**
     * Does nothing unless the layout is still attached; the reference is cleared after removal.
     */
    private void removeMiniLesson() {
        if (miniLessonFocusLayout != null && miniLessonFocusLayout.getParent() != null) {
            rootView.removeView(miniLessonFocusLayout);
            miniLessonFocusLayout = null;
        }
    }

    /**
     * Like the other start helpers, it returns null and brings the list back when the state
     * manager has no rect for this guide.
     */
    private LottieAnimationView showStartLottieWhenReciteLesson() {
        RectF rect = mController.getComponentStateManager().getFollowRect();
        if (rect == null) {
            Logger.e(TAG, "Failed to showStartLottieWhenKeKeLesson");
            setListShowing(true);
            return null;
        }
        return addAllLessonGuideViews(rect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * On a tap, this variant passes the state manager's recite track to handleLottieStartClicked.
     */
    private LottieAnimationView showStartLottieWhenKouyu() {
        final ComponentStateManager csm = mController.getComponentStateManager();
        RectF rect = csm.getReciteRect();
        if (rect == null) {
            Logger.e(TAG, "Failed to showStartLottieWhenKeKeLesson");
            setListShowing(true);
            return null;
        }
        return addAllLessonGuideViews(rect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbsTrack track = csm.getReciteTrack();
                handleLottieStartClicked(track);
            }
        });
    }

    private void handleLottieStartClicked(AbsTrack track) {
    }


    /**
     * Besides the guide views, this variant inflates and attaches its own layout and stores it so
     * experienceEnd can remove it.
     */
    private LottieAnimationView showStartLottieWhenKeKeLesson() {
        RectF rect = mController.getComponentStateManager().getRepeatRect();
        if (rect == null) {
            Logger.e(TAG, "Failed to showStartLottieWhenKeKeLesson");
            setListShowing(true);
            return null;
        }
        View lianView = LayoutInflater.from(mContext).inflate(R.layout.book_experience_ke_ke_lian, rootView, false);
        rootView.addView(lianView);
        miniLessonFocusLayout = lianView;
        return addAllLessonGuideViews(rect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The track's rect is shifted down by its global top, so it lines up with the overlay's
     * coordinates before the guide views are placed. An invalid track leads to the same null
     * return as a missing rect.
     */
    private LottieAnimationView showStartLottieWhenRememberLesson() {
        final ComponentStateManager csm = mController.getComponentStateManager();
        RectF rect = new RectF();
        AbsTrack track = csm.getEvenReadTrack();
        if (ComponentStateManager.isTrackValid(track)) {
            rect.set(track.trackRect);
            rect.top += track.globalRect.top;
            rect.bottom += track.globalRect.top;
        } else {
            rect = null;
        }
        if (rect == null) {
            Logger.e(TAG, "Failed to showStartLottieWhenRememberLesson");
            setListShowing(true);
            return null;
        }

        return addAllLessonGuideViews(rect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Only the focus view is attached here; the caller must attach the returned lottie. A tap on
     * the focus view calls listener with a null view and then removes both views.
     */
    private LottieAnimationView addAllLessonGuideViews(RectF rect, View.OnClickListener listener) {
        final GuideFocusView focusView = addFocusView(rect);
        final LottieAnimationView lottieView = new LottieAnimationView(mContext);
        wrapStartLottieView(lottieView);
        ConstraintLayout.LayoutParams lp = initLessonLp(rect);
        lottieView.setLayoutParams(lp);
        focusView.setOnClickListener(v -> {
            listener.onClick(null);
            rootView.removeView(focusView);
            rootView.removeView(lottieView);
        });
        return lottieView;
    }

    /**
     * Sets up the looping start animation from the assets folder and returns the same view so
     * calls can be chained.
     */
    private LottieAnimationView wrapStartLottieView(LottieAnimationView lottieView) {
        lottieView.setAnimation("experience_start_lottie/data.json");
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.loop(true);
        lottieView.setImageAssetsFolder("experience_start_lottie/images");
        lottieView.setRepeatMode(ValueAnimator.RESTART);
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        return lottieView;
    }

    /**
     * Acts only while the tip is still attached. It stops playback and hides the tip instead of
     * removing it.
     */
    private void cancelStartTipView() {
        if (tipLottieView != null && tipLottieView.getParent() != null) {
            tipLottieView.cancelAnimation();
            tipLottieView.setVisibility(View.GONE);
        }
    }

    /**
     * Assigned in initView before setTitleImage, which reads it.
     */
    TextView tipmore;

    /**
     * Does nothing when the book has no magic info, so tipmore keeps its layout state. Otherwise
     * it picks the title icon and shows the underlined "more" link only when vip_more has a
     * non-empty title.
     */
    public void setTitleImage(@NonNull ImageView title, @NonNull ImageView icon_title) {
        BookMagicInfo magicBookInfo = mController.getMagicBookInfo();
        if (magicBookInfo != null) {
            new StringBuilder().append(magicBookInfo.proguide_info == null).append("是不是为空");
            //魔法书 设置icon
            int drawable;
            // Magic books use one of two icons depending on show_title_exp; every other book gets
            // the VIP icon.
            if (isMagicBook) {
                BookMagicInfo.ProguideInfoBean proguide_info = magicBookInfo.proguide_info;
                if (proguide_info != null && proguide_info.show_title_exp) {
                    drawable = R.drawable.click_read_icon_biaozhun;
                } else {
                    drawable = R.drawable.click_read_icon_keben;
                }
            } else {//非魔法书
                drawable = R.drawable.click_read_iconvip;
            }

            icon_title.setImageResource(drawable);
            if (magicBookInfo.proguide_info != null && magicBookInfo.proguide_info.vip_more != null && !TextUtils.isEmpty(magicBookInfo.proguide_info.vip_more.title)) {
                tipmore.setVisibility(View.VISIBLE);
                tipmore.setText(Html.fromHtml("<u>" + magicBookInfo.proguide_info.vip_more.title + "</u>"));
                // The click reads the action from the guide info at tap time and hands it to the
                // controller.
                tipmore.setOnClickListener(view -> mController.handleAction(magicBookInfo.proguide_info.vip_more.action));
            } else {
                tipmore.setVisibility(View.GONE);
            }

        }
    }

    /**
     * One list row. viewType is returned as the item type, so the adapter picks the title,
     * magic-content or other-content layout from it.
     */
    static class ExperienceData implements MultiItemEntity {
        public static final int VIEW_TYPE_TITLE = 0;
        public static final int VIEW_TYPE_CONTENT = 1;
        public static final int VIEW_TYPE_CONTENT_JIAOFU = 2;
        public String type;
        public String title;
        public String subTitle;
        /**
         * Drives the new-item mark and the experienced icon; set from saved names in initData and
         * by updateList.
         */
        public boolean experienced;
        /**
         * A value of 1 shows the yes icon in the matching column; any other value shows the no
         * icon.
         */
        public int pro;
        public int base;
        public String vip_content;
        public int viewType;

        /**
         * Private, so rows are built only inside the enclosing component.
         */
        private ExperienceData() {
        }

        @Override
        public int getItemType() {
            return viewType;
        }
    }

    /**
     * Holds the component through a WeakReference, so the adapter and its click handlers do not
     * keep a removed component alive.
     */
    static class ExperienceAdapter extends BaseMultiItemQuickAdapter<ExperienceData, BaseViewHolder> {
        private WeakReference<DyExperienceComponent> weakReference;

        public ExperienceAdapter(DyExperienceComponent dyExperienceComponent, List<ExperienceData> datas) {
            super(datas);
            addItemType(ExperienceData.VIEW_TYPE_TITLE, R.layout.click_new_experience_title);
            addItemType(ExperienceData.VIEW_TYPE_CONTENT, R.layout.click_new_experience_content);
            addItemType(ExperienceData.VIEW_TYPE_CONTENT_JIAOFU, R.layout.dy_click_new_experience_content);
            weakReference = new WeakReference<>(dyExperienceComponent);
        }

        /**
         * Partial rebind for the payloads sent from updateList. Only the first payload is read:
         * "mark" updates the mark and hides the experienced icon, and "end" shows that icon with a
         * 1.8x to 1x scale pop when the row is experienced.
         */
        @Override
        protected void convertPayloads(@NonNull BaseViewHolder holder, @NonNull ExperienceData data, @NonNull List<Object> payloads) {
            super.convertPayloads(holder, data, payloads);
            Object payload = payloads.get(0);
            if (payload instanceof String) {
                ImageView markIv = holder.getView(R.id.iv_experience_mark);
                ImageView endIv = holder.getView(R.id.iv_experience_end);
                String type = (String) payload;
                if (TextUtils.equals(type, "mark")) {
                    markIv.setVisibility(data.experienced ? View.INVISIBLE : View.VISIBLE);
                    endIv.setVisibility(View.GONE);
                } else if (TextUtils.equals(type, "end")) {
                    endIv.setVisibility(data.experienced ? View.VISIBLE : View.GONE);
                    if (endIv.getVisibility() == View.VISIBLE) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(endIv, "scaleX", 1.8f, 1.0f);
                        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(endIv, "scaleY", 1.8f, 1.0f);
                        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.setDuration(300);
                        animatorSet.start();
                    }
                }
            }
        }

        /**
         * Full bind. Rows are recycled, so the experienced icon's alpha and scale are reset from
         * any earlier pop. Click handlers read the adapter position when tapped, not when bound.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder holder, ExperienceData data) {
            DyExperienceComponent dyexperince = weakReference.get();
            if (data.viewType == ExperienceData.VIEW_TYPE_CONTENT) {
                TextView title = holder.getView(R.id.tv_experience_title);
                TextView subtitle = holder.getView(R.id.tv_experience_subtitle);
                title.setText(data.title);
                subtitle.setText(data.subTitle);

                ImageView markIv = holder.getView(R.id.iv_experience_mark);
                ImageView endIv = holder.getView(R.id.iv_experience_end);
                markIv.setVisibility(data.experienced ? View.INVISIBLE : View.VISIBLE);
                endIv.setVisibility(data.experienced ? View.VISIBLE : View.GONE);
                endIv.setAlpha(1f);
                endIv.setScaleX(1f);
                endIv.setScaleY(1f);

                ImageView baseStateIv = holder.getView(R.id.iv_base_state);
                ImageView proStateIv = holder.getView(R.id.iv_pro_state);
                baseStateIv.setImageResource(data.base == 1 ? R.drawable.icon_yes : R.drawable.icon_no);
                proStateIv.setImageResource(data.pro == 1 ? R.drawable.icon_yes : R.drawable.icon_no);

                holder.itemView.setOnClickListener(v -> {
                    DyExperienceComponent jiaofuexcomponet = weakReference.get();
                    if (jiaofuexcomponet != null) {
                        jiaofuexcomponet.toExperience(holder.getAdapterPosition());
                    }
                });

            } else if (data.viewType == ExperienceData.VIEW_TYPE_TITLE) {
                // The title row shows the base and pro page counts only while the component is
                // still reachable through the weak reference.
                if (dyexperince != null) {//魔法书面本
                    TextView tb = holder.getView(R.id.tv_base_count);
                    TextView tp = holder.getView(R.id.tv_pro_count);
                    tb.setText(String.format("%s页", dyexperince.basePageCount));
                    tp.setText(String.format("%s页", dyexperince.proPageCount));
                }

            } else if (data.viewType == ExperienceData.VIEW_TYPE_CONTENT_JIAOFU) {
                TextView title = holder.getView(R.id.tv_experience_title);
                TextView subtitle = holder.getView(R.id.tv_experience_subtitle);
                title.setText(data.title);
                subtitle.setText(data.vip_content);

                ImageView markIv = holder.getView(R.id.iv_experience_mark);
                ImageView endIv = holder.getView(R.id.iv_experience_end);
                markIv.setVisibility(data.experienced ? View.INVISIBLE : View.VISIBLE);
                endIv.setVisibility(data.experienced ? View.VISIBLE : View.GONE);
                endIv.setAlpha(1f);
                endIv.setScaleX(1f);
                endIv.setScaleY(1f);

                holder.itemView.setOnClickListener(v -> {
                    DyExperienceComponent jiaofuexcomponet = weakReference.get();
                    if (jiaofuexcomponet != null) {
                        jiaofuexcomponet.toExperience(holder.getAdapterPosition());
                    }
                });

            }

        }
    }
}
