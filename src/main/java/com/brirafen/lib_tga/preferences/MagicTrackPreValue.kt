/*
 * Holds two process-wide map properties that any caller may read or replace.
 */
package com.brirafen.lib_tga.preferences

object MagicTrackPreValue {

    @JvmStatic
    var bookAnalysisTrackVideo: Map<String, Any> = mutableMapOf()

    @JvmStatic
    var bookNodeTrackVideo: Map<String, Any> = mutableMapOf()
}
