/*
 * TopOn custom interstitial adapter that loads and shows wj.mobads interstitial ads for the
 * placement given as "slot_id" in the server extras. A load first goes through the shared proxy's
 * SDK initialisation. On success it creates an AdSdkInterstitial with this object as its listener,
 * so load results and show events come back through the OnAdSdkInterstitialListener methods below.
 * The bidding flag, set by startBiddingRequest, decides whether results go to the bidding
 * listener, with the ad's eCPM and a RichmobATBiddingNotice, or to the plain load listener.
 */
package com.hy.mobads.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.wj.mobads.AdSdk;
import com.wj.mobads.AdSdkInterstitial;
import com.wj.mobads.listener.OnAdSdkInterstitialListener;
import com.wj.mobads.manager.model.AdError;

import java.util.Map;

public class RichmobCustomerInterstitial extends CustomInterstitialAdapter implements OnAdSdkInterstitialListener {

	private AdSdkInterstitial interstitialAD;
	private String slotId = "";
	/**
	 * Set to true by startBiddingRequest and never cleared, so a bidding instance stays in bidding
	 * mode for all later callbacks.
	 */
	private boolean bidding;

	@Override
	public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtras, Map<String, Object> localExtras) {
		// When slot_id is absent, the failure is reported only to mLoadListener, in bidding mode
		// as well.
		if (serverExtras.containsKey("slot_id")) {
			slotId = (String) serverExtras.get("slot_id");
			RichmobCustomerProxy.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
				@Override
				public void onSuccess() {
					// AdSdkInterstitial takes an Activity, so any other kind of Context ends in a
					// failure with a fixed message.
					if (context instanceof Activity) {
						interstitialAD = new AdSdkInterstitial((Activity) context, slotId, RichmobCustomerInterstitial.this);
						interstitialAD.load();
					} else {
						if (bidding) {
							if (mBiddingListener != null) {
								mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("Interstitial ad need activity"), null);
							}
						} else {
							if (mLoadListener != null)
								mLoadListener.onAdLoadError("", "Interstitial ad need activity");
						}
					}
				}

				@Override
				public void onFail(String error) {
					if (bidding) {
						if (mBiddingListener != null) {
							mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(error), null);
						}
					} else {
						if (mLoadListener != null)
							mLoadListener.onAdLoadError("", error);
					}
				}
			});
		} else {
			if (mLoadListener != null) {
				mLoadListener.onAdLoadError("", "slot_id is empty!");
			}
		}
	}

	@Override
	public void onAdSucceed() {
		if (bidding) {
			if (mBiddingListener != null) {
				// The notice keeps the loaded interstitial, so TopOn's later win or loss call
				// reaches this ad.
				RichmobATBiddingNotice biddingNotice = new RichmobATBiddingNotice(interstitialAD);
				// getECPM returns a string that is parsed as the bid price in RMB cents; a
				// non-numeric value makes parseDouble throw here. The current time in milliseconds
				// is used as the token.
				mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(Double.parseDouble(interstitialAD.getECPM()),
						"" + System.currentTimeMillis(), biddingNotice, ATAdConst.CURRENCY.RMB_CENT), null);
			}
		} else {
			if (mLoadListener != null) {
				mLoadListener.onAdCacheLoaded();
			}
		}
	}

	@Override
	public void onAdFailed(AdError e) {
		if (bidding) {
			if (mBiddingListener != null) {
				// Only the SDK's message is passed on; the load-error code is left empty.
				mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(e.msg), null);
			}
		} else {
			if (mLoadListener != null) {
				mLoadListener.onAdLoadError("", e.msg);
			}
		}
	}

	@Override
	public void onAdExposure() {
		// Impression, click and close events go only to the impression listener and are skipped if
		// it is null.
		if (mImpressListener != null) {
			mImpressListener.onInterstitialAdShow();
		}
	}

	@Override
	public void onAdClicked() {
		if (mImpressListener != null) {
			mImpressListener.onInterstitialAdClicked();
		}
	}

	@Override
	public void onAdClose() {
		if (mImpressListener != null) {
			mImpressListener.onInterstitialAdClose();
		}
	}

	@Override
	public void show(Activity activity) {
		// Ignores the given activity; the interstitial keeps the Activity it was created with at
		// load time, and this does nothing before a load has created it.
		if (interstitialAD != null) {
			interstitialAD.show();
		}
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
	public boolean isAdReady() {
		// Ready only after a successful init has created the interstitial and the SDK itself
		// reports it ready.
		return interstitialAD != null && interstitialAD.isAdReady();
	}

	@Override
	public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
		// The flag must be set before loading so that every callback of this load takes the
		// bidding route. Returning true tells TopOn the request was started.
		bidding = true;
		loadCustomNetworkAd(context, serverExtras, localExtras);
		return true;
	}
}
