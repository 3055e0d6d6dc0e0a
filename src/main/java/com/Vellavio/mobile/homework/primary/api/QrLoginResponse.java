/*
 * Maps the whole reply onto QRLoginData through Gson and stores it on the response. Input rejected
 * by Utils.isStrValid returns null. A mapping failure prints its stack trace, sets error code 2002
 * and leaves qrLoginData null, while success sets code 0.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.QRLoginData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class QrLoginResponse extends BaseApiResponse {

    private QRLoginData qrLoginData;

    public static QrLoginResponse parseRawData(String result) {
        if(!Utils.isStrValid(result)){
            return null;
        }
        QrLoginResponse qrLoginResponse = new QrLoginResponse();
        try {
            QRLoginData qrLoginData = GsonUtils.getGsson().fromJson(result,QRLoginData.class);
            qrLoginResponse.setQrLoginData(qrLoginData);
            // Reached only after storing the data, so code 0 implies the setter ran.
            qrLoginResponse.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            qrLoginResponse.setErrorCode(2002);
        }
        return qrLoginResponse;

    }

    public QRLoginData getQrLoginData() {
        return qrLoginData;
    }

    public void setQrLoginData(QRLoginData qrLoginData) {
        this.qrLoginData = qrLoginData;
    }
}
