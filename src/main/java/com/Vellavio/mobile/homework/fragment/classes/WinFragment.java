/*
 * Shows a class ranking list with the first-ranked entry in a separate header row above a
 * ListView. A RankRequest is sent once per view, and only when the tab is selected and the view is
 * ready; setUserVisibleHint and onViewCreated share the userVisible, viewReady and dataRequested
 * flags for this, whichever of the two happens last. onResponse splits the rank map it receives:
 * key 0 goes to bindTopUser and the rest to RankAdapter. onError shows a toast if rows are already
 * shown, or otherwise puts the error view with tap-to-retry over the list. Event 1021 from
 * EventManager triggers a reload while the tab is visible.
 */
package com.Vellavio.mobile.homework.fragment.classes;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.RankCallback;
import com.Vellavio.mobile.homework.api.RankRequest;
import com.Vellavio.mobile.homework.api.RankResponse;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.bean.SmBodyItem;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.EventManager.Event;
import com.Vellavio.mobile.homework.manager.EventManager.EventListener;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ErrorState;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.DeviceUtils;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.views.AutoDownloadImgView;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取排行榜的fragment
 */
public class WinFragment extends Fragment implements RankCallback, EventListener {
	
	private ListView listView;
	/**
	 * Holds the ranked entries after the first; onError also reads its size to choose between a
	 * toast and the error view.
	 */
	private RankAdapter adapter;
	
	// 是否选中rank tab
	private boolean userVisible = false;
	// fragment view已经初始化
	private boolean viewReady = false;
	// 是否请求过数据
	private boolean dataRequested = false;
	/**
	 * Overlay for the loading, empty and error states; showState switches it and adds tap-to-retry
	 * on failure.
	 */
	CustomErrorInfoView errorView;
	
	// top
	private AutoDownloadImgView userHeadIcon ;
	private CustomTextView userNameView;
	private CustomTextView userDescView ;
    private CustomTextView rankNumView;
	private ImageView rankIconView ;
	private CustomTextView otherDescView ;
	private View userItemView;
	private View layoutInfoView;
	
