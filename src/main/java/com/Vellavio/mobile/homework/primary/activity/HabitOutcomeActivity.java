/*
 * Shows a two-page outcome screen for a habit task: a class-wide list and the current student's
 * own list. Each page is a HabitOutcomeListFragment built from the task ID and flags in the
 * launching Intent. A pager adapter backs both the pages and the tab strip. Tab listeners recolor
 * the titles and log a statistics event when the first tab is chosen. When the Intent carries a
 * serialized poster, a share dialog opens at once, and from creation to destruction the activity
 * listens for event 6001, on which it asks every page fragment to reload.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.HabitCommitResponse;
import com.Vellavio.mobile.homework.primary.fragment.HabitOutcomeListFragment;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryHabitDetailShareDialog;
import com.Vellavio.mobile.homework.primary.view.tablayout.TabLayout;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.DialogPriority;

import java.util.ArrayList;
import java.util.List;

public class HabitOutcomeActivity extends MyBaseFragmentActivity {

    /**
     * Intent extra keys read by initViews; their values are assigned in the static block below.
     */
    public static String TASK_ID_EXTRA;
    public static String POSTER_BEAN_EXTRA;
    public static String CURRENT_TAB_EXTRA;
    public static String IS_END_EXTRA;
    public static String MUTUALLY_VISIBLE_EXTRA;
    public static String TEMPLATE_TYPE_EXTRA;
    static {
        TASK_ID_EXTRA = "HABIT_OUTCOME_TASK_ID";
        POSTER_BEAN_EXTRA = "HABIT_OUTCOME_POSTER_BEAN";
        CURRENT_TAB_EXTRA = "HABIT_OUTCOME_CURRENT_TAB";
        IS_END_EXTRA = "HABIT_OUTCOME_IS_END";
        MUTUALLY_VISIBLE_EXTRA = "HABIT_OUTCOME_MUTUALLY_VISIBLE";
        TEMPLATE_TYPE_EXTRA = "habit_outcome_template_type";
    }

    /**
     * Template type attached to the statistics events. initViews replaces this default with the
     * Intent extra, which is null when the extra is absent.
     */
    private String templateType = "";
    /**
     * Page fragments in tab order: index 0 is the class list and index 1 is the student's own
     * list. The adapter holds this same list object, so the instances it stores in instantiateItem
     * are the ones onHandleEvent reloads.
     */
    List<HabitOutcomeListFragment> fragments = new ArrayList<HabitOutcomeListFragment>(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_outcome_layout);
        initViews();
        // Paired with deleteEventListener in onDestroy; onHandleEvent reacts to this event code by
        // reloading the pages.
        EventCenterManager.addEventListener(6001, this);

        // Logged after initViews so the event carries the template type read from the Intent.
        StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v", "habitformation_stushowgain_show", templateType);
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.header);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        headerView.setCenterText("成果展示");
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int headerType) {
                // Only header type 0 closes the screen; any other header click is ignored.
                if (headerType == 0) {
                    finish();
                }
            }
        });

        String taskID = getIntent().getStringExtra(TASK_ID_EXTRA);
        boolean isEnd = getIntent().getBooleanExtra(IS_END_EXTRA, false);
        boolean isMutuallyVisible = getIntent().getBooleanExtra(MUTUALLY_VISIBLE_EXTRA, false);
        templateType = getIntent().getStringExtra(TEMPLATE_TYPE_EXTRA);
        // When outcomes are mutually visible, the first tab gets a different title. This happens
        // before the adapter is built because getPageTitle reads tabTitles.
        if (isMutuallyVisible) {
            tabTitles[0] = "全班成果";
        }
        // The order matches tabTitles, class list first. Only the second fragment also receives
        // isEnd.
        fragments.add(HabitOutcomeListFragment.newInstance(HabitOutcomeListFragment.LIST_TYPE_FIRST, taskID, isMutuallyVisible));
        fragments.add(HabitOutcomeListFragment.newInstance(HabitOutcomeListFragment.defaultFlag, taskID, isEnd, isMutuallyVisible));

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tab's text to a short statistics label: one known title gives action,
                // the other gives gain, and anything else gives empty. A null custom view also
                // leaves the label empty, and an empty label or any position other than 0 logs
                // nothing.
                TextView tabView = (TextView) tab.getCustomView();
                String tabTitle = "";
                if (tabView != null) {
                    tabView.setTextColor(Color.parseColor("#FF0589F5"));
                    tabTitle = tabView.getText().toString();
                    if (Utils.isStringEquals(tabTitle, "全班任务动态")) {
                        tabTitle = "action";
                    } else if (Utils.isStringEquals(tabTitle, "全班成果")) {
                        tabTitle = "gain";
                    } else {
                        tabTitle = "";
                    }
                }
                if (tab.getPosition() == 0 && !Utils.isStringEmpty(tabTitle)) {
                    StudentStatisticsManager.onEventInfo("m_9BJpFcmA4v",
                            "habitformation_stushowgain_classaction_click", tabTitle, templateType);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabView = (TextView) tab.getCustomView();
                if (tabView != null) {
                    tabView.setTextColor(Color.parseColor("#FF434D53"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Custom views are attached in the loop below, over the tabs this call created for the
        // adapter's pages; tab 0 starts in the selected color.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(R.layout.tab_item_textview);
            if (i == 0) {
                ((CustomTextView) tabLayout.getTabAt(0).getCustomView()).setTextColor(Color.parseColor("#FF0589F5"));
            }
        }
        // Opens on the second page, the student's own list.
        viewPager.setCurrentItem(1);

        // The poster extra is JSON text for a HabitCommitResponse; when present, the share dialog
        // appears as soon as the screen is built.
        if (getIntent().getStringExtra(POSTER_BEAN_EXTRA) != null) {
            String postJson = getIntent().getStringExtra(POSTER_BEAN_EXTRA);
            HabitCommitResponse postBean = GsonUtils.getGsson().fromJson(postJson, HabitCommitResponse.class);
            showShareDialog(postBean);
        }
    }

    private CommonHeaderView headerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    String[] tabTitles = {"全班任务动态", "我的成果"};

    /**
     * Holds the activity's fragments list by reference, so page order and page count follow that
     * list.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        private List<HabitOutcomeListFragment> fragments;

        public PagerAdapter(FragmentManager fragmentManager, List<HabitOutcomeListFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may hand back an already existing fragment instead of the one
            // from getItem. Storing the returned instance keeps the list pointing at the fragments
            // actually shown, which the reload in onHandleEvent relies on.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (HabitOutcomeListFragment) item);
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    private void showShareDialog(final HabitCommitResponse response) {
        // The period is turned into text by string concatenation; the dialog gets low priority and
        // no listener.
        PrimaryHabitDetailShareDialog shareDialog = new PrimaryHabitDetailShareDialog(
                HabitOutcomeActivity.this, response.taskName, response.studentName, response.studentPic, response.comeOnWords, response.backGroundImg,
                response.periodOfTime + "", DialogPriority.LOW, null);
        shareDialog.show();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        super.onHandleEvent(message);
        // Each fragment now in the list, whether created here or restored through the adapter, is
        // asked to reload.
        if (message.mEvent == 6001) {
            for (HabitOutcomeListFragment fragment : fragments) {
                fragment.requestReload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenterManager.deleteEventListener(6001, this);
    }
}
