/*
 * Shows a ranking list: one request fills both a current-user row and a ListView, taking the
 * response map's entry at key 0 for the user row and the remaining entries for the adapter. The
 * first load needs two flags, viewCreated and isVisibleToUser, which are set by onViewCreated and
 * setUserVisibleHint in either order. isFirstRequest lets only the first moment both hold send
 * that load, and onDestroyView resets the flags so a recreated view loads again. A shared error
 * view shows loading, empty or failure states and retries on tap. Event 1021 reloads while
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
import com.Vellavio.mobile.homework.library.view.CustomToast;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.EmptyApiParameterTwo;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.SmRankResponse;
import com.Vellavio.mobile.homework.primary.bean.SmBodyItem;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomTextView;
import com.sybelio.event.EventCenter;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.CommonUtils;
import com.sybelio.utils.DeviceUtils;
import com.sybelio.views.AutoDownloadImgView;

import java.util.HashMap;
import java.util.Map;

public class WinFragment extends Fragment implements ApiRequestListener, EventCenter.EventListener {

	private ListView rankList;

	public WinFragment() {
	}

	/**
	 * Caches the child views of one inflated row so getView looks them up once per inflation
	 * instead of on every bind.
	 */
	private class ViewHolder {
		public AutoDownloadImgView avatar;
		public CustomTextView nameView;
		public CustomTextView descView;
		public CustomTextView rankView;
		public ImageView rankIconView;
		public CustomTextView otherDescView;
		public View infoLayout;
	}

	/**
	 * Row i binds the item at key i+1, so getCount matches only when keys 1..n are present after
	 * key 0 was removed; a missing key yields null and that row is left unbound.
	 */
	private class RankAdapter extends BaseAdapter {
		/**
		 * Starts empty so getCount is 0 and onError can tell that no rows were shown yet; setData
		 * replaces it with the caller's map by reference.
		 */
		private Map<Integer, SmBodyItem> data = new HashMap<Integer, SmBodyItem>();

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		public SmBodyItem getItemAt(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only a freshly inflated row gets a holder and the info block's left margin; recycled
			// rows reuse both through the tag.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.class_list_item_layout, null, false);
				holder.avatar = (AutoDownloadImgView) convertView
						.findViewById(R.id.user_head_icon);
				holder.nameView = (CustomTextView) convertView
						.findViewById(R.id.user_name);
				holder.descView = (CustomTextView) convertView
						.findViewById(R.id.user_desc);
				holder.rankView = (CustomTextView) convertView
						.findViewById(R.id.rank_num);
				holder.rankIconView = (ImageView) convertView
						.findViewById(R.id.rank_icon);
				holder.otherDescView = (CustomTextView) convertView
						.findViewById(R.id.other_desc);
				holder.infoLayout = convertView.findViewById(R.id.layout_info);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.infoLayout
						.getLayoutParams();
				// layoutInfoWidth is computed in onCreateView, so rows must not be bound before
				// the view is created.
				params.leftMargin = layoutInfoWidth;
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Key 0 holds the current user's own rank and is removed; list rows start at key 1.
			SmBodyItem item = getItemAt(position + 1);
			if (item != null) {
				holder.avatar.loadImage(item.getStudentImg(),
						R.drawable.main_user_icon_default);
				if (CommonUtils.isEmpty(item.getStudentName())) {
					holder.nameView.setText(item.getStudentId());
				} else {
					holder.nameView.setText(item.getStudentName());
				}
				// A fresh WRAP_CONTENT params object replaces whatever positioning rules the
				// layout gave the name view, and this happens on every bind.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				holder.nameView.setLayoutParams(params);
				convertView.setBackgroundColor(Color.TRANSPARENT);
				holder.descView.setVisibility(View.GONE);
				holder.otherDescView.setVisibility(View.VISIBLE);
				holder.otherDescView.setText(item.getSmCount() + "次");
				holder.otherDescView.setTextColor(0xffcc6633);
				// Ranks 1 to 3 show a medal image and hide the number; every other value,
				// including 0, shows the number as text. Each branch sets the visibility of both
				// views, so a recycled row never keeps the previous row's choice. Example: rank 7
				// hides rank_icon and shows "7" on rank_num_bg.
				switch (item.getRankNum()) {
				case 1:
					holder.nameView.setTextColor(0xffcc0000);
					holder.rankIconView.setVisibility(View.VISIBLE);
					holder.rankIconView.setImageResource(R.drawable.num_one);
					holder.rankView.setVisibility(View.GONE);
					break;
				case 2:
					holder.nameView.setTextColor(0xff437fb4);
					holder.rankIconView.setVisibility(View.VISIBLE);
					holder.rankIconView.setImageResource(R.drawable.num_two);
					holder.rankView.setVisibility(View.GONE);
					break;
				case 3:
					holder.nameView.setTextColor(0xffcc6633);
					holder.rankIconView.setVisibility(View.VISIBLE);
					holder.rankIconView.setImageResource(R.drawable.num_three);
					holder.rankView.setVisibility(View.GONE);
					break;
				default:
					holder.nameView.setTextColor(0xff666666);
					holder.rankView.setVisibility(View.VISIBLE);
					holder.rankIconView.setVisibility(View.GONE);
					holder.rankView.setText(item.getRankNum() + "");
					holder.rankView.setTextColor(0xff666666);
					holder.rankView
							.setBackgroundResource(R.drawable.rank_num_bg);
					break;
				}
			}
			// Padding is reapplied on every bind, recycled or not: 2 dp on top of the number and
			// 14 dp on each side of the row.
			holder.rankView.setPadding(0, CommonUtils.dip2px(getActivity(), 2.0f), 0, 0);
			convertView.setPadding(CommonUtils.dip2px(getActivity(), 14.0f),
					CommonUtils.dip2px(getActivity(), 14.0f), CommonUtils.dip2px(getActivity(), 14.0f),
					CommonUtils.dip2px(getActivity(), 14.0f));
			return convertView;
		}

		/**
		 * Callers must call notifyDataSetChanged afterwards, as onSuccess does, for the list to
		 * redraw.
		 */
		public void setData(Map<Integer, SmBodyItem> data) {
			this.data = data;
		}

		public Map<Integer, SmBodyItem> getData() {
			return data;
		}
	}

	private RankAdapter adapter;
	private CustomErrorInfoView topErrorInfo;
	private AutoDownloadImgView userHeadIcon;
	private CustomTextView userName;
	private CustomTextView userDesc;
	private CustomTextView rankNum;
	private ImageView rankIcon;
	private CustomTextView otherDesc;
	private View userItem;
	/**
	 * Mirrors the last setUserVisibleHint value; the first load needs this true, viewCreated true
	 * and isFirstRequest still false.
	 */
	private boolean isVisibleToUser = false;
	private boolean viewCreated = false;
	/**
	 * True once the initial request for the current view has been sent; reset in onDestroyView.
	 */
	private boolean isFirstRequest = false;
	private int screenWidth = 0;
	private View layoutInfo;
	/**
	 * Left margin in pixels for the info block of every list row and of the user row.
	 */
	private int layoutInfoWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list_view_layout, container,
				false);
		screenWidth = DeviceUtils.getScreenWidth();
		// Screens narrower than 720 use the small dimension; getDimensionPixelSize converts either
		// resource to whole pixels.
		if (screenWidth < 720) {
			layoutInfoWidth = WinFragment.this.getResources()
					.getDimensionPixelSize(R.dimen.layout_info_width_small);
		} else {
			layoutInfoWidth = WinFragment.this.getResources()
					.getDimensionPixelSize(R.dimen.layout_info_width);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		userHeadIcon = (AutoDownloadImgView) view
				.findViewById(R.id.user_head_icon);
		userName = (CustomTextView) view.findViewById(R.id.user_name);
		userDesc = (CustomTextView) view.findViewById(R.id.user_desc);
		rankNum = (CustomTextView) view.findViewById(R.id.rank_num);
		rankIcon = (ImageView) view.findViewById(R.id.rank_icon);
		otherDesc = (CustomTextView) view.findViewById(R.id.other_desc);
		userItem = view.findViewById(R.id.user_item);
		layoutInfo = view.findViewById(R.id.layout_info);
		topErrorInfo = (CustomErrorInfoView) view
				.findViewById(R.id.error_info_layout);
		topErrorInfo.setBackgroundColor(Color.TRANSPARENT);
		rankList = (ListView) view.findViewById(R.id.list_view);
		adapter = new RankAdapter();
		rankList.setAdapter(adapter);
		topErrorInfo.setState(CustomErrorInfoView.ErrorViewState.LOADING);
		// Set before the visibility check, so a setUserVisibleHint call that arrives later can
		// still trigger the first load.
		viewCreated = true;
		if (isVisibleToUser && !isFirstRequest) {
			isFirstRequest = true;
			requestData();
		}
		// Registration happens on each view creation, while the matching unregister is in
		// onDestroy.
		EventCenter.register(1021, this);
	}

	private void requestData() {
		// The result comes back through this fragment's onSuccess or onError.
		RequestDispatcher.dispatchRequest(new EmptyApiParameterTwo(), this);
	}

	@Override
	public void onSuccess(ApiResponseData resultObj) {
		// Drops results that arrive after the fragment is detached, because the resources and
		// views used below need it attached.
		if (!isAdded()) {
			return;
		}
		// Responses of any other type, and a null map, leave the current state unchanged.
		if (resultObj instanceof SmRankResponse) {
			SmRankResponse result = (SmRankResponse) resultObj;
			Map<Integer, SmBodyItem> rankData = result.getSmRankMap();
			if (rankData != null) {
				if (rankData.size() == 0) {
					showStatus(false, "暂无数据~", true);
				} else {
					showStatus(true, "", false);
					// A missing key 0 passes null and hides the user row. Key 0 is removed before
					// the map reaches the adapter, so keys 0..10 give 10 list rows bound from keys
					// 1..10.
					showMyRank(rankData.get(0));
					rankData.remove(0);
					// The adapter now shares the response's own map instance.
					adapter.setData(rankData);
					adapter.notifyDataSetChanged();
					EventLogger.onEvent("class", "class_term_scholar_rank");
				}
			}
		}
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (!isAdded()) {
			return;
		}
		// Once rows are shown, an error is only toasted so the list stays; with no rows, the error
		// view replaces it and offers a retry.
		if (adapter.getData() != null && adapter.getData().size() > 0) {
			CustomToast.makeText(errorMessage).show();
		} else {
			showStatus(false, errorMessage, false);
		}
	}

	/**
	 * success clears the error view and drops any retry listener. Otherwise isEmpty chooses the
	 * empty style or the network-error style, and either error state retries on tap by showing
	 * loading and calling requestData again.
	 */
	private void showStatus(boolean success, String errorMsg, boolean isEmpty) {
		if (success) {
			topErrorInfo.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
			// Clearing the listener stops taps on the cleared view from reloading.
			topErrorInfo.setOnClickListener(null);
		} else {
			if (isEmpty) {
				topErrorInfo
						.setErrorInfoTextColor(getResources().getColor(R.color.system_null_info));
				topErrorInfo.setErrorImageView(R.drawable.icon_data_list_empty);
			} else {
				topErrorInfo.setErrorInfoTextColor(getResources().getColor(
						R.color.text_font_333333));
				topErrorInfo
						.setErrorImageView(R.drawable.error_request_network_no);
			}
			topErrorInfo.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMsg);
			topErrorInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					topErrorInfo
							.setState(CustomErrorInfoView.ErrorViewState.LOADING);
					requestData();
				}
			});
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		if (!isFirstRequest && isVisibleToUser && viewCreated) {
			isFirstRequest = true;
			requestData();
		}
	}

	/**
	 * Fills the fixed current-user row above the list, and null hides that row entirely. Unlike
	 * list rows, the count goes into the description view, and a non-medal rank is shown at text
	 * size 24 on its own background.
	 */
	private void showMyRank(SmBodyItem item) {
		if (item == null) {
			userItem.setVisibility(View.GONE);
		} else {
			if (CommonUtils.isEmpty(item.getStudentName())) {
				userName.setText(item.getStudentId());
			} else {
				userName.setText(item.getStudentName());
			}
			userItem.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			userName.setLayoutParams(params);
			RelativeLayout.LayoutParams layoutInfoParams = (RelativeLayout.LayoutParams) layoutInfo
					.getLayoutParams();
			// Uses the same margin as the list rows so the user row lines up with them.
			layoutInfoParams.leftMargin = layoutInfoWidth;
			userHeadIcon.loadImage(item.getStudentImg(),
					R.drawable.main_user_icon_default);
			userDesc.setVisibility(View.VISIBLE);
			otherDesc.setVisibility(View.GONE);
			userDesc.setText(item.getSmCount() + "次");
			userName.setTextColor(0xffcc6633);
			userDesc.setTextColor(0xffcc9900);
			switch (item.getRankNum()) {
			case 1:
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageResource(R.drawable.num_one);
				rankNum.setVisibility(View.GONE);
				break;
			case 2:
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageResource(R.drawable.num_two);
				rankNum.setVisibility(View.GONE);
				break;
			case 3:
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageResource(R.drawable.num_three);
				rankNum.setVisibility(View.GONE);
				break;
			default:
				rankNum.setVisibility(View.VISIBLE);
				rankIcon.setVisibility(View.GONE);
				rankNum.setText(item.getRankNum() + "");
				rankNum.setTextSize(24);
				rankNum.setTextColor(0xffd88503);
				rankNum.setBackgroundResource(R.drawable.user_rank_num_bg);
				break;
			}
			// Converting dp needs a live activity, so the padding is skipped once the activity is
			// gone or finishing.
			if (getActivity() != null && !getActivity().isFinishing()) {
				rankNum.setPadding(0, CommonUtils.dip2px(getActivity(), 2.0f), 0, 0);
			}
		}
	}

	@Override
	public void onEventReceived(EventCenter.Event event) {
		if (isVisibleToUser && viewCreated) {
			requestData();
		}
	}

	@Override
	public void onDestroyView() {
		// Resetting both flags lets the next onViewCreated load again once the fragment is
		// visible.
		viewCreated = false;
		isFirstRequest = false;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		EventCenter.unregister(1021, this);

		super.onDestroy();
	}
}