	private int screenWidth = 0;
	/**
	 * Left margin in pixels for the info layout of the header and of every row, chosen in
	 * onCreateView from the screen width.
	 */
	private int infoWidth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_view_layout, container, false );
		
		screenWidth = DeviceUtils.getScreenWidth();
		// Screens narrower than 720 px use the small dimension, so a 540 px wide screen gets
		// layout_info_width_small.
		if(screenWidth < 720){
			infoWidth = getResources().getDimensionPixelSize(R.dimen.layout_info_width_small);
		}else{
			infoWidth = getResources().getDimensionPixelSize(R.dimen.layout_info_width);
		}
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState );
		userHeadIcon = (AutoDownloadImgView) view.findViewById(R.id.user_head_icon);
		userNameView = (CustomTextView)view.findViewById(R.id.user_name);
		userDescView = (CustomTextView)view.findViewById(R.id.user_desc);
		rankNumView = (CustomTextView) view.findViewById(R.id.rank_num);
		rankIconView = (ImageView)view.findViewById(R.id.rank_icon);
		otherDescView = (CustomTextView)view.findViewById(R.id.other_desc);
		userItemView = view.findViewById(R.id.user_item);
		layoutInfoView = view.findViewById(R.id.layout_info);
		errorView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);
		errorView.setBackgroundColor(Color.TRANSPARENT);
		
		listView = (ListView) view.findViewById(R.id.list_view);// 内容列表
		adapter = new RankAdapter();
		listView.setAdapter(adapter);
		// Stays in the loading state until onResponse or onError replaces it.
		errorView.setState(ErrorState.LOADING);
		viewReady = true;
		// Reset on every view creation, so a recreated view requests again if the tab is already
		// selected.
		dataRequested = false;
		// Covers the case where setUserVisibleHint(true) arrived before the view existed.
		if (userVisible && !dataRequested) {
			dataRequested = true;
			loadData();
		}
		
		// Lets onEvent reload on event 1021; the listener is removed in onDestroy.
		EventManager.addListener(1021, this);
	}

	/**
	 * Sends a new request on each call with this fragment as the callback; setUserVisibleHint and
	 * onViewCreated guard it with dataRequested, onEvent does not.
	 */
	final void loadData() {
		final RankRequest request = new RankRequest();
		RequestSender.send(request, this);
	}

	@Override
	public void onResponse(ApiResponse response) {
		// isAdded stops a response that arrives after the fragment is detached from touching views
		// or resources; a null map is ignored and the loading state stays.
		if(isAdded() && response instanceof RankResponse){
			RankResponse rankResponse = (RankResponse) response;
			Map<Integer,SmBodyItem> map = rankResponse.getRankMap();
			if(map != null ){
				// An empty map shows the empty-data image and the no-data text, with retry on tap.
				if(map.size() == 0){
					showState(false,"暂无数据~",true);
				}else{
					showState(true,"",false);
					bindTopUser(map.get(0));
					// Removing key 0 leaves keys 1..n, which getView reads as position + 1: keys
					// 0,1,2,3 put 0 in the header and rows 0,1,2 show keys 1,2,3, with getCount 3.
					map.remove(0);
					// The adapter keeps the response's own map, and onError later checks that same
					// map.
					adapter.setItems(map);
					adapter.notifyDataSetChanged();
					StatisticsManager.logEvent("class", "class_term_scholar_rank");
				}
			}
		}
		
	}
	
	@Override
	public void onError(int errorCode, String errorDesc) {
		if(isAdded()){
			// With rows already on screen a failure only shows a toast, so the list stays visible;
			// with none, the error view takes over.
			if (adapter.getItems() != null && adapter.getItems().size() > 0) {
				// Known codes get a localized string only when no text came with the error; any
				// other code with no text shows no toast.
				if (DisplayUtil.isEmpty(errorDesc)) {
					if (errorCode == 1003) {
						errorDesc = getString(R.string.error_no_network);
					} else if (errorCode == 1001) {
						errorDesc = getString(R.string.error_network_connect);
					} else if (errorCode == 2002) {
						errorDesc = getString(R.string.error_data_parse);
					}
				}
				if (!DisplayUtil.isEmpty(errorDesc)) {
					ToastUtil.makeToast(errorDesc).show();
				}
			} else {
				if (!DisplayUtil.isEmpty(errorDesc)) {
					showState(false, errorDesc, false);
				} else {
					if (errorCode == 1003) {
						errorDesc = getString(R.string.error_no_network);
					} else if (errorCode == 1001) {
						errorDesc = getString(R.string.error_network_connect);
					} else if (errorCode == 2002) {
						errorDesc = getString(R.string.error_data_parse);
					}
					// First shows the error view with empty text, so an unmapped code still leaves
					// a retryable error state; a mapped code then replaces the text.
					showState(false, "", false);
					if (!DisplayUtil.isEmpty(errorDesc)){
						showState(false, errorDesc, false);// 错误信息显示
					}	
				}
			}
		}
	}
	
	/**
	 * drawable true gives the empty-data image and grey text, and false the network-error image;
	 * success sets SUCCESS and clears the click listener so taps no longer retry.
	 */
	private void showState(boolean success, String info, boolean drawable) {
		if (success) {
			errorView.setState(ErrorState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			if(drawable){
				errorView.setErrorTextColor(getResources().getColor(R.color.system_null_info));
				errorView.setErrorImage(R.drawable.icon_data_list_empty);
			}else{
				errorView.setErrorTextColor(getResources().getColor(R.color.text_font_333333));
				errorView.setErrorImage(R.drawable.error_request_network_no);
			}
			errorView.setState(ErrorState.ERROR, info);
			// Each error call attaches a new RetryClickListener that holds this fragment.
			errorView.setOnClickListener(new RetryClickListener(this));// 点击重试
		}
	}
	
	/**
	 * 页面显示时请求数据
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		// Loads at most once per view: the tab must be selected, the view ready and no request
		// already sent.
		if (!dataRequested && userVisible && viewReady) {// 已选中并view已经初始化
			dataRequested = true;
			loadData();
		}
	}
	
	/**
	 * Keeps a row's child views in the row tag, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public AutoDownloadImgView headIcon;
		public CustomTextView nameView ;
		public CustomTextView descView ;
		public CustomTextView rankNumView;
		public ImageView rankIconView ;
		public CustomTextView otherDescView ;
		public View infoLayout;
	}
	
	/**
	 * Backed by a map keyed by rank position rather than a list; getCount is the map size.
	 */
	private class RankAdapter extends BaseAdapter {

		private Map<Integer, SmBodyItem> items = new HashMap<Integer, SmBodyItem>();

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}
		
		@Override
		public int getCount() {
			return items.size();
		}
		
		public SmBodyItem getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				ViewHolder vh = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.class_list_item_layout, null, false);
				vh.headIcon = (AutoDownloadImgView) convertView.findViewById(R.id.user_head_icon);
				vh.nameView = (CustomTextView)convertView.findViewById(R.id.user_name);
				vh.descView = (CustomTextView)convertView.findViewById(R.id.user_desc);
				vh.rankNumView = (CustomTextView) convertView.findViewById(R.id.rank_num);
				vh.rankIconView = (ImageView)convertView.findViewById(R.id.rank_icon);
				vh.otherDescView = (CustomTextView)convertView.findViewById(R.id.other_desc);
				vh.infoLayout = convertView.findViewById(R.id.layout_info);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)vh.infoLayout.getLayoutParams();
				// The margin is written into the existing params when the row is first inflated;
				// recycled rows keep it.
				lp.leftMargin = infoWidth;
				convertView.setTag(vh);
			}
			
			ViewHolder vh = (ViewHolder) convertView.getTag();
			// Offset by one because key 0 was moved to the header.
			SmBodyItem student = getItemAt(position + 1);
			// When the key is absent the bind is skipped and only the padding below is applied.
			if(student != null ){
				vh.headIcon.setUrl(student.getStudentImg(), R.drawable.main_user_icon_default);
				// Falls back to the student id when the name is empty, the same rule bindTopUser
				// uses.
				if(DisplayUtil.isEmpty(student.getStudentName())){
					vh.nameView.setText(student.getStudentId());
				}else{
					vh.nameView.setText(student.getStudentName());
				}
				LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				vh.nameView.setLayoutParams(lp);
				convertView.setBackgroundColor(Color.TRANSPARENT);
				vh.descView.setVisibility(View.GONE);
				vh.otherDescView.setVisibility(View.VISIBLE);
				vh.otherDescView.setText(student.getSmCount() + "次");
				vh.otherDescView.setTextColor(0xffcc6633);
				// Ranks 1 to 3 show a medal image and hide the number; other ranks show the number
				// on its background. Every branch sets the visibility of both views, so a recycled
				// row never keeps the other branch's state.
				switch (student.getRankNum()) {
				case 1:
					vh.nameView.setTextColor(0xffcc0000);
					vh.rankIconView.setVisibility(View.VISIBLE);
					vh.rankIconView.setImageResource(R.drawable.num_one);
					vh.rankNumView.setVisibility(View.GONE);
					break;
				case 2:
					vh.nameView.setTextColor(0xff437fb4);
					vh.rankIconView.setVisibility(View.VISIBLE);
					vh.rankIconView.setImageResource(R.drawable.num_two);
					vh.rankNumView.setVisibility(View.GONE);
					break;
				case 3:
					vh.nameView.setTextColor(0xffcc6633);
					vh.rankIconView.setVisibility(View.VISIBLE);
					vh.rankIconView.setImageResource(R.drawable.num_three);
					vh.rankNumView.setVisibility(View.GONE);
					break;
				default:
					vh.nameView.setTextColor(0xff666666);
					vh.rankNumView.setVisibility(View.VISIBLE);
					vh.rankIconView.setVisibility(View.GONE);
					vh.rankNumView.setText(student.getRankNum() + "");
					vh.rankNumView.setTextColor(0xff666666);
					vh.rankNumView.setBackgroundResource(R.drawable.rank_num_bg);
					break;
				}
			}
			// Padding is applied again on every bind, whatever the data.
			vh.rankNumView.setPadding(0,DisplayUtil.dip2px(getActivity(), 2),0,0);
			convertView.setPadding(DisplayUtil.dip2px(getActivity(), 14), DisplayUtil.dip2px(getActivity(), 14), DisplayUtil.dip2px(getActivity(), 14), DisplayUtil.dip2px(getActivity(), 14));
			return convertView;
		}
		
		public void setItems(Map<Integer, SmBodyItem> sr) {
			this.items = sr;
		}
		
		public Map<Integer, SmBodyItem> getItems(){
			return items;
		}

	}
	

	/**
	 * 绑定第一名用户的值
	 */
	private void bindTopUser(SmBodyItem student){
		// A null entry hides the whole header row.
		if(student == null ){
			userItemView.setVisibility(View.GONE);
		}else{
			if(DisplayUtil.isEmpty(student.getStudentName())){
				userNameView.setText(student.getStudentId());
			}else{
				userNameView.setText(student.getStudentName());
			}
			userItemView.setVisibility(View.VISIBLE);
			LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

			userNameView.setLayoutParams(lp);
			RelativeLayout.LayoutParams infoLp = (RelativeLayout.LayoutParams)layoutInfoView.getLayoutParams();
			// Changed in place on the existing params, as the rows do in getView.
			infoLp.leftMargin = infoWidth;
			
			userHeadIcon.setUrl(student.getStudentImg(), R.drawable.main_user_icon_default);
			userDescView.setVisibility(View.VISIBLE);
			otherDescView.setVisibility(View.GONE);
			userDescView.setText(student.getSmCount() + "次");
			// Header colors are fixed whatever the rank; only the rank badge changes.
			userNameView.setTextColor(0xffcc6633);
			userDescView.setTextColor(0xffcc9900);
			switch (student.getRankNum()) {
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
				rankNumView.setText(student.getRankNum() + "");
				// A header rank above 3 uses a larger number at size 24 with its own background.
				rankNumView.setTextSize(24);
				rankNumView.setTextColor(0xffd88503);
				rankNumView.setBackgroundResource(R.drawable.user_rank_num_bg);
				break;
			}
			// dip2px needs the activity, so this padding is skipped when the activity is gone or
			// finishing.
			if(getActivity() != null && !getActivity().isFinishing()){
				rankNumView.setPadding(0,DisplayUtil.dip2px(getActivity(), 2),0,0);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.Vellavio.mobile.homework.manager.EventManager.EventListener#onEvent(com.Vellavio.mobile.homework.manager.EventManager.Event)
	 */
	@Override
	public void onEvent(Event event) {
		// Unlike setUserVisibleHint, this reloads on every event while the tab is visible and the
		// view ready, whatever dataRequested says.
		if (userVisible && viewReady) {
			loadData();
		}
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the addListener call in onViewCreated.
		EventManager.removeListener(1021, this);
		super.onDestroy();
	}
	
	
	/**
	 * Empty body: nothing is written to outState and super is not called.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
}
