/*
 * Process-wide singleton that both adapters call to make sure the wj.mobads SDK is initialised
 * before they load. initSDK reads "app_id" from the server extras and fails at once when it is
 * missing or empty. Otherwise it runs a callback through WJUtil.switchMainThread that initialises
 * the SDK only if it has not been initialised yet and then reports success. The network name and
 * version given to TopOn are fixed strings.
 */
package com.hy.mobads.topon;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.wj.mobads.AdInitConfig;
import com.wj.mobads.AdSdk;
import com.wj.mobads.manager.itf.BaseEnsureListener;
import com.wj.mobads.manager.utils.WJUtil;

import java.util.Map;

public class RichmobCustomerProxy extends ATInitMediation {

	private static RichmobCustomerProxy instance;

	private RichmobCustomerProxy() {

	}

	/**
	 * Synchronized lazy creation, so concurrent first calls share one instance.
	 */
	public static synchronized RichmobCustomerProxy getInstance() {
		if (instance == null) {
			instance = new RichmobCustomerProxy();
		}
		return instance;
	}

	@Override
	public String getNetworkName() {
		return "Richmob Custom";
	}

	@Override
	public String getNetworkVersion() {
		return "1.8.4";
	}

	@Override
	public void initSDK(final Context context, Map<String, Object> map, final MediationInitCallback mediationInitCallback) {

		Object appidObj = map.get("app_id");
		// A non-String app_id would throw ClassCastException here; an absent key gives null, which
		// the next check rejects.
		final String appid = appidObj == null ? null : (String) appidObj;

		if (TextUtils.isEmpty(appid)) {
			mediationInitCallback.onFail("appid is null");
			return;
		}

		WJUtil.switchMainThread(new BaseEnsureListener() {
			@Override
			public void ensure() {
				// Initialisation happens at most once per process, so an app_id passed in a later
				// call has no effect once the SDK is set up.
				if (!AdSdk.hasInit()) {
					AdSdk.init(context, new AdInitConfig.Builder()
							.appId(appid)
							.build());
				}
				// Success is reported from inside the ensure callback, after initialisation, even
				// when the SDK was already initialised earlier.
				mediationInitCallback.onSuccess();
			}
		});

	}
}
