/*
 * Hosts one fragment whose class is passed in the intent, under a header whose center title is set
 * to an empty string. The fragment is created by reflection, and TextbookListFragment is used when
 * no class is given or instantiation throws.
 */
package com.Vellavio.mobile.homework.activity.clazz;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.primary.fragment.classes.TextbookListFragment;
import com.Vellavio.mobile.homework.view.CommonHeaderView;

public class TextListenListActivity extends MyBaseFragmentActivity {
    private CommonHeaderView headerView;
    private String titleName = "";
    public final static String extraTitleName = "key_title_name";
    public final static String extraClassName = "key_class_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_listen_list_activity);
        titleName = getIntent().getStringExtra(extraTitleName);
        headerView = (CommonHeaderView)findViewById(R.id.activity_header_title);
        headerView.setCenterTitle("");
        headerView.setClickListener(new TextListenHeaderListener(this));

        Fragment fragment = null;
        // The extra must be a Class whose public no-argument constructor builds a Fragment,
        // because newInstance calls that constructor.
        Class fragmentClassName = (Class) getIntent().getSerializableExtra(extraClassName);

        if (fragmentClassName != null) {
            try {
                fragment = (Fragment) fragmentClassName.newInstance();
            } catch (InstantiationException e) {
                fragment = new TextbookListFragment();
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                fragment = new TextbookListFragment();
                e.printStackTrace();
            }
        } else {
            fragment = new TextbookListFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_group, fragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Overridden with an empty body and no super call, so outState is left untouched.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
