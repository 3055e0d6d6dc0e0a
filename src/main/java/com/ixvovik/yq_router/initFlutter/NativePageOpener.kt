package com.ixvovik.yq_router.initFlutter

import android.content.Context

fun interface NativePageOpener {

  /**
   * Callers pass requestCode 0, the same default as openFlutterActivity.
   */
  fun openNativePage(context: Context, url: String, params: Map<String, Any>, requestCode:Int)
}
