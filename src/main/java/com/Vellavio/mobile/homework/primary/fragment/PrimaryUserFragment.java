/*
 * Shows the user's profile tab: a ListView whose header holds the avatar, name, school and three
 * stat tiles, and whose rows are features from FeatureRepository with a local settings row
 * appended last. onCreate registers for four event ids and onDestroy unregisters them. Those
 * events and onUserRefresh reload user info, stats and features. Dispatch events swap the first
 * tile's background, using its view tag as a small state flag. Network callbacks check isAdded
 * before touching views, and clicks on header tiles and rows open activities, mostly the common
 * web view with a URL extra.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.config.AppUrls;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.user.UserInfo;
import com.Vellavio.mobile.homework.library.user.UserInfoLoader;
import com.Vellavio.mobile.homework.library.user.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.FeatureCallback;
import com.Vellavio.mobile.homework.primary.api.FeatureRepository;
import com.Vellavio.mobile.homework.primary.api.FeatureQuery;
import com.Vellavio.mobile.homework.primary.api.FeatureResponse;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.SettingActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryUserInfoActivity;
import com.Vellavio.mobile.homework.primary.bean.FeatureInfo;
import com.Vellavio.mobile.homework.primary.manager.LevelStatsManager;
import com.Vellavio.mobile.homework.primary.manager.MoguStatsManager;
import com.Vellavio.mobile.homework.primary.view.Refreshable;
import com.sybelio.event.EventCenter;
import com.sybelio.event.EventDispatcher;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryUserFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, Refreshable, EventCenter.EventListener,
        EventDispatcher.DispatchListener {

    /**
     * Placed on the second line of each stat tile, below the number.
     */
    private static final String levelSuffix = "等级";
    private static final String likeSuffix = "集赞";
    private static final String achievementSuffix = "成就";
    /**
     * Tag values for moguLayout01. level_up means the upgrade background is showing,
     * level_has_award means the award background is showing, and none means neither. onDispatch
     * reads the tag to decide which background may replace which.
     */
    private static final String TAG_LEVEL_UP = "level_up";
    private static final String TAG_LEVEL_HAS_AWARD = "level_has_award";
    private static final String TAG_NONE = "none";
    /**
     * Appended to an int to give the number string that buildStatText styles as the leading part.
     */
    private static final String EMPTY = "";
    private View backgroundLayout;
    private View headLayout;
    private AutoDownloadImgView headWearImg;
    private AutoDownloadImgView iconImg;
    private CustomTextView nameText;
    private CustomTextView schoolText;
    private RelativeLayout moguLayout01;
    private RelativeLayout moguLayout02;
    private RelativeLayout moguLayout03;
    private CustomTextView moguText01;
    private CustomTextView moguText02;
    private CustomTextView moguText03;

    private FeatureAdapter adapter;
    private ListView listView;

    /**
     * Backing list for FeatureAdapter. Each successful load clears it and re-adds the settings
     * entry as the last row.
     */
    private List<FeatureInfo> features = new ArrayList<FeatureInfo>();
    private FeatureQuery requestParams = new FeatureQuery();
    /**
     * A third of the screen width in pixels, so the three stat tiles share one row; set in
     * onCreate, before any view is built.
     */
    private int itemWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Integer division, e.g. a 1080-pixel width gives 360. Listeners are registered here, not
        // in onCreateView, to pair with the unregister in onDestroy.
        itemWidth = ScreenMetrics.getScreenWidth() / 3;
        // 注册事件监听器
        registerListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取根布局
        View rootView = inflater.inflate(R.layout.primary_user_fragment, container, false);

        // 构建头布局
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.primary_user_fragment_header, null, false);
        // Inflated with a null parent because addHeaderView attaches it to the ListView later.
        moguLayout01 = (RelativeLayout) headerView.findViewById(R.id.primary_user_mogu_layout_01);
        moguLayout02 = (RelativeLayout) headerView.findViewById(R.id.primary_user_mogu_layout_02);
        moguLayout03 = (RelativeLayout) headerView.findViewById(R.id.primary_user_mogu_layout_03);
        // Only the first tile carries a state tag; it starts at none, and onDispatch changes it.
        moguLayout01.setTag(TAG_NONE);
        moguText01 = (CustomTextView) headerView.findViewById(R.id.primary_user_mogu_01);
        moguText02 = (CustomTextView) headerView.findViewById(R.id.primary_user_mogu_02);
        moguText03 = (CustomTextView) headerView.findViewById(R.id.primary_user_mogu_03);

        // 获取用户信息布局
        backgroundLayout = rootView.findViewById(R.id.primary_fragment_user_layout);
        headLayout = headerView.findViewById(R.id.primary_user_head_layout);
        headLayout.setOnClickListener(this);

        // 保证蘑菇组件在头像组件的上层
        headerView.findViewById(R.id.primary_user_head_mogu_layout).bringToFront();
        // 头像挂件
        headWearImg = (AutoDownloadImgView) headerView.findViewById(R.id.primary_user_head_wear_img);
        // 头像
        iconImg = (AutoDownloadImgView) headerView.findViewById(R.id.primary_user_icon);
        // 用户昵称
        nameText = (CustomTextView) headerView.findViewById(R.id.primary_user_name);
        // 学校名字
        schoolText = (CustomTextView) headerView.findViewById(R.id.primary_user_school);

        // 蘑菇按钮大小
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                itemWidth,
                itemWidth * 268 / 240 // 高度按图片比例计算
        );
        // One params object is shared by all three tiles. Height keeps the 240:268 image ratio,
        // e.g. width 360 gives 360*268/240 = 402.
        moguLayout01.setLayoutParams(layoutParams);
        moguLayout02.setLayoutParams(layoutParams);
        moguLayout03.setLayoutParams(layoutParams);

        moguLayout01.setOnClickListener(this);
        moguLayout02.setOnClickListener(this);
        moguLayout03.setOnClickListener(this);

        // 个人页列表
        adapter = new FeatureAdapter();

        // 构建ListView
        listView = (ListView) rootView.findViewById(R.id.primary_user_info_list);
        // 设置ListView相关回调和适配器
        listView.addHeaderView(headerView);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // The header occupies position 0 in onItemClick, so feature rows start at 1 there.
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is filled from cached data first, and the settings row is added so the list
        // is not empty while features load. The reload in refreshAll clears the list on success
        // and adds settings again, so it still appears once.
        LogWriter.logEvent("main", "tab_user");
        // 刷新用户信息
        refreshUserInfo();
        // 加入设置功能
        addSettingFeature();
        // 加载功能列表和用户数据
        refreshAll();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Without cached user info the header is left unchanged.
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info == null) return;

        // 头像
        iconImg.setUrl(info.getAvatarUrl(), R.drawable.primary_user_avatar_bg);
        // 昵称
        nameText.setText(info.getUserName());
        // 学校名字
        schoolText.setText(info.getSchoolName());

        // 蘑菇等级
        int level = LevelStatsManager.getInstance().getLevel();
        // 集赞数量
        int like = LevelStatsManager.getInstance().getLikeCount();
        // 成就数量
        int achievement = LevelStatsManager.getInstance().getAchievementCount();
        // 拼接等级字符串
        String level_str = new StringBuilder().append(level).append("\n")
                .append(levelSuffix).toString();
        // 拼接集赞字符串
        String like_str = new StringBuilder().append(like).append("\n")
                .append(likeSuffix).toString();
        // 拼接成就字符串
        String achievement_str = new StringBuilder().append(achievement).append("\n")
                .append(achievementSuffix).toString();

        // 设置个性化显示
        SpannableString spanLevel = buildStatText(level_str, level + EMPTY, -1, -5694);
        SpannableString spanLike = buildStatText(like_str, like + EMPTY, -1, -11537);
        SpannableString spanAch = buildStatText(achievement_str, achievement + EMPTY, -1, -1058561);

        // 设置文字信息
        moguText01.setText(spanLevel);
        moguText02.setText(spanLike);
        moguText03.setText(spanAch);

        // 获取头像挂件url
        String headWearUrl = info.getHeadWearUrl();
        // A non-empty head-wear URL gets a suffix joined with & if it already has a query and ?
        // otherwise. An empty one shows a transparent drawable, so an earlier wear image does not
        // stay after a refresh.
        if (!StringUtils.isStringEmpty(headWearUrl)) {
            headWearImg.loadImage(headWearUrl.contains("?") ? headWearUrl + "&preson" : headWearUrl + "?person");
        } else {
            headWearImg.setImageResource(R.drawable.primary_trasparents);
        }
    }

    /**
     * Styles statText in two parts, split at fgText's length. The number gets fgColor, 18dp and
     * bold; the rest (the newline and suffix) gets bgColor and 12dp. E.g. level 12 gives "12\n"
     * plus the suffix, with characters 0–2 styled as the number. fgText must be a prefix of
     * statText, which holds for every caller here.
     */
    private SpannableString buildStatText(String statText, String fgText, int fgColor, int bgColor) {
        SpannableString spannableString = new SpannableString(statText);

        spannableString.setSpan(new ForegroundColorSpan(fgColor),
                0, fgText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(getActivity(), 18f)),
                0, fgText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                0, fgText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(bgColor),
                fgText.length(), statText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(getActivity(), 12f)),
                fgText.length(), statText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 刷新所有信息
     */
    private void refreshAll() {
        // 刷新功能列表
        loadFeatures();
        // 刷新用户信息和数据
        refreshUserData();
        // 刷新用户徽章数
        MoguStatsManager.refresh();
    }

    /**
     * 刷新用户信息及徽章数、集赞啊神马的
     */
    private void refreshUserData() {
        // The loader needs getActivity, so a detached fragment skips the reload. The success
        // callback checks again because the fragment may have been detached before it returns.
        if (isAdded()) { // 优化：碎片必须attach
            // 刷新用户信息
            UserInfoLoader.getInstance().loadUserInfo(getActivity(), new UserInfoLoader.UserInfoCallback() {
                @Override
                public void onFailed(int arg0, String arg1) {
                    // 失败不处理
                }

                @Override
                public void onSuccess(UserInfo userInfo) {
                    if (isAdded()) { // 优化：碎片必须attach
                        refreshUserInfo();
                    }
                }
            });
            // 刷新统计数据
            LevelStatsManager.refreshStats();
        }
    }

    @Override
    public void onClick(View v) {
        // Each header target logs its click and sets an Intent. Any other view leaves it null, so
        // nothing starts.
        Intent i = null;
        if (v.getId() == R.id.primary_user_head_layout) {
            LogWriter.logEvent("m_Yt7HhJ39", "user_information_click", "个人首页");
            i = new Intent(getActivity(), PrimaryUserInfoActivity.class);

        } else if (v.getId() == R.id.primary_user_mogu_layout_01) {
            LogWriter.logEvent("m_Yt7HhJ39", "grade_information_click");
            i = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
            i.putExtra("load_url", AppUrls.GRADE_INFO_URL);
            // Dispatches 55001 with a non-New type. When it reaches this fragment's onDispatch, it
            // resets the tile to none and the default background unless the award state is set.
            EventDispatcher.dispatch(new EventDispatcher.DispatchEvent(55001, EventDispatcher.DispatchEventType.Null));

        } else if (v.getId() == R.id.primary_user_mogu_layout_02) {
            LogWriter.logEvent("m_Yt7HhJ39", "like_information_click");
            i = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
            i.putExtra("load_url", AppUrls.LIKE_INFO_URL);

        } else if (v.getId() == R.id.primary_user_mogu_layout_03) {
            LogWriter.logEvent("m_Yt7HhJ39", "achievement_information_click");
            i = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
            i.putExtra("load_url", AppUrls.ACHIEVEMENT_INFO_URL);

        }
        if (i != null) {
            startActivity(i);
        }
    }


    /**
     * 加载功能列表
     */
    private void loadFeatures() {
        // On failure, a non-empty message shows as a toast and the current list, including its
        // settings row, is left as it is.
        FeatureRepository.request(requestParams, new FeatureCallback() {
            @Override
            public void onFailed(int errorCode, String message) {
                if (isAdded()) { // 优化：碎片必须attach
                    if (!StringUtils.isStringEmpty(message)) {
                        MessageToast.makeText(message).show();
                    }
                }
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (isAdded()) { // 优化：碎片必须attach
                    // Clearing before the refill keeps repeated loads from duplicating rows. A
                    // null, wrong-typed or empty response leaves only the settings row.
                    features.clear();
                    //设置特定的功能
                    if (response != null && response instanceof FeatureResponse) {
                        FeatureResponse featureResponse = (FeatureResponse) response;
                        if (featureResponse.getData() != null && featureResponse.getData().getFeature_list() != null && featureResponse.getData().getFeature_list().size() > 0) {
                            features.addAll(featureResponse.getData().getFeature_list());
                        }
                    }
                    // 加入设置功能
                    addSettingFeature();
                }
            }
        });
    }

    private void addSettingFeature() {
        FeatureInfo featureInfo = new FeatureInfo();
        // onItemClick treats jump type 1 as the settings entry, so no link is set.
        featureInfo.setInfoJumpType(1);
        featureInfo.setName("设置");
        features.add(featureInfo);
        // The background is refreshed after the list because its colour depends on the row count.
        adapter.notifyDataSetChanged();
        updateBackground();
    }

    private void updateBackground() {
        if (features != null) {
            // Picks one of two colours by the parity of the row count. For example, two features
            // plus settings makes 3 rows, which is odd and selects the second colour.
            int color = features.size() % 2 == 0 ? -1455202 : -1060188;
            backgroundLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void onHandleEvent(EventCenter.Event event) {
        if (event != null && isAdded()) {
            // Event 1022 reloads user info and stats; 1035 first refreshes MoguStatsManager, then
            // does the same. Both are ignored while detached.
            if (event.eventId == 1022) {
                refreshUserData();
            } else if (event.eventId == 1035) {
                // 刷新勋章
                MoguStatsManager.refresh();
                refreshUserData();
            }
        }
    }

    @Override
    public void onDispatch(EventDispatcher.DispatchEvent dispatchEvent) {
        if (dispatchEvent != null && isAdded()) {
            // Event 2003 with type New shows the award background and sets the has_award tag. Any
            // other type restores the default background unless the tile is in the level_up state,
            // and leaves the tag as it is.
            if (dispatchEvent.eventId == 2003) {
                if (dispatchEvent.type == EventDispatcher.DispatchEventType.New) {
                    moguLayout01.setBackgroundResource(R.drawable.primary_user_mogu_1_award);
                    moguLayout01.setTag(TAG_LEVEL_HAS_AWARD);
                } else {
                    // 没有升级时恢复默认背景
                    if (!StringUtils.isStringEquals(String.valueOf(moguLayout01.getTag()), TAG_LEVEL_UP)) {
                        moguLayout01.setBackgroundResource(R.drawable.primary_user_mogu_01);
                    }
                }

            } else if (dispatchEvent.eventId == 55001) {
                // 没有奖励时才显示升级背景
                if (!StringUtils.isStringEquals(String.valueOf(moguLayout01.getTag()), TAG_LEVEL_HAS_AWARD)) {
                    if (dispatchEvent.type == EventDispatcher.DispatchEventType.New) { // 升级
                        moguLayout01.setTag(TAG_LEVEL_UP);
                        moguLayout01.setBackgroundResource(R.drawable.primary_user_mogu_1_up);

                    } else { // 取消升级
                        moguLayout01.setTag(TAG_NONE);
                        moguLayout01.setBackgroundResource(R.drawable.primary_user_mogu_01);
                    }
                }
            }
        }
    }

    /**
     * 注册事件监听器
     */
    private void registerListeners() {
        // Registered in onCreate and removed in onDestroy, so the fragment keeps listening while
        // its view is destroyed and recreated; the handlers guard with isAdded.
        EventCenter.register(1022, this);
        EventCenter.register(1035, this);
        EventDispatcher.register(2003, this);
        EventDispatcher.register(55001, this);
    }

    /**
     * 注销事件监听器
     */
    private void unregisterListeners() {
        EventCenter.unregister(1022, this);
        EventCenter.unregister(1035, this);
        EventDispatcher.unregister(2003, this);
        EventDispatcher.unregister(55001, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件监听器
        unregisterListeners();
    }

    @Override
    public void onUserRefresh(int targetedUserId, int type) {
        // Reloads features, user data and stats; the user id and type arguments are not used.
        refreshAll();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row n is feature n-1 because of the header. Tapping the header gives -1, which
        // getFeature turns into null, so the click is ignored.
        FeatureInfo featureInfo = adapter.getFeature(position - 1);
        if (featureInfo != null) {
            Intent i = null;
            // Jump type 1 opens settings. Every other value opens the feature's link in the common
            // web view, titled with its name.
            switch (featureInfo.getInfoJumpType()) {
                case 1: // 设置
                    i = new Intent(getActivity(), SettingActivity.class);
                    LogWriter.logEvent("m_Yt7HhJ39", "user_set_click");
                    break;

                default: // 其他功能
                    i = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
                    i.putExtra("load_url", featureInfo.getLink());
                    i.putExtra("load_title", featureInfo.getName());

                    LogWriter.logEvent("m_Yt7HhJ39", "user_function_click", featureInfo.getName());
                    break;
            }
            if (i != null) {
                startActivity(i);
            }
        }
    }

    public class FeatureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Includes the settings row, since it lives in features.
            return features.size();
        }

        @Override
        public Object getItem(int position) {
            return getFeature(position);
        }

        public FeatureInfo getFeature(int position) {
            // Out-of-range positions, such as the header's -1, return null instead of throwing.
            if (position>=0 && position<getCount()) {
                return features.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Unlike getFeature, this access has no bounds check.
            final FeatureInfo inf = features.get(position);
            ViewHolder holder;
            // A new row inflates its layout and keeps the text view in a holder stored as the tag;
            // a recycled row reads the holder back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.primary_user_info_list_item_layout, null);
                holder.textView = (CustomTextView) convertView.findViewById(R.id.primary_list_item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView.setText(inf.getName());
            // Even positions get the even background. Odd positions get the odd background, except
            // the last row, which gets the bottom background only when its position is odd. E.g.
            // with 4 rows, position 3 gets the bottom image; with 3 rows, position 2 keeps the
            // even one.
            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.drawable.primary_user_item_even);
            } else {
                if (position == getCount() - 1) {
                    convertView.setBackgroundResource(R.drawable.primary_user_info_bottom);
                } else {
                    convertView.setBackgroundResource(R.drawable.primary_user_item_odd);
                }
            }

            return convertView;
        }

        public class ViewHolder {
            private CustomTextView textView;
        }
    }
}
