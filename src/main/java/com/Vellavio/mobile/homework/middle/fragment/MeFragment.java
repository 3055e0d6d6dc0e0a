/*
 * Shows the signed-in user's name, school, points and avatar above a list of menu entries.
 * onCreateView builds the views, fills them from the cached user info, registers for bus event
 * 3000 and requests the server's feature list. The list always starts with three local entries,
 * and any server features are spliced in after the first one. featureList backs both the adapter
 * and onItemClick, so a row position is also a list index. Profile refreshes and image loads
 * arrive asynchronously, and each callback checks isAdded before touching views.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.library.config.AppUrls;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.FeatureRequest;
import com.Vellavio.mobile.homework.middle.api.FeatureResponse;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.activity.MiddleClassInfoActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleGetImageActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleSettingActivity;
import com.Vellavio.mobile.homework.middle.bean.MiddleFeatureInfo;
import com.Vellavio.mobile.homework.middle.view.MiddleFunctionItemView;
import com.sybelio.event.EventBus;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		EventBus.EventListener, AutoDownloadImgView.OnImageLoadListener {

	private MiddleFunctionItemView myClassView;

	private MiddleFunctionItemView helpView;

	private MiddleFunctionItemView settingsView;

	private TextView userNameView;

	private TextView schoolNameView;

	private TextView studyAwardsView;

	private AutoDownloadImgView headImageView;

	private ListView infoListView;

	private FeatureAdapter infoAdapter;

	/**
	 * Rebuilt from the three defaults before any server entries are added, so its contents never
	 * carry over between loads.
	 */
	private List<MiddleFeatureInfo> featureList = new ArrayList<MiddleFeatureInfo>();

	private FeatureRequest featureRequest = new FeatureRequest();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.middle_fragment_me, container, false);
		// Must run before updateUserInfo, which dereferences the view fields assigned here.
		initViews(view);
		// Uses whatever user info is already cached. A null value leaves the views as inflated.
		updateUserInfo(UserInfoManager.getInstance().getUserInfo());
		registerListeners();
		// The result arrives later through the callback in loadFeatureList.
		loadFeatureList();
		return view;
	}

	private void initViews(View view) {
		myClassView = (MiddleFunctionItemView) view.findViewById(R.id.middle_my_class);
		myClassView.setOnClickListener(this);
		helpView = (MiddleFunctionItemView) view.findViewById(R.id.middle_help_and_feedback);
		helpView.setOnClickListener(this);
		settingsView = (MiddleFunctionItemView) view.findViewById(R.id.middle_settings);
		settingsView.setOnClickListener(this);
		userNameView = (TextView) view.findViewById(R.id.middle_user_name);
		schoolNameView = (TextView) view.findViewById(R.id.middle_school_name);
		studyAwardsView = (TextView) view.findViewById(R.id.middle_study_awards);
		headImageView = (AutoDownloadImgView) view.findViewById(R.id.middle_user_head_image);
		headImageView.setOnClickListener(this);
		headImageView.setOnImageLoadListener(this);
		infoListView = (ListView) view.findViewById(R.id.middle_user_info_list);
		infoAdapter = new FeatureAdapter();
		infoListView.setOnItemClickListener(this);
		infoListView.setAdapter(infoAdapter);
		// Clearing first and then adding the defaults shows three rows before the network request
		// returns.
		featureList.clear();
		buildDefaultFeatures();
		infoAdapter.notifyDataSetChanged();
	}

	/**
	 * A null userInfo is ignored entirely, so the previous text and avatar stay on screen.
	 */
	private void updateUserInfo(UserInfoItem userInfo) {
		if (userInfo != null) {
			if (!StringUtils.isEmpty(userInfo.getReal_name())) {
				userNameView.setVisibility(View.VISIBLE);
				userNameView.setText(userInfo.getReal_name());
			} else {
				userNameView.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(userInfo.getSchool_name()) ) {
				schoolNameView.setVisibility(View.VISIBLE);
				schoolNameView.setText(userInfo.getSchool_name());
			} else {
				schoolNameView.setVisibility(View.GONE);
			}
			// Concatenating with "" never produces an empty string, so this branch always shows
			// the awards view.
			if (!StringUtils.isEmpty(userInfo.getIntegral() + "")) {
				studyAwardsView.setVisibility(View.VISIBLE);
				studyAwardsView.setText(String.format(getResources().getString(R.string.middle_me_study_awards_text),
						userInfo.getIntegral()));
			} else {
				studyAwardsView.setVisibility(View.GONE);
			}
			if (StringUtils.isEmpty(userInfo.getAvatar_url())) {
				headImageView.setImageResource(R.drawable.middle_avatar_big_default);
			} else {
				// The default avatar is the placeholder, and onImageLoaded replaces it with a
				// masked bitmap.
				headImageView.loadImage(userInfo.getAvatar_url(), R.drawable.middle_avatar_big_default);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.middle_my_class) {
			LogWriter.logEvent("user", "page_my_class");
			startActivity(new Intent(getActivity(), MiddleClassInfoActivity.class));
		} else if (id == R.id.middle_help_and_feedback) {
			LogWriter.logEvent("user", "page_help_feedback");
			// Any exception while building or starting the help page is swallowed, so the tap
			// simply does nothing.
			try {
				Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
				intent.putExtra("load_url", ApiConfig.middleWebBaseUrl + AppUrls.helpUrl);
				startActivity(intent);
			} catch (Exception e) {
			}
		} else if (id == R.id.middle_settings) {
			LogWriter.logEvent("user", "page_set");
			// onActivityResult below has an empty body, so neither this request (code 0) nor the
			// avatar request (code 102) is acted on.
			startActivityForResult(new Intent(getActivity(), MiddleSettingActivity.class), 0);
		} else if (id == R.id.middle_user_head_image) {
			startActivityForResult(new Intent(getActivity(), MiddleGetImageActivity.class), 102);
		}
	}

	/**
	 * These three setters need onCreateView to have run so the views exist. setStudyAwards also
	 * needs the fragment attached for getResources.
	 */
	public void setUserName(String userName) {
		userNameView.setText(userName);
	}

	public void setSchoolName(String schoolName) {
		schoolNameView.setText(schoolName);
	}

	public void setStudyAwards(int studyAwards) {
		String text = String.format(getResources().getString(R.string.middle_me_study_awards_text), studyAwards);
		studyAwardsView.setText(text);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onImageLoaded(String url, final Drawable drawable) {
		// The image listener can fire after the fragment is detached, and touching resources then
		// would fail.
		if (isAdded()) {
			if (drawable != null) {
				// A Handler created this way binds to the calling thread's Looper, so this
				// callback must come on a thread that has one. isAdded is checked again because
				// the fragment can detach before the runnable runs.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						if (!isAdded()) {
							return;
						}
						// Assumes the loaded drawable is a BitmapDrawable. The bitmap is masked
						// with the base and cover drawables to form the avatar.
						Bitmap bitmap = BitmapUtils.createMaskedBitmap(getActivity(), ((BitmapDrawable) drawable).getBitmap(),
								R.drawable.middle_avatar_big_base, R.drawable.middle_avatar_big_cover);
						headImageView.setImageBitmap(bitmap);
					}
				});
			} else {
				headImageView.setImageResource(R.drawable.middle_avatar_big_default);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreateView.
		unregisterListeners();
	}

	@Override
	public void onEvent(EventBus.Event event) {
		switch (event.type) {
		// Only type 3000, the type registered below, is handled. It triggers a fresh user-info
		// request.
		case 3000:
			loadUserInfo();
			break;

		default:
			break;
		}
	}

	private void registerListeners() {
		EventBus.register(3000, this);
	}

	private void unregisterListeners() {
		EventBus.unregister(3000, this);
	}

	private void loadUserInfo() {
		// Both outcomes are delivered asynchronously. The success path re-applies the profile, and
		// the error path only toasts the message.
		UserInfoManager.getInstance().request(getActivity(), new UserInfoManager.onFreshUserInfoFinishLinstener() {

			@Override
			public void onFreshUserInfo(UserInfoItem userInfo) {
				if (isAdded()) {
					updateUserInfo(userInfo);
				}
			}

			@Override
			public void onFreshUserError(int errorCode, String errorMsg) {
				if (isAdded()) {
					MessageToast.makeText(errorMsg).show();
				}
			}
		});
	}

	/**
	 * Failure and success both rebuild from the defaults, so a failed request leaves exactly three
	 * rows.
	 */
	private void loadFeatureList() {
		RequestManager.send(featureRequest, new RequestCallback() {

			@Override
			public void onRequestFailed(int requestId, String errorMsg) {
				if (isAdded()) {
					featureList.clear();
					buildDefaultFeatures();
					infoAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onRequestSuccess(ApiResponse apiResponse) {
				if (isAdded()) {
					featureList.clear();
					buildDefaultFeatures();
					if (apiResponse != null && apiResponse instanceof FeatureResponse) {
						FeatureResponse response = (FeatureResponse) apiResponse;
						if (response.getData() != null && response.getData().getFeature_list() != null
								&& response.getData().getFeature_list().size() > 0) {
							// server features go right after the first default entry
							featureList.addAll(1, response.getData().getFeature_list());
						}
					}
					infoAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void buildDefaultFeatures() {
		MiddleFeatureInfo myClassInfo = new MiddleFeatureInfo();
		myClassInfo.setInfoJumpType(1);
		myClassInfo.setName(getString(R.string.middle_me_my_class));
		featureList.add(myClassInfo);

		MiddleFeatureInfo helpFeedbackInfo = new MiddleFeatureInfo();
		helpFeedbackInfo.setInfoJumpType(2);
		helpFeedbackInfo.setName(getString(R.string.middle_me_help_and_feedback_text));
		featureList.add(helpFeedbackInfo);

		MiddleFeatureInfo settingsInfo = new MiddleFeatureInfo();
		settingsInfo.setInfoJumpType(3);
		settingsInfo.setName(getString(R.string.middle_me_settings_text));
		featureList.add(settingsInfo);
	}

	/**
	 * Jump types 1–3 repeat the header shortcuts in onClick, type 4 opens the entry's link, and
	 * any other type does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MiddleFeatureInfo selectedInfo = featureList.get(position);
		switch (selectedInfo.getInfoJumpType()) {
		case 1:
			LogWriter.logEvent("user", "page_my_class");
			startActivity(new Intent(getActivity(), MiddleClassInfoActivity.class));
			break;
		case 2:
			LogWriter.logEvent("user", "page_help_feedback");
			try {
				Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
				intent.putExtra("load_url", ApiConfig.middleWebBaseUrl + AppUrls.helpUrl);
				startActivity(intent);
			} catch (Exception ex) {

			}
			break;
		case 3:
			LogWriter.logEvent("user", "page_set");
			startActivityForResult(new Intent(getActivity(), MiddleSettingActivity.class), 0);
			break;
		case 4:
			Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
			String link = selectedInfo.getLink();
			if (!TextUtils.isEmpty(link)) {
				// Absolute http/https links are loaded as-is. Any other link is appended to
				// middleWebBaseUrl, so "/x" becomes middleWebBaseUrl + "/x". An empty link opens
				// nothing.
				if (link.startsWith("http://") || link.startsWith("https://")) {
					intent.putExtra("load_url", selectedInfo.getLink());
				} else {
					intent.putExtra("load_url", ApiConfig.middleWebBaseUrl + selectedInfo.getLink());
				}

				intent.putExtra("key_title", selectedInfo.getName());
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Reads featureList directly by position. getItem returns null, so callers must index
	 * featureList themselves.
	 */
	public class FeatureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return featureList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MiddleFeatureInfo info = featureList.get(position);
			ViewHolder holder = null;
			View view;
			// Standard holder recycling: a new row is inflated only when there is no convertView,
			// and its holder is stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(getActivity()).inflate(R.layout.middle_user_info_item, null);
				holder.itemView = (MiddleFunctionItemView) view.findViewById(R.id.middle_info_item);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			holder.itemView.setName(info.getName());
			switch (info.getInfoJumpType()) {
			case 1:
				holder.itemView.setIconResource(R.drawable.middle_class_icon);
				break;
			case 2:
				holder.itemView.setIconResource(R.drawable.middle_feedback_icon);
				break;
			case 3:
				holder.itemView.setIconResource(R.drawable.middle_set_icon);
				break;
			case 4:
				// Server entries load a remote icon, showing the default icon until it arrives.
				holder.itemView.setIconUrl(info.getIcon(), R.drawable.middle_person_center_icon_default);
				break;
			}

			return view;
		}

		public class ViewHolder {

			private MiddleFunctionItemView itemView;
		}

	}

}
