/*
 * Base reply model carrying message, detail and serverCode. The default serverCode of -1 with an
 * empty message is what MainApiRequest counts as success. parseRawData ignores its input and
 * returns an empty instance with error code 0, so such replies succeed.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiResponseData;

public class MainApiResponseData extends ApiResponseData {
    private String message;

    private int serverCode = -1;

    private String detail;

    public static MainApiResponseData parseRawData(String rawDataStr) {
        MainApiResponseData metaData = new MainApiResponseData();
        metaData.setErrorCode(0);
        return metaData;
    }
    
    public String getDetail() {
		return detail;
	}
    
    public void setDetail(String detail) {
		this.detail = detail;
	}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getServerCode() {
        return serverCode;
    }

    public void setServerCode(int serverCode) {
        this.serverCode = serverCode;
    }

}
