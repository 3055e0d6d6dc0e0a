/*
 * Supplies parameters for the profile request: buildParameter returns a new, empty ApiParamMap on
 * every call.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class UserInfoApiParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }
}
