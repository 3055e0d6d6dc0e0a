/*
 * Wraps a list of video entries, serializable like its elements.
 */
package com.jalrorix.commonlib.model

import java.io.Serializable

data class MarketResponseInfoList(val videos: List<MarketResponseInfo>) : Serializable {

}
