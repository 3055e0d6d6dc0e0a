/*
 * Immutable event that carries a single Gson JsonObject as its payload.
 */
package com.brirafen.common.event

import com.google.gson.JsonObject

data class CampLikeFromWebEvent(val jsonObject: JsonObject)
