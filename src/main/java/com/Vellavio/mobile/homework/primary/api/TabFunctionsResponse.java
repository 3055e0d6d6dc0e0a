/*
 * Deserializes a raw tab functions reply with Gson; blank input gives null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentTabFunctions;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * Tab功能入口
 * 
 */
public class TabFunctionsResponse extends BaseApiResponse {
    public static TabFunctionsResponse parseRawData(String res_data) {
        if (!Utils.isStrValid(res_data)) {
            return null;
        }

        TabFunctionsResponse response = new TabFunctionsResponse();
        // Every exception is caught here, leaving tabFunctions null with error code 2002; a clean
        // parse sets 0.
        try {
            PrimaryStudentTabFunctions tabFunctions = GsonUtils.getGsson().fromJson(res_data,
                    PrimaryStudentTabFunctions.class);
            response.setTabFunctions(tabFunctions);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(2002);
        }
        return response;
    }

    /**
     * Only set through setTabFunctions, so it is null until parseRawData stores a value.
     */
    private PrimaryStudentTabFunctions tabFunctions;

    public PrimaryStudentTabFunctions getTabFunctions() {
        return tabFunctions;
    }

    public void setTabFunctions(PrimaryStudentTabFunctions tabFunctions) {
        this.tabFunctions = tabFunctions;
    }

}
