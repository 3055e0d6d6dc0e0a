/*
 * Extracts the bookCatalog member from a raw JSON reply and deserializes it with Gson; blank input
 * gives null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.ReadingBookCataLogData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取阅读书目录
 *
 * 
 */
public class ReadingBookCatalogResponse extends BaseApiResponse {
    public static ReadingBookCatalogResponse parseRawData(String res_data) {
        if (!Utils.isStrValid(res_data)) {
            return null;
        }
        ReadingBookCatalogResponse response = new ReadingBookCatalogResponse();
        try {
            JSONObject jsonObject = new JSONObject(res_data);
            // optString hands back the nested object as JSON text, which Gson then parses as a
            // separate step.
            ReadingBookCataLogData bookList = GsonUtils.getGsson().fromJson(jsonObject.optString("bookCatalog"), ReadingBookCataLogData.class);
            response.setBookCatalog(bookList);
            response.setErrorCode(0);
        } catch (JSONException e) {
            response.setErrorCode(2002);
            e.printStackTrace();
        }

        return response;
    }


    private ReadingBookCataLogData bookCatalog;

    public ReadingBookCataLogData getBookCatalog() {
        return bookCatalog;
    }

    public void setBookCatalog(ReadingBookCataLogData bookCatalog) {
        this.bookCatalog = bookCatalog;
    }
}
