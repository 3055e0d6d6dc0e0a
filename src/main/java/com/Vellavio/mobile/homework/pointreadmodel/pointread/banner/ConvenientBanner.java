/*
 * Lays a CBLoopViewPager over the whole layout, with a horizontal row of dots pinned to the
 * bottom. setPages wraps the data in a CBPageAdapter, and a page-change listener lights one dot
 * per selection. setPages and setPageIndicator can be called in either order, because each one
 * rebuilds the dots once the other has run. Auto-turning posts turnTask on a main-looper Handler,
 * and the task advances one item and reposts itself while turning stays set.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.adapter.CBPageAdapter;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.holder.CBViewHolderCreator;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.listener.BannerClickListener;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages in a looping CBLoopViewPager, a row of page indicator dots at the bottom, and
 * turning to the next page on a timer.
 */
public class ConvenientBanner extends RelativeLayout {

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorGroup;
    private final List<ImageView> indicators = new ArrayList<ImageView>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that a later setPages can rebuild the dots for new data.
     */
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;
    private CBPageAdapter pageAdapter;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Rescheduling ends when turning is cleared, when there is no adapter, or when there
            // are fewer than two real pages to move between.
            if (turning && pageAdapter != null && pageAdapter.getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorGroup = new LinearLayout(context);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        indicatorGroup.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // 8dp in pixels; a density of 2.0 gives 16 px of bottom padding.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        indicatorGroup.setPadding(0, 0, 0, pad);
        addView(indicatorGroup, params);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /** Shows data, one page each, made by creator's holders. */
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<?> data) {
        pageAdapter = new CBPageAdapter(creator, data);
        viewPager.setAdapterLoop(pageAdapter, canLoop);
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /** The indicator dots: ids[0] for the other pages, ids[1] for the page shown. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicatorGroup.removeAllViews();
        indicators.clear();
        if (pageAdapter == null) {
            return this;
        }
        // 3dp on each side, so neighbouring dots sit 6dp apart.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        // One dot per real page, not one per looped copy.
        for (int i = 0; i < pageAdapter.getRealCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(margin, 0, margin, 0);
            // ids needs at least two entries, because selectIndicator reads ids[1] for the shown
            // page.
            dot.setImageResource(ids[0]);
            indicators.add(dot);
            indicatorGroup.addView(dot);
        }
        // Lights the current page's dot at once instead of waiting for the next page change.
        selectIndicator(viewPager.getRealPosition());
        return this;
    }

    private void selectIndicator(int realPosition) {
        if (indicatorIds == null) {
            return;
        }
        // Every dot is repainted, so the old selection is cleared along with the new one being
        // set.
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == realPosition ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    public ConvenientBanner setOnItemClickListener(BannerClickListener listener) {
        viewPager.setOnItemClickListener(listener);
        return this;
    }

    /** Whether the pages go round (and can be swiped past the last one). */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        viewPager.setCanLoop(canLoop);
    }

    /** Turns to the next page every turningTime milliseconds. */
    public ConvenientBanner startTurning(long turningTime) {
        // Removes any pending turnTask first, so a second call cannot leave two chains posting.
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        // The first turn comes after one full interval, not immediately.
        handler.postDelayed(turnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        // Clearing turning also stops a run that has already left the queue from posting again.
        handler.removeCallbacks(turnTask);
    }
}
