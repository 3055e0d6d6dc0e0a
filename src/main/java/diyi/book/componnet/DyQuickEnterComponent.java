/*
 * Shows a quick-navigation list for one section of the book, slides it up from the bottom and lets
 * the user jump to a page. create stores the section key before initView runs, because loadItems
 * switches on it to choose the title text and the list from the controller's book, and marks the
 * first entry that matches the current page or chapter. The adapter calls back
 * onQuickEnterSelected, which acts on the entry's status. Tapping outside the content closes the
 * panel: the content slides down, the root fades, and the component is removed from the controller
 * 300 ms later.
 */
package diyi.book.componnet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorix.tools.EventTracker;
import com.jalrorix.tools.MainThreadUtils;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.adapter.DyQuickEnterAdapter;
import diyi.book.bean.QuickEnterBean;
import diyi.book.callback.QuickEnterListener;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jalrorix.booksdk.anim.SimpleAnimationListener;
import jalrorix.booksdk.view.StrokeTextView;

/**
 * 快速导航
 */
public final class DyQuickEnterComponent extends DyBaseComponent implements QuickEnterListener {
    public final String TAG = DyQuickEnterComponent.class.getSimpleName();
    /**
     * Section key set by create; it must equal one of the labels in loadItems, otherwise items
     * stays null and the adapter gets null.
     */
    public String type;
    private ViewGroup wordRootLayout;
    private DyQuickEnterAdapter adapter;
    private ViewGroup contentLayout;
    private View bgView;
    private ImageView topImageView;
    private StrokeTextView titleView;
    /**
     * List taken from the controller's book for this section; loadItems rewrites the isSelect flag
     * of every entry.
     */
    List<QuickEnterBean> items = null;
    /**
     * Index of the first matching entry; it stays 0 when nothing matched or the list was empty,
     * and the recycler scrolls to it.
     */
    private int selectedIndex;

    /**
     * Private so that instances come from create, which sets type before the view is built.
     */
    private DyQuickEnterComponent(Context context) {
        super(context);
    }

    public static DyQuickEnterComponent create(Context context, String type) {
        DyQuickEnterComponent component = new DyQuickEnterComponent(context);
        component.type = type;
        return component;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dy_quick_enter_component;
    }

    @Override
    public void initView(View rootView) {
        wordRootLayout = rootView.findViewById(R.id.word_root_layout);
        contentLayout = rootView.findViewById(R.id.word_content_layout);
        bgView = rootView.findViewById(R.id.bg_view);
        RecyclerView recyclerView = rootView.findViewById(R.id.word_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        topImageView = rootView.findViewById(R.id.top_img);
        // 标题
        titleView = rootView.findViewById(R.id.word_title_tv);
        titleView.setStrokeColor(ContextCompat.getColor(mContext, R.color.word_component_normal_color));

        // The root covers the area around the content, so a tap outside the list closes the panel.
        wordRootLayout.setOnClickListener(this::onRootClick);

        // Must run after titleView is found, because loadItems sets its background and text, and
        // before the adapter is built from items.
        loadItems();

        adapter = new DyQuickEnterAdapter(items, this);
        recyclerView.setAdapter(adapter);
        recyclerView.smoothScrollToPosition(selectedIndex);

        Animation bottomToUpAnim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_to_up);
        contentLayout.startAnimation(bottomToUpAnim);

    }

    private void onRootClick(View v) {
        closeQuickEnter();
    }

    private void closeQuickEnter() {

        // The controller is told the book order float is showing as soon as closing starts, before
        // either animation plays.
        mController.setBookOrderFloatShowing(true);
        Animation upToBottomAnim = AnimationUtils.loadAnimation(mContext, R.anim.up_to_bottom);
        upToBottomAnim.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Animation fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
                wordRootLayout.startAnimation(fadeOut);
                // The 300 ms delay lets the fade-out play before the controller removes this
                // component.
                MainThreadUtils.postDelayed(this::closeComponent, 300L);
            }

