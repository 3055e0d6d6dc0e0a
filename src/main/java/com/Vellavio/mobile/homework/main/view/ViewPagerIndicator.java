/*
 * Draws a row of dot images, one per ViewPager page, and highlights the dot for the selected page.
 * setViewPager builds the dots from the adapter's page count, registers this view as a page-change
 * listener and marks page 0 as focused. After that, the pager calls onPageSelected on each page
 * change and the dots get new images. The icon setters only store resource ids, so existing dots
 * pick them up at the next selection change or rebuild.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.main.R;

import java.util.ArrayList;

/**
 * ViewPager导航的Indicator
 *
 */
public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager viewPager;
    private int normalIconRes = R.drawable.indicator_normal_img;
    private int focusIconRes = R.drawable.indicator_focus_img;

    private ArrayList<ImageView> indicatorViews = new ArrayList<ImageView>();
    private int pageCount = 0;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 设置默认指示器图片
     */
    public ViewPagerIndicator setNormalIconRes(int res) {
        // A value of -1 restores the default drawable; any other value is used as given.
        this.normalIconRes = res == -1 ? R.drawable.indicator_normal_img : res;
        return this;
    }

    /**
     * 设置焦点指示器图片
     */
    public ViewPagerIndicator setFocusIconRes(int res) {
        this.focusIconRes = res == -1 ? R.drawable.indicator_focus_img : res;
        return this;
    }

    /**
     * 设置Indicator所联动的ViewPager
     */
    public ViewPagerIndicator setViewPager(ViewPager viewPager) throws Exception {
        if (viewPager == null) {
            throw new Exception("请先初始化ViewPager");
        }

        this.viewPager = viewPager;

        // The dots must exist before onPageSelected(0) indexes into indicatorViews. The page count
        // is read only here, so pages added to the adapter later get no dot until setViewPager
        // runs again.
        refreshIndicators();

        this.viewPager.addOnPageChangeListener(this);

        onPageSelected(0);

        return this;
    }

    /**
     * 刷新指示器小圆点
     */
    private void refreshIndicators() throws Exception {

        if (this.viewPager.getAdapter() == null) {
            throw new Exception("请先初始化PagerAdapter");
        }

        removeAllViews();
        indicatorViews.clear();

        pageCount = this.viewPager.getAdapter().getCount();
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(this.context);

            imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));

            // These padding values are raw pixels, not dp.
            imageView.setPadding(5, 0, 5, 0);
            imageView.setImageResource(normalIconRes);

            indicatorViews.add(imageView);
            addView(imageView);
        }
    }

    /*
     * ============= 实现了OnPageChangeListener接口的函数 ===============
     */

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // The loop runs over pageCount from the last rebuild. For 3 pages and index 1 the dots
        // become normal, focus, normal. An index outside 0 to pageCount-1 leaves every dot normal.
        for (int i = 0; i < pageCount; i++) {
            if (i == index) {
                indicatorViews.get(i).setImageResource(focusIconRes);
            } else {
                indicatorViews.get(i).setImageResource(normalIconRes);
            }

        }
    }
}
