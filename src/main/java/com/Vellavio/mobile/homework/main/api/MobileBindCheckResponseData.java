/*
 * Parses the mobile-bind check reply as JSON into a BindInfo using Gson. ApiTypeRegistry invokes
 * parseRawData reflectively for API_REQ_MOBILE_BIND_CHECK.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.BindInfo;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class MobileBindCheckResponseData extends MainApiResponseData {

    private static YrLogger logger = new YrLogger("MobileBindingCheckApiResponseData");

    private BindInfo bindInfo;

    /**
     * ApiTypeRegistry.createResponseData instantiates this class through this public no-arg
     * constructor.
     */
    public MobileBindCheckResponseData() {}

    public static MobileBindCheckResponseData parseRawData(String rawDataStr) {
        logger.i(rawDataStr);
        // A raw string rejected by Utils.isStrValid yields null, not an instance, so
        // parseResponseData also returns null.
        if (!Utils.isStrValid(rawDataStr)) {
            return null;
        }

        MobileBindCheckResponseData bindData = new MobileBindCheckResponseData();
        try {
            BindInfo tmpbindinfo = GsonUtils.getGsson().fromJson(rawDataStr, BindInfo.class);
            bindData.setBindInfo(tmpbindinfo);
            bindData.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            bindData.setErrorCode(2002);
        }
        return bindData;
    }

    public BindInfo getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(BindInfo bindInfo) {
        this.bindInfo = bindInfo;
    }
}
