package com.sybelio.network.api;

/**
 * Base of the typed answers that the feature modules' request managers hand to their callbacks
 * (onSuccess(ApiResponse)); callers check the concrete type with instanceof.
 */
public class ApiResponse extends ApiResponseData {
}
