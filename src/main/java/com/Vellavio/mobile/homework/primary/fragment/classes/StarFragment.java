/*
 * Shows a class ranking: once the fragment has both a view and visibility it requests the monthly
 * ranking, then splits the returned map so key 0 fills the current user's header row and the
 * remaining keys feed StarAdapter's list rows. Requests go through RequestDispatcher with this
 * fragment as the listener, so onSuccess and onError move the shared CustomErrorInfoView between
 * loading, empty, error and content states. Bus events 1019 (with Integer data) and 1021, and a
 * tap on the error view, trigger reloads. The header's reward button opens a web page in
 * CommonWebViewActivity.
 */
package com.Vellavio.mobile.homework.primary.fragment.classes;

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

import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.EmptyApiParameterFour;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.EmptyApiParameterThree;
import com.Vellavio.mobile.homework.primary.api.StarRankResponse;
import com.Vellavio.mobile.homework.primary.activity.CommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.bean.StarBodyItem;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.view.StarSelectorView;
import com.sybelio.event.EventBus;
import com.sybelio.event.EventBus.EventMessage;
import com.sybelio.event.EventBus.EventSubscriber;
import com.sybelio.log.Logger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DeviceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.views.AutoDownloadImgView;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for the header reward button, the listener for ranking requests and
 * a bus subscriber. Its view fields are looked up in onViewCreated, so every callback that touches
 * them relies on that having run first.
 */
