/*
 * Shows the task tab as a web page whose address and statistics key come from PrimaryTabConfig.
 * Links the page intercepts open in PrimaryCommonWebViewActivity. Page requests in pageQueueNew
 * are JSON that is parsed on the UI thread and turned into an activity launch. Switching tabs
 * reloads the page, and the header's help item opens a fixed help page. The task key cached in
 * onViewCreated decides which activity a page request starts.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryOutClazzActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryHelpActiivty;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryWebViewFragment;
import com.Vellavio.mobile.homework.primary.manager.PrimaryTabConfig;
import com.Vellavio.mobile.homework.primary.view.ItemStateListener;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.OnInterceptloadurlListener;

import org.json.JSONObject;

public class PrimarySelfFragment extends PrimaryWebViewFragment implements ItemStateListener,
		EventCenterManager.OnHandleEventListener,OnInterceptloadurlListener {
 
	private String studyType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The address is set in onCreate, so it is ready before the base class builds the view. A
		// statistics event is logged each time the fragment is created.
		mCurrentUrl = PrimaryTabConfig.getInstance().getTaskUrl();
		StudentStatisticsManager.onEvent("main", PrimaryTabConfig.getInstance().getTaskKey());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		headerView.setCenterTextColor(Color.WHITE);
		// The task key is cached here so that pageQueueNew can pick the activity to launch later.
		studyType = PrimaryTabConfig.getInstance().getTaskKey();
		headerView.setLeftRightVisibility(View.GONE, View.GONE);
		headerView.setTitleBackgroundResourceLayout(R.color.primary_clazz_page_bg);
		headerView.release();
		// This fragment receives intercepted URLs through onInterceptUrl.
		mHydrawWebView.stOnInterceptloadurlListener(this);
	}

	
	@Override
	public void onInterceptUrl(String url) {
		// Returns when the fragment is not attached, since there is no activity to start from.
		if (!isAdded()) {
			return;
		}
		Intent intent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
		intent.putExtra("load_url", url);
		startActivity(intent);
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onItemStateChanged(int lastTab, int currTab) {
		if (!isAdded()) {
			return;
		}
		// Any tab change reloads the page, whatever the lastTab and currTab values are.
		mHydrawWebView.reload();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	


	// -------------------------------headerViewClick------------------------------------//

	@Override
	public void onHeaderClick(int index) {
		// Only header index 1 does anything; other indexes are ignored.
		if (index == 1) {
			Intent intent = new Intent(getActivity(), PrimaryHelpActiivty.class);
			intent.putExtra("load_url", StaticResourceDataManager.PATH_PRIMARY_OUTSIDE_CLAZZ_HELP);
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void updateTitle(String title, int backBtnVisibility, int helpBtnVisibility) {
		super.updateTitle(title, backBtnVisibility, helpBtnVisibility);
	}

	@Override
	public void pageQueueNew(final String json) {
		// Attachment is checked only here, before the work is posted to the UI thread.
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any parse or launch error is caught and dropped, so a bad request opens nothing.
				try{
					JSONObject jsonObject = new JSONObject(json);
					String url = jsonObject.optString("url");
					String name = jsonObject.optString("name");
					String initParams = jsonObject.optString("initParams");
					String orientation = jsonObject.optString("orientation");
					String useNewCore = jsonObject.optString("useNewCore");
					boolean fullScreen = jsonObject.optBoolean("fullScreen");
					// The "closeHelp" flag is passed on under the same key, even though it is
					// stored in showHelp.
					boolean showHelp = jsonObject.optBoolean("closeHelp");
				    String quitMsg = jsonObject.optString("quitMsg");
					String headers = jsonObject.optString("headers");
					String closeBtn = jsonObject.optString("closeBtn");
					// page_viewable is true by default; only an explicit false closes the host
					// page after the launch.
					boolean pagelunable = true;
					try{
						if(jsonObject.has("page_viewable"))
							pagelunable = jsonObject.optBoolean("page_viewable");
					}catch(Exception e){
					}
					// An empty url launches nothing. For example, "self_study" with
					// "orientation":"landscape" starts PrimaryOutClazzActivity with full_screen
					// set to true.
					if (!Utils.isStringEmpty(url)) {
						Intent intent;
						if (Utils.isStringEquals(studyType, "self_study")) {
							intent = new Intent(getActivity(), PrimaryOutClazzActivity.class);
						} else {
							intent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
						}
						// Names starting with "fairyland_app" ask the new page to show a close
						// button.
						if (!Utils.isStringEmpty(name) && name.startsWith("fairyland_app")) {
							intent.putExtra("show_close_bt", true);
						}
						if (Utils.isStringEquals(orientation, "landscape") || fullScreen) {
							intent.putExtra("full_screen", true);
						}
						intent.putExtra("load_url_header", headers);
						intent.putExtra("orientation", orientation);
						intent.putExtra("load_params", initParams);
						intent.putExtra("load_url", url);
						intent.putExtra("new_web_core", useNewCore );
						intent.putExtra("closeHelp", showHelp );
						intent.putExtra("quitMsg", quitMsg );
						intent.putExtra("key_close_btn", closeBtn );
						startActivity(intent);
						if(!pagelunable){
							getActivity().finish();
							// The host page closes with no transition animation, so the switch to
							// the new page does not show a closing effect.
							getActivity().overridePendingTransition(0, 0);
						}
					}	
				}catch(Exception e){
					
				}
			}
		});
	}
}
