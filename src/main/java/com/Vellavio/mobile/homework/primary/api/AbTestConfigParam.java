/*
 * Builds the request parameters for an A/B test configuration lookup, sending the product id given
 * at construction under the single key productId.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class AbTestConfigParam implements ApiParameter {

    private String productId;

    public AbTestConfigParam(String productId) {
        this.productId = productId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("productId", new ApiParamMap.ParamData(productId, true));
        return map;
    }
}