public class StarFragment extends Fragment implements View.OnClickListener, ApiRequestListener,
        EventSubscriber {

    private StarAdapter adapter;
    private ListView listView;
    private CustomErrorInfoView        errorInfoView;
    // 0: monthly ranking, 1: semester ranking
    private int                        rankType;
    private AutoDownloadImgView        userHeadIcon;
    private CustomTextView             userNameView;
    private CustomTextView             userDescView;
    private CustomTextView             rankNumView;
    private ImageView                  rankIconView;
    private CustomTextView             goGetRewardView;
    private StarSelectorView           starSelectorView;
    private CustomTextView             otherDescView;
    private View                       userItemView;
    private View                       layoutInfoView;

    /**
     * Left margin in pixels for the info block of the header row and of every list row. It is
     * chosen in onCreateView, before either kind of row is bound.
     */
    private int                        layoutInfoWidth;
    
    private Logger                     logger                   = new Logger("StarFragment");
    /**
     * These three flags make the first request happen exactly once per created view, from
     * whichever of onViewCreated and setUserVisibleHint runs second. dataRequested is cleared only
     * in onViewCreated, so later loads come only from bus events or the retry tap.
     */
    private boolean                    visibleToUser            = false;
    private boolean                    viewCreated              = false;
    private boolean                    dataRequested            = false;
    /**
     * Read once in onCreateView and only compared against 720 there.
     */
    private int                        screenWidth                = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the list layout and fixes layoutInfoWidth before any row exists, because getView
     * and bindSelfRank only read it. A width of 719 picks the small dimension; 720 or more picks
     * the regular one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.list_view_layout, container, false);
        screenWidth =  DeviceUtils.getScreenWidth();
        if (screenWidth < 720) {
            layoutInfoWidth = getResources().getDimensionPixelSize(R.dimen.layout_info_width_small);
        } else {
            layoutInfoWidth = getResources().getDimensionPixelSize(R.dimen.layout_info_width);
        }
        return layoutView;
    }

    /**
     * Caches every header view and the error view, installs a fresh empty adapter, and shows
     * LOADING until the first response arrives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userHeadIcon = (AutoDownloadImgView) view.findViewById(R.id.user_head_icon);
        userNameView = (CustomTextView) view.findViewById(R.id.user_name);
        userDescView = (CustomTextView) view.findViewById(R.id.user_desc);
        rankNumView = (CustomTextView) view.findViewById(R.id.rank_num);
        goGetRewardView = (CustomTextView) view.findViewById(R.id.go_get_reward);
        starSelectorView = (StarSelectorView) view.findViewById(R.id.star_selector);
        rankIconView = (ImageView) view.findViewById(R.id.rank_icon);
        otherDescView = (CustomTextView) view.findViewById(R.id.other_desc);
        userItemView = view.findViewById(R.id.user_item);
        layoutInfoView = view.findViewById(R.id.layout_info);

        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);
        errorInfoView.setBackgroundColor(Color.TRANSPARENT);
        listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new StarAdapter();
        listView.setAdapter(adapter);
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        // Clearing dataRequested lets a recreated view load again. If setUserVisibleHint has
        // already reported visibility, this block makes the first request; otherwise
        // setUserVisibleHint will make it once the fragment becomes visible.
        viewCreated = true;
        dataRequested = false;
        if (visibleToUser && !dataRequested) {
            dataRequested = true;
            loadStarRank();
        }
        // Subscribes to events 1019 and 1021, which onEvent turns into reloads. onDestroy removes
        // both.
        EventBus.register(1019, this);
        EventBus.register(1021, this);
    }

    /**
     * Starts the monthly request. rankType is set before dispatch so that bindSelfRank, which runs
     * from onSuccess, picks the matching description prefix.
     */
    private void loadStarRank() {
        rankType = 0;
        EmptyApiParameterThree request = new EmptyApiParameterThree();
        RequestDispatcher.dispatchRequest(request, this);
    }

    /**
     * Same flow as loadStarRank but with the other request type, setting rankType to 1 so that the
     * header shows the semester prefix.
     */
    private void loadPeriodRank() {
        rankType = 1;
        EmptyApiParameterFour request = new EmptyApiParameterFour();
        RequestDispatcher.dispatchRequest(request, this);
    }

    /**
     * Acts only on a StarRankResponse that arrives while the fragment is attached. A null map is
     * ignored and the current state stays on screen.
     */
    @Override
    public void onSuccess(ApiResponseData response) {
        if (isAdded() && response instanceof StarRankResponse) {
            Map<Integer, StarBodyItem> items = ((StarRankResponse) response).getStarRankMap();
            if (items != null) {
                // An empty map passes true as showState's third argument, which selects the
                // empty-data image and colour. The error view still gets the retry tap.
                if (items.size() == 0) {
                    showState(false, "暂无数据~", true);
                } else {
                    showState(true, "", false);
                    // Entry 0 is the current user; the list shows the rest
                    bindSelfRank(items.get(0), ((StarRankResponse) response).getHasReward(),
                            ((StarRankResponse) response).getButtonText());
                    // Removing key 0 after binding leaves keys 1..n, which is why getView reads
                    // position + 1. For example, if keys 0,1,2,3 arrive, key 0 goes to the header,
                    // getCount returns 3, and rows 0..2 show keys 1..3. If key 0 is absent,
                    // bindSelfRank hides the header and this removal changes nothing.
                    items.remove(0);
                    // The adapter keeps a reference to this same map rather than a copy.
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    EventLogger.logEvent("class", "class_reward_rank");
                }
            }
        }
    }

    /**
     * If nothing is listed yet, a failure replaces the screen with the network-error styling and a
     * retry tap. If rows are already shown, they stay and the message appears only as a toast.
     */
    @Override
    public void onError(int stateCode, String errorMessage) {
        if (isAdded()) {
            if (adapter.getItems() == null || adapter.getItems().size() <= 0) {
                showState(false, errorMessage, false);
            } else {
                ToastHelper.makeText(errorMessage).show();
            }
        }

    }
    
    /**
     * Only goGetRewardView is given this listener (in bindSelfRank), so a click here always comes
     * from the reward button. It logs the event and opens CommonWebViewActivity with a URL built
     * on AppConfig.BASE_URL, a title string and a module tag.
     */
    @Override
    public void onClick(View v) {
        EventLogger.logEvent("class", "class_integral");
        Intent rewardIntent = new Intent(getActivity(), CommonWebViewActivity.class);
        rewardIntent.putExtra("load_url", AppConfig.BASE_URL +
                "/studentMobile/center/rewardrankdetail.vpage");
        rewardIntent.putExtra("load_title",
                getActivity().getString(R.string.star_reward));
        rewardIntent.putExtra("from_module", "class");
        startActivity(rewardIntent);
    }

    /**
     * Event 1019 reloads only when its payload is an Integer; event 1021 reloads with no check.
     * Both go through loadStarRank, so both reset rankType to 0. Neither checks visibility or
     * dataRequested.
     */
    @Override
    public void onEvent(EventMessage message) {
        switch (message.eventId) {
            case 1019:
                if (message.data != null && message.data instanceof Integer) {
                    int classIndex = ((Integer) message.data).intValue();
                    loadStarRank();
                }
                break;
            case 1021:
                loadStarRank();
                break;
        }
    }

    /**
     * Drops the two bus subscriptions made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(1019, this);
        EventBus.unregister(1021, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * result true shows the content and removes the retry tap. result false shows errorMessage in
     * the ERROR state, and showLoading picks the empty-data image and colour (true) or the
     * network-error ones (false). Both failure stylings install a tap that returns to LOADING and
     * requests the monthly ranking again.
     */
    private void showState(boolean result, String errorMessage, boolean showLoading) {
        if (result) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            if (showLoading) {
                errorInfoView.setErrorInfoTextColor(getResources().getColor(R.color.system_null_info));
                errorInfoView.setErrorImageView(R.drawable.icon_data_list_empty);
            } else {
                errorInfoView.setErrorInfoTextColor(getResources().getColor(R.color.text_font_333333));
                errorInfoView.setErrorImageView(R.drawable.error_request_network_no);
            }
            errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    loadStarRank();
                }
            });
        }
    }

    /**
     * Backs the list with the response map minus key 0, so row position p shows key p + 1. It
     * starts with an empty map, so getCount is 0 before any response arrives.
     */
    private class StarAdapter extends BaseAdapter {

        private Map<Integer, StarBodyItem> items         = new HashMap<Integer, StarBodyItem>();

        /**
         * Returns null for a missing key; getView then leaves that row's content unbound.
         */
        public StarBodyItem getItemAt(int index) {
            return items.get(index);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through StarViewHolder. The first pass for a row inflates it and applies
         * layoutInfoWidth as its left margin; later passes reuse the holder stored in the tag.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                StarViewHolder holder = new StarViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.class_list_item_layout, null, false);
                holder.layoutInfoView = view.findViewById(R.id.layout_info);
                holder.avatarView = (AutoDownloadImgView) view.findViewById(R.id.user_head_icon);
                holder.nameView = (CustomTextView) view.findViewById(R.id.user_name);
                holder.descView = (CustomTextView) view.findViewById(R.id.user_desc);
                holder.rankNumView = (CustomTextView) view.findViewById(R.id.rank_num);
                holder.rankIconView = (ImageView) view.findViewById(R.id.rank_icon);
                holder.otherDescView = (CustomTextView) view.findViewById(R.id.other_desc);
                holder.goGetRewardView = (CustomTextView) view.findViewById(R.id.go_get_reward);
                holder.starSelectorView = (StarSelectorView) view.findViewById(R.id.star_selector);
                ((RelativeLayout.LayoutParams) holder.layoutInfoView.getLayoutParams()).leftMargin = layoutInfoWidth;
                view.setTag(holder);
            }
            StarViewHolder holder = (StarViewHolder) view.getTag();
            // The offset of one matches the removal of key 0 in onSuccess. A null item leaves
            // whatever the recycled row last showed, and only the padding is reapplied.
            StarBodyItem item = getItemAt(position + 1);
            if (item != null) {
                holder.avatarView.loadImage(item.getUserUrl(), R.drawable.main_user_icon_default);
                if(StringUtils.isEmpty(item.getUserName())) {
                    holder.nameView.setText(item.getUserId());
                } else {
                    holder.nameView.setText(item.getUserName());
                }
                // New wrap-content params without rules replace the name's params from the item
                // layout on every bind.
                holder.nameView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                // These views are hidden on every bind because a recycled row may have been
                // inflated for any position.
                holder.starSelectorView.setVisibility(View.GONE);
                holder.goGetRewardView.setVisibility(View.GONE);
                holder.goGetRewardView.setOnClickListener(null);
                view.setBackgroundColor(Color.TRANSPARENT);
                
                holder.descView.setVisibility(View.GONE);
                holder.otherDescView.setVisibility(View.VISIBLE);
                holder.otherDescView.setText(item.getIntegral() + "");
                holder.otherDescView.setTextColor(0xffcc6633);
                // Ranks 1 to 3 show an icon and their own name colour. Every other value,
                // including 0 or a negative rank, falls to the default branch and shows the number
                // as text.
                switch (item.getRankNum()) {
                    case 1:
                        holder.nameView.setTextColor(0xffcc0000);
                        holder.rankIconView.setVisibility(View.VISIBLE);
                        holder.rankIconView.setImageResource(R.drawable.num_one);
                        holder.rankNumView.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.nameView.setTextColor(0xff437fb4);
                        holder.rankIconView.setVisibility(View.VISIBLE);
                        holder.rankIconView.setImageResource(R.drawable.num_two);
                        holder.rankNumView.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.nameView.setTextColor(0xffcc6633);
                        holder.rankIconView.setVisibility(View.VISIBLE);
                        holder.rankIconView.setImageResource(R.drawable.num_three);
                        holder.rankNumView.setVisibility(View.GONE);
                        break;
                    default:
                        holder.nameView.setTextColor(0xff666666);
                        holder.rankNumView.setVisibility(View.VISIBLE);
                        holder.rankIconView.setVisibility(View.GONE);
                        holder.rankNumView.setText(item.getRankNum() + "");
                        holder.rankNumView.setTextColor(0xff666666);
                        holder.rankNumView.setBackgroundResource(R.drawable.rank_num_bg);
                        break;
                }
                holder.otherDescView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.bean_small, 0);
            }
            // These calls sit outside the null check, so every row gets this padding even when it
            // has no item.
            holder.rankNumView.setPadding(0, StringUtils.dip2px(getActivity(), 2.0F), 0, 0);
            view.setPadding(StringUtils.dip2px(getActivity(), 14.0F), StringUtils.dip2px(getActivity(), 14.0F),
                    StringUtils.dip2px(getActivity(), 14.0F), StringUtils.dip2px(getActivity(), 14.0F));
            return view;
        }

        /**
         * Replaces the map wholesale. The caller must follow with notifyDataSetChanged, as
         * onSuccess does.
         */
        public void setItems(Map<Integer, StarBodyItem> items) {
            this.items = items;
        }

        /**
         * Read by onError to choose between the error screen and a toast. onSuccess only ever
         * passes a non-null map to setItems.
         */
        public Map<Integer, StarBodyItem> getItems() {
            return items;
        }
    }

    /**
     * Holds one row's child views. One holder is created per inflated row and stored as that row's
     * tag, so getView skips repeated findViewById calls.
     */
    private class StarViewHolder {
        public View layoutInfoView;
        public AutoDownloadImgView avatarView;
        public CustomTextView      nameView;
        public CustomTextView      descView;
        public CustomTextView      rankNumView;
        public ImageView           rankIconView;
        public CustomTextView      otherDescView;
        public CustomTextView      goGetRewardView;
        public StarSelectorView    starSelectorView;
    }

    /**
     * Records visibility and makes the first request only if the view exists and nothing has been
     * requested since it was created. This is why the hint can arrive either before or after
     * onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (!dataRequested && this.visibleToUser && viewCreated) {
            dataRequested = true;
            loadStarRank();
        }
    }
    
    /**
     * Fills the header from key 0. A null item hides the header. Otherwise it shows the name
     * (falling back to the user id when the name is empty), the avatar, the integral with a prefix
     * chosen by rankType, the reward button labelled with prizeDescription, and a rank icon or
     * number.
     */
    private void bindSelfRank(StarBodyItem selfRankItem, boolean isRight, String prizeDescription) {
        if (selfRankItem == null) {
            userItemView.setVisibility(View.GONE);
        } else {
            if(StringUtils.isEmpty(selfRankItem.getUserName())) {
                userNameView.setText(selfRankItem.getUserId());
            } else {
                userNameView.setText(selfRankItem.getUserName());
            }
            userItemView.setVisibility(View.VISIBLE);
            userNameView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            ((RelativeLayout.LayoutParams) layoutInfoView.getLayoutParams()).leftMargin = layoutInfoWidth;
            userNameView.setTextColor(0xffcc6633);
            otherDescView.setVisibility(View.GONE);
            userHeadIcon.loadImage(selfRankItem.getUserUrl(), R.drawable.main_user_icon_default);
            goGetRewardView.setVisibility(View.VISIBLE);
            goGetRewardView.setOnClickListener(this);
            // An empty description becomes an empty label.
            goGetRewardView.setText(StringUtils.isEmpty(prizeDescription) ? "" : prizeDescription);
            userDescView.setVisibility(View.VISIBLE);
            // rankType 0 selects the monthly prefix and any other value selects the semester
            // prefix. The value comes from whichever load method ran last.
            if(rankType == 0) {
                userDescView.setText("本月共获得  " + selfRankItem.getIntegral());
            } else {
                userDescView.setText("学期排名奖励  " + selfRankItem.getIntegral());
            }
            userDescView.setTextColor(0xffcc9900);
            
            // Ranks 1 to 3 show an icon. Any other rank shows its number in larger text with the
            // header's own background, unlike the list rows.
            switch (selfRankItem.getRankNum()) {
                case 1:
                    rankIconView.setVisibility(View.VISIBLE);
                    rankIconView.setImageResource(R.drawable.num_one);
                    rankNumView.setVisibility(View.GONE);
                    break;
                case 2:
                    rankIconView.setVisibility(View.VISIBLE);
                    rankIconView.setImageResource(R.drawable.num_two);
                    rankNumView.setVisibility(View.GONE);
                    break;
                case 3:
                    rankIconView.setVisibility(View.VISIBLE);
                    rankIconView.setImageResource(R.drawable.num_three);
                    rankNumView.setVisibility(View.GONE);
                    break;
                default:
                    rankNumView.setVisibility(View.VISIBLE);
                    rankIconView.setVisibility(View.GONE);
                    rankNumView.setText(selfRankItem.getRankNum() + "");
                    rankNumView.setTextSize(24.0F);
                    rankNumView.setTextColor(0xffd88503);
                    rankNumView.setBackgroundResource(R.drawable.user_rank_num_bg);
                    break;
            }
            rankNumView.setPadding(0, StringUtils.dip2px(getActivity(), 2.0F), 0, 0);
            userDescView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bean_small, 0);
        }
    }
}
