/*
 * Builds the response for API_POST_CORRECT_ANSWER by mapping the whole JSON body onto a
 * composition bean from another package.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * 批改卷作文返回json数据
 */
public class CompositionResponse extends BaseApiResponse {

    /**
     * Written with its full package because the bean shares the simple name CompositionResponse
     * with this enclosing class.
     */
    private com.Vellavio.mobile.homework.primary.activity.my.composition.bean.CompositionResponse composition;

    /**
     * Returns null for input rejected by Utils.isStrValid. Otherwise it sets error code 0 after
     * the Gson mapping. Parse exceptions are not caught here and propagate to the caller.
     */
    public static CompositionResponse parseRawData(String jsonStr) {
        if (!Utils.isStrValid(jsonStr)) {
            return null;
        }
        CompositionResponse compositionResponse = new CompositionResponse();
        Gson gson = GsonUtils.getGsson();
        com.Vellavio.mobile.homework.primary.activity.my.composition.bean.CompositionResponse response = gson.fromJson(jsonStr, com.Vellavio.mobile.homework.primary.activity.my.composition.bean.CompositionResponse.class);
        compositionResponse.setComposition(response);
        compositionResponse.setErrorCode(0);
        return compositionResponse;
    }

    public com.Vellavio.mobile.homework.primary.activity.my.composition.bean.CompositionResponse getComposition() {
        return composition;
    }

    public void setComposition(com.Vellavio.mobile.homework.primary.activity.my.composition.bean.CompositionResponse composition) {
        this.composition = composition;
    }
}
