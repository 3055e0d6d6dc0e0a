/*
 * Builds the parameters for a feedback submission: a fixed type text, the user's content, sub type
 * and extra info, and the app version read when the map is built.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

public class FeedbackApiParameter implements ApiParameter {

	private String content;
	
	private String subType;
	
	private String info;
	
	public FeedbackApiParameter(String content,String subType,String info){
		this.content = content;
		this.subType = subType;
		this.info = info; 
	}
	
	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		// Every field here is marked needSig, so each one enters the sorted signature string in
		// BaseApiRequest.
		params.put("type", new ApiParamMap.ParamData("移动版问题", true));
		params.put("content", new ApiParamMap.ParamData(content, true));
		params.put("app_ver", new ApiParamMap.ParamData(Utils.getVersionName(ContextProvider.getApplicationContext()), true));
		params.put("sub_type1", new ApiParamMap.ParamData(subType, true));
		params.put("info", new ApiParamMap.ParamData(info, true));
		return params;
	}

}
