/*
 * Lets the user drill down through regions to pick a school and returns the choice to the caller.
 * A region list fragment starts at code "0". Each replaceFragment call shows either another region
 * list or the school list for the given code. It pushes the change onto the back stack, so back
 * returns to the previous level. finishWithSchool ends the screen with the chosen SchoolItem as
 * its result.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.main.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.RegionItem;
import com.Vellavio.mobile.homework.main.bean.SchoolItem;
import com.Vellavio.mobile.homework.main.fragment.ChooseRegionFragment;
import com.Vellavio.mobile.homework.main.fragment.ChooseSchoolFragment;

/**
 * 选择学校页面
 * 
 */
public class ChooseSchoolActivity extends MyBaseFragmentActivity {

    public static String KEY_IS_SELECT_AREA = "key_is_sele_area";
    public static String KEY_KTWELVE = "ktwelve";

    private boolean isSelectArea;
    /**
     * Only the starting code for the first region list. replaceFragment takes its own code and
     * does not update this field.
     */
    private String regionCode = "0";
    private String ktwelveValue = "";
    private RegionItem province;
    private RegionItem city;
    private RegionItem district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_choose_school_activity);
        isSelectArea = getIntent().getBooleanExtra(KEY_IS_SELECT_AREA, false);
        // Replaces the empty default and is null when the caller does not pass the extra.
        ktwelveValue = getIntent().getStringExtra(KEY_KTWELVE);
        addRegionFragment();
    }

    private void addRegionFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ChooseRegionFragment chooseRegionFragment = new ChooseRegionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_region_code", regionCode);
        bundle.putBoolean("key_is_sele_srea", isSelectArea);
        chooseRegionFragment.setArguments(bundle);
        transaction.add(R.id.main_choose_school_fragment, chooseRegionFragment);
        transaction.commit();
    }

    public void replaceFragment(String regionCode) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Codes ending in "00" open another region level and all others open the school list:
        // "110100" gives a region list, "110101" a school list. The code needs at least two
        // characters, and a null code throws.
        if (regionCode.substring(regionCode.length() - 2, regionCode.length()).equals("00")) {
            ChooseRegionFragment chooseRegionFragment = new ChooseRegionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_region_code", regionCode);
            bundle.putBoolean("key_is_sele_srea", isSelectArea);
            chooseRegionFragment.setArguments(bundle);
            transaction.replace(R.id.main_choose_school_fragment, chooseRegionFragment);
        } else {
            ChooseSchoolFragment chooseSchoolFragment = new ChooseSchoolFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_ktwelve", ktwelveValue);
            bundle.putString("key_region_code", regionCode);
            chooseSchoolFragment.setArguments(bundle);
            transaction.replace(R.id.main_choose_school_fragment, chooseSchoolFragment);
        }
        // Back pops this step and shows the previous list again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void finishWithSchool(SchoolItem schoolItem) {
        Intent intent = new Intent();
        Bundle paramBundle = new Bundle();
        paramBundle.putSerializable(InputPersonalInfoActivity.SCHOOL_ITEM_KEY, schoolItem);
        intent.putExtras(paramBundle);
        // The result code is CHOOSE_SCHOOL_RESULT_CODE rather than RESULT_OK, so the caller must
        // match on that value.
        setResult(InputPersonalInfoActivity.CHOOSE_SCHOOL_RESULT_CODE, intent);
        finish();
    }

    public void setCity(RegionItem city) {
        this.city = city;
    }

    public void setDistrict(RegionItem district) {
        this.district = district;
    }

    public void setProvince(RegionItem province) {
        this.province = province;
    }
}
