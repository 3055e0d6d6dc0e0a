/*
 * Supplies an empty parameter map for the image-domain request; ImgDomainRequest.buildParameter
 * adds every key that is sent.
 */
package com.Vellavio.mobile.homework.library.cdn;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ImgDomainApiParameter implements ApiParameter {
    @Override
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }
}