            private void closeComponent() {
                mController.removeComponent(DyQuickEnterComponent.this);
            }
        });
        contentLayout.startAnimation(upToBottomAnim);

    }


    private void loadItems() {
        // Reset first so that a key with no matching case leaves items null instead of keeping an
        // older list.
        items = null;
        Context context = mContext;
        // Tablets and phones get different title backgrounds; the text is chosen per section
        // below.
        int drawable = Utils.isTablet(context) ? R.drawable.word_title_table_normal : R.drawable.word_title_phone_normal;
        titleView.setBackground(ContextCompat.getDrawable(context, drawable));
        switch (type) {
            case "魔法课堂":
                titleView.setText("魔法小课堂");
                items = mController.getNewBook().xiaoketangQuickList;
                break;
            case "周周练":
                titleView.setText("同步周周练");
                items = mController.getNewBook().zhouzhoulianQuickList;
                break;
            case "阅读思考":
                titleView.setText("阅读思考");
                items = mController.getNewBook().yuedusikaoQuickList;
                break;
            case "小试身手":
                // Some sections change their title with the lesson type reported by the
                // controller, while the list source stays the same.
                if (mController.isCubeLesson()) {
                    titleView.setText("同步课课练");
                } else {
                    titleView.setText("小试身手");
                }
                items = mController.getNewBook().xiaoshishenshoulianQuickList;
                break;
            case "口算闯关":
                if (mController.isEnglishLesson()) {
                    titleView.setText("天天背单词");
                } else if (mController.isChineseLesson()) {
                    titleView.setText("开心记语文");
                } else {
                    titleView.setText("口算大闯关");
                }
                items = mController.getNewBook().kousuanQuickList;
                break;
            case "词汇表":
                titleView.setText("词汇表");
                items = mController.getNewBook().cihuibiaoQuickList;
                break;
        }

        // With no entries there is nothing to mark, and selectedIndex keeps its current value.
        if (items == null || items.size() == 0) {
            return;
        }

        int pageId = mController.getCurrentPage().id;
        int chapterId = mController.getCurrentPage().chaperId;

        boolean hasSelected = false;
        // Only the first entry whose pageId equals the current page id, or whose chaperId equals
        // the current chapter, is selected, and all others are cleared. For example, with entry
        // pageIds 3, 7, 7, current page 7 and no chapter match, only index 1 is selected.
        for (int i = 0; i < items.size(); i++) {
            if (!hasSelected && (items.get(i).pageId == pageId || Objects.equals(items.get(i).chaperId, mController.getCurrentPage().chaperId))) {
                items.get(i).isSelect = true;
                selectedIndex = i;
                hasSelected = true;
            } else {
                items.get(i).isSelect = false;
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onQuickEnterSelected(QuickEnterBean item) {
        // Status 1 closes the panel, jumps to the entry's pageIndex and passes the type, book id
        // and page id to AppPrefs. Status 2 only closes the panel, then calls the page-limit
        // handler with 3 when the book is not purchased and pageIndex is at or past the maximum
        // experience page. Status 3 shows a coming-soon toast and leaves the panel open. Any other
        // status does nothing.
        switch (item.status) {
            case 1:
                closeQuickEnter();

                mController.gotoPage(item.pageIndex, true);

                AppPrefs.getNewBookLastRecite(mContext, type, mController.getBookId(), String.valueOf(item.pageId));

                break;
            case 2:
                closeQuickEnter();
                if (mController != null) {

                    if (mController.isNotPurchased()) {
                        if (item.pageIndex >= mController.getMaxExpPage()) {
                            mController.onPageLimitReached(3);
                        }
                    }


                }
                break;
            case 3:
                Utils.showToast(mContext, "即将上线，敬请期待");
                break;
            default:

                break;
        }
        // Tracking runs for every status, including unknown ones, and carries the section key, the
        // entry title and the page id.
        HashMap<String, Object> paramsMap = EventTracker.obtainParams();
        paramsMap.put("page", "快捷导航_" + type);
        paramsMap.put("button", item.title);
        paramsMap.put("page_id", item.pageId);
        EventTracker.track();
    }
}
