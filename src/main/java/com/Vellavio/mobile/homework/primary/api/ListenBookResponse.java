/*
 * Extracts the "user_books" member of a raw JSON response and converts it into one ListenBook. It
 * sets error code 0 on success, or 2002 when the text is not a JSON object.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.ListenBook;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenBookResponse extends BaseApiResponse {

    private ListenBook listenBook;

    public static ListenBookResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        ListenBookResponse listenBookResponse = new ListenBookResponse();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            // optString returns the nested object as its JSON text, or an empty string when
            // "user_books" is absent. The conversion then receives that string.
            listenBookResponse.setListenBook(GsonUtils.getGsson().fromJson(
                    jsonObject.optString("user_books"), ListenBook.class));
            listenBookResponse.setErrorCode(0);
        } catch (JSONException e) {
            listenBookResponse
                    .setErrorCode(2002);
            e.printStackTrace();
        }
        return listenBookResponse;
    }

    public ListenBook getListenBook() {
        return listenBook;
    }

    public void setListenBook(ListenBook listenBook) {
        this.listenBook = listenBook;
    }

}
