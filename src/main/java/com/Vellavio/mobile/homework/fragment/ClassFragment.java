/*
 * Shows the ranking screen: either three ranking pages in a ViewPager kept in step with a
 * Class3TabView, or a tip when the user has no class. bindViews chooses between the two from the
 * cached MyInfoItem and a class id stored in SharedPreferences, and event 1020 can switch to the
 * pages later. A pager swipe selects the matching tab and a tab selection moves the pager. The
 * fragment registers for events 1020 and 1032 when its view is created and unregisters in
 * onDestroy; both event 1032 and onDataChanged answer by posting event 1021.
 */
package com.Vellavio.mobile.homework.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.clazz.ClassRuleActiivty;
import com.Vellavio.mobile.homework.bean.MyInfoItem;
import com.Vellavio.mobile.homework.cache.MyInfoCache;
import com.Vellavio.mobile.homework.fragment.classes.StarFragment;
import com.Vellavio.mobile.homework.fragment.classes.TuHaoFragment;
import com.Vellavio.mobile.homework.fragment.classes.WinFragment;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.EventManager.Event;
import com.Vellavio.mobile.homework.manager.EventManager.EventListener;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.Class3TabView;
import com.Vellavio.mobile.homework.view.Class3TabView.OnTabSelectListener;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ErrorState;
import com.Vellavio.mobile.homework.view.DataCallback;
import com.sybelio.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;

/**
 * 排行榜界面
 */
public class ClassFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        EventListener,
        OnTabSelectListener,
        DataCallback {

    private Class3TabView tabView;
    private ViewPager pager;
    private MyViewPagerAdapter pagerAdapter;
    private CustomErrorInfoView errorInfoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.class_fragment, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        StatisticsManager.logEvent("main", "tab_class");

        // onEvent handles exactly these two ids.
        EventManager.register(1020, this);
        EventManager.register(1032, this);
    }

    private void bindViews(View view) {
        view.findViewById(R.id.common_header_right_button).setOnClickListener(this);

        tabView = (Class3TabView) view.findViewById(R.id.tab_3);
        pager = (ViewPager) view.findViewById(R.id.pager_view);

        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);
        errorInfoView.setBackgroundColor(Color.TRANSPARENT);

        /** 先尝试着读取缓存信息 */
        MyInfoItem info = MyInfoCache.getInstance(1).getMyInfo();

        // Stays 0 when the stored value is missing (its default is "0") or cannot be parsed, and 0
        // counts as having no class.
        int classId = 0;

        /** 再通过shared_是否存在缓存 */
        try {
            String loginId = SharedPreferencesUtil.getString("shared_preferences_set", "login_user_id", "");
            // The key is built from the login user id, so login id "42" reads "42_class_id"; the
            // value is parsed as a long and then narrowed to int.
            classId = (int) Long.parseLong(SharedPreferencesUtil.getString("shared_preferences_set", loginId + "_class_id", "0"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Either source is enough: a cached info with clazz_id > 0 or a stored id > 0 shows the
        // rankings. Because && binds tighter than ||, a null info falls back to the stored id
        // alone.
        if (info != null && info.getClazz_id() > 0 ||
                classId > 0) {
            showRankPages();
        } else {
            showNoClassTip();
        }

    }

    /**
     * Also called from onEvent for id 1020, so it can replace the no-class tip with the pages;
     * each call creates and sets a new adapter.
     */
    private void showRankPages() {
        errorInfoView.setVisibility(View.GONE);
        tabView.setOnTabSelectListener(this);

        tabView.setTabsEnabled(true);
        pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(this);
        // With three pages, a limit of 2 keeps every page alive once it is created, so switching
        // tabs does not recreate them.
        pager.setOffscreenPageLimit(2);
        // Tab index 2 matches pager position 2, which the adapter fills with StarFragment.
        tabView.selectTab(2);
    }

    private void showNoClassTip() {
        tabView.setTabsEnabled(false);

        errorInfoView.setVisibility(View.VISIBLE);
        errorInfoView.setStateWithText(ErrorState.ERROR, "加入班级后才能看到排行榜~");
        errorInfoView.findViewById(R.id.custom_error_info_title).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_button:
                startActivity(new Intent(getActivity(), ClassRuleActiivty.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Positions map to fragments as 0 WinFragment, 1 TuHaoFragment, 2 StarFragment, and getCount
     * fixes the page count at 3.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            if (position == 1) {
                fragment = new TuHaoFragment();
            } else if (position == 0) {
                fragment = new WinFragment();
            } else if (position == 2) {
                fragment = new StarFragment();
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the superclass creates or reuses the fragment, its saved-state Bundle is read
            // through reflection from the mSavedFragmentState field declared on the fragment's
            // superclass. The Bundle is then given the fragment class's loader, so its parcelables
            // unmarshal with the app's classes. If that field is not found, the exception is
            // printed and f is still returned.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            try {
                Field field = f.getClass().getSuperclass()
                        .getDeclaredField("mSavedFragmentState");
                if (field != null) {
                    field.setAccessible(true);
                    Bundle b = (Bundle) field.get(f);
                    if (b != null) {
                        b.setClassLoader(f.getClass().getClassLoader());
                    }
                    field.setAccessible(false);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return f;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged treat each page as removed, so the
            // pager instantiates the pages again.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onDataChanged(int success, int id) {
        // Any data change is forwarded by posting event 1021, the same response onEvent gives to
        // event 1032.
        EventManager.post(new Event(1021));
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the tab strip on the page the user swiped to.
        tabView.selectTab(index);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onTabSelected(int index) {
        pager.setCurrentItem(index);
    }


    @Override
    public void onEvent(Event event) {
        switch (event.id) {
            case 1020:
                showRankPages();
                break;

            case 1032:
                EventManager.post(new Event(1021));
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(1020, this);
        EventManager.unregister(1032, this);
    }

}
