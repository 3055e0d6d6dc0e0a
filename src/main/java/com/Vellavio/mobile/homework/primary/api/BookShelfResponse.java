/*
 * Turns a raw bookshelf reply into a response: blank input gives null, otherwise Gson fills the
 * bookshelf info and the error code records whether parsing worked.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentBookShelvestInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * 书架
 * 
 */
public class BookShelfResponse extends BaseApiResponse {
    public static BookShelfResponse parseRawData(String res_data) {
        if (!Utils.isStrValid(res_data)) {
            return null;
        }

        BookShelfResponse response = new BookShelfResponse();
        // Any exception from Gson is caught, leaving bookShelfInfo unset with error code 2002; a
        // clean parse sets 0.
        try {
            PrimaryStudentBookShelvestInfo bookShelfInfo = GsonUtils.getGsson().fromJson(res_data,
                    PrimaryStudentBookShelvestInfo.class);
            response.setBookShelfInfo(bookShelfInfo);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(2002);
        }

        return response;
    }

    private PrimaryStudentBookShelvestInfo bookShelfInfo;

    public PrimaryStudentBookShelvestInfo getBookShelfInfo() {
        return bookShelfInfo;
    }

    public void setBookShelfInfo(PrimaryStudentBookShelvestInfo bookShelfInfo) {
        this.bookShelfInfo = bookShelfInfo;
    }

}
