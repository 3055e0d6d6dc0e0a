/*
 * Holds one lazily created shared instance that starts the HX SDK once, passing the app id and a
 * privacy config whose personalization state is read from ATSDK each time the SDK calls it.
 * Adapters call initSDK before each ad request, and calls after a completed init return at once.
 */
package com.anythink.hx.adapter;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.hxad.sdk.HXSDK;
import com.hxad.sdk.config.HXInitConfig;
import com.hxad.sdk.config.HXPrivacyConfig;

public class HXATInitManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile HXATInitManager instance = null;
    private boolean isInitComplete;

    public HXATInitManager() {
        this.isInitComplete = false;
    }

    public static HXATInitManager getInstance() {
        if (instance == null) {
            synchronized (HXATInitManager.class) {
                if (instance == null) {
                    instance = new HXATInitManager();
                }
            }
        }
        return instance;
    }

    public String getSDKVersion() {
        return HXSDK.getSDKVersion();
    }

    /**
     * Synchronized so that parallel loads cannot both see the flag unset and init twice; the flag
     * is set only after HXSDK.init returns, so an init that throws leaves it unset and the next
     * call retries.
     */
    public synchronized void initSDK(Context context, String appId) {
        if (this.isInitComplete) {
            return;
        }

        HXInitConfig.Builder builder = new HXInitConfig.Builder();
        builder.setAppId(appId);

        builder.setPrivacyConfig(new HXPrivacyConfig() {
            @Override
            public int getPersonalizedState() {
                // A status of 2 maps to 1 and any other status maps to 0.
                if (ATSDK.getPersionalizedAdStatus() == 2) {
                    return 1;  //开启个性化广告推荐
                } else {
                    return 0; //关闭个性化广告推荐
                }
            }
        });


        HXSDK.init(context, builder.build());

        this.isInitComplete = true;
    }

    public String getNetworkName() {
        return "HX";
    }
}
