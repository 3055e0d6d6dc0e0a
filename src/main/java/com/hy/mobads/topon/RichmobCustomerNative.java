/*
 * TopOn custom native adapter for wj.mobads express native ads. loadCustomNetworkAd reads an
 * optional view size from the local extras, requires "slot_id", and runs the shared proxy
 * initialisation. On success, startLoadAd builds an AdSdkNative with that size and loads it. The
 * first returned AdNativeExpress is wrapped in a RichmobNativeAd and handed to TopOn, either with
 * the bid result or as the cached ad. Later click, exposure and close events from the SDK are
 * forwarded to that wrapper. As in the interstitial adapter, the bidding flag decides whether the
 * bidding listener or the load listener receives each result.
 */
package com.hy.mobads.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.wj.mobads.AdSdk;
import com.wj.mobads.AdSdkNative;
import com.wj.mobads.listener.OnAdSdkNativeListener;
import com.wj.mobads.manager.center.nati.AdNativeExpress;
import com.wj.mobads.manager.model.AdError;
import com.wj.mobads.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public class RichmobCustomerNative extends CustomNativeAdapter {

	private AdSdkNative nativeAD;
	private String slotId = "";
	private RichmobNativeAd richmobNativeAd;
	/**
	 * Stay 0 unless the local extras supply key_width or key_height; the values are passed to
	 * setViewAcceptedSize before loading.
	 */
	private int width;
	private int height;
	private boolean bidding;

	@Override
	public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtras, Map<String, Object> localExtras) {

		// Each value must be an Integer. A value of another type or a null value throws, which is
		// swallowed here, leaving that dimension at its earlier value.
		try {
			if (localExtras.containsKey("key_width")) {
				width = (int) localExtras.get("key_width");
			}
			if (localExtras.containsKey("key_height")) {
				height = (int) localExtras.get("key_height");
			}
		} catch (Exception ignored) {
		}

		if (serverExtras.containsKey("slot_id")) {
			slotId = (String) serverExtras.get("slot_id");
			RichmobCustomerProxy.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {

				@Override
				public void onFail(String errorMsg) {
					if (bidding) {
						if (mBiddingListener != null) {
							mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorMsg), null);
						}
					} else if (mLoadListener != null) {
						mLoadListener.onAdLoadError("", errorMsg);
					}
				}

				@Override
				public void onSuccess() {
					startLoadAd(context);
				}
			});
		} else {
			if (mLoadListener != null) {
				mLoadListener.onAdLoadError("", "slot_id is empty!");
			}
		}
	}

	private void startLoadAd(final Context context) {
		try {
			if (context instanceof Activity) {
				nativeAD = new AdSdkNative((Activity) context, slotId, new OnAdSdkNativeListener() {
					@Override
					public void onAdSucceed(List<AdNativeExpress> list) {
						if (!CollectionUtils.isEmpty(list)) {
							// Only the first returned ad is wrapped and reported; any further
							// items in the list are not used.
							AdNativeExpress nativeAd = list.get(0);
							richmobNativeAd = new RichmobNativeAd(context, nativeAd);
							if (bidding) {
								if (mBiddingListener != null) {
									// The notice wraps the AdSdkNative loader, not the express
									// item, because the win and loss notices are sent to the
									// loader types.
									RichmobATBiddingNotice biddingNotice = new RichmobATBiddingNotice(nativeAD);
									// Parses the eCPM string as the price in RMB cents; a
									// non-numeric value throws here. The wrapper travels with the
									// bid result so TopOn receives the ad together with its price.
									mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(Double.parseDouble(nativeAD.getECPM()),
											"" + System.currentTimeMillis(), biddingNotice, ATAdConst.CURRENCY.RMB_CENT), richmobNativeAd);
								}
							} else {
								if (mLoadListener != null) {
									mLoadListener.onAdCacheLoaded(richmobNativeAd);
								}
							}
						} else {
							if (bidding) {
								if (mBiddingListener != null) {
									mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("Ad request success but no Ad return."), null);
								}
							} else if (mLoadListener != null) {
								mLoadListener.onAdLoadError("", "Ad request success but no Ad return.");
							}
							// Clears the load listener after the empty-result report, so a later
							// render failure cannot report a second error through it.
							mLoadListener = null;
						}
					}

					@Override
					public void onAdRenderSuccess() {

					}

					@Override
					public void onAdRenderFailed() {
						// A render failure is reported only to the load listener, in bidding mode
						// as well, and the listener is then cleared.
						if (mLoadListener != null) {
							mLoadListener.onAdLoadError("", "onRenderFail");
						}

						mLoadListener = null;
					}

					@Override
					public void onAdClicked() {
						// These three events use richmobNativeAd, which is only set after a
						// non-empty onAdSucceed, so they rely on that callback coming first.
						richmobNativeAd.notifyAdClicked();
					}

					@Override
					public void onAdExposure() {
						richmobNativeAd.notifyAdImpression();
					}

					@Override
					public void onAdClose() {
						richmobNativeAd.notifyAdDislikeClick();
					}

					@Override
					public void onAdFailed(AdError e) {
						if (bidding) {
							if (mBiddingListener != null) {
								mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(e.msg), null);
							}
						} else if (mLoadListener != null) {
							// Unlike the init and empty-result paths, this passes the SDK's own
							// error code through.
							mLoadListener.onAdLoadError(e.code, e.msg);
						}
					}
				});

				// The size is applied before load; with no size in the extras it is 0 by 0.
				nativeAD.setViewAcceptedSize(width, height);
				nativeAD.load();

			} else {
				if (bidding) {
					if (mBiddingListener != null) {
						mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("Native ad need activity"), null);
					}
				} else {
					if (mLoadListener != null) {
						mLoadListener.onAdLoadError("", "Native ad need activity");
					}
				}
			}
		} catch (Exception e) {
			// Any exception while building or loading the ad is reported through notifyATLoadFail
			// with its message.
			notifyATLoadFail("", e.getMessage());
		}
	}

	/**
	 * Forwards to the loader; the given activity is not passed on.
	 */
	public void show(Activity activity) {
		if (nativeAD != null)
			nativeAD.show();
	}

	@Override
	public void destory() {

	}

	@Override
	public String getNetworkName() {
		return RichmobCustomerProxy.getInstance().getNetworkName();
	}

	@Override
	public String getNetworkSDKVersion() {
		return AdSdk.getSdkVersion();
	}

	@Override
	public String getNetworkPlacementId() {
		return slotId;
	}

	@Override
	public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
		// Sets the flag before loading so this load's results go to the bidding listener, and
		// returns true to say the request was started.
		bidding = true;
		loadCustomNetworkAd(context, serverExtras, localExtras);
		return true;
	}

}
