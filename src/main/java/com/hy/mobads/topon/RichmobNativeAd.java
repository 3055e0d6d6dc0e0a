package com.hy.mobads.topon;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.wj.mobads.manager.center.nati.AdNativeExpress;

/**
 * One loaded Richmob native express ad as the mediation's native ad. The network renders the ad
 * view itself, so the ad is an express one and its view is the media view.
 */
public class RichmobNativeAd extends CustomNativeAd {

	private final AdNativeExpress nativeExpress;

	public RichmobNativeAd(Context context, AdNativeExpress nativeExpress) {
		this.nativeExpress = nativeExpress;
	}

	@Override
	public boolean isNativeExpress() {
		return true;
	}

	@Override
	public View getAdMediaView(Object... objects) {
		return nativeExpress == null ? null : nativeExpress.getExpressADView();
	}
}
