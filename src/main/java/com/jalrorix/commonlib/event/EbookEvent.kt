/*
 * Holds one Gson JsonObject in a read-only property, as a payload.
 */
package com.jalrorix.commonlib.event

import com.google.gson.JsonObject

class EbookEvent(val Jsonobj: JsonObject)
