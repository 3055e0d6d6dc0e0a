/*
 * Notification centre screen with two list fragments in a ViewPager, and the TabLayout bound to
 * that pager. The header's back click closes the screen, a page change sends a statistics event,
 * and a tab change recolours that tab's custom text view. The set-up order matters: the adapter is
 * set before setupWithViewPager so the tabs are built from its count and titles, and custom tab
 * views are attached only after those tabs exist.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.fragment.NotificationAllListFragment;
import com.Vellavio.mobile.homework.primary.fragment.NotificationListFragment;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

//个人中心-通知中心
public class NotificationActivity extends MyBaseFragmentActivity {
    /**
     * The header's position-0 click closes the screen.
     */
    CommonHeaderView header;
    /**
     * Bound to viewPager below; its tabs come from the adapter's pages and titles.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    //存放fragment
    List<Fragment> fragments = new ArrayList<>(3);
    //tab的title
    String[] tabTitles = new String[]{"", ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_notification_activity);
        //初始化视图控件，加载数据变化动作
        initViews();
        //添加统计
        StudentStatisticsManager.onEventInfo("", "", "all");
    }

    private void initViews() {
        //初始化通知中心的头部
        header = (CommonHeaderView) findViewById(R.id.header);
        //初始化tab
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        //初始化viewpager的容器，可以相当于fragment的容器
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        //设置header标题
        header.setCenterText("");
        //监听header的事件 只有点击返回按钮的时候 直接进行退出
        header.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int Position) {
                // Only position 0 is handled; other header clicks do nothing.
                if (Position == 0) {
                    finish();
                }
            }
        });
        // This order fixes the page indices: index 0 is the all-notifications list and index 1 the
        // other list, which onPageSelected relies on to pick its event label.
        fragments.add(NotificationAllListFragment.newInstance(""));
        fragments.add(NotificationListFragment.newInstance(""));
        //viewpager的适配器 初始化适配器 分别对数据做适配
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            //获取对应位置的fragment
            @Override
            public Fragment getItem(int i) {
                // Returns the instances kept in fragments instead of building a new one on each
                // call.
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                // Two pages. tabTitles needs an entry for every index below this count, or
                // getPageTitle would go out of bounds.
                return fragments.size();
            }

            //获取页面标题
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 1 sends one label and every other index sends "all". onCreate sends the
                // "all" event itself for the first page shown.
                StudentStatisticsManager.onEventInfo("", "",
                        i == 1 ? "" : "all");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view can be null for a tab before the loop below attaches one.
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextColor(Color.parseColor(""));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextColor(Color.parseColor(""));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Builds the tabs from the adapter, so it has to follow setAdapter and come before the
        // loop that reads getTabCount.
        tabLayout.setupWithViewPager(viewPager);


        // One tab per adapter page, so two here.
        int tabCount = tabLayout.getTabCount();
        for(int i = 0 ; i < tabCount  ; i++){
            //加载tab默认显示的页面文本
            tabLayout.getTabAt(i).setCustomView(R.layout.tab_item_textview);
            //设置 第一位 tab 的默认选中的文本
            if(i==0){
                // Attaching a custom view is not a selection change, so the listener above never
                // colours the first, already selected tab; that is done by hand here.
                TextView textView = (TextView) tabLayout.getTabAt(0).getCustomView();
                textView.setTextColor(Color.parseColor(""));
            }
        }
    }
}
