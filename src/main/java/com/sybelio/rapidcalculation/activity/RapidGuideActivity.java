/*
 * Start screen that loads the music setting and then the user profile before moving on to
 * RapidMainActivity. loadMusicConfig calls loadUserInfo both on failure and after handling a
 * MusicConfigResponse. Only a user-info response with data starts the main screen and finishes
 * this one. A user-info failure or missing data opens a dialog whose retry repeats only
 * loadUserInfo and whose cancel closes the activity.
 */
package com.sybelio.rapidcalculation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.sybelio.library.dialog.DialogHelper.DialogButtonListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.api.MusicConfigRequest;
import com.sybelio.rapidcalculation.api.MusicConfigResponse;
import com.sybelio.rapidcalculation.api.RequestCallback;
import com.sybelio.rapidcalculation.api.RequestManager;
import com.sybelio.rapidcalculation.api.UserInfoRequest;
import com.sybelio.rapidcalculation.api.UserInfoResponse;
import com.sybelio.rapidcalculation.manager.MusicManager;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.rapidcalculation.manager.UserManager;
import com.sybelio.rapidcalculation.util.AnimationHelper;
import com.sybelio.rapidcalculation.view.DialogFactory;
import com.sybelio.utils.CommonUtils;
import com.sybelio.utils.PreferenceHelper;

public class RapidGuideActivity extends MyBaseActivity {
	private static final int RETRY_DELAY_MS = 2000;
	private static final int RETRY_COUNT_LIMIT = 100;
	private Dialog errorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rapid_guide_activity);
		initData();
		adjustBottomImage();
		StatService.log("m_kXC46qic", "home_page_load");
	}

	private void initData() {
		loadMusicConfig();
	}

	private void loadMusicConfig() {
		RequestManager.send(new MusicConfigRequest(),
				new RequestCallback() {

					@Override
					public void onSuccess(ApiResponseData response) {
						if (isFinishing()) {
							return;
						}
						if (response instanceof MusicConfigResponse) {
							MusicConfigResponse res = (MusicConfigResponse) response;
							String url = res.getMusicUrl();
							// The URL is stored even when empty. An empty URL falls back to the
							// bundled asset track, and a non-empty one is played from its address.
							PreferenceHelper.put(
									"rapid_shared_preferences_set",
									"rapid_bg_music_url",
									url);
							if (CommonUtils.isEmpty(url)){
								MusicManager.getInstance().play("file:///android_asset/rapid_back_ground_music.mp3", true);
							}else {
								// 播放音乐
								MusicManager.getInstance().play(url,
										true);
							}
							loadUserInfo();
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						if (isFinishing()) {
							return;
						}
						loadUserInfo();
					}
				});
	}

	private void loadUserInfo() {

		RequestManager.send(new UserInfoRequest(),
				new RequestCallback() {

					@Override
					public void onSuccess(ApiResponseData response) {
						if (isFinishing()) {
							return;
						}
						if (response instanceof UserInfoResponse) {
							UserInfoResponse res = (UserInfoResponse) response;
							if (res.getData() != null) {
								// The user is stored in UserManager before RapidMainActivity
								// starts, so the reward check below reads the data just set.
								UserManager.getInstance().setUser(
										res.getUserInfo());
								Intent main = new Intent(RapidGuideActivity.this,
										RapidMainActivity.class);
								// The reward extra is only added when the player's answer carries a
								// rank reward.
								if (UserManager.getInstance().getUserData() != null
										&& UserManager.getInstance().getUserData()
												.getRankReward() != null){
									main.putExtra(RapidMainActivity.showRewardExtra, true);
								}
								startActivity(main);
								// Finishing removes this start screen from the back stack, so back
								// from the main screen does not return here.
								finish();
							} else {
								// A response with null data shows the same retry dialog as a
								// network failure.
								showNetworkError("解析数据出错，请联系客服");
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						if (isFinishing()) {
							return;
						}
						// Three codes have their message replaced by fixed text; any other code
						// shows the message the callback supplied.
						if (errorCode == 30000) {
							errorMessage = "网络未连接，请检查后重试!";
						} else if (errorCode == 1001) {
							errorMessage = "当前网络异常,请检查后重试!";
						} else if (errorCode == 2002) {
							errorMessage = "解析数据出错，请联系客服";
						}
						showNetworkError(errorMessage);
					}
				});
	}

	private void showNetworkError(String message) {
		StatService.log("m_kXC46qic", "network_anomaly_load");
		errorDialog = DialogFactory.createDialog(RapidGuideActivity.this, "提示",
				message, "", DialogFactory.STYLE_DEFAULT, "", new DialogButtonListener() {

					@Override
					public void onButtonClick() {
						StatService.log("m_kXC46qic",
								"network_anomaly_retry_click");
						// Retry sends only the user-info request again; the music config is not
						// fetched a second time.
						loadUserInfo();
						errorDialog.dismiss();
					}
				}, new DialogButtonListener() {

					@Override
					public void onButtonClick() {
						StatService.log("m_kXC46qic",
								"network_anomaly_cancel_click");
						finish();
					}
				}, null, false, "重试", "取消");
		errorDialog.show();
	}

	/**
	 * Pins the bottom image to the bottom of its parent at full width, with a height from
	 * AnimationHelper.scaleHeight(720, 1280).
	 */
	private void adjustBottomImage() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				AnimationHelper.scaleHeight(720, 1280));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(R.id.rapid_guide_image_bottom).setLayoutParams(lp);
	}
}
