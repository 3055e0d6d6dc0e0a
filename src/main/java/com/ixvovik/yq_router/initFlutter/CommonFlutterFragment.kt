package com.ixvovik.yq_router.initFlutter

import io.flutter.embedding.android.FlutterFragment

/**
 * The common Flutter page fragment: FlutterRouterManager.buildFlutterFragment builds it on the
 * cached engine, with the page's url and params in its arguments (FLUTTER_KEY_URL,
 * FLUTTER_KEY_PARAMS). Fragments that need more (IxvoVikBoostFragment) extend it.
 */
open class CommonFlutterFragment : FlutterFragment()
