package com.ixvovik.yq_router.initFlutter

import io.flutter.embedding.android.FlutterActivity

/**
 * The common host screen of a Flutter page: FlutterRouterManager.openFlutterActivity starts it on
 * the cached engine, with the page's url and params as extras (FLUTTER_KEY_URL, FLUTTER_KEY_PARAMS).
 * Screens that need more (IxvoVikBoostActivity) extend it.
 */
open class CommonFlutterActivity : FlutterActivity()
