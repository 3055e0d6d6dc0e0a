/*
 * Initializes the HXSDK ad network for the host mediation framework. initializeADN reads an appId
 * from the JSON string under "custom_info" in serverExtra, builds an HXInitConfig, and reports the
 * outcome through callInitSuccess or callInitFail. The privacy config handed to the SDK forwards
 * each permission query and device identifier lookup to the host's WMCustomController when the
 * shared WindMillAd config supplies one, and otherwise falls back to the HXPrivacyConfig defaults.
 * The controller lives in a field, so these callbacks read whichever controller the last
 * initialization stored.
 */
package com.velrilio.hx.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.hxad.sdk.HXSDK;
import com.hxad.sdk.config.HXInitConfig;
import com.hxad.sdk.config.HXPrivacyConfig;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 适配器入口
 */
public class HXWMAdapterProxy extends WMCustomAdapterProxy {


    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * Set only during initializeADN and only when the shared config supplies a controller, so a
     * controller stored by an earlier call is kept if a later call finds none. Every privacy
     * callback below checks it for null each time it is asked.
     */
    private WMCustomController wmCustomController;

    @Override
    public String getNetworkSdkVersion() {
        return HXSDK.getSDKVersion();
    }


    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {
        // Each of the three early returns below reports ERROR_AD_ADAPTER_LOAD with its own message
        // and skips SDK initialization entirely.
        if (serverExtra == null) {
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"serverExtra is null");
            return;
        }
        if (!serverExtra.containsKey("custom_info")){
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"custom_info is null");
            return;
        }
        String appId=null;
        String customInfo = (String) serverExtra.get("custom_info");
        if (!TextUtils.isEmpty(customInfo)){
            // Malformed JSON is only logged and leaves appId null, so the check below fails init
            // with "appId is null". For example {"appId":"a1"} yields "a1", while {} or an empty
            // custom_info also ends as null.
            try {
                JSONObject jsonObject= new JSONObject(customInfo);
                if (jsonObject.has("appId")){
                    appId=jsonObject.optString("appId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(appId)){
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),"appId is null");
            return;
        }

        // Any exception from reading the config, building the privacy config or HXSDK.init becomes
        // an init failure carrying its message instead of propagating.
        try {
            WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
            if (adConfig != null) {

                if (adConfig.getCustomController() != null) {
                    wmCustomController = adConfig.getCustomController();
                }
            }
            HXInitConfig.Builder mBuilder =new HXInitConfig.Builder();
            mBuilder.setAppId(appId);
            mBuilder.setPrivacyConfig(new HXPrivacyConfig() {

                @Override
                public boolean canUseLocation() {
                    // Every can/get override below follows the same rule: the controller's answer
                    // when a controller is present, else the superclass default.
                    if (wmCustomController != null) {
                        return wmCustomController.isCanUseLocation();
                    }
                    return super.canUseLocation();
                }

                @Override
                public boolean canUseMacAddress() {
                    if (wmCustomController != null) {
                        return wmCustomController.isCanUseMacAddress();
                    }
                    return super.canUseMacAddress();
                }

                @Override
                public boolean canUseOaid() {
                    if (wmCustomController != null) {
                        return wmCustomController.isCanUseOaid();
                    }
                    return super.canUseOaid();
                }

                @Override
                public boolean canUseAndroidId() {
                    if (wmCustomController != null) {
                        return wmCustomController.isCanUseAndroidId();
                    }
                    return super.canUseAndroidId();
                }

                @Override
                public boolean canUseAppList() {
                    if (wmCustomController != null) {
                        return wmCustomController.isCanUseAppList();
                    }
                    return super.canUseAppList();
                }

                @Override
                public List<String> getAppList() {
                    if (wmCustomController != null) {
                        // Installed packages are reduced to their package names. When the
                        // controller returns null, null is passed on rather than the default list.
                        List<PackageInfo> packageInfos = wmCustomController.getInstalledPackages();
                        if (packageInfos != null) {
                            List<String> bundles = new ArrayList<>();
                            for (PackageInfo info : packageInfos) {
                                String packageName = info.packageName;
                                bundles.add(packageName);
                            }
                            return bundles;
                        }
                        return null;
                    }
                    return super.getAppList();
                }

                @Override
                public boolean canUsePhoneState() {
                    if (wmCustomController != null) {
                        return wmCustomController.isCanUsePhoneState();
                    }
                    return super.canUsePhoneState();
                }

                @Override
                public boolean canUseWifiState() {
                    if (wmCustomController != null) {
                        return wmCustomController.isCanUseWifiState();
                    }
                    return super.canUseWifiState();
                }

                @Override
                public boolean canUseWriteExternal() {
                    if (wmCustomController != null) {
                        return wmCustomController.isCanUseWriteExternal();
                    }
                    return super.canUseWriteExternal();

                }
                @Override
                public int getPersonalizedState() {
                    // Read live from WindMillAd on every call rather than from the controller:
                    // personalized advertising on gives 0, off gives 1.
                    boolean personalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();

                    return personalizedAdvertisingOn ? 0 : 1;
                }

                @Override
                public String getDevImei() {
                    if (wmCustomController != null) {
                        return wmCustomController.getDevImei();
                    }
                    return super.getDevImei();
                }

                @Override
                public String getDevOaid() {
                    if (wmCustomController != null) {
                        return wmCustomController.getDevOaid();
                    }
                    return super.getDevOaid();
                }

                @Override
                public String getAndroidId() {
                    if (wmCustomController != null) {
                        return wmCustomController.getAndroidId();
                    }
                    return super.getAndroidId();
                }

                @Override
                public String getMacAddress() {
                    if (wmCustomController != null) {
                        return wmCustomController.getMacAddress();
                    }
                    return super.getMacAddress();
                }

                @Override
                public boolean canUseSensor() {
                    // Sensor access always uses the HXPrivacyConfig default, even when a
                    // controller is present.
                    return super.canUseSensor();
                }

            });
            HXSDK.init(context,mBuilder.build());

            // Success is reported as soon as HXSDK.init returns; only a thrown exception leads to
            // failure here.
            callInitSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {

    }


}
