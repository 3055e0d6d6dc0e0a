/*
 * Passes TopOn client-side bidding results back to the wj.mobads ad object that placed the bid,
 * with prices in RMB cents. Each notify method checks the five ad types in a fixed order (splash,
 * reward, interstitial, banner, native) and forwards to the first match. Each check sits in its
 * own try, so an error thrown by one notify call moves on to the next type check. Display notices
 * are ignored.
 */
package com.hy.mobads.topon;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.wj.mobads.AdSdkBanner;
import com.wj.mobads.AdSdkInterstitial;
import com.wj.mobads.AdSdkNative;
import com.wj.mobads.AdSdkReward;
import com.wj.mobads.AdSdkSplash;

import java.util.Map;

public class RichmobATBiddingNotice implements ATBiddingNotice {

	/**
	 * Holds the ad the adapter handed in. Only the null assignments at the end of the two notify
	 * methods clear it.
	 */
	public Object adObject;

	public RichmobATBiddingNotice(Object ad) {
		adObject = ad;
	}

	@Override
	public ATAdConst.CURRENCY getNoticePriceCurrency() {
		return ATAdConst.CURRENCY.RMB_CENT;
	}

	@Override
	public void notifyBidDisplay(boolean isWinner, double secondPriceCent) {

	}

	@Override
	public void notifyBidLoss(String lurl, double winnerPrice, Map<String, Object> ext) {
		// Rounds the winner's price to the nearest whole cent before it is passed as the loss
		// price, for example 123.6 becomes 124 and 123.4 becomes 123.
		int win_price_int = (int) Math.round(winnerPrice);
		try {
			if (adObject instanceof AdSdkSplash) {
				((AdSdkSplash) adObject).notifyBidFailed(win_price_int);
				return;
			}
		} catch (Throwable ignore) {
		}

		try {
			if (adObject instanceof AdSdkReward) {
				((AdSdkReward) adObject).notifyBidFailed(win_price_int);
				return;
			}
		} catch (Throwable ignore) {
		}

		try {
			if (adObject instanceof AdSdkInterstitial) {
				((AdSdkInterstitial) adObject).notifyBidFailed(win_price_int);
				return;
			}
		} catch (Throwable ignore) {
		}

		try {
			if (adObject instanceof AdSdkBanner) {
				((AdSdkBanner) adObject).notifyBidFailed(win_price_int);
				return;
			}
		} catch (Throwable ignore) {
		}

		try {
			if (adObject instanceof AdSdkNative) {
				((AdSdkNative) adObject).notifyBidFailed(win_price_int);
				return;
			}
		} catch (Throwable ignore) {
		}

		// Reached only when no branch returned, meaning the object matched none of the types or
		// its notify call threw; the reference is then dropped.
		adObject = null;
	}

	@Override
	public void notifyBidWin(double bidPrice, double secondPrice, Map<String, Object> ext) {
		int win_price_int = (int) Math.round(bidPrice);

		// The SDK's win notice takes no price argument; the same type order and fall-through apply
		// as for a loss.
		try {
			if (adObject instanceof AdSdkSplash) {
				((AdSdkSplash) adObject).notifyBidWin();
				return;
			}
		} catch (Throwable ignore) {
		}

		try {
			if (adObject instanceof AdSdkReward) {
				((AdSdkReward) adObject).notifyBidWin();
				return;
			}
		} catch (Throwable ignore) {
		}

		try {
			if (adObject instanceof AdSdkInterstitial) {
				((AdSdkInterstitial) adObject).notifyBidWin();
				return;
			}
		} catch (Throwable ignore) {
		}

		try {
			if (adObject instanceof AdSdkBanner) {
				((AdSdkBanner) adObject).notifyBidWin();
				return;
			}
		} catch (Throwable ignore) {
		}

		try {
			if (adObject instanceof AdSdkNative) {
				((AdSdkNative) adObject).notifyBidWin();
				return;
			}
		} catch (Throwable ignore) {
		}

		adObject = null;
	}
}
