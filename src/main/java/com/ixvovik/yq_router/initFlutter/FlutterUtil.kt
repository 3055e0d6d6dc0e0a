/*
 * Wraps a parameter map so it fits intent extras and fragment arguments.
 */
package com.ixvovik.yq_router.initFlutter

import java.io.Serializable

class FlutterUtil {
  class SerializableMap : Serializable {
    var map: Map<String,Any>? = null
  }
}
