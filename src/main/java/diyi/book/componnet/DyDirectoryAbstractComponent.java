/*
 * Shows a slide-in table of contents over a book reader and turns a tap on an entry into a page
 * jump. After the list's first layout pass, it records the list's size, copies the sections of
 * `newBook` into a list and finds the section holding the controller's current position. It then
 * attaches an adapter and slides the panel in. Each row's title, page label, unit header, colors
 * and lock icon depend on the engine type, the page's trial flag and the purchase state. Hiding
 * plays slide and fade animations and asks the controller to remove the component once the shadow
 * fade ends; subclasses supply the row layout and may hook row binding.
 */
package diyi.book.componnet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.utils.CommonLogger;
import com.melvonix.listenbook.floatView.ListenBookFloatViewController;
import com.google.gson.Gson;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.DyNewBook;
import diyi.book.bean.PagesDTO;
import diyi.book.bean.SectionsDto;
import diyi.book.views.DyComponentClickReadActivity;

import extra.com.chad.library.adapter.base.base.BaseQuickAdapter;
import extra.com.chad.library.adapter.base.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import jalrorix.booksdk.bean.BookOpenEngineBean;
import jalrorix.booksdk.SoundEffectPlayer;
import jalrorix.booksdk.ClickTracker;

public abstract class DyDirectoryAbstractComponent extends DyBaseComponent {

    protected final float minScaleRatio = 0.2f;
    protected final float maxScaleRatio = 0.9f;

    protected ConstraintLayout directoryLayout;
    protected View shadowView;
    protected ImageView closeButton;
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter<SectionsDto, DirectoryItemVH> adapter;
    protected LinearLayoutManager layoutManager;
    protected DyNewBook newBook;
    protected List<SectionsDto> sections; // 目录列表
    /**
     * Stays -1 when no section's page range contains the current position; bindItem compares it
     * with each row's adapter position to pick the selected colors.
     */
    protected int currentIndex = -1; // 当前页所在目录的索引
    /**
     * Set once in onGlobalLayout to 0.91 of the list width, e.g. a 1000px list gives 910.
     */
    protected float recyclerWidth;
    protected int recyclerHeight; // recyclerView高度
    protected float halfHeight; // recyclerView的一半高度
    /**
     * Derived in onGlobalLayout as 0.9 of halfHeight: an 800px list gives halfHeight 400 and
     * slideOffset 360.
     */
    protected float slideOffset;

    /**
     * ARGB colors; initView may replace the text and selected colors for the alternate style, but
     * normalPageColor always keeps this value.
     */
    private int normalTextColor = 0xff1f2b42;
    private int selectedTextColor = 0xff3f9611;
    private int normalPageColor = 0xffb5b7bc;
    private int selectedPageColor = 0xff8bc76b;
    /**
     * Swapped for a pad-sized icon in initView, and used only for rows whose page exists but is
     * not a trial page.
     */
    private int lockIconRes = R.drawable.icon_dir_lock; // 未购买的icon
    private String comingSoonText = "即将上线"; // 暂未上线的提示文字
    private List<Integer> positionList = new ArrayList<>();

