/*
 * Shows the signed-in student's profile as two rounded lists, and lets the user tap a row to edit
 * it or open another screen. fillUserInfo reads the cached UserInfoItem from UserInfoData. It
 * builds five rows for the first list (avatar, decoration, name, gender, birthday) and three for
 * the second (account, school, class), then reinstalls the row click handlers. refreshUserInfo
 * asks UserInfoManager for fresh data and runs fillUserInfo again. Gender and birthday are changed
 * on this screen through wheel pickers and RequestDispatcher calls, while other rows open further
 * activities. Events 1022 and 1032 trigger a reload, and successful edits post 1022, the same id
 * this screen listens for.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.UserProfileResponse;
import com.Vellavio.mobile.homework.primary.api.BirthdayParameter;
import com.Vellavio.mobile.homework.primary.api.RegisterApiParameter;
import com.Vellavio.mobile.homework.primary.bean.UserInfoDetailItem;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.ListViewForScrollViewExpand;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.library.wheelview.helper.WheelPickerHelper;
import com.sybelio.library.wheelview.view.TimePickerView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生的个人信息页面
 */
public class PrimaryUserInfoActivity extends MyBaseActivity {

    private CommonHeaderView headerView;
    private ListViewForScrollViewExpand partOneList;
    private ListViewForScrollViewExpand partTwoList;

    /**
     * Both lists use the same adapter class; each row's type code decides its look in getView and
     * its action in the click handlers.
     */
    private UserInfoAdapter partOneAdapter;
    private UserInfoAdapter partTwoAdapter;

    /**
     * Set by fillUserInfo and passed to PrimaryMySchoolActivity when the school row is tapped; an
     * empty schoolName makes that tap do nothing.
     */
    private String schoolName;
    private String schoolGeoCounty;
    private String schoolTeachingCounty;

