/*
 * Callback pair that initFlutterEngine calls before and after it creates and caches an engine.
 */
package com.ixvovik.yq_router.initFlutter

import io.flutter.embedding.engine.FlutterEngine

/**
 *引擎创建前后监听
 */
interface FlutterEngineListener {

  fun  onEngineCreated(engine:FlutterEngine?,engineId:String?)

  fun onBeforeEngineCreate(engineId: String?)
}
