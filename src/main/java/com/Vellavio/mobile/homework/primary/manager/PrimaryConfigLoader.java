package com.Vellavio.mobile.homework.primary.manager;

import com.Vellavio.mobile.homework.primary.api.AbTestConfigParam;
import com.Vellavio.mobile.homework.primary.api.PrimaryConfigResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.constants.PrimaryConstants;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

/**
 * Reloads the primary config (the AB test config of product 100) once the user's settings are in,
 * and keeps the resource package address it names. An empty address or an error keeps the current
 * one.
 */
public final class PrimaryConfigLoader {

    private PrimaryConfigLoader() {
    }

    public static void load() {
        RequestDispatcher.dispatchRequest(new AbTestConfigParam("100"), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                if (data instanceof PrimaryConfigResponse) {
                    String zipUrl = ((PrimaryConfigResponse) data).getZipUrl();
                    if (!Utils.isStringEmpty(zipUrl)) {
                        PrimaryConstants.zipUrl = zipUrl;
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }
}
