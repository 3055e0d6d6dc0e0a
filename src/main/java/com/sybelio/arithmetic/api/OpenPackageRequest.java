/*
 * Sends the package type as package_type to package/open and reads the answer as
 * OpenPackageResponse. The type is fixed when the request is built, so each package opened needs
 * its own request.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Opens a gift package.
 */
public class OpenPackageRequest extends ArithRequest {

    private final String packageType;

    public OpenPackageRequest(String packageType) {
        this.packageType = packageType;
    }

    @Override
    public String getPath() {
        return "package/open";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return OpenPackageResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "package_type", packageType);
    }
}
