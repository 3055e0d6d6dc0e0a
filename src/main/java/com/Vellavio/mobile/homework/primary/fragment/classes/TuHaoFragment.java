/*
 * Shows a second class ranking, fed by SilverRankResponse. Once the fragment has both a view and
 * visibility it dispatches one request; key 0 of the returned map then fills the current user's
 * header, and the remaining keys fill TuHaoAdapter's rows. onSuccess and onError move the shared
 * CustomErrorInfoView between loading, empty, error and content states, and a tap on the error
 * view retries. Bus event 1021 reloads, but only while the view exists and the fragment is
 * visible.
 */
package com.Vellavio.mobile.homework.primary.fragment.classes;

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
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.EmptyParameterTwo;
import com.Vellavio.mobile.homework.primary.api.SilverRankResponse;
import com.Vellavio.mobile.homework.primary.bean.TuHaoBodyItem;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomTextView;
import com.sybelio.event.EventBus;
import com.sybelio.event.EventBus.EventMessage;
import com.sybelio.event.EventBus.EventSubscriber;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DeviceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.views.AutoDownloadImgView;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the listener for its ranking request and as a bus subscriber. The view fields it
 * relies on are set in onViewCreated.
 */
public class TuHaoFragment extends Fragment implements ApiRequestListener, EventSubscriber {

    private TuHaoAdapter  adapter;
    private ListView listView;
    private CustomErrorInfoView        errorInfoView;
    private AutoDownloadImgView        userHeadIcon;
    private CustomTextView             userNameView;
    private CustomTextView             userDescView;
    private CustomTextView             rankNumView;
    private ImageView                  rankIconView;
    private CustomTextView             otherDescView;
    private View                       userItemView;
    private View                       layoutInfoView;

    /**
     * Left margin in pixels for the info block of the header and of every row. It is set in
     * onCreateView, before either is bound.
     */
    private int                        layoutInfoWidth;
    
    /**
     * These three flags make the first request for each created view happen exactly once, from
     * whichever of onViewCreated and setUserVisibleHint runs second. dataRequested is cleared in
     * onViewCreated.
     */
    private boolean                    visibleToUser            = false;
    private boolean                    viewCreated              = false;
    private boolean                    dataRequested            = false;
    /**
     * Only compared against 720 in onCreateView.
     */
    private int                        screenWidth                = 0;
    /**
     * Chooses layoutInfoWidth by screen width: 719 gets the small dimension, and 720 or more gets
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
     * Caches the header views and the error view, installs an empty adapter, and shows LOADING
     * until a response arrives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userHeadIcon = (AutoDownloadImgView) view.findViewById(R.id.user_head_icon);
        userNameView = (CustomTextView) view.findViewById(R.id.user_name);
        userDescView = (CustomTextView) view.findViewById(R.id.user_desc);
        rankNumView = (CustomTextView) view.findViewById(R.id.rank_num);
        rankIconView = (ImageView) view.findViewById(R.id.rank_icon);
        otherDescView = (CustomTextView) view.findViewById(R.id.other_desc);
        userItemView = view.findViewById(R.id.user_item);
        layoutInfoView = view.findViewById(R.id.layout_info);

        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);
        errorInfoView.setBackgroundColor(Color.TRANSPARENT);
        listView = (ListView) view.findViewById(R.id.list_view);
        adapter = new TuHaoAdapter();
        listView.setAdapter(adapter);
        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        // dataRequested is cleared for the new view. If visibility has already been reported, this
        // block makes the first request; otherwise setUserVisibleHint makes it later.
        dataRequested = false;
        viewCreated = true;
        if (visibleToUser && !dataRequested) {
            dataRequested = true;
            loadRank();
        }
        // Only event 1021 is subscribed, which is why onEvent never checks the event id.
        EventBus.register(1021, this);
    }

    /**
     * Dispatches the ranking request with this fragment as the listener, so the result arrives in
     * onSuccess or onError.
     */
    private void loadRank() {
        EmptyParameterTwo request = new EmptyParameterTwo();
        RequestDispatcher.dispatchRequest(request, this);
    }

    /**
     * Ignores anything that is not a SilverRankResponse or that arrives after detaching. A null
     * map leaves the screen as it is.
     */
    @Override
    public void onSuccess(ApiResponseData response) {
        if (isAdded() && response instanceof SilverRankResponse) {
            Map<Integer, TuHaoBodyItem> items = ((SilverRankResponse) response).getSilverRank();
            if (items != null) {
                // An empty map gets the empty-data image and colour, together with a retry tap.
                if (items.size() == 0) {
                    showState(false, "暂无数据~", true);
                } else {
                    showState(true, "", false);
                    // Entry 0 is the current user; the list shows the rest
                    bindSelfRank(items.get(0));
                    // After key 0 is removed, rows read keys 1..n. For example, keys 0..4 give a
                    // header from key 0 and a getCount of 4, with rows 0..3 showing keys 1..4. A
                    // missing key 0 hides the header and this removal does nothing.
                    items.remove(0);
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    EventLogger.logEvent("class", "class_integral_rank");
                }
            }
        }
    }

    /**
     * With an empty list, a failure shows the network-error screen and a retry tap. Otherwise the
     * existing rows stay and the message only appears as a toast.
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
     * true shows the content and clears the retry tap. false shows errorMessage as ERROR, where
     * showLoading picks the empty-data styling (true) or the network-error styling (false), and
     * installs a tap that goes back to LOADING and calls loadRank.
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
                    loadRank();
                }
            });
        }
    }

    /**
     * Lists the response map minus key 0, so row p shows key p + 1. Its initial empty map makes
     * getCount 0 until the first success.
     */
    private class TuHaoAdapter extends BaseAdapter {

