package com.ixvovik.yq_router.initFlutter

import android.content.Context

interface NativePageOpener {

  /**
   * requestCode defaults to 0, the same default as openFlutterActivity.
   */
  fun openNativePage(context: Context, url: String, params: Map<String, Any>?, requestCode:Int = 0)
}
