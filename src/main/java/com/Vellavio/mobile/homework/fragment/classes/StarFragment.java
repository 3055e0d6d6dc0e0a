/*
 * Shows the class star ranking in month or term mode: the current user's own entry sits in a fixed
 * row above a list of the other ranked students. The month rank loads once per created view, as
 * soon as the fragment is both visible and has its view. After that, EventManager events 1019 and
 * 1021 switch the mode or reload it. Requests go through RequestSender with this fragment as
 * RankCallback; onRankLoaded takes key 0 of the returned map for the self row and hands the rest
 * to StarRankAdapter. rankType is set when a request is sent and read when its answer is drawn.
 */
package com.Vellavio.mobile.homework.fragment.classes;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.MonthRankRequest;
import com.Vellavio.mobile.homework.api.RankCallback;
import com.Vellavio.mobile.homework.api.RankResponse2;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.TermRankRequest;
import com.Vellavio.mobile.homework.activity.CommonWebViewActiivty;
import com.Vellavio.mobile.homework.bean.StarBodyItem;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.StarSelectorView;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.logging.Logger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.views.AutoDownloadImgView;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 班级星级排名界面
 * 
 */
public class StarFragment extends Fragment implements View.OnClickListener, RankCallback, EventManager.EventListener {

        private ListView listView;
        private StarRankAdapter rankAdapter;

        CustomErrorInfoView errorInfoView;

        // 0: 月排名, 1: 学期排名
        private int rankType;
        /**
         * Left margin of a row's info block, chosen by screen width in onCreateView and applied
         * both to the self row and to every inflated list row.
         */
        private int itemLeftMargin;

