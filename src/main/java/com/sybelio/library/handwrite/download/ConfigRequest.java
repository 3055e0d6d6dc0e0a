/*
 * Requests the handwriting resource configuration from the app host and hands the reply to a
 * HandWriteDwonloadDataParser, which turns it into a ResourceResponse for the listener. The
 * request reuses the host's cookies and adds client system, version, channel, device id and
 * product id fields to whatever map the caller's parameter builds.
 */
package com.sybelio.library.handwrite.download;

import android.net.Uri;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

public class ConfigRequest<P extends ApiParameter, R extends ResourceResponse> extends ApiRequest<P, R> {

	private static final String CONFIG_PATH = "mentalarithmeticconfig.vpage";

	public ConfigRequest(ResponseListener listener) {
		super(new HandWriteDwonloadDataParser());
		// Registers the listener together with a parser, which is a separate instance from the one
		// given to the superclass constructor.
		setParams(new HandWriteDwonloadDataParser(), listener);
	}

	@Override
	protected String getCookies() {
		return YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost());
	}

	@Override
	protected Uri getBaseReqUri() {
		// The config path is appended with no separator, so any slash between host and path must
		// come from the host string.
		Uri uri = Uri.parse(new StringBuilder(BaseAppInfoConfig.getHost()).append(CONFIG_PATH).toString());
		return uri;
	}

	@Override
	protected ApiParamMap buildParameter(P parameter) {
		// Starts from the caller's map; with EmptyParameter that map is empty, so only the fields
		// added below are sent.
		ApiParamMap paramap = parameter.buildParameter();
		paramap.put("sys", new ApiParamMap.ParamData("android", true));
		paramap.put("ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
		String channelCode = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
		// Falls back to channel 100101 when the UMENG_CHANNEL meta-data is missing or empty.
		paramap.put("channel", new ApiParamMap.ParamData(Utils.isStringEmpty(channelCode) ? "100101" : channelCode, true));
		paramap.put("uuid", new ApiParamMap.ParamData(DeviceInfoManager.getDeviceInfo().getDeviceId(), true));
		paramap.put("app_product_id", new ApiParamMap.ParamData(AppBaseLayoutConfig.getProductId(), true));
		return paramap;
	}
}
