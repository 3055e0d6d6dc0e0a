package com.ixvovik.yq_router.initFlutter

import android.util.Log

/**
 * Debug log of the Flutter router (method calls between Flutter and the native pages).
 */
object CommonLogUtil {

  private const val TAG = "yq_router"

  fun log(message: String) {
    Log.d(TAG, message)
  }
}
