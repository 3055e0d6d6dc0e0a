/*
 * Assembles the query parameters for a plugin update check. The "plugins" value is a JSON object
 * mapping plugin alias to installed version. With no pluginName set, each installed RePlugin
 * plugin whose package info resolves is included and also cached as a JSON array in shared
 * preferences; with a name, only that plugin is sent. Product, channel, user-info and device
 * fields are then added, and UpdatePluginRequest later adds keys and a signature on top of this
 * map.
 */
package com.sybelio.library.extplugin.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.library.extplugin.PluginLogger;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件更新检查请求参数
 *
 */
public class UpdatePluginParameter implements ApiParameter {
    
    private YrLogger logger = new YrLogger("UpdatePluginApiParameter");
    /**
     * Plugin alias to check; empty or null means all installed plugins.
     */
    private String pluginName;
    
    public UpdatePluginParameter(){}
    public UpdatePluginParameter(String name){
        this.pluginName = name;
    }
    public String getPluginName() {
        return pluginName;
    }
    
    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }
    
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        Map<String, String> pluginsMap = new HashMap<String, String>();
        if(TextUtils.isEmpty(pluginName)){
            // Any exception while listing plugins is swallowed, which can leave pluginsMap empty
            // so that "plugins" is sent as {} instead of the request failing.
            try {
                List<PluginInfo> list = RePlugin.getPluginInfoList();
               
                if(list != null && list.size() > 0){
                    PluginLogger.logEvent("yqplugin", "operation_replugin_list_info", GsonUtils.getGsson().toJson(list));
                    JSONArray array = new JSONArray();
                    for(PluginInfo item : list){
                        PackageInfo info = RePlugin.fetchPackageInfo(item.getAlias());
                        // Plugins whose package info cannot be fetched are left out of both the
                        // map and the cached array and are only logged.
                        if(info != null){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("pluginName", item.getAlias());
                            jsonObject.put("pluginVer", info.versionName);
                            array.put(jsonObject);
                            pluginsMap.put(item.getAlias(), info.versionName);
                        }else{
                            PluginLogger.logEvent("yqplugin", "operation_replugin_alias_name_null", item.getAlias());
                        }
                    }
                    // Written only when the plugin list is non-empty, so an earlier cached value
                    // is kept when no plugins are reported.
                    SharedPreferencesManager.putString("shared_preferences_set", "apm_plugin_list_info", array.toString());
                }
            } catch (Exception e) {
            }
        }else{
            PackageInfo info = RePlugin.fetchPackageInfo(this.pluginName);
            if(info == null){
                pluginsMap.put(this.pluginName, "1.0.0.0");
            }else{
                pluginsMap.put(this.pluginName, info.versionName);
            }
        }
        
        logger.d(GsonUtils.getGsson().toJson(pluginsMap));
        params.put("plugins", new ApiParamMap.ParamData(GsonUtils.getGsson().toJson(pluginsMap), true));
        params.put("productId", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));
        params.put("isAuto", new ApiParamMap.ParamData("true",true));
        
        // The channel comes from the UMENG_CHANNEL meta-data entry of the application manifest.
        String channel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        params.put("channel", new ApiParamMap.ParamData(channel, true));

		Map<String, String> extralMap = AppBaseLayoutConfig.getUserInfoParams();
		if (extralMap != null) {
			Iterator<String> iterator = extralMap.keySet().iterator();
			while (iterator.hasNext()) {
				String keyStr = iterator.next();
				// Entries with null values are skipped; the rest are added under their own keys,
				// after the fixed keys above.
				if (extralMap.get(keyStr) != null) {
					params.put(keyStr, new ApiParamMap.ParamData(extralMap.get(keyStr), true));
				}
			}
		}
        
		Context context = ContextProvider.getApplicationContext();
		// Device fields are added only when an application context is available; sysVer carries
		// the Android version string.
		if (context != null) {
			String packName = context.getPackageName();
			String appVersionName = Utils.getVersionName(context);
			int appVersion = Utils.getVersionCode(context);
			DeviceInfo deviceInfo = new DeviceInfo(context);
			String sdkVersion = deviceInfo.getSDKVersion();
			String imeiFake = deviceInfo.getAndroidVersion();

			params.put("apkVer",new ApiParamMap.ParamData(appVersionName,true));
			params.put("sysVer",new ApiParamMap.ParamData(imeiFake,true));

			params.put("imei",new ApiParamMap.ParamData(deviceInfo.getDeviceId(),true));
			params.put("brand",new ApiParamMap.ParamData(deviceInfo.getPhoneBrand(),true));
			params.put("mobile",new ApiParamMap.ParamData(deviceInfo.getPhoneNum(),true));
		}
        return params;
    }
    
}
