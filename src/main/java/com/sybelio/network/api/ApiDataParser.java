package com.sybelio.network.api;

/**
 * Turns the body of an answer into the response type the request names.
 */
public interface ApiDataParser<R extends ApiResponseData> {

    R parse(String data) throws ApiException;
}
