/*
 * Shows a three-page ranking pager with a tab strip kept in sync, but only once the user is known
 * to be in a class; otherwise an error view with a join-class message is shown and tab clicks are
 * disabled. Class membership comes from the cached local user item or from a per-user class id
 * stored in shared preferences. Event type 1020 from the bus switches to the pager later, while
 * event 1032 and a reload request both post event 1021. Bus registration in onViewCreated is
 * undone in onDestroy.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.library.m.EventLogger;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.clazz.ClassRuleActiivty;
import com.Vellavio.mobile.homework.primary.fragment.classes.StarFragment;
import com.Vellavio.mobile.homework.primary.fragment.classes.TuHaoFragment;
import com.Vellavio.mobile.homework.primary.fragment.classes.WinFragment;
import com.Vellavio.mobile.homework.primary.view.Class3TabView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.ReloadListener;
import com.sybelio.e.EventBus;
import com.sybelio.utils.SharedPreferencesManager;

import java.lang.reflect.Field;

public class ClassFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, Class3TabView.OnTabSelectedListener, ReloadListener, EventBus.EventSubscriber {

    private Class3TabView tab;
    private ViewPager viewPager;
    private MyViewPagerAdapter pagerAdapter;
    private CustomErrorInfoView errorInfoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.class_fragment, null, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        EventLogger.logEvent("main", "tab_class");
        // Registration is per event type; the same two types are unregistered in onDestroy, so bus
        // messages stop once the fragment is destroyed.
        EventBus.register(1020,this);
        EventBus.register(1032,this);
    }

    private void initViews(View view) {
        view.findViewById(R.id.common_header_right_button).setOnClickListener(this);
        tab = (Class3TabView) view.findViewById(R.id.tab_3);
        viewPager = (ViewPager) view.findViewById(R.id.pager_view);
        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);
        errorInfoView.setBackgroundColor(0);
        UserInfoItem userInfo = UserInfoData.getInstance().queryLocalUserItem();
        String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        int classId = 0;
        try {
            // The stored id is a string keyed by the logged-in user id, parsed as a long and
            // narrowed to int: "42" gives 42, while a non-numeric value throws and leaves classId
            // at 0.
            classId = (int) Long.parseLong(SharedPreferencesManager.getString("shared_preferences_set", userId + "_class_id", "0"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Either source is enough: a local item with a positive class id, or a positive stored id,
        // shows the pager; no user item plus a stored "0" shows the empty state.
        if(userInfo!=null && userInfo.getClazz_id()>0 || classId>0){
            showContent();
        }else{
            showEmptyState();
        }
    }

    /**
     * Can run more than once, also from event 1020; each call builds a fresh adapter on the child
     * fragment manager and re-attaches the listeners.
     */
    private void showContent() {
        errorInfoView.setVisibility(View.GONE);
        tab.setTabSelectedListener(this);
        tab.setClickEnable(true);
        pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs doesn't tear down page views.
        viewPager.setOffscreenPageLimit(2);
        // Starts on index 2, which getItem maps to StarFragment.
        tab.setTabSelect(2);
    }

    private void showEmptyState() {
        tab.setClickEnable(false);
        errorInfoView.setVisibility(View.VISIBLE);
        errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, "加入班级后才能看到排行榜~");
        errorInfoView.findViewById(R.id.custom_error_info_title).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.common_header_right_button){
            startActivity(new Intent(getActivity(), ClassRuleActiivty.class));
            EventLogger.logEvent("class", "page_class_rules");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onReload(int what, int arg1) {
        // Same event type as the one posted for bus event 1032, so both routes behave alike.
        EventBus.post(new EventBus.EventMessage(1021));
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page swipes update the tab and tab taps move the pager, keeping both on the same index.
        tab.setTabSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onTabSelected(int tabIndex) {
        viewPager.setCurrentItem(tabIndex);
    }

    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions map 0 to WinFragment, 1 to TuHaoFragment and 2 to StarFragment; getCount of 3
         * keeps the pager from asking for any other index, which would return null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment frag = null;
            if (position == 1) {
                frag = new TuHaoFragment();
            } else if (position == 0) {
                frag = new WinFragment();
            } else if (position == 2) {
                frag = new StarFragment();
            }
            return frag;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            Fragment item = (Fragment) super.instantiateItem(container, position);
     
            // 修正savedState的classLoader
            try {
                // Reads the page's saved-state Bundle by reflection on its direct superclass and
                // gives it the page class's loader, so parcelled values can be unmarshalled with
                // that loader; lookup or access failures are only logged and the page is returned
                // unchanged.
                final Field stateField = item.getClass().getSuperclass()
                    .getDeclaredField("mSavedFragmentState");
                if (stateField != null) {
                    stateField.setAccessible(true);
                    Bundle state = (Bundle) stateField.get(item);
                    if (state != null) {
                        state.setClassLoader(item.getClass().getClassLoader());
                    }
                    stateField.setAccessible(false);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
     
            return item;
        }

        @Override
        public int getItemPosition(Object obj) {
            // POSITION_NONE makes the pager treat every page as changed when the data set is
            // reported changed, so pages are dropped and re-instantiated.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onEvent(EventBus.EventMessage msg) {
          // Type 1020 reveals the pager even if the empty state was shown at creation; types other
          // than 1020 and 1032 are ignored.
          switch (msg.type){
              case 1020:
                  showContent();
                  break;
              case 1032:
                  EventBus.post(new EventBus.EventMessage(1021));
                  break;
          } 
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(1020,this);
        EventBus.unregister(1032,this);
    }
    
}
