/*
 * Shows a points ranking, with the current user's own entry in a fixed header row and the other
 * entries in a ListView. Loading waits until the fragment both has its views (onViewCreated) and
 * is marked visible (setUserVisibleHint), and that first load runs once per view creation. After
 * that, EventManager event 1021 triggers another load while both conditions still hold.
 * RequestSender returns the result through onRankLoaded or onRankError, which fill the header and
 * RankAdapter or switch the shared error view between its loading, success, empty and error looks.
 * A left offset for the info block is chosen once from the screen width in onCreateView and
 * applied to the header and every row.
 */
package com.Vellavio.mobile.homework.fragment.classes;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.RankCallback;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.RankRequest2;
import com.Vellavio.mobile.homework.api.RankResponse3;
import com.Vellavio.mobile.homework.bean.TuHaoBodyItem;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.views.AutoDownloadImgView;

import java.util.HashMap;
import java.util.Map;

public class TuHaoFragment extends Fragment implements RankCallback, EventManager.EventListener {

    private ListView listView;
    private RankAdapter rankAdapter;
    CustomErrorInfoView errorInfoView;
    private View userItemView;
    private AutoDownloadImgView headIcon;
    private CustomTextView nameView;
    private CustomTextView descView;
    private ImageView rankIconView;
    private CustomTextView rankNumView;
    private CustomTextView otherDescView;
    private View layoutInfoView;
    /**
     * Last value given to setUserVisibleHint; it starts false, so a fragment that never receives a
     * true hint never loads.
     */
    private boolean visible = false;
    /**
     * Set true in onViewCreated after every view is found, so loads only start once there are
     * views to fill.
     */
    private boolean pageReady = false;
    /**
     * Makes the first load run once, from whichever of onViewCreated and setUserVisibleHint sees
     * both conditions met last; reset on each view creation.
     */
    private boolean requested = false;
    /**
     * Left margin in pixels for layout_info in the header and in every list row.
     */
    private int leftOffset;
    private int screenWidth = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_view_layout, container, false);

        // Widths below 720 pixels take the small dimen: for example, 480 picks
        // layout_info_width_small and 1080 picks layout_info_width.
        screenWidth = DeviceInfo.getScreenWidth();
        if (screenWidth < 720) {
            leftOffset = getResources().getDimensionPixelSize(R.dimen.layout_info_width_small);
        } else {
            leftOffset = getResources().getDimensionPixelSize(R.dimen.layout_info_width);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headIcon = (AutoDownloadImgView) view.findViewById(R.id.user_head_icon);
        nameView = (CustomTextView) view.findViewById(R.id.user_name);
        descView = (CustomTextView) view.findViewById(R.id.user_desc);
        rankNumView = (CustomTextView) view.findViewById(R.id.rank_num);
        rankIconView = (ImageView) view.findViewById(R.id.rank_icon);
        otherDescView = (CustomTextView) view.findViewById(R.id.other_desc);

        userItemView = view.findViewById(R.id.user_item);
        layoutInfoView = view.findViewById(R.id.layout_info);

        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);
        // Colour 0 is fully transparent, so the list area shows through behind the loading state.
        errorInfoView.setBackgroundColor(0);
        listView = (ListView) view.findViewById(R.id.list_view);
        rankAdapter = new RankAdapter();
        listView.setAdapter(rankAdapter);
        errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);

        // Resetting requested here means a recreated view loads again if the fragment is already
        // visible; otherwise setUserVisibleHint starts the load later.
        requested = false;
        pageReady = true;
        if (visible && !requested) {
            requested = true;
            loadRank();
        }

        // Registered only after the views exist, and onMessage still checks pageReady and visible
        // before loading.
        EventManager.register(1021, this);
    }

    /**
     * Each call sends a new RankRequest2 with this fragment as callback. requested gates only the
     * first-load paths, not this method or onMessage.
     */
    final void loadRank() {
        RequestSender.send(new RankRequest2(), this);
    }

    /**
     * The event's content and requested are both ignored, so every 1021 event while the fragment
     * is ready and visible sends a fresh request.
     */
    @Override
    public void onMessage(EventManager.Event event) {
        if (pageReady && visible) {
            loadRank();
        }
    }

    @Override
    public void onRankLoaded(ApiResponse response) {
        // Responses of another type, or ones arriving after detach, are dropped and the error view
        // stays as it was.
        if (!isAdded() || !(response instanceof RankResponse3)) {
            return;
        }
        RankResponse3 r3 = (RankResponse3) response;
        Map<Integer, TuHaoBodyItem> data = r3.getRankItems();
        // A null map changes nothing on screen, so a first load would stay in its loading state.
        if (data != null) {
            if (data.size() == 0) {
                // An empty map gets the no-data look, with grey text and the empty-list icon,
                // rather than the network-error look.
                showState(false, "暂无数据~", true);
                return;
            }
            showState(true, "", false);
            // key 0 holds the current user's own entry, shown in the header row
            showMyRank(data.get(Integer.valueOf(0)));
            // Removing key 0 keeps the header entry out of the row count. For example, keys
            // {0,1,2,3} leave 3 rows, whose positions 0 to 2 are read as keys 1 to 3.
            data.remove(Integer.valueOf(0));
            // The adapter keeps this map object itself as its data.
            rankAdapter.setItems(data);
            rankAdapter.notifyDataSetChanged();
            // Logged only for a non-empty result.
            StatisticsManager.logEvent("class", "class_integral_rank");
        }
    }

    @Override
    public void onRankError(int ecode, String message) {
        if (!isAdded()) {
            return;
        }
        // With rows already listed, the error never replaces them. A missing server message falls
        // back to local text for codes 1003, 1001 and 2002, and anything else shows no toast.
        if (rankAdapter.getItems() != null && rankAdapter.getItems().size() > 0) {
            if (DisplayUtil.isEmpty(message)) {
                if (ecode == 1003) {
                    message = getString(R.string.error_no_network);
                } else if (ecode == 1001) {
                    message = getString(R.string.error_network_connect);
                } else if (ecode == 2002) {
                    message = getString(R.string.error_data_parse);
                }
            }
            if (!DisplayUtil.isEmpty(message)) {
                ToastUtil.makeText(message).show();
            }
        } else {
			// With an empty list, a server message is shown as it is. Otherwise a known code gets
			// local text, and any other code leaves the error view with empty text.
			if (!DisplayUtil.isEmpty(message)) {
				showState(false, message, false);
				return;
			}
            if (ecode == 1003) {
                message = getString(R.string.error_no_network);
            } else if (ecode == 1001) {
                message = getString(R.string.error_network_connect);
            } else if (ecode == 2002) {
                message = getString(R.string.error_data_parse);
            }
            // This call sets the error state with empty text, and the next call replaces the text
            // when one was found; for example, code 1001 ends with error_network_connect shown.
            showState(false, "", false);
            if (!DisplayUtil.isEmpty(message)) {
                showState(false, message, false);
            }
        }
    }

    /**
     * With noData true the error uses grey text and the empty-list icon, otherwise dark text and
     * the no-network icon. Both error looks attach a RetryClickListener built with this fragment,
     * while show=true clears the tap handler.
     */
    private void showState(boolean show, String errorMsg, boolean noData) {
        if (show) {
            errorInfoView.setState(CustomErrorInfoView.ErrorState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            if (noData) {
                errorInfoView.setInfoTextColor(getResources().getColor(R.color.system_null_info));
                errorInfoView.setInfoIcon(R.drawable.icon_data_list_empty);
            } else {
                errorInfoView.setInfoTextColor(getResources().getColor(R.color.text_font_333333));
                errorInfoView.setInfoIcon(R.drawable.error_request_network_no);
            }
            errorInfoView.setState(CustomErrorInfoView.ErrorState.ERROR, errorMsg);
            errorInfoView.setOnClickListener(new RetryClickListener(this));
        }
    }

    private class RankAdapter extends BaseAdapter {
        /**
         * Keyed by rank slot, not by position, while getCount is the number of keys. Once key 0 is
         * removed, the remaining keys must run from 1 to n for every row to find its entry.
         */
        private Map<Integer, TuHaoBodyItem> items = new HashMap<Integer, TuHaoBodyItem>();

        @Override
        public int getCount() {
            return items.size();
        }

        public TuHaoBodyItem getItemAt(int position) {
            // A plain map lookup by key, so a missing key returns null.
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = convertView;
            // The holder is built only when a new row is inflated. The bean drawable, the selected
            // state and the left margin are set once per inflated view and kept when the row is
            // reused.
            if (convertView == null) {
                RankItemHolder holder = new RankItemHolder();

                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.class_list_item_layout, null, false);

                holder.headIcon = (AutoDownloadImgView) rootView.findViewById(R.id.user_head_icon);
                holder.nameView = (CustomTextView) rootView.findViewById(R.id.user_name);
                holder.descView = (CustomTextView) rootView.findViewById(R.id.user_desc);
                holder.rankNumView = (CustomTextView) rootView.findViewById(R.id.rank_num);
                holder.rankIconView = (ImageView) rootView.findViewById(R.id.rank_icon);
                holder.otherDescView = (CustomTextView) rootView.findViewById(R.id.other_desc);
                holder.otherDescView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bean_small, 0);
                holder.otherDescView.setSelected(true);
                holder.layoutView = rootView.findViewById(R.id.layout_info);
                ((RelativeLayout.LayoutParams) holder.layoutView.getLayoutParams()).leftMargin = leftOffset;

                rootView.setTag(holder);
            }
            RankItemHolder holder = (RankItemHolder) rootView.getTag();
            // key 0 was taken out for the header, so list rows start at key 1
            TuHaoBodyItem item = getItemAt(position + 1);
            // A null item leaves a recycled row showing its previous content; only the paddings
            // below are applied.
            if (item != null) {
                holder.headIcon.setImageUrl(item.getStudentImg(), R.drawable.main_user_icon_default);

                if (DisplayUtil.isEmpty(item.getStudentName())) {
                    holder.nameView.setText(item.getStudentId());
                } else {
                    holder.nameView.setText(item.getStudentName());
                }
                holder.nameView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                rootView.setBackgroundColor(0);
                holder.descView.setVisibility(View.GONE);
                holder.otherDescView.setVisibility(View.VISIBLE);
                holder.otherDescView.setText("" + item.getStudentUsableIntegral());
                holder.otherDescView.setTextColor(0xffcc6633);

                // Ranks 1 to 3 get a medal image and their own name colour. Any other value,
                // including 0 or a negative one, shows the number in grey over rank_num_bg.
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
                    holder.rankNumView.setText("" + item.getRankNum());
                    holder.rankNumView.setTextColor(0xff666666);
                    holder.rankNumView.setBackgroundResource(R.drawable.rank_num_bg);
                    break;
                }
            }
            // Padding is applied again on every bind, converted from dp to pixels, with 14dp on
            // each side of the row.
            holder.rankNumView.setPadding(0, DisplayUtil.dip2px(getActivity(), 2.0F), 0, 0);
            rootView.setPadding(DisplayUtil.dip2px(getActivity(), 14.0F), DisplayUtil.dip2px(getActivity(), 14.0F), DisplayUtil
                    .dip2px(getActivity(), 14.0F), DisplayUtil.dip2px(getActivity(), 14.0F));
            return rootView;
        }

        private class RankItemHolder {
            public AutoDownloadImgView headIcon;
            public CustomTextView nameView;
            public CustomTextView descView;
            public CustomTextView rankNumView;
            public ImageView rankIconView;
            public CustomTextView otherDescView;
            public View layoutView;
        }

        public void setItems(Map<Integer, TuHaoBodyItem> items) {
            this.items = items;
        }

        public Map<Integer, TuHaoBodyItem> getItems() {
            return items;
        }

    }

    /**
     * Undoes the registration made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventManager.unregister(1021, this);
    }

    /**
     * Records the visibility hint and starts the first load here when the view already exists but
     * no load has been made for it yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (!requested && visible && pageReady) {
            requested = true;
            loadRank();
        }
    }

    /**
     * A null entry hides the header row. Otherwise the header shows the score in descView with the
     * bean icon, hides otherDescView and colours the name orange. Ranks above 3 show as a larger
     * 24sp number over user_rank_num_bg.
     */
    private void showMyRank(TuHaoBodyItem myRankItem) {
        if (myRankItem == null) {
            userItemView.setVisibility(View.GONE);
            return;
        }
        if (DisplayUtil.isEmpty(myRankItem.getStudentName())) {
            nameView.setText(myRankItem.getStudentId());
        } else {
            nameView.setText(myRankItem.getStudentName());
        }
        userItemView.setVisibility(View.VISIBLE);
        headIcon.setImageUrl(myRankItem.getStudentImg(), R.drawable.main_user_icon_default);
        nameView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) layoutInfoView.getLayoutParams()).leftMargin = leftOffset;
        descView.setVisibility(View.VISIBLE);
        otherDescView.setVisibility(View.GONE);
        descView.setText("" + myRankItem.getStudentUsableIntegral());
        nameView.setTextColor(0xffcc6633);
        descView.setTextColor(0xffcc9900);

        descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bean_small, 0);
        switch (myRankItem.getRankNum()) {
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
            rankNumView.setText("" + myRankItem.getRankNum());
            rankNumView.setTextSize(24.0F);
            rankNumView.setTextColor(0xffd88503);
            rankNumView.setBackgroundResource(R.drawable.user_rank_num_bg);
            break;
        }
        rankNumView.setPadding(0, DisplayUtil.dip2px(getActivity(), 2.0F), 0, 0);
    }

	/**
	 * Nothing is saved and super is not called; after the view is recreated the ranking is
	 * requested again through the visibility checks.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}

}
