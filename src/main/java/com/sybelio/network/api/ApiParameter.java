package com.sybelio.network.api;

/**
 * The parameters of one request; ApiRequest asks for them when it builds the request.
 */
public interface ApiParameter {

    ApiParamMap buildParameter();
}