    /**
     * Labels for the gender picker. Their order fixes the index the picker returns, and
     * updateGender maps each label to the value the API expects.
     */
    final ArrayList<String> genderOptions = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.primary_user_detail_info_activity);

        headerView = (CommonHeaderView) findViewById(R.id.primary_user_detail_info_title);
        partOneList = (ListViewForScrollViewExpand) findViewById(R.id.primary_user_detail_info_part1);
        partTwoList = (ListViewForScrollViewExpand) findViewById(R.id.primary_user_detail_info_part2);

        partOneAdapter = new UserInfoAdapter(this);
        partTwoAdapter = new UserInfoAdapter(this);

        partOneList.setAdapter(partOneAdapter);
        partTwoList.setAdapter(partTwoAdapter);

        headerView.setCenterText("个人信息");
        // Only id 0 (back) is handled; any other header id is ignored.
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                if (id == 0) {
                    finish();
                }
            }
        });

        // Shows the already cached profile at once; refreshUserInfo then redraws the rows when the
        // server answers.
        fillUserInfo();

        refreshUserInfo();

        // Either event makes onHandleEvent reload the profile; both listeners are removed again in
        // onDestroy.
        EventCenterManager.addEventListener(1032, this);
        EventCenterManager.addEventListener(1022, this);

        // 性别选择器的初始数据
        genderOptions.add("男");
        genderOptions.add("女");
        genderOptions.add("暂不设置");
    }

    /**
     * On success, fillUserInfo reads UserInfoData again rather than using the item passed to the
     * callback.
     */
    private void refreshUserInfo() {
        UserInfoManager.getInstance().request(this, new UserInfoManager.onFreshUserInfoFinishLinstener() {
            @Override
            public void onFreshUserInfo(UserInfoItem userInfoItem) {
                // The answer may come after the user has left the screen, so the views of a
                // finishing activity are not refilled.
                if (isFinishing()) {
                    return;
                }
                fillUserInfo();
            }

            // Errors are ignored, so the rows keep showing the last cached data.
            @Override
            public void onFreshUserError(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Rebuilds both row lists from scratch on each call. With no cached profile it returns before
     * touching the adapters or setting click handlers, so the lists keep their old rows, or stay
     * empty on the first call.
     */
    private void fillUserInfo() {
        UserInfoItem mUserInfoItem = UserInfoData.getInstance().getUserInfoItem();
        if (mUserInfoItem == null) {
            return;
        }
        {
            // Row order matters: onActivityResult and updateGender patch rows by fixed position, 0
            // for avatar, 2 for name and 3 for gender.
            List<UserInfoDetailItem> list = new ArrayList<UserInfoDetailItem>();
            {
                UserInfoDetailItem item = new UserInfoDetailItem("头像", mUserInfoItem.getAvatar_url(), 0);
                list.add(item);
            }

            {
                // The value here is a fixed page address, not user data; the click handler opens
                // it only when it is non-empty.
                UserInfoDetailItem item = new UserInfoDetailItem("装饰", StaticResourceDataManager.PATH_PRIMARY_HEADWEAR_URL, 1);
                list.add(item);
            }

            {
                String nickName = mUserInfoItem.getReal_name();
                // Status 1 appends a pending-review marker, so the row shows the name followed by
                // （修改审核中）.
                if (mUserInfoItem.getRealNameApplyStatus() == 1) {
                    nickName = mUserInfoItem.getReal_name() + "（修改审核中）";
                }
                UserInfoDetailItem item = new UserInfoDetailItem("姓名", nickName, 2);
                list.add(item);
            }
            {
                // Stored as the raw API value; getView turns it into 男, 女 or 未设置 for display.
                UserInfoDetailItem item = new UserInfoDetailItem("性别", mUserInfoItem.getGender(), 3);
                list.add(item);
            }
            {
                // An empty or missing birthday is shown as 未设置.
                String stringTime = Utils.isStringEmpty(mUserInfoItem.getUser_birthday()) ? "未设置" : mUserInfoItem.getUser_birthday();
                UserInfoDetailItem item = new UserInfoDetailItem("生日", stringTime, 7);
                list.add(item);
            }


            partOneAdapter.setItems(list);
            partOneAdapter.notifyDataSetChanged();
        }


        {
            // Second list: account, school and class rows, with types 4, 5 and 6.
            List<UserInfoDetailItem> list = new ArrayList<UserInfoDetailItem>();
            {
                // Appending an empty string turns the id into text for the value column.
                UserInfoDetailItem item = new UserInfoDetailItem("账号", mUserInfoItem.getUser_id() + "", 4);
                list.add(item);
            }

            {
                UserInfoDetailItem item = new UserInfoDetailItem("学校", mUserInfoItem.getSchool_name(), 5);
                schoolName = mUserInfoItem.getSchool_name();
                // Both location strings join province, city and county with single spaces. The
                // teaching string uses the teaching city and county instead, so the two strings
                // match exactly when those equal the geographic ones.
                schoolGeoCounty = mUserInfoItem.getProvince_name() + " " + mUserInfoItem.getCity_name() + " " + mUserInfoItem.getCounty_name();
                schoolTeachingCounty = mUserInfoItem.getProvince_name() + " " + mUserInfoItem.getSchool_teaching_city_name() + " " + mUserInfoItem.getSchool_teaching_county_name();

                list.add(item);
            }

            {
                UserInfoDetailItem item = new UserInfoDetailItem("班级", mUserInfoItem.getClazz_name(), 6);

                list.add(item);
            }

            partTwoAdapter.setItems(list);
            partTwoAdapter.notifyDataSetChanged();
        }

        // Runs on every refill; each call replaces the previous listeners instead of adding more.
        setItemClickListeners();
    }

    private void setItemClickListeners() {
        partOneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Dispatches on the row's type code, not its position.
                UserInfoDetailItem item = partOneAdapter.getItemAt(position);
                if (item.type == 0) {
                    // The avatar row opens a web page at a fixed address rather than a local
                    // picker.
                    String url = StaticResourceDataManager.PATH_PRIMARY_HEADICON_URL;
                    Intent webIntent = new Intent(PrimaryUserInfoActivity.this, PrimaryCommonWebViewActivity.class);
                    webIntent.putExtra("load_url", url);
                    startActivity(webIntent);
                } else if (item.type == 2) {
                    StudentStatisticsManager.onEvent("m_zg1K64aE", "o_wgaYPiCfk7");
                    UserInfoItem userInfo = UserInfoData.getInstance().getUserInfoItem();
                    // Renaming needs a cached profile that allows edits; otherwise a toast says
                    // the name was already changed within 30 days. The editor's result returns to
                    // onActivityResult under request code 216.
                    if (userInfo != null && userInfo.isRealNameCanEdit()) {
                        StudentStatisticsManager.onEventInfo("m_zg1K64aE", "name_set_click");
                        Intent mSetUserNameIntent = new Intent(PrimaryUserInfoActivity.this, PrimarySetUserNameActivity.class);
                        mSetUserNameIntent.putExtra("key_name", userInfo.getReal_name());
                        startActivityForResult(mSetUserNameIntent, 216);
                    } else {
                        YQZYToast.getCustomToast("您在30天内已修改过姓名，无法再次修改").show();
                    }
                } else if (item.type == 2) {
                    StudentStatisticsManager.onEvent("m_zg1K64aE", "o_wgaYPiCfk7");
                    UserInfoItem userInfo = UserInfoData.getInstance().getUserInfoItem();
                    if (userInfo != null && userInfo.isRealNameCanEdit()) {
                        StudentStatisticsManager.onEventInfo("m_zg1K64aE", "name_set_click");
                        Intent mSetUserNameIntent = new Intent(PrimaryUserInfoActivity.this, PrimarySetUserNameActivity.class);
                        mSetUserNameIntent.putExtra("key_name", userInfo.getReal_name());
                        startActivityForResult(mSetUserNameIntent, 216);
                    } else {
                        YQZYToast.getCustomToast("您在30天内已修改过姓名，无法再次修改").show();
                    }
                } else if (item.type == 3) {
                    // The picker reports an index into genderOptions. Out-of-range indices are
                    // dropped before updateGender converts the label.
                    WheelPickerHelper.showOptionsPicker(PrimaryUserInfoActivity.this, genderOptions, new WheelPickerHelper.OnOptionSelectListener() {

                        @Override
                        public void onOptionSelect(View view, int index) {
                            if (index < 0 || index >= genderOptions.size()) {
                                return;
                            }
                            updateGender(genderOptions.get(index));
                        }
                    });
                    StudentStatisticsManager.onEventInfo("m_zg1K64aE", "sex_set_click");
                } else if (item.type == 1 && !Utils.isStringEmpty(item.value)) {
                    StudentStatisticsManager.onEventInfo("m_zg1K64aE", "user_decorations_set_click");
                    Intent webIntent = new Intent(PrimaryUserInfoActivity.this, PrimaryCommonWebViewActivity.class);
                    webIntent.putExtra("load_url", item.value);
                    startActivity(webIntent);
                } else if (item.type == 7) {
                    // The chosen date text uses the yyyy-MM-dd pattern and is sent as it is. The
                    // extra 暂不设置 button sends an empty string, which clears the birthday; cancel
                    // does nothing.
                    WheelPickerHelper.showTimePicker(PrimaryUserInfoActivity.this, 2000, -1, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd",
                            new WheelPickerHelper.OnTimeSelectListener() {

                                @Override
                                public void onTimeSelect(String timeText) {

                                    // An empty selection is ignored, so the birthday is cleared
                                    // only through the extra button.
                                    if (Utils.isStringEmpty(timeText)) {
                                        return;
                                    }

                                    updateBirthday(timeText);
                                }
                            }, "暂不设置", new TimePickerView.OnExtraButtonClickListener() {

                                @Override
                                public void onCancelClick() {
                                }

                                @Override
                                public void onExtraButtonClick() {
                                    // 暂不设置时重置生日
                                    updateBirthday("");
                                }

                            });
                }
            }
        });

        // Only the class (6) and school (5) rows react; tapping the account row (4) does nothing.
        partTwoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfoDetailItem item = partTwoAdapter.getItemAt(position);
                if (item.type == 6) { //班级
                    StudentStatisticsManager.onEventInfo("m_zg1K64aE", "class_set_click");
                    Intent clazzIntent = new Intent(PrimaryUserInfoActivity.this, PrimaryMyClazzActivity.class);
                    startActivity(clazzIntent);
                } else if (item.type == 5) { // 学校

                    // With no school name there is nothing to show, so the tap is ignored.
                    if (Utils.isStringEmpty(schoolName)) {
                        return;
                    }
                    Intent schoolIntent = new Intent(PrimaryUserInfoActivity.this, PrimaryMySchoolActivity.class);
                    schoolIntent.putExtra("mSchoolName", schoolName);
                    // Example: geographic "P C D" and teaching "P C D" are equal, so an empty
                    // teaching value is passed; a teaching string of "P X Y" would be passed
                    // unchanged.
                    schoolIntent.putExtra("mSchoolGeoCounty", schoolGeoCounty);

                    // 教学地与地理位置相同时，不显示教学地
                    schoolIntent.putExtra("mSchoolTeachingCounty", Utils.isStringEquals(
                                    schoolTeachingCounty,
                                    schoolGeoCounty) ? "" : schoolTeachingCounty
                    );
                    startActivity(schoolIntent);
                }
            }
        });
    }

    /**
     * Both event ids lead to the same full reload from the server.
     */
    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        int eventId = eventMessage.mEvent;
        if (eventId == 1022 || eventId == 1032) {
            refreshUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // These calls match the two registrations made in onCreate.
        EventCenterManager.deleteEventListener(1022, this);
        EventCenterManager.deleteEventListener(1032, this);
        super.onDestroy();
    }

    /**
     * Renders UserInfoDetailItem rows; the activity hands it a new list and calls
     * notifyDataSetChanged itself.
     */
    private class UserInfoAdapter extends BaseAdapter {

        private Context context;
        /**
         * Starts empty, so getCount is zero until the first setItems call.
         */
        private List<UserInfoDetailItem> items = new ArrayList<UserInfoDetailItem>();

        public UserInfoAdapter(Context context) {
            this.context = context;
        }

        /**
         * Keeps the caller's list object, so later changes to its items, as in onActivityResult,
         * appear after notifyDataSetChanged.
         */
        public void setItems(List<UserInfoDetailItem> mItems) {
            this.items = mItems;
        }

        /**
         * Returns null for positions outside 0 to count-1 instead of throwing.
         */
        public UserInfoDetailItem getItemAt(int position) {
            if (position >= 0 && position < getCount()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows are inflated and their child views stored in a ViewHolder tag; recycled
            // rows reuse that tag and skip the lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.primary_user_detail_list_item, null, false);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.primary_user_detail_item_name);
                viewHolder.valueView = (TextView) convertView.findViewById(R.id.primary_user_detail_item_value);
                viewHolder.iconView = (AutoDownloadImgView) convertView.findViewById(R.id.primary_user_detail_icon);
                viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.primary_user_detail_arrow);
                viewHolder.dividerView = convertView.findViewById(R.id.primary_user_detail_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            UserInfoDetailItem item = getItemAt(position);

            if (item != null) {
                // Only the avatar row shows the image view, loaded from the row's value.
                if (item.type == 0) {
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                    viewHolder.iconView.setUrl(item.value);
                } else {
                    viewHolder.iconView.setVisibility(View.GONE);
                }

                if (item.type == 0 || item.type == 1 || item.type == 6 ||
                        item.type == 2 ||
                        item.type == 3 || item.type == 5 || item.type == 7 // 生日
                        || (item.type == 2 && !Utils.isStringEmpty(item.value))) {
                    viewHolder.arrowView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.arrowView.setVisibility(View.INVISIBLE);
                }

                if (item.type == 0 || item.type == 1) { // 头像和装饰不显示value字段
                    viewHolder.valueView.setVisibility(View.INVISIBLE);
                } else {
                    String strVar = item.value;
                    if (item.type == 3) { // 性别显示中文
                        // Any value other than the two API constants, including an empty one, is
                        // shown as 未设置.
                        if (Utils.isStringEquals(item.value, UserInfoItem.GENDER_GIRL)) {
                            strVar = "女";
                        } else if (Utils.isStringEquals(item.value, UserInfoItem.GENDER_BOY)) {
                            strVar = "男";
                        } else {
                            strVar = "未设置";
                        }
                    }
                    viewHolder.valueView.setText(strVar);
                    viewHolder.valueView.setVisibility(View.VISIBLE);
                }
                viewHolder.nameView.setText(item.name);

                // Every row but the last gets a divider; with five rows, positions 0 to 3 show one
                // and position 4 does not.
                if (position < getCount() - 1) {
                    viewHolder.dividerView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dividerView.setVisibility(View.GONE);
                }
                // The first row gets top rounded corners, the last row bottom ones and the rest
                // square corners. A one-row list takes the top background, because position 0 is
                // checked first.
                if (position == 0) {
                    convertView.setBackgroundResource(R.drawable.primary_selector_setting_item_bg_corner_2_top);
                } else if (position == getCount() - 1) {
                    convertView.setBackgroundResource(R.drawable.primary_selector_setting_item_bg_corner_2_bottom);
                } else {
                    convertView.setBackgroundResource(R.drawable.primary_selector_setting_item_bg_corner_0);
                }
                // Padding is set again after the background, because setting a background drawable
                // can replace the view's padding.
                convertView.setPadding(Utils.dip2px(12), 0, Utils.dip2px(12), 0);
            }

            return convertView;
        }

    }

    /**
     * Holds the child views found once per inflated row; stored as that row's tag.
     */
    private class ViewHolder {
        public TextView nameView;
        public TextView valueView;
        public AutoDownloadImgView iconView;
        public ImageView arrowView;
        public View dividerView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Each branch patches one row of the first list in
        // place by its fixed position, which needs fillUserInfo to have filled that list.
        if (resultCode == RESULT_OK) {
            boolean isChanged = false;
            if (requestCode == 10102) {
                String icon_url = data.getStringExtra("icon_url");
                if (!Utils.isStringEmpty(icon_url)) {
                    partOneAdapter.getItemAt(0).value = data.getStringExtra("icon_url");
                    partOneAdapter.notifyDataSetChanged();
                    isChanged = true;
                }
            } else if (requestCode == 216) {
                String nick_name = data.getStringExtra("real_name");
                if (!Utils.isStringEmpty(nick_name)) {
                    // The returned name replaces the row text, without the pending-review suffix.
                    partOneAdapter.getItemAt(2).value = nick_name;
                    partOneAdapter.notifyDataSetChanged();
                    isChanged = true;
                }
            } else if (requestCode == 217) {
                String gender = data.getStringExtra("gender");
                if (!Utils.isStringEmpty(gender)) {
                    partOneAdapter.getItemAt(3).value = gender;
                    partOneAdapter.notifyDataSetChanged();
                    isChanged = true;
                }
            }

            // A patched row is announced with event 1022, the id onHandleEvent answers with a full
            // reload.
            if (isChanged) {
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1022));
            }
        }
    }


    // 设置生日
    private void updateBirthday(String birthday) {
        // An empty string clears the birthday. On success the profile is reloaded, so the row
        // shows the server's value, not the picked text.
        BirthdayParameter birthdayParameter = new BirthdayParameter(birthday);
        RequestDispatcher.dispatchRequest(birthdayParameter, new ApiRequestListener() {

            @Override
            public void onSuccess(ApiResponseData response) {
                YQZYToast.getCustomToast("设置成功", 0).show();
                refreshUserInfo();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                YQZYToast.getCustomToast(errorMsg, 0).show();
            }
        });
    }

    private void updateGender(final String mGender) {
        if (Utils.isStringEmpty(mGender)) {
            return;
        }

        // Stays empty for 暂不设置 and for any unknown label, so both send an empty gender.
        String gender = "";

        // 将性别转换为接口格式，暂不设置就传空字符串
        if (Utils.isStringEquals(mGender, "女")) {
            gender = UserInfoItem.GENDER_GIRL;
        } else if (Utils.isStringEquals(mGender, "男")) {
            gender = UserInfoItem.GENDER_BOY;
        } else if (Utils.isStringEquals(mGender, "暂不设置")) {
            gender = "";
        }
        final String genderValue = gender;

        // Only the third argument carries data here, and it holds the API constant, not the
        // Chinese label.
        RegisterApiParameter parameter = new RegisterApiParameter("", "", gender, "");
        RequestDispatcher.dispatchRequest(parameter, new ApiRequestListener() {

            @Override
            public void onSuccess(ApiResponseData response) {
                // The reply may come late, so nothing is done once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // Only a UserProfileResponse counts as success; other response types show nothing.
                if (response instanceof UserProfileResponse) {
                    YQZYToast.getCustomToast("修改性别成功。").show();
                    if (!Utils.isStringEmpty(mGender)) {
                        // Row 3 gets the API value, which getView maps back to a label; an empty
                        // value shows 未设置.
                        partOneAdapter.getItemAt(3).value = genderValue;
                        partOneAdapter.notifyDataSetChanged();
                        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1022));
                    }
                    StudentStatisticsManager.onEventInfo("m_zg1K64aE", "sex_set_change_success");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                YQZYToast.getCustomToast(errorMsg).show();
            }
        });
    }

}
