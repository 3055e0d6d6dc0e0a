/*
 * Deserializes a registration response into a MyRegisterItem with the shared Gson instance. It
 * stores the raw text as detail and sets error code 0 on success or 2002 on failure.
 */
package com.Vellavio.mobile.homework.main.api;

import android.util.Log;

import com.Vellavio.mobile.homework.main.bean.MyRegisterItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * 注册返回解析
 * */
public class RegisterApiResponseData extends MainApiResponseData {

    private MyRegisterItem myRegisterItem;

    public static RegisterApiResponseData parseRawData(String rawData) {
        Log.i("RegisterApiResponseData", rawData);
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        RegisterApiResponseData responseData = new RegisterApiResponseData();
        try {
            // The item is stored even when Gson returns null; only an exception changes the error
            // code to 2002, and in that case detail is left unset.
            responseData.setMyRegisterItem(GsonUtils.getGsson().fromJson(rawData, MyRegisterItem.class));
            responseData.setDetail(rawData);
            responseData.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            responseData.setErrorCode(2002);
        }

        return responseData;
    }

    public MyRegisterItem getMyRegisterItem() {
        return myRegisterItem;
    }

    public void setMyRegisterItem(MyRegisterItem myRegisterItem) {
        this.myRegisterItem = myRegisterItem;
    }

}
