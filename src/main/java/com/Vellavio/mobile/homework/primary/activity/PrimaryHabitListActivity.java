/*
 * Shows a student's habit task records as pages in a ViewPager, with tabs above it for
 * teacher-assigned and parent-assigned tasks. onCreate reads an intent extra. With "1" it builds a
 * single teacher page with the tab bar hidden. Otherwise loadHabitTabs asks the server which pages
 * exist and appends a fragment and a title for each. setupViewPager then binds the shared
 * fragments and tabTitles lists to the pager and the tab bar. A CustomErrorInfoView covers the
 * content while loading and after a failure, and its click retries the load unless the result was
 * empty.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.HabitTaskListRequest;
import com.Vellavio.mobile.homework.primary.api.HabitTaskTabsResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.constants.PrimaryConstants;
import com.Vellavio.mobile.homework.primary.bean.HabitTaskTabsBean;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryHabitArrangementListFragment;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.tablayout.TabLayout;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryHabitListActivity extends MyBaseFragmentActivity {
    /**
     * Intent extra key. Only the exact value "1" switches to the pending-only mode; a missing,
     * empty or other value falls through to the server-driven tab list.
     */
    public static final String HABIT_LIST_SHOW_TAG_EXTRA = "HABIT_LIST_SHOW_TAG";

    private CommonHeaderView headerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CustomErrorInfoView errorInfoView;

    /**
     * Kept index-aligned with tabTitles. Every code path appends a fragment and its title
     * together, so position i in the adapter maps to title i in getPageTitle.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private String showTag = "0";//"1" 时只显示老师布置的待完成任务

    List<String> tabTitles = new ArrayList<String>();
    private TextView noSetTextView;
    /**
     * Cleared only when the server returns no pages at all. The "no records" view then ignores
     * taps instead of reloading.
     */
    private boolean retryEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_list_layout);
        // Views must be bound before the intent is read, because the pending-only branch
        // overwrites the header text that initViews sets by default.
        initViews();

        String showTag = getIntent().getStringExtra(HABIT_LIST_SHOW_TAG_EXTRA);

        if (!Utils.isStringEmpty(showTag) && Utils.isStringEquals(showTag, "1")) {
            this.showTag = showTag;
            headerView.setCenterText("待完成" + PrimaryConstants.HABIT_NAME + "任务");
            tabTitles.add("老师布置");
            tabLayout.setVisibility(View.GONE);//如果只有老师布置界面，隐藏tabLayout
            fragments.add(PrimaryHabitArrangementListFragment.newInstance(this.showTag));
            setupViewPager();

            StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_record_show","tobecompleted");
        } else {
            StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_record_show","teacher");
            loadHabitTabs();
        }
    }

    /**
     * Pages are appended in a fixed order, teacher first and parent second. For example, a bean
     * with hasStudentTaskList true and a non-empty parentTaskLink gives two pages, so the tab bar
     * is shown. With only the parent link there is one page, the tab bar is hidden and
     * bean.content appears as the notice. With neither there are zero pages, and the empty-state
     * message is shown with retry disabled.
     */
    private void loadHabitTabs() {
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        RequestDispatcher.dispatchRequest(new HabitTaskListRequest(), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                // The callback can arrive after the user has left the screen. Touching views of a
                // finishing activity is skipped.
                if (PrimaryHabitListActivity.this.isFinishing()) {
                    return;
                }

                if (data instanceof HabitTaskTabsResponse) {
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                    errorInfoView.setVisibility(View.GONE);
                    HabitTaskTabsBean bean = ((HabitTaskTabsResponse) data).getData();
                    if (bean == null) {
                        return;
                    }

                    if (!bean.hasStudentTaskList) {
                        StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_record_show","notask");
                    }

                    if (bean.hasStudentTaskList) {
                        tabTitles.add("老师布置");
                        fragments.add(PrimaryHabitArrangementListFragment.newInstance(showTag));
                    }

                    if (!Utils.isStringEmpty(bean.parentTaskLink)) {
                        tabTitles.add("家长布置");
                        // The parent page is a web fragment configured only through its arguments
                        // Bundle, with the URL taken straight from the response.
                        PrimaryNoTitleWebViewFragment parentArrangementFragment = new PrimaryNoTitleWebViewFragment();
                        Bundle data2 = new Bundle();
                        data2.putString("load_url",
                                bean.parentTaskLink);
                        data2.putString("new_web_core",
                                "system");
                        data2.putString("load_params", "");
                        data2.putString("orientation",
                                "");
                        data2.putInt("load_title", 8);
                        parentArrangementFragment.setArguments(data2);

                        fragments.add(parentArrangementFragment);
                    }

                    // Tabs are only worth showing when there is more than one page to switch
                    // between.
                    if (fragments.size() > 1) {
                        tabLayout.setVisibility(View.VISIBLE);
                    } else {
                        tabLayout.setVisibility(View.GONE);
                        if (fragments.size() == 0) {//没有任务时显示暂无记录
                            retryEnabled = false;
                            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                            errorInfoView.setCustomBtnEnabled(false, "");
                            errorInfoView.setErrorInfoText("暂无记录哦~");
                            // Returning here skips setupViewPager, so the pager keeps no adapter.
                            return;
                        } else {
                            if (!bean.hasStudentTaskList) {//如果老师没有布置任务显示家长布置提示文案
                                noSetTextView.setText(bean.content);
                                noSetTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    setupViewPager();
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                // A failure leaves retryEnabled as it was, so tapping the error view calls
                // loadHabitTabs again.
                if (isFinishing()) {
                    return;
                }
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                errorInfoView.setErrorInfoText("数据异常，请重试");
            }
        });
    }

    private void initViews() {
        headerView = findViewById(R.id.header);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        errorInfoView = findViewById(R.id.primary_student_study_fragment_error_info_layout);
        errorInfoView.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an empty result the retry is blocked, since a reload would only produce
                // the same empty list.
                if (!retryEnabled){
                    return;
                }
                errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                loadHabitTabs();
            }
        });
        headerView.setCenterText(PrimaryConstants.HABIT_NAME + "记录");
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int flag) {
                // Only flag 0 closes the screen; any other header click flag is ignored here.
                if (flag == 0) {
                    finish();
                }
            }
        });
        noSetTextView = (TextView) findViewById(R.id.noSetText);
    }

    /**
     * The adapter receives the activity's own fragments list rather than a copy, so it reflects
     * whatever was appended before this call.
     */
    public void setupViewPager() {
        PagerAdapter mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mPagerAdapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view can still be null if selection fires before the loop below
                // attaches tab_item_textview, hence the guard.
                TextView view = (TextView) tab.getCustomView();
                if (view != null) {
                    // Selected tabs turn blue. Analytics are keyed by the visible tab title, so
                    // renaming a title without updating these comparisons silently stops its
                    // event.
                    view.setTextColor(Color.parseColor("#FF0589F5"));

                    if (Utils.isStringEquals(view.getText().toString() , "老师布置")){
                        StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_record_show","teacher");
                    }else if (Utils.isStringEquals(view.getText().toString() , "家长布置")){
                        StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_record_show","parent");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView view = (TextView) tab.getCustomView();
                if (view != null) {
                    // Unselected tabs revert to the dark grey text colour.
                    view.setTextColor(Color.parseColor("#FF434D53"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This call creates one tab per adapter page, using getPageTitle. The custom views are
        // attached only afterwards, in the loop.
        tabLayout.setupWithViewPager(viewPager);

        for(int i = 0; i < tabLayout.getTabCount(); i++){
            tabLayout.getTabAt(i).setCustomView(R.layout.tab_item_textview);
            // Tab 0 is coloured as selected by hand. Any selection callback raised during
            // setupWithViewPager happened before custom views existed and so did nothing.
            if (i == 0){
                CustomTextView tab0 = (CustomTextView) tabLayout.getTabAt(0).getCustomView();
                tab0.setTextColor(Color.parseColor("#FF0589F5"));
            }
        }
    }

    /**
     * This is a non-static inner class because getPageTitle reads the outer activity's tabTitles
     * list.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This relies on tabTitles being the same length and order as fragments. A mismatch
            // would throw IndexOutOfBoundsException when tabs are built.
            return tabTitles.get(position);
        }
    }
}
