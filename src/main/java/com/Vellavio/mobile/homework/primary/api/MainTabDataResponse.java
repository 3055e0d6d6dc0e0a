/*
 * Turns the full reply into a PrimaryMainTabData via Gson and holds it on the response. Null comes
 * back for input Utils.isStrValid rejects. Otherwise a response is always returned, with error
 * code 0 on success, or 2002 and a printed stack trace when mapping throws.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.PrimaryMainTabData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class MainTabDataResponse extends BaseApiResponse {

    private PrimaryMainTabData tabData;

    public static MainTabDataResponse parseRawData(String result){
        // Callers must handle null here before reading any error code.
        if(!Utils.isStrValid(result)){
            return null;
        }
        MainTabDataResponse mainTabDataResponse = new MainTabDataResponse();
        try {
            PrimaryMainTabData tabData = GsonUtils.getGsson().fromJson(result,PrimaryMainTabData.class);
            mainTabDataResponse.setTabData(tabData);
            mainTabDataResponse.setErrorCode(0);
        } catch (Exception e) {
            mainTabDataResponse.setErrorCode(2002);
            e.printStackTrace();
        }
        return mainTabDataResponse;

    }

    public PrimaryMainTabData getTabData() {
        return tabData;
    }

    public void setTabData(PrimaryMainTabData tabData) {
        this.tabData = tabData;
    }
}