    /**
     * Builds 500 ms fades for the shadow and loads the slide animations for the panel; show and
     * hide reuse these same instances every time.
     */
    public DyDirectoryAbstractComponent(Context context) {
        super(context);
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        showAnimation.setDuration(500);
        hideAnimation.setDuration(500);
        slideInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_left);
        slideOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_left);
    }

    protected AlphaAnimation showAnimation;
    protected AlphaAnimation hideAnimation;
    protected Animation slideInAnimation;
    protected Animation slideOutAnimation;

    @Override
    public void initView(View parent) {
        // Colors must be settled before the adapter binds rows; the alternate style only changes
        // normalTextColor, as the two selected colors are set to their default values.
        if (mController.isAlternateStyle()) {
            normalTextColor = 0xff4a3b34;
            selectedTextColor = 0xff3f9611;
            selectedPageColor = 0xff8bc76b;
        }
        if (DensityKt.isPad(parent.getContext())) {
            lockIconRes = R.drawable.icon_dir_lock_pad;
        }
        directoryLayout = parent.findViewById(R.id.cl_dir);
        shadowView = parent.findViewById(R.id.view_shadow);
        recyclerView = parent.findViewById(R.id.rv_directory);
        closeButton = parent.findViewById(R.id.iv_close);
        // View.findViewById also matches the view itself, so this is the shadow view; tapping
        // outside the panel closes it without a sound or a click track.
        shadowView.findViewById(R.id.view_shadow).setOnClickListener(v -> onShadowClick(v));
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Sizes are only real after layout, so the list is measured, filled and shown here; the
        // listener removes itself so later layout passes don't rebuild the adapter or call show
        // again.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerHeight = recyclerView.getHeight();
                halfHeight = recyclerHeight / 2f;
                slideOffset = 0.9f * halfHeight;
                recyclerWidth = 0.91f * recyclerView.getWidth();
                // The panel is set GONE first so that show() switches it to VISIBLE together with
                // the slide-in and fade-in animations.
                directoryLayout.setVisibility(View.GONE);
                initAdapter();
                show();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onShadowClick(View v) {
        hide();
    }

    private void onCloseClick(View v) {
        SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
        ClickTracker.getInstance().track(mContext, mController.getBookId(), "关闭目录");
        hide();
    }

    /**
     * Sections are loaded, and currentIndex computed, before the adapter exists, so the first bind
     * already knows which row is selected.
     */
    final void initAdapter() {
        sections = new ArrayList<>();
        loadSections();
        adapter = new BaseQuickAdapter<SectionsDto, DirectoryItemVH>(getItemLayoutId(), sections) {
            @Override
            public void convert(DirectoryItemVH helper, SectionsDto item) {
                bindItem(helper, item);
            }

            @Override
            public void convertPayloads(DirectoryItemVH helper, SectionsDto item, List<Object> payloads) {
                super.convertPayloads(helper, item, payloads);
                // With no payload the row is fully rebound; otherwise the first payload must be a
                // Boolean selected flag, and only the two text colors change.
                if (payloads.isEmpty()) {
                    bindItem(helper, item);
                    return;
                }
                boolean selected = (boolean) payloads.get(0);
                if (selected) {
                    helper.tv_content.setTextColor(selectedTextColor);
                    helper.tv_page.setTextColor(selectedPageColor);
                } else {
                    helper.tv_content.setTextColor(normalTextColor);
                    helper.tv_page.setTextColor(normalPageColor);
                }
            }

            @Override
            public void onViewAttachedToWindow(DirectoryItemVH helper) {
                onItemAttached(helper);
            }

            // Sets the text first, because the later "第0页" checks read the label just set here; a
            // startPageId of 0 or less shows the coming-soon text in the grey page color.
            private void bindItem(DirectoryItemVH helper, SectionsDto item) {
                onItemBound(helper.itemView);
                if (!TextUtils.isEmpty(item.title)) {
                    helper.tv_content.setText(item.title);
                } else {
                    helper.tv_content.setText("未配置");
                }
                if (item.startPageId > 0) {
                    helper.tv_page.setText("第" + item.page_no + "页");
                    if (currentIndex == helper.getAdapterPosition()) {
                        helper.tv_content.setTextColor(selectedTextColor);
                        helper.tv_page.setTextColor(selectedPageColor);
                    } else {
                        // Outside the trial engine, unselected rows use one color for both texts;
                        // in the trial engine, trial pages do the same and other pages get the
                        // grey page color.
                        if (mController.getCurrentEngineType() != BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP) {
                            helper.tv_content.setTextColor(normalTextColor);
                            helper.tv_page.setTextColor(normalTextColor);
                        } else {
                            if (mController.getNewBook().map != null) {
                                PagesDTO bean = mController.getNewBook().map.get(item.startPageId);
                                if (bean != null) {
                                    if (bean.isExp) {
                                        helper.tv_content.setTextColor(normalTextColor);
                                        helper.tv_page.setTextColor(normalTextColor);
                                    } else {
                                        helper.tv_content.setTextColor(normalTextColor);
                                        helper.tv_page.setTextColor(normalPageColor);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    helper.tv_page.setText(comingSoonText);
                    helper.tv_content.setTextColor(normalPageColor);
                    helper.tv_page.setTextColor(normalPageColor);
                }
                helper.group_unit.setVisibility(View.GONE);
                // loadSections blanks level1 on every section that repeats the previous unit, so
                // only the first row of each unit shows its header.
                if (!TextUtils.isEmpty(item.level1)) {
                    // 显示单元
                    helper.group_unit.setVisibility(View.VISIBLE);
                    helper.tv_unit.setText(item.level1);
                } else {
                    helper.group_unit.setVisibility(View.GONE);
                    helper.tv_unit.setText("");
                }
                // Lock and page label start hidden and are shown again case by case; a "第0页"
                // label, from page_no 0, stays hidden.
                helper.iv_lock.setVisibility(View.GONE);
                helper.tv_page.setVisibility(View.GONE);
                if (mController.getCurrentEngineType() != BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP) {
                    if (!helper.tv_page.getText().equals("第0页")) {
                        helper.tv_page.setVisibility(View.VISIBLE);
                    }
                } else {
                    // In the trial engine, a known trial page shows its page label and any other
                    // known page shows the lock. A page missing from the map shows the label when
                    // the book is paid, else the lock.
                    if (mController.getNewBook().map != null) {
                        PagesDTO bean = mController.getNewBook().map.get(item.startPageId);
                        if (bean != null) {
                            if (bean.isExp) {
                                if (!helper.tv_page.getText().equals("第0页")) {
                                    helper.tv_page.setVisibility(View.VISIBLE);
                                }
                            } else {
                                helper.iv_lock.setImageResource(lockIconRes);
                                helper.iv_lock.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mController.getNewBook().isPay()) {
                                helper.tv_page.setVisibility(View.VISIBLE);
                            } else {
                                helper.iv_lock.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            private void onItemAttached(DirectoryItemVH helper) {
                super.onViewAttachedToWindow(helper);
                // A row's first attach only tags its view. Later attaches of the same view play
                // the scroll sound, and only inside DyComponentClickReadActivity.
                if (helper.itemView.getTag() == null  || !(mContext instanceof DyComponentClickReadActivity)) {
                    helper.itemView.setTag(true);
                    return;
                }
                SoundEffectPlayer.getInstance().play("6_目录滚动音效.mp3");
            }
        };

        // The lambda's `adapter` parameter shadows the field; clicks are routed through the
        // section list, not the adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position past the end of the list, e.g. a tap arriving while the list
        // is being replaced.
        if (sections == null || sections.size() <= position) return;
        ClickTracker.getInstance().track(mContext, mController.getBookId(), "点击目录");
        SectionsDto item = sections.get(position);
        // A startPageId of 0 means the section has no page yet, so a toast appears and the panel
        // stays open.
        if (item.startPageId == 0) {
            Utils.showToast(mContext, (CharSequence) (comingSoonText + ",敬请期待"));
            return;
        }
        // If the page map is missing, or has no entry for the section's start page, the tap does
        // nothing and the panel stays open.
        if (mController.getNewBook().map != null) {
            PagesDTO bean = mController.getNewBook().map.get(item.startPageId);
            if (bean == null) return;
            // In trial mode, a page that is not marked isExp goes to the page-limit prompt
            // instead of being opened.
            if (mController != null && mController.isNotPurchased() && !bean.isExp) {
                mController.onPageLimitReached(3);
                hide();
                return;
            }
            // Jumps by the page's pagePosition, not its id, then closes the panel.
            mController.gotoPage(bean.pagePosition, false);
            hide();
        }
    }

    /**
     * Each entry with a non-null id is converted to a SectionsDto by a Gson JSON round trip, which
     * carries over fields with matching JSON names.
     */
    private void loadSections() {
        Gson gson = new Gson();
        String lastUnit = "";
        if (newBook != null) {
            for (int i = 0; i < newBook.dyBookSections.size(); i++) {
                if (newBook.dyBookSections.get(i).id != null) {
                    //转换成新的list中的SectionsDto
                    SectionsDto section = gson.fromJson(gson.toJson(newBook.dyBookSections.get(i)), SectionsDto.class);
                    // Repeated unit names are blanked: level1 values "U1", "U1", "U2" become "U1",
                    // "", "U2"; lastUnit starts as "", so a leading empty unit stays empty.
                    if (!TextUtils.equals(lastUnit, section.level1)) {
                        lastUnit = section.level1;
                    } else {
                        section.level1 = "";
                    }
                    sections.add(section);
                }
            }
        }
        updateCurrentIndex();
    }

    /**
     * Hook called at the start of every full row bind; the default does nothing, so subclasses can
     * style the row before its fields are set.
     */
    public void onItemBound(View itemView) {

    }

    /**
     * Looks up the row's child views once per holder so that binding does not search the view tree
     * again.
     */
    public static class DirectoryItemVH extends BaseViewHolder {

        public Group group_unit;
        public TextView tv_unit;
        public ConstraintLayout cl_item;
        public TextView tv_content;
        public TextView tv_page;
        public ImageView iv_lock;
        public ImageView iv_finish;

        public DirectoryItemVH(View view) {
            super(view);
            group_unit = view.findViewById(R.id.group_unit);
            tv_unit = view.findViewById(R.id.tv_unit);
            cl_item = view.findViewById(R.id.cl_item);
            tv_content = view.findViewById(R.id.tv_content);
            tv_page = view.findViewById(R.id.tv_page);
            iv_lock = view.findViewById(R.id.iv_lock);
            iv_finish = view.findViewById(R.id.iv_finish);
        }
    }

    @Override
    public void onBookStateChanged(int newState) {

    }

    /**
     * Hides the component's root view with the controller's fade-out; onVisibilityChanged skips
     * this if the view is already GONE.
     */
    @Override
    public void release() {
        onVisibilityChanged(false, mController.fadeOutAnimation);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation animation) {
        // Visibility and animation change only when the state actually flips, so repeated calls
        // don't restart the animation.
        if (isVisible) {
            if (getView().getVisibility() == View.GONE) {
                getView().setVisibility(View.VISIBLE);
                if (animation != null) {
                    getView().startAnimation(animation);
                }
            }
        } else {
            if (getView().getVisibility() == View.VISIBLE) {
                getView().setVisibility(View.GONE);
                if (animation != null) {
                    getView().startAnimation(animation);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the panel is open, back closes it and returns false without asking the base class;
        // otherwise the base class decides.
        boolean isShow = directoryLayout.getVisibility() == View.VISIBLE;
        if (isShow) {
            hide();
            return false;
        }
        return super.onBackPressed();
    }

    public void show() {
        CommonLogger.INSTANCE.commonLogger("打开目录弹窗");
        // 隐藏听书
        ListenBookFloatViewController.getInstance().goneFloatView(mContext);
        // The controller is told a popup is open, and hide() sends the matching false.
        mController.onPopupShowing(true);
        ClickTracker.getInstance().track(mContext, mController.getBookId(), "打开目录");

        // Both animations start before the views become VISIBLE, and the listen-book float view
        // was hidden just above; hide() restores it.
        directoryLayout.startAnimation(slideInAnimation);
        shadowView.startAnimation(showAnimation);

        directoryLayout.setVisibility(View.VISIBLE);
        shadowView.setVisibility(View.VISIBLE);
        // Posted so the scroll runs after the adapter's rows have been laid out.
        recyclerView.post(() -> scrollToCurrent());
    }

    private void scrollToCurrent() {
        recyclerView.scrollToPosition(currentIndex);
    }

    private void hide() {
        // The early return keeps a second hide from tracking again, restoring the float view twice
        // or queuing another removal.
        if (directoryLayout.getVisibility() == View.GONE) return;
        CommonLogger.INSTANCE.commonLogger("关闭目录弹窗");
        // 显示听书
        ListenBookFloatViewController.getInstance().visibleFloatView(mContext);

        mController.onPopupShowing(false);

        directoryLayout.startAnimation(slideOutAnimation);
        shadowView.startAnimation(hideAnimation);

        directoryLayout.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        // The component is removed when the shadow fade-out ends, not when hide() returns.
        hideAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mController.removeComponent2(DyDirectoryAbstractComponent.this);
            }
        });
    }

    private void updateCurrentIndex() {
        // Picks the first section whose inclusive range [startPagePosition, endPagePosition] holds
        // the position. With position 12 and sections 0–9 and 10–19, the index is 1; if no range
        // matches, the index stays -1.
        int index = -1;
        int position = mController.getCurrentPosition();
        for (int i = 0; i < sections.size(); i++) {
            if ((position >= sections.get(i).startPagePosition && position <= sections.get(i).endPagePosition)) {
                //得到当前页面的index
                index = i;
                break;
            }
        }
        currentIndex = index;
    }

    /**
     * Subclasses return the row layout; it must contain the view ids that DirectoryItemVH looks
     * up.
     */
    abstract int getItemLayoutId();

    /**
     * Empty callbacks so a listener can override only onAnimationEnd, as hide() does.
     */
    public static abstract class AnimationEndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
