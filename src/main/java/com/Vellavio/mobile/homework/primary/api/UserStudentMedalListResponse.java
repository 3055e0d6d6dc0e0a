/*
 * Turns a raw response body into a UserStudentMedalListResponse by mapping it to
 * UserStudentMedalListBean with Gson. The result uses the base class's two codes: the error code
 * records whether parsing worked, and the business error code stays -1, so BaseApiRequest does not
 * report a business error unless an error message is set.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.UserStudentMedalListBean;
import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * 学生勋章列表数据返回response
 */
public class UserStudentMedalListResponse extends BaseApiResponse {
    private UserStudentMedalListBean studentMedalList;


    public UserStudentMedalListResponse() {
    }

    public static UserStudentMedalListResponse parseRawData(final String rawData) {
        // Returns null, not a response, when the body fails isStrValid.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        UserStudentMedalListResponse response = new UserStudentMedalListResponse();

        try {
            Gson gson = GsonUtils.getGsson();
            UserStudentMedalListBean bean = gson.fromJson(rawData, UserStudentMedalListBean.class);
            response.setStudentMedalList(bean);
            // Error code 0 is set only after the bean is stored.
            response.setErrorCode(0);
        } catch (Exception e) {
            // Any parse failure gives error code 2002 and leaves the list null.
            response.setErrorCode(2002);
        }

        return response;
    }

    public UserStudentMedalListBean getStudentMedalList() {
        return studentMedalList;
    }

    public void setStudentMedalList(UserStudentMedalListBean studentMedalList) {
        this.studentMedalList = studentMedalList;
    }
}