        private AutoDownloadImgView headIcon;
        private CustomTextView userNameView;
        private CustomTextView descView;
        private CustomTextView rankNumView;
        private ImageView rankIcon;
        private ImageView rewardButton;
        private StarSelectorView starSelector;
        private CustomTextView otherDescView;
        private View userItem;
        private View layoutInfo;
        private Logger logger = new Logger("StarFragment");
        /**
         * visible, viewCreated and dataRequested together make the month rank load exactly once per
         * created view, from whichever of setUserVisibleHint or onViewCreated first sees both
         * conditions met.
         */
        private boolean visible = false;
        private boolean viewCreated = false;
        private boolean dataRequested = false;
        /**
         * Screen width as reported by DeviceInfo; it is only compared with 720 to choose the
         * margin.
         */
        private int screenWidth = 0;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.list_view_layout, container, false);
            screenWidth = DeviceInfo.getScreenWidth();
            // Screens narrower than 720 use the small info width, e.g. 600 picks
            // layout_info_width_small, while 720 or more picks layout_info_width.
            if (screenWidth < 720) {
                itemLeftMargin = getResources().getDimensionPixelSize(R.dimen.layout_info_width_small);
            } else {
                itemLeftMargin = getResources().getDimensionPixelSize(R.dimen.layout_info_width);
            }
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            headIcon = (AutoDownloadImgView) view.findViewById(R.id.user_head_icon);
            userNameView = (CustomTextView) view.findViewById(R.id.user_name);
            descView = (CustomTextView) view.findViewById(R.id.user_desc);
            rankNumView = (CustomTextView) view.findViewById(R.id.rank_num);
            rewardButton = (ImageView) view.findViewById(R.id.go_get_reward);
            starSelector = (StarSelectorView) view.findViewById(R.id.star_selector);
            rankIcon = (ImageView) view.findViewById(R.id.rank_icon);
            otherDescView = (CustomTextView) view.findViewById(R.id.other_desc);
            userItem = view.findViewById(R.id.user_item);
            layoutInfo = view.findViewById(R.id.layout_info);
            errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);
            errorInfoView.setBackgroundColor(Color.TRANSPARENT);

            listView = (ListView) view.findViewById(R.id.list_view);
            // The adapter starts with an empty map, so getCount is 0 and onRequestError treats the
            // screen as empty until a success arrives.
            rankAdapter = new StarRankAdapter();
            listView.setAdapter(rankAdapter);

            // loading
            errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);

            // A new view resets dataRequested, so a recreated view loads again. If
            // setUserVisibleHint already reported visible, the load starts here; otherwise
            // setUserVisibleHint starts it later.
            viewCreated = true;
            dataRequested = false;

            if (visible && !dataRequested) {
                dataRequested = true;
                loadMonthRank();
            }

            // Registered for each created view and removed in onDestroy; 1019 carries the rank
            // type to show, and 1021 asks for a reload of the current type.
            EventManager.register(1019, this);
            EventManager.register(1021, this);
        }

        /**
         * rankType is set before sending, so the answer is labelled and logged as a month rank;
         * loadTermRank does the same for the term with 1.
         */
        final void loadMonthRank() {
            // 加载月排名
            rankType = 0;
            RequestSender.send(new MonthRankRequest(), this);
        }

        private void loadTermRank() {
            // 加载学期排名
            rankType = 1;
            RequestSender.send(new TermRankRequest(), this);
        }

        @Override
        public void onRankLoaded(ApiResponseData response) {
            // Answers after detach and responses that are not a RankResponse2 are ignored; a null
            // map is ignored too, leaving the loading or earlier state on screen.
            if (isAdded() && response instanceof RankResponse2) {
                // The map is keyed by integer position: key 0 holds the user's own entry and keys
                // from 1 upward hold the list rows.
                Map<Integer, StarBodyItem> ranks = ((RankResponse2) response).getRanks();
                if (ranks != null) {
                    if (ranks.size() == 0) {// 加载成功，且没有数据
                        // An empty map uses the empty-content style with the fixed text, and still
                        // attaches a retry listener like an error.
                        showState(false, "暂无数据~", true);
                    } else {
                        showState(true, "", false);
                        // get(0) and remove(0) box 0 into an Integer key, so they act on key 0 and
                        // not on an index; a missing key 0 gives null, which hides the self row.
                        showSelfRank(ranks.get(0));
                        ranks.remove(0);// 移除显示在上面的自己的记录
                        // The adapter keeps this map itself. With keys 0 to 5 returned, key 0 is
                        // removed, getCount becomes 5, and rows 0 to 4 show keys 1 to 5.
                        rankAdapter.setRanks(ranks);
                        rankAdapter.notifyDataSetChanged();
                        // rankType here is the type of the most recently sent request, which is
                        // what the event is logged under.
                        if (rankType == 1) {
                            StatisticsManager.logEvent("class", "class_term_star_rank");
                        } else {
                            StatisticsManager.logEvent("class", "class_month_star_rank");
                        }
                    }
                }
            }
        }

        @Override
        public void onRequestError(int errorCode, String errorInfo) {
            // With rows already listed the old list stays and only a toast appears. An empty
            // server text is replaced for codes 1003, 1001 and 2002, and any other code without
            // text shows nothing.
            if (isAdded()) {
                if (rankAdapter.getRanks() != null && rankAdapter.getRanks().size() > 0) {
                    if (DisplayUtil.isEmpty(errorInfo)) {
                        if (errorCode == 1003) {
                            errorInfo = getString(R.string.error_no_network);
                        } else if (errorCode == 1001) {
                            errorInfo = getString(R.string.error_network_connect);
                        } else if (errorCode == 2002) {
                            errorInfo = getString(R.string.error_data_parse);
                        }
                    }
                    if (!DisplayUtil.isEmpty(errorInfo)) {
                        ToastUtil.makeText(errorInfo).show();
                    }
                } else {
                    // Without rows the error view is used: a server text as given; otherwise an
                    // empty error is shown first and then the mapped text for codes 1003, 1001 or
                    // 2002. E.g. code 1001 without text ends on the connect-error string, while
                    // code 500 without text keeps the empty message.
                    if (!DisplayUtil.isEmpty(errorInfo)) {
                        showState(false, errorInfo, false);
                    } else {

                        String dataErrorInfo = null;
                        if (errorCode == 1003) {
                            dataErrorInfo = getString(R.string.error_no_network);
                        } else if (errorCode == 1001) {
                            dataErrorInfo = getString(R.string.error_network_connect);
                        } else if (errorCode == 2002) {
                            dataErrorInfo = getString(R.string.error_data_parse);
                        }

                        showState(false, "", false);
                        if (!DisplayUtil.isEmpty(dataErrorInfo)) {
                            showState(false, dataErrorInfo, false);
                        }
                    }

                }
            }
        }

        /**
         * Only the self row's reward button registers this listener. It opens the reward page in
         * CommonWebViewActiivty under AppConfig.BASE_URL, with the star_reward title and "class"
         * as from_module.
         */
        @Override
        public void onClick(View view) {
            // 去领取奖励
            Intent intent = new Intent(getActivity(), CommonWebViewActiivty.class);
            intent.putExtra("load_url",
                    AppConfig.BASE_URL + "/studentMobile/center/starrankdetail.vpage");
            intent.putExtra("key_title",
                    getActivity().getString(R.string.star_reward));
            intent.putExtra("from_module", "class");
            startActivity(intent);
        }

        @Override
        public void onEvent(EventManager.Event event) {
            // Event 1019 with Integer 0 loads the month rank and with any other Integer the term
            // rank; null or non-Integer data is ignored. Event 1021 reloads whichever type was
            // sent last.
            switch (event.type) {
                case 1019:
                    // 切换排名类型
                    if (event.data != null && (event.data instanceof Integer)) {
                        if (((Integer) event.data) == 0) {
                            loadMonthRank();
                        } else {
                            loadTermRank();
                        }
                    }
                    break;
                case 1021:
                    // 刷新当前排名
                    if (rankType == 0) {
                        loadMonthRank();
                    } else {
                        loadTermRank();
                    }
                    break;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removes the two listeners that onViewCreated registered.
            EventManager.unregister(1019, this);
            EventManager.unregister(1021, this);
        }

        /**
         * emptyContent picks the empty-list icon and the system_null_info colour, otherwise the
         * network error icon and text_font_333333. Every failure style attaches a
         * StarRetryListener that holds this fragment, and success removes it.
         */
        private void showState(boolean success, String errorInfo, boolean emptyContent) {
            if (success) {
                errorInfoView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
                errorInfoView.setOnClickListener(null);
            } else {
                if (emptyContent) {
                    errorInfoView.setErrorTextColor(getResources().getColor(R.color.system_null_info));
                    errorInfoView.setErrorIcon(R.drawable.icon_data_list_empty);
                } else {
                    errorInfoView.setErrorTextColor(getResources().getColor(R.color.text_font_333333));
                    errorInfoView.setErrorIcon(R.drawable.error_request_network_no);
                }
                errorInfoView.setState(CustomErrorInfoView.ErrorState.ERROR, errorInfo);
                errorInfoView.setOnClickListener(new StarRetryListener(this));
            }

        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            this.visible = isVisibleToUser;
            if (!dataRequested) {
                if (this.visible && viewCreated) {
                    dataRequested = true;
                    loadMonthRank();
                }
            }
        }

        /**
         * Fills the fixed row above the list from the key-0 entry, and null hides that row. The
         * name falls back to the user id when empty, the reward text follows rankType, and ranks 1
         * to 3 show an icon while other ranks show the number on a badge.
         */
        private void showSelfRank(StarBodyItem ranks) {
            if (ranks == null) {
                userItem.setVisibility(View.GONE);
            } else {
                if (DisplayUtil.isEmpty(ranks.getUserName())) {
                    userNameView.setText(ranks.getUserId());
                } else {
                    userNameView.setText(ranks.getUserName());
                }
                userItem.setVisibility(View.VISIBLE);
                // New wrap-content params replace the existing ones, so any RelativeLayout rules
                // from the layout file no longer apply to the name view.
                userNameView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                ((RelativeLayout.LayoutParams) layoutInfo.getLayoutParams()).leftMargin = itemLeftMargin;
                userNameView.setTextColor(0xffcc6633);
                otherDescView.setVisibility(View.GONE);
                headIcon.loadImage(ranks.getUserUrl(),  R.drawable.main_user_icon_default);
                starSelector.setVisibility(View.VISIBLE);
                rewardButton.setVisibility(View.VISIBLE);
                rewardButton.setOnClickListener(this);
                descView.setVisibility(View.VISIBLE);
                if (rankType == 0) {
                    descView.setText("月排名奖励  " + ranks.getIntegral());
                } else {
                    descView.setText("学期排名奖励  " + ranks.getIntegral());
                }
                descView.setTextColor(0xffcc9900);
                switch (ranks.getRankNum()) {
                    case 1:
                        rankIcon.setVisibility(View.VISIBLE);
                        rankIcon.setImageResource(R.drawable.num_one);
                        rankNumView.setVisibility(View.GONE);
                        break;
                    case 2:
                        rankIcon.setVisibility(View.VISIBLE);
                        rankIcon.setImageResource(R.drawable.num_two);
                        rankNumView.setVisibility(View.GONE);
                        break;
                    case 3:
                        rankIcon.setVisibility(View.VISIBLE);
                        rankIcon.setImageResource(R.drawable.num_three);
                        rankNumView.setVisibility(View.GONE);
                        break;
                    default:
                        rankNumView.setVisibility(View.VISIBLE);
                        rankIcon.setVisibility(View.GONE);
                        // Appending "" turns the int into its decimal text; TextView.setText with
                        // a bare int would treat it as a string resource id.
                        rankNumView.setText(ranks.getRankNum() + "");
                        rankNumView.setTextSize(24);
                        rankNumView.setTextColor(0xffd88503);
                        rankNumView.setBackgroundResource(R.drawable.user_rank_num_bg);
                        break;
                }
                rankNumView.setPadding(0, DisplayUtil.dip2px(getActivity(), 2), 0, 0);
                descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bean_small, 0);
            }
        }

        /**
         * Caches the child views of one inflated list row and is stored as that row's tag.
         */
        private class StarRankViewHolder {
            public AutoDownloadImgView headIcon;
            public CustomTextView userName;
            public CustomTextView desc;
            public CustomTextView rankNum;
            public ImageView rankIcon;
            public CustomTextView otherDesc;
            public ImageView rewardButton;
            public StarSelectorView starSelector;
            public View layoutInfo;
        }

        /**
         * Adapter over the map from onRankLoaded. It starts empty, getCount is the map size after
         * key 0 has been removed, and row position p reads key p + 1.
         */
        private class StarRankAdapter extends BaseAdapter {

            private Map<Integer, StarBodyItem> ranks = new HashMap<Integer, StarBodyItem>();

            @Override
            public Object getItem(int position) {
                return getRankAt(position);
            }

            @Override
            public int getCount() {
                return ranks.size();
            }

            public StarBodyItem getRankAt(int index) {
                // A plain map lookup: an absent key gives null, not an exception.
                return ranks.get(index);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflation and the left margin happen once per recycled row; the rest is set
                // again on every bind, because a row may have shown another rank before.
                if (convertView == null) {
                    StarRankViewHolder holder = new StarRankViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.class_list_item_layout, null,
                            false);
                    holder.layoutInfo = convertView.findViewById(R.id.layout_info);
                    holder.headIcon = (AutoDownloadImgView) convertView.findViewById(R.id.user_head_icon);
                    holder.userName = (CustomTextView) convertView.findViewById(R.id.user_name);
                    holder.desc = (CustomTextView) convertView.findViewById(R.id.user_desc);
                    holder.rankNum = (CustomTextView) convertView.findViewById(R.id.rank_num);
                    holder.rankIcon = (ImageView) convertView.findViewById(R.id.rank_icon);
                    holder.otherDesc = (CustomTextView) convertView.findViewById(R.id.other_desc);
                    holder.rewardButton = (ImageView) convertView.findViewById(R.id.go_get_reward);
                    holder.starSelector = (StarSelectorView) convertView.findViewById(R.id.star_selector);
                    ((RelativeLayout.LayoutParams) holder.layoutInfo.getLayoutParams()).leftMargin = itemLeftMargin;
                    convertView.setTag(holder);
                }
                StarRankViewHolder holder = (StarRankViewHolder) convertView.getTag();
                // position + 1 skips key 0, the user's own entry, which onRankLoaded removed.
                StarBodyItem item = getRankAt(position + 1);
                // If the key is missing the row keeps what it showed before, and only the padding
                // below is applied.
                if (item != null) {
                    holder.headIcon.loadImage(item.getUserUrl(),  R.drawable.main_user_icon_default);
                    if (DisplayUtil.isEmpty(item.getUserName())) {
                        holder.userName.setText(item.getUserId());
                    } else {
                        holder.userName.setText(item.getUserName());
                    }
                    holder.userName.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    // List rows hide the star selector, reward button and reward text and show the
                    // star count instead, and the reward click listener is cleared so a recycled
                    // row cannot keep one.
                    holder.starSelector.setVisibility(View.GONE);
                    holder.rewardButton.setVisibility(View.GONE);
                    holder.rewardButton.setOnClickListener(null);
                    convertView.setBackgroundColor(Color.TRANSPARENT);
                    holder.desc.setVisibility(View.GONE);
                    holder.otherDesc.setVisibility(View.VISIBLE);
                    holder.otherDesc.setText(item.getStar() + "");
                    holder.otherDesc.setTextColor(0xffcc6633);
                    // Ranks 1 to 3 get their own name colour and number icon; any other rank shows
                    // the number as text on rank_num_bg, e.g. rank 7 shows "7".
                    switch (item.getRankNum()) {
                        case 1:
                            holder.userName.setTextColor(0xffcc0000);
                            holder.rankIcon.setVisibility(View.VISIBLE);
                            holder.rankIcon.setImageResource(R.drawable.num_one);
                            holder.rankNum.setVisibility(View.GONE);
                            break;
                        case 2:
                            holder.userName.setTextColor(0xff437fb4);
                            holder.rankIcon.setVisibility(View.VISIBLE);
                            holder.rankIcon.setImageResource(R.drawable.num_two);
                            holder.rankNum.setVisibility(View.GONE);
                            break;
                        case 3:
                            holder.userName.setTextColor(0xffcc6633);
                            holder.rankIcon.setVisibility(View.VISIBLE);
                            holder.rankIcon.setImageResource(R.drawable.num_three);
                            holder.rankNum.setVisibility(View.GONE);
                            break;
                        default:
                            holder.userName.setTextColor(0xff666666);
                            holder.rankNum.setVisibility(View.VISIBLE);
                            holder.rankIcon.setVisibility(View.GONE);
                            holder.rankNum.setText(item.getRankNum() + "");
                            holder.rankNum.setTextColor(0xff666666);
                            holder.rankNum.setBackgroundResource(R.drawable.rank_num_bg);
                            break;
                    }
                    holder.otherDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.star_icon, 0);

                }
                holder.rankNum.setPadding(0, DisplayUtil.dip2px(getActivity(), 2), 0, 0);
                // Equal 14dp padding on all four sides, converted to pixels for the current
                // display.
                convertView.setPadding(DisplayUtil.dip2px(getActivity(), 14), DisplayUtil.dip2px(getActivity(), 14),
                        DisplayUtil.dip2px(getActivity(), 14), DisplayUtil.dip2px(getActivity(), 14));
                return convertView;
            }

            /**
             * Stores the caller's map itself, so later changes to it appear after the next
             * notifyDataSetChanged.
             */
            public void setRanks(Map<Integer, StarBodyItem> ranks) {
                this.ranks = ranks;
            }

            public Map<Integer, StarBodyItem> getRanks() {
                return ranks;
            }
        }

        /**
         * Left empty: nothing is written to outState and the superclass method is not called.
         */
        @Override
        public void onSaveInstanceState(Bundle outState) {
        }
}
