package com.Vellavio.mobile.homework.primary.activity.my;

import android.os.Bundle;

import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.fragment.UserClassMedalListFragment;

/**
 * 班级勋章墙: the screen of the class medal wall. The wall itself, its loading and sharing, is the
 * UserClassMedalListFragment that this screen holds.
 */
public class UserClazzMedalHomeActivity extends MyBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_user_clazz_medal_home_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.primary_user_clazz_medal_home_container, UserClassMedalListFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }
}
