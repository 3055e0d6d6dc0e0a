/*
 * Builds the student's "my" page: a list whose header shows avatar, name, school, head-wear frame
 * and three medal/dynamic tabs with counts and new-item badges, followed by feature entries.
 * Header data is read from the cached user info and the per-user ProfileLevelManager, and
 * refreshed asynchronously through ProfileLevelManager.refreshProfileLevel and
 * UserInfoManager.request; each callback calls fillUserInfo again. The features list is rebuilt in
 * a fixed order (class entry, server entries, settings, optional debug scan entry) and shown by
 * the inner adapter. Event-center listeners are registered in onCreate and removed in onDestroy,
 * and the events they receive trigger further refreshes.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.SettingActivity;
import com.Vellavio.mobile.homework.primary.activity.my.MyClassDynamicListActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryMyClazzActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryUserInfoActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserClazzMedalHomeActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserMedalActivity;
import com.Vellavio.mobile.homework.primary.api.EmptyApiParameter;
import com.Vellavio.mobile.homework.primary.api.FeatureListResponseData;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.FeatureInfo;
import com.Vellavio.mobile.homework.primary.manager.ProfileLevelManager;
import com.Vellavio.mobile.homework.primary.manager.RedDotStatusHelper;
import com.Vellavio.mobile.homework.primary.view.BadgeView;
import com.Vellavio.mobile.homework.primary.view.PrimaryPersonalLevelProgress;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.Vellavio.mobile.homework.primary.view.ItemStateListener;
import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleCaptureActivity;
import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that is its own click, list-item, item-state, event and notification listener, so a
 * single instance is what gets registered with and removed from the event managers.
 */
