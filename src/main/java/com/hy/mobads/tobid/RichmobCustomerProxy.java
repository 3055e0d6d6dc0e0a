/*
 * Initializes the underlying AdSdk for the aggregator and reports its version. initializeADN takes
 * the appId from the JSON in custom_info. When the global WMAdConfig carries a WMCustomController,
 * it wraps that controller so the SDK reads device identifiers, the app list, location and
 * permission flags through the host's settings. It then calls AdSdk.init and reports
 * callInitSuccess, or callInitFail on any exception.
 */
package com.hy.mobads.tobid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;

import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.wj.mobads.AdInitConfig;
import com.wj.mobads.AdSdk;
import com.wj.mobads.RichCustomController;
import com.wj.mobads.RichLocationProvider;
import com.wj.mobads.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Richmob adapter 聚合入口
 */
public class RichmobCustomerProxy extends WMCustomAdapterProxy {

    /**
     * Returns null for a null controller. Otherwise each RichCustomController query delegates
     * straight to the controller, except the app list, location and personal-ads flag below.
     */
    private RichCustomController getCustomController(final WMCustomController controller) {
        if (controller == null) {
            return null;
        }
        return new RichCustomController() {
            @Override
            public String getAndroidId() {
                return controller.getAndroidId();
            }

            @Override
            public List<String> getCustomAppList() {
                // Converts PackageInfo entries to package names, so two installed packages become
                // a two-string list. A list that CollectionUtils.isEmpty reports as empty, or any
                // exception, falls back to the superclass default.
                try {
                    List<PackageInfo> info = controller.getInstalledPackages();
                    if (!CollectionUtils.isEmpty(info)) {
                        List<String> apps = new ArrayList<>();
                        for (PackageInfo packageInfo : info) {
                            apps.add(packageInfo.packageName);
                        }
                        return apps;
                    }
                } catch (Exception e) {
                }
                return super.getCustomAppList();
            }

            @Override
            public String getDevImei() {
                return controller.getDevImei();
            }

            @Override
            public String getDevOaid() {
                return controller.getDevOaid();
            }

            @Override
            public RichLocationProvider getLocation() {
                try {
                    // The returned provider reads latitude and longitude from this Location object
                    // on each call; a null location or an exception uses the superclass default.
                    Location location = controller.getLocation();
                    if (location != null) {
                        return new RichLocationProvider() {
                            @Override
                            public double getLatitude() {
                                return location.getLatitude();
                            }

                            @Override
                            public double getLongitude() {
                                return location.getLongitude();
                            }
                        };
                    }
                } catch (Exception e) {
                }
                return super.getLocation();
            }

            @Override
            public String getMacAddress() {
                return controller.getMacAddress();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return controller.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUseAppList() {
                return controller.isCanUseAppList();
            }

            @Override
            public boolean isCanUseLocation() {
                return controller.isCanUseLocation();
            }

            @Override
            public boolean isCanUseOaid() {
                return controller.isCanUseOaid();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return controller.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseWifiState() {
                return controller.isCanUseWifiState();
            }

            @Override
            public boolean isLimitPersonalAds() {
                // Not taken from the host controller; the RichCustomController default decides
                // this flag.
                return super.isLimitPersonalAds();
            }

        };
    }

    @Override
    public String getNetworkSdkVersion() {
        // The version string comes straight from AdSdk.getSdkVersion.
        return AdSdk.getSdkVersion();
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            // Expects a JSON string; malformed JSON or a non-String value throws and ends in
            // callInitFail.
            String info = (String) map.get("custom_info");
            JSONObject jsonObject = new JSONObject(info);

            // optString does not throw when appId is absent, so a missing key still reaches
            // AdSdk.init.
            String appId = jsonObject.optString("appId");


            WMCustomController controller = null;
            WMAdConfig wmAdConfig = WindMillAd.sharedAds().getAdConfig();

            // The host controller is optional; without one, customController is never set on the
            // builder.
            if (wmAdConfig != null && wmAdConfig.getCustomController() != null) {
                controller = wmAdConfig.getCustomController();
            }

            AdInitConfig.Builder builder = new AdInitConfig.Builder();

            if (controller != null) {
                RichCustomController customController = getCustomController(controller);
                builder.customController(customController);
            }

            // callInitSuccess follows only if init returns without throwing. The failure path uses
            // a fixed message and drops the exception's detail.
            AdSdk.init(context, builder.appId(appId).build());

            callInitSuccess();
        } catch (Exception e) {
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Richmob初始化失败");
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }
}
