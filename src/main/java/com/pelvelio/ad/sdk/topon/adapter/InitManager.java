package com.pelvelio.ad.sdk.topon.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;

import java.util.Map;

/**
 * Process-wide set-up of the ADJg ad network for the AnyThink adapters of this package. The
 * network is named by the "app_id" of the mediation's server extras; a missing id fails the load.
 * The ADJg SDK here is a stand-in that fills no ads and collects no user data, so it needs no
 * start of its own and the user's privacy consent has nothing to switch.
 */
public class InitManager extends ATInitMediation {

    private static InitManager instance;

    private InitManager() {
    }

    public static synchronized InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    @Override
    public String getNetworkName() {
        return "ADJg";
    }

    /** Without a consent given, the user is taken as not having agreed. */
    @Override
    public void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback) {
        initSDK(context, serviceExtras, false, callback);
    }

    public synchronized void initSDK(Context context, Map<String, Object> serviceExtras, boolean isAgreePrivacyStrategy,
                                     MediationInitCallback callback) {
        Object appId = serviceExtras == null ? null : serviceExtras.get("app_id");
        if (appId == null || TextUtils.isEmpty(String.valueOf(appId))) {
            if (callback != null) {
                callback.onFail("app_id is empty");
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
