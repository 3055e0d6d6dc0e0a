/*
 * Binds a raw response body to a RegionListItem through the shared Gson instance and returns it
 * with error code 0, or null for a body Utils.isStrValid rejects.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.RegionListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class RegionListResponse extends MainApiResponseData{
	private RegionListItem regionItem ;

    public static RegionListResponse parseRawData(String rawData){
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
    	RegionListResponse response = new RegionListResponse();
    	// Binding has no try block, so an exception from it propagates to the caller.
    	RegionListItem regionItem = GsonUtils.getGsson().fromJson(rawData,RegionListItem.class);
    	response.setRegionItem(regionItem);
		response.setErrorCode(0);

    	return response;
	}

    public RegionListItem getRegionItem(){
        return regionItem;
    }

    public void setRegionItem(RegionListItem RegionItem){
        this.regionItem = RegionItem;
    }


}