        private Map<Integer, TuHaoBodyItem> items         = new HashMap<Integer, TuHaoBodyItem>();

        /**
         * A missing key yields null, and getView then leaves the row's content unbound.
         */
        public TuHaoBodyItem getItemAt(int index) {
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
         * Reuses rows through TuHaoViewHolder. The bean drawable, the selected state and the left
         * margin are applied once at inflation because they are the same for every row. Name,
         * colours, integral and rank views are rebound on every call.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                TuHaoViewHolder holder = new TuHaoViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.class_list_item_layout, null, false);
                holder.avatarView = (AutoDownloadImgView) view.findViewById(R.id.user_head_icon);
                holder.nameView = (CustomTextView) view.findViewById(R.id.user_name);
                holder.descView = (CustomTextView) view.findViewById(R.id.user_desc);
                holder.rankNumView = (CustomTextView) view.findViewById(R.id.rank_num);
                holder.rankIconView = (ImageView) view.findViewById(R.id.rank_icon);
                holder.otherDescView = (CustomTextView) view.findViewById(R.id.other_desc);
                holder.otherDescView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bean_small, 0);
                holder.otherDescView.setSelected(true);
                holder.layoutInfoView = view.findViewById(R.id.layout_info);
                ((RelativeLayout.LayoutParams) holder.layoutInfoView.getLayoutParams()).leftMargin = layoutInfoWidth;
                view.setTag(holder);
            }
            TuHaoViewHolder holder = (TuHaoViewHolder) view.getTag();
            // Offset by one to skip the header's key 0. A null item leaves the recycled row's
            // previous content in place.
            TuHaoBodyItem item = getItemAt(position + 1);
            if (item != null) {
                holder.avatarView.loadImage(item.getStudentImg(), R.drawable.main_user_icon_default);
                if(StringUtils.isEmpty(item.getStudentName())) {
                    holder.nameView.setText(item.getStudentId());
                } else {
                    holder.nameView.setText(item.getStudentName());
                }
                // Replacing the params with rule-less wrap-content ones resets the name's layout
                // on every bind.
                holder.nameView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                view.setBackgroundColor(Color.TRANSPARENT);
                
                holder.descView.setVisibility(View.GONE);
                holder.otherDescView.setVisibility(View.VISIBLE);
                holder.otherDescView.setText(item.getStudentUsableIntegral() + "");
                holder.otherDescView.setTextColor(0xffcc6633);
                // Ranks 1 to 3 get an icon and their own name colour. Any other value, 0 included,
                // shows its number as text.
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
            }
            // Applied outside the null check, so every row gets this padding.
            holder.rankNumView.setPadding(0, StringUtils.dip2px(getActivity(), 2.0F), 0, 0);
            view.setPadding(StringUtils.dip2px(getActivity(), 14.0F), StringUtils.dip2px(getActivity(), 14.0F),
                    StringUtils.dip2px(getActivity(), 14.0F), StringUtils.dip2px(getActivity(), 14.0F));
            return view;
        }

        /**
         * Replaces the map wholesale. notifyDataSetChanged must follow, as in onSuccess.
         */
        public void setItems(Map<Integer, TuHaoBodyItem> items) {
            this.items = items;
        }

        /**
         * onError reads this to decide between the error screen and a toast. onSuccess never
         * stores a null map here.
         */
        public Map<Integer, TuHaoBodyItem> getItems() {
            return items;
        }
    }

    /**
     * Holds one row's child views, created once per inflated row and kept in the row's tag.
     */
    private class TuHaoViewHolder {
        public View layoutInfoView;
        public AutoDownloadImgView avatarView;
        public CustomTextView      nameView;
        public CustomTextView      descView;
        public CustomTextView      rankNumView;
        public ImageView           rankIconView;
        public CustomTextView      otherDescView;
    }

    /**
     * Records visibility and makes the first request only when the view exists and nothing has
     * been requested for it yet, so the order relative to onViewCreated does not matter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        if (!dataRequested && this.visibleToUser && viewCreated) {
            dataRequested = true;
            loadRank();
        }
    }
    
    /**
     * Fills the header from key 0. A null item hides it. Otherwise the name falls back to the
     * student id when empty, the usable integral is shown with the bean icon, and ranks 1 to 3
     * show an icon while other ranks show a larger number.
     */
    private void bindSelfRank(TuHaoBodyItem selfRankItem) {
        if (selfRankItem == null) {
            userItemView.setVisibility(View.GONE);
        } else {
            if(StringUtils.isEmpty(selfRankItem.getStudentName())) {
                userNameView.setText(selfRankItem.getStudentId());
            } else {
                userNameView.setText(selfRankItem.getStudentName());
            }
            userItemView.setVisibility(View.VISIBLE);
            userHeadIcon.loadImage(selfRankItem.getStudentImg(), R.drawable.main_user_icon_default);
            userNameView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            ((RelativeLayout.LayoutParams) layoutInfoView.getLayoutParams()).leftMargin = layoutInfoWidth;
            
            userDescView.setVisibility(View.VISIBLE);
            otherDescView.setVisibility(View.GONE);
            userDescView.setText(selfRankItem.getStudentUsableIntegral() + "");
            userNameView.setTextColor(0xffcc6633);
            userDescView.setTextColor(0xffcc9900);
            userDescView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bean_small, 0);

            
            // The header's default branch uses a larger text size and its own background, unlike
            // the list rows' default branch.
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
        }
    }

    /**
     * Removes the single bus subscription made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(1021, this);
    }

    /**
     * Reloads on any delivered event, but only while a view exists and the fragment is visible.
     * Unlike the first load, it does not consult dataRequested, so each event sends its own
     * request.
     */
    @Override
    public void onEvent(EventMessage message) {
        if (viewCreated && visibleToUser) {
            loadRank();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