public class PrimaryUserFragmentNew extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ItemStateListener, EventCenterManager.OnHandleEventListener,
        EventNotificationManager.OnHandleNotificationListener {
    private View userLayout;
    private View headLayout;
    private AutoDownloadImgView headWearImg;
    /**
     * Shared backing list for FeatureAdapter; the builder methods append to it in place and
     * requestFeatureList clears it first, so the adapter must be notified after each rebuild.
     */
    private List<FeatureInfo> features = new ArrayList<>();

    private PrimaryPersonalLevelProgress levelProgress;
    private TextView infoTextView, extraTextView;
    private BadgeView badgeOne, badgeTwo, badgeThree;

    private ListView listView;
    private FeatureAdapter adapter;

    /**
     * One parameter object reused for every feature-list request, since the request carries no
     * fields of its own.
     */
    private EmptyApiParameter emptyParam = new EmptyApiParameter();

    /**
     * Default tab labels; fillUserInfo replaces each one with the server name only when that name
     * is non-empty, and as static fields the replacements carry over to later instances.
     */
    private static String medalTabName = "我的勋章";
    private static String classMedalTabName = "班级勋章";
    private static String classDynamicTabName = "班级勋章动态";

    private static final String LEVEL_UP = "level_up";
    private static final String LEVEL_HAS_AWARD = "level_has_award";
    private static final String NONE = "none";
    private static final String EMPTY = "";

    /**
     * Set to the stored login id each time fillUserInfo finds cached user info.
     */
    private String currentUserId = "";

    /**
     * Chooses the target screen by the clicked view's id and logs a statistics event whose last
     * value is "0" or "1" depending on whether the tab count is zero; the counts are the ones
     * cached by the last fillUserInfo, and an unmatched id leaves intent null so nothing is
     * launched.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        if (v.getId() == R.id.primary_user_head_layout) {
            StudentStatisticsManager.onEventInfo("m_Yt7HhJ39", "user_information_click", "个人首页");
            intent = new Intent(getActivity(), PrimaryUserInfoActivity.class);
        } else if (v.getId() == R.id.primary_user_mogu_layout_01) {
            StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK", "o_qJ9QI9VL88", medalCount == 0 ? "0" : "1");
            intent = new Intent(getActivity(), UserMedalActivity.class);
        } else if (v.getId() == R.id.primary_user_mogu_layout_02) {
            StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK", "o_qJ9QI9VL88", classMedalCount == 0 ? "0" : "1");
            intent = new Intent(getActivity(), UserClazzMedalHomeActivity.class);
        } else if (v.getId() == R.id.primary_user_mogu_layout_03) {
            StudentStatisticsManager.onEventInfo("m_iI0EZWyWPK", "o_qJ9QI9VL88", classDynamicCount == 0 ? "0" : "1");
            intent = new Intent(getActivity(), MyClassDynamicListActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        if (message == null || !isAdded()) {
            return;
        }
        if (message.mEvent == 1022) {
            refreshUserInfo();
        } else if (message.mEvent == 1035) {
            RedDotStatusHelper.requestRedDotStatus();
            refreshUserInfo();
        }
    }

    /**
     * Starts two independent async requests whose callbacks each call fillUserInfo, so the header
     * may be filled twice and in either order; each callback re-checks isAdded because the
     * fragment can be detached before the response arrives.
     */
    private void refreshUserInfo() {
        if (!isAdded()) {
            return;
        }
        ProfileLevelManager.refreshProfileLevel(new ProfileLevelManager.ProfileLevelCallback() {
            @Override
            public void onProfileLevelUpdated() {
                if (!isAdded()) {
                    return;
                }
                fillUserInfo();
            }
        });

        UserInfoManager.getInstance().request(getActivity(), new UserInfoManager.onFreshUserInfoFinishLinstener() {
            @Override
            public void onFreshUserInfo(UserInfoItem infoItem) {
                if (!isAdded()) {
                    return;
                }
                fillUserInfo();
            }

            // A failed user-info request leaves the header showing whatever was last filled.
            @Override
            public void onFreshUserError(int errorCode, String msg) {

            }
        });
    }

    /**
     * Fills the header from the cached UserInfoItem; when no item is cached, the views keep their
     * current content. Medal counts, names and new-message counts come from the
     * ProfileLevelManager instance for the login id stored in shared preferences.
     */
    private void fillUserInfo() {
        UserInfoItem infoItem = UserInfoData.getInstance().getUserInfoItem();
        if (infoItem != null) {
            avatarView.setUrl(infoItem.getAvatar_url(), R.drawable.primary_main_user_icon_default);
            userNameView.setText(infoItem.getReal_name());
            schoolView.setText(infoItem.getSchool_name());

            String loginUserId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
            currentUserId = loginUserId;
            medalCount = ProfileLevelManager.getInstance(loginUserId).getMyMedalTab().getCount();
            classMedalCount = ProfileLevelManager.getInstance(loginUserId).getClassMedalTab().getCount();
            classDynamicCount = ProfileLevelManager.getInstance(loginUserId).getClassDynamicTab().getCount();

            String medalTabNameStr = ProfileLevelManager.getInstance(loginUserId).getMyMedalTab().getName();
            String classMedalTabNameStr = ProfileLevelManager.getInstance(loginUserId).getClassMedalTab().getName();
            String classDynamicTabNameStr = ProfileLevelManager.getInstance(loginUserId).getClassDynamicTab().getName();

            int medalNew = ProfileLevelManager.getInstance(loginUserId).getMyMedalTab().getNewMsgCount();
            int clazzMedalNew = ProfileLevelManager.getInstance(loginUserId).getClassMedalTab().getNewMsgCount();
            int clazzDynamicNew = ProfileLevelManager.getInstance(loginUserId).getClassDynamicTab().getNewMsgCount();

            // Only non-empty server names replace the static defaults, while the name views below
            // receive the server strings as returned.
            if (!Utils.isStringEmpty(medalTabNameStr)) {
                medalTabName = medalTabNameStr;
            }
            if (!Utils.isStringEmpty(classMedalTabNameStr)) {
                classMedalTabName = classMedalTabNameStr;
            }
            if (!Utils.isStringEmpty(classDynamicTabNameStr)) {
                classDynamicTabName = classDynamicTabNameStr;
            }
            // Counts are turned into strings by concatenation, e.g. 7 becomes "7"; a plain int
            // passed to setText would be read as a resource id instead.
            medalCountView.setText(medalCount + "");
            classMedalCountView.setText(classMedalCount + "");
            classDynamicCountView.setText(classDynamicCount + "");

            medalNameView.setText(medalTabNameStr);
            classMedalNameView.setText(classMedalTabNameStr);
            classDynamicNameView.setText(classDynamicTabNameStr);

            // Each badge is created once and reused on later fills, so repeated refreshes
            // re-target the same badge rather than stacking new ones.
            if (badgeOne == null) {
                badgeOne = new BadgeView(getContext());
            }
            updateBadge(medalCountView, medalNew, badgeOne);

            if (badgeTwo == null) {
                badgeTwo = new BadgeView(getContext());
            }
            updateBadge(classMedalCountView, clazzMedalNew, badgeTwo);

            if (badgeThree == null) {
                badgeThree = new BadgeView(getContext());
            }
            updateBadge(classDynamicCountView, clazzDynamicNew, badgeThree);


            // A query parameter is appended, joined with "&" when the URL already has a "?" and
            // with "?" otherwise; with no head wear the transparent drawable replaces any frame
            // from an earlier fill.
            String headWear = infoItem.getHeadWear();
            if (!Utils.isStringEmpty(headWear)) {
                headWearImg.setUrl(headWear.contains("?") ? headWear + "&preson" : headWear + "?person");
            } else {
                headWearImg.setImageResource(R.drawable.primary_trasparents);
            }
        }

    }

    /**
     * Hides the badge when there are no new items; otherwise attaches it to the top-right of the
     * count view. Values above 99 are shown as the string "99+" (e.g. 150 gives "99+", 42 gives
     * 42).
     */
    private void updateBadge(CustomTextView textView, int newMsg, BadgeView badge) {
        if (newMsg == 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setTargetView(textView);
            badge.setTextColor(getResources().getColor(R.color.base_white));
            badge.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
            if (newMsg > 99) {
                badge.setBadgeCountString(99 + "+");
            } else {
                badge.setBadgeCount(newMsg);
            }
        }
    }

    /**
     * Colours and bolds the first highlightStr.length() characters, and gives the rest the normal
     * colour at 14dp converted to pixels. For content "12 points" with highlight "12", characters
     * 0–2 are highlighted and 2–9 are normal. highlightStr must not be longer than content, or
     * setSpan rejects the range.
     */
    private SpannableString createHighlightText(String content, String highlightStr, int highlightColor, int normalColor) {
        int highlightLen = highlightStr.length();
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(highlightColor), 0, highlightLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, highlightLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(normalColor), highlightLen, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.dip2px(getActivity(), 14)), highlightLen, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private AutoDownloadImgView avatarView;
    /**
     * A third of the screen width, computed once in onCreate.
     */
    private int screenThird;
    private CustomTextView userNameView;
    private CustomTextView schoolView;
    private ConstraintLayout medalLayout;
    private ConstraintLayout classMedalLayout;
    private ConstraintLayout classDynamicLayout;

    private CustomTextView medalNameView;
    private CustomTextView classMedalNameView;
    private CustomTextView classDynamicNameView;

    private CustomTextView medalCountView;
    private CustomTextView classMedalCountView;
    private CustomTextView classDynamicCountView;

    private ImageView scanIcon;

    /**
     * Counts cached by fillUserInfo so onClick can report whether a tab was empty.
     */
    private int medalCount, classMedalCount, classDynamicCount;

    /**
     * When the fragment becomes visible again, only the profile level is re-requested; the
     * callback re-fills the header if the fragment is still attached.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ProfileLevelManager.refreshProfileLevel(new ProfileLevelManager.ProfileLevelCallback() {
                @Override
                public void onProfileLevelUpdated() {
                    if (!isAdded()) {
                        return;
                    }
                    fillUserInfo();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenThird = DeviceInfo.getScreenWidth() / 3;

        registerListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.primary_user_fragment, container, false);
        View listHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.primary_user_fragment_header_new, null, false);

        medalLayout = listHeaderView.findViewById(R.id.primary_user_mogu_layout_01);
        classMedalLayout = listHeaderView.findViewById(R.id.primary_user_mogu_layout_02);
        classDynamicLayout = listHeaderView.findViewById(R.id.primary_user_mogu_layout_03);

        medalNameView = listHeaderView.findViewById(R.id.primary_user_mogu_01);
        classMedalNameView = listHeaderView.findViewById(R.id.primary_user_mogu_02);
        classDynamicNameView = listHeaderView.findViewById(R.id.primary_user_mogu_03);

        medalCountView = listHeaderView.findViewById(R.id.primary_user_mogu_number_01);
        classMedalCountView = listHeaderView.findViewById(R.id.primary_user_mogu_number_02);
        classDynamicCountView = listHeaderView.findViewById(R.id.primary_user_mogu_number_03);

        userLayout = mainView.findViewById(R.id.primary_fragment_user_layout);
        headLayout = listHeaderView.findViewById(R.id.primary_user_head_layout);
        headLayout.setOnClickListener(this);
        headWearImg = listHeaderView.findViewById(R.id.primary_user_head_wear_img);
        avatarView = listHeaderView.findViewById(R.id.primary_user_icon);
        userNameView = listHeaderView.findViewById(R.id.primary_user_name);
        schoolView = listHeaderView.findViewById(R.id.primary_user_school);

        scanIcon = listHeaderView.findViewById(R.id.primary_scan_icon);

        medalLayout.setOnClickListener(this);
        classMedalLayout.setOnClickListener(this);
        classDynamicLayout.setOnClickListener(this);

        adapter = new FeatureAdapter();
        listView = mainView.findViewById(R.id.primary_user_info_list);
        listView.addHeaderView(listHeaderView);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        // The footer takes the position after the last feature; clicking it maps to an index past
        // the list, which getFeature turns into null.
        View listFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.student_footer_layout, null, false);
        listView.addFooterView(listFooterView);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fillUserInfo();
        addClassFeature();
        addSettingAndScanFeatures();
        loadFeatures();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListeners();
    }

    /**
     * Removes exactly the listener ids added in registerListeners; a mismatch would leave this
     * fragment registered after destruction.
     */
    private void unregisterListeners() {
        EventCenterManager.deleteEventListener(1022, this);
        EventCenterManager.deleteEventListener(1035, this);

        EventNotificationManager.deleteNotificationListener(55001, this);
    }

    /**
     * Reads the outer features list directly, so it reflects each rebuild only after
     * notifyDataSetChanged.
     */
    public class FeatureAdapter extends BaseAdapter {
        public FeatureAdapter() {
        }

        @Override
        public int getCount() {
            return features.size();
        }

        @Override
        public Object getItem(int position) {
            return getFeature(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Bounds-checked lookup that returns null outside 0..size-1; onItemClick relies on this to
         * ignore header and footer clicks.
         */
        public FeatureInfo getFeature(int position) {
            if (position >= 0 && position < getCount()) {
                return features.get(position);
            }
            return null;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // getView indexes features directly, relying on the ListView to pass only adapter
            // positions in range.
            FeatureViewHolder holder = null;
            FeatureInfo feature = features.get(position);
            // A new row is inflated only when there is no recycled view; the holder stored in the
            // tag avoids repeated findViewById on reuse.
            if (v == null) {
                holder = new FeatureViewHolder();
                v = LayoutInflater.from(getActivity()).inflate(R.layout.primary_user_info_list_item_layout, null);
                CustomTextView titleView = (CustomTextView) v.findViewById(R.id.primary_list_item_text);
                holder.titleView = titleView;
                ImageView iconView = (ImageView) v.findViewById(R.id.primary_list_item_img);
                holder.iconView = iconView;
                ImageView hintView = (ImageView)v.findViewById(R.id.hint_red);
                holder.hintView = hintView;

                v.setTag(holder);
            } else {
                holder = (FeatureViewHolder) v.getTag();
            }
            holder.titleView.setText(feature.getName());

            // Visibility is set on every bind because a recycled row still carries the previous
            // item's hint state.
            if (feature.isShowHint()) {
                holder.hintView.setVisibility(View.VISIBLE);
            } else {
                holder.hintView.setVisibility(View.GONE);
            }

            // Jump types: 1 = settings, 4 = my class, 3 = QR scan
            if (feature.getInfoJumpType() == 1) {
                ImageLoader.with(getActivity()).res(R.drawable.primary_list_item_img_setting).into(holder.iconView);
            } else if (feature.getInfoJumpType() == 4) {
                ImageLoader.with(getActivity()).res(R.drawable.primary_list_item_img_class).into(holder.iconView);
            } else if (feature.getInfoJumpType() == 3) {
                ImageLoader.with(getActivity()).res(R.drawable.primary_list_item_img_class_erweima).into(holder.iconView);
            } else if (feature.getIcon() != null) {
                ImageLoader.with(getActivity()).url(feature.getIcon()).placeHolder(R.drawable.primary_list_item_loading).error(R.drawable.primary_list_item_loading).into(holder.iconView);
            } else {
                ImageLoader.with(getActivity()).res(R.drawable.primary_list_item_m_icon).into(holder.iconView);
            }
            return v;
        }

        public class FeatureViewHolder {
            private CustomTextView titleView;
            private ImageView iconView;
            private ImageView hintView;

            public FeatureViewHolder() {
            }
        }
    }

    /**
     * Appends the fixed class entry (type 4) without notifying; the caller's later
     * addSettingAndScanFeatures call does the notify.
     */
    private void addClassFeature() {
        FeatureInfo feature = new FeatureInfo();
        feature.setInfoJumpType(4);
        feature.setName("我的班级");
        features.add(feature);
    }

    /**
     * Appends the settings entry, whose red hint follows the stored flag (default true until the
     * user opens settings), and in debug mode a QR scan entry. The final notify publishes all
     * entries added since the last one.
     */
    private void addSettingAndScanFeatures() {
        FeatureInfo feature = new FeatureInfo();
        feature.setInfoJumpType(1);
        feature.setShowHint(true);
        boolean isShowHint = SharedPreferencesManager.getBoolean("shared_preferences_set",
                "shared_preferences_setting_hint_key_setting", true);
        if (isShowHint) {
            feature.setShowHint(true);
        } else {
            feature.setShowHint(false);
        }
        feature.setName("设置");
        features.add(feature);
        if (StudentConfig.isDebugMode()) {
            FeatureInfo scanFeature = new FeatureInfo();
            scanFeature.setInfoJumpType(3);
            scanFeature.setName("二维码扫描");

            features.add(scanFeature);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Visibility follows the server's QR-login flag; the click listener is reattached each time
     * the icon is shown.
     */
    private void setScanIconVisible(boolean show) {
        if (show) {
            scanIcon.setVisibility(View.VISIBLE);
            scanIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudentStatisticsManager.onEvent("m_Yt7HhJ39", "o_gvKM5zcp5V");
                    requestCameraPermission();
                }
            });
        } else {
            scanIcon.setVisibility(View.GONE);
        }
    }

    /**
     * If the camera permission is missing, an explanation dialog is shown at most once per two-day
     * window: the stored time defaults to 0, so the first attempt passes, and e.g. a second tap
     * one day after answering returns silently. Both buttons record the time, but only the confirm
     * button goes on to request the permission. If the permission is already held, the scanner
     * opens at once.
     */
    private void requestCameraPermission() {
        if (!MixPermission.hasPermissions(this, Manifest.permission.CAMERA)) {
            long lastTime = SharedPreferencesManager.getLong("shared_preferences_set",
                    "shared_request_qr_camera_permission", 0);
            // Ask again at most once every two days
            if (System.currentTimeMillis() - lastTime < 172800000L) {
                return;
            }
            try {
                PrimaryDialogFactory.createNormalAlertDialogWithTexts(getContext(),
                        "", "我们需要获取相机权限，用于登录网页版，或者扫码获得听力题等扫描功能。",
                        new DialogFactory.ConfirmListener() {
                            @Override
                            public void onClick() {
                                SharedPreferencesManager.putLong("shared_preferences_set",
                                        "shared_request_qr_camera_permission", System.currentTimeMillis());
                                openQrScan();
                            }
                        }, new DialogFactory.ConfirmListener() {
                            @Override
                            public void onClick() {
                                SharedPreferencesManager.putLong("shared_preferences_set",
                                        "shared_request_qr_camera_permission", System.currentTimeMillis());
                            }
                        }, false, "去开启", "本次忽略").show();
            } catch (Exception e) {
                // Failures while building or showing the dialog are logged and the request is
                // abandoned.
                e.printStackTrace();
                return;
            }
        } else {
            openQrScan();
        }
    }

    /**
     * Runs the runtime permission request; on grant it opens the capture screen, and on denial it
     * shows a one-button dialog explaining how to enable the camera in system settings.
     */
    private void openQrScan() {
        MixPermission.with(getContext()).runtime().permission(Manifest.permission.CAMERA).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                Intent intent = new Intent(getContext(), MiddleCaptureActivity.class);
                startActivity(intent);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                PrimaryDialogFactory.createNormalAlertDialogWithTexts(getContext(),
                        "没有相机权限", "请尝试以下方法开启:\n方法一：手机的【设置】-【应用管理】-【示例应用】-【权限管理】中，点击允许相机权限\n方法二：【软件管理】-【权限管理】中，允许示例应用获取相机权限",
                        new DialogFactory.ConfirmListener() {
                            @Override
                            public void onClick() {

                            }
                        }, null, false, "我知道了", "").show();
            }
        }).start();
    }

    /**
     * Refreshes everything: the feature list, the header data and the red-dot status, as three
     * independent async requests.
     */
    private void loadFeatures() {
        requestFeatureList();

        refreshUserInfo();
        RedDotStatusHelper.requestRedDotStatus();
    }

    /**
     * On success the list is rebuilt from scratch (clear, class entry, server entries, settings
     * and optional scan) so repeated loads don't duplicate entries. A null or other-typed response
     * still rebuilds the local entries but leaves the scan icon unchanged. On error the list is
     * untouched and a toast appears only when a message was given.
     */
    private void requestFeatureList() {
        RequestDispatcher.dispatchRequest(emptyParam, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                if (!isAdded()) {
                    return;
                }
                features.clear();
                addClassFeature();
                if (responseData != null && responseData instanceof FeatureListResponseData) {
                    FeatureListResponseData data = (FeatureListResponseData) responseData;
                    // Each level of the response may be null or empty; server entries are added
                    // only when a non-empty list is present.
                    if (data.getFeatureList() != null && data.getFeatureList().getFeature_list() != null && data.getFeatureList().getFeature_list().size() > 0) {
                        features.addAll(data.getFeatureList().getFeature_list());
                    }
                    setScanIconVisible(data.getQrLogin());
                }
                addSettingAndScanFeatures();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!isAdded()) {
                    return;
                }
                if (!Utils.isStringEmpty(errorMsg)) {
                    YQZYToast.getCustomToast(errorMsg).show();
                }
            }
        });
    }

    /**
     * Same ids as unregisterListeners; onHandleEvent handles only 1022 and 1035.
     */
    private void registerListeners() {
        EventCenterManager.addEventListener(1022, this);
        EventCenterManager.addEventListener(1035, this);
        EventNotificationManager.addNotificationListener(55001, this);
    }

    @Override
    public void onHandleNotification(EventNotificationManager.EventNotification notification) {
        if (notification == null || !isAdded()) {
            return;
        }
        int event = notification.mEvent;
    }

    @Override
    public void onItemStateChanged(int eventId, int itemId) {
        loadFeatures();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header view, so shift the position by one
        FeatureInfo featureInfo = adapter.getFeature(position - 1);
        if (featureInfo != null) {
            Intent intent = null;
            // Opening settings clears the hint both in preferences and on the in-memory item, and
            // notifies so the red dot disappears at once.
            if (featureInfo.getInfoJumpType() == 1) {
                SharedPreferencesManager.putBoolean("shared_preferences_set",
                        "shared_preferences_setting_hint_key_setting", false);

                featureInfo.setShowHint(false);
                adapter.notifyDataSetChanged();
                intent = new Intent(getActivity(), SettingActivity.class);

                StudentStatisticsManager.onEventInfo("m_Yt7HhJ39", "user_set_click");
            } else if (featureInfo.getInfoJumpType() == 3) {
                // The scan entry requests the camera permission directly, without the throttled
                // explanation dialog, and returns early because it launches its own activity from
                // the grant callback.
                MixPermission.with(this).runtime().permission(Manifest.permission.CAMERA).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Intent intent = new Intent(getActivity(), MiddleCaptureActivity.class);
                        startActivity(intent);
                    }
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        YQZYToast.getCustomToast("请允许相机权限").show();
                    }
                }).start();
                return;
            } else if (featureInfo.getInfoJumpType() == 4) {
                intent = new Intent(getActivity(), PrimaryMyClazzActivity.class);
            } else {
                // Server entries open the shared web view with the entry's link and name as
                // extras, and log the name as a statistics event.
                intent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
                intent.putExtra("load_url", featureInfo.getLink());
                intent.putExtra("load_title", featureInfo.getName());

                StudentStatisticsManager.onEventInfo("m_Yt7HhJ39", "user_function_click", featureInfo.getName());
            }
            startActivity(intent);
        }
    }
}
