/*
 * Keeps one shared FlutterEngineGroup and creates engines from it. Each engine is stored in
 * FlutterEngineCache under an id, and that id also becomes the current one. FlutterActivity
 * screens and FlutterFragments are then bound to that current cached engine, so they always target
 * whichever engine initFlutterEngine created last. initEngineGroup must run before
 * initFlutterEngine, which throws otherwise. The route path and parameters reach Flutter as the
 * "url" string and a SerializableMap under "params". The native-page opener is registered once and
 * read back through flutterNativePage.
 */
package com.ixvovik.yq_router.initFlutter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor

/**
 * flutter 管理类  用来创建engine 及打开flutter页面
 */
class FlutterRouterManager {

  companion object {

    /**
     * These keys name the intent extras and fragment arguments that carry the route path and the
     * wrapped parameter map.
     */
    const val FLUTTER_KEY_URL = "url"
    const val FLUTTER_KEY_PARAMS = "params"

    private var instances: FlutterRouterManager? = null

    /**
     * This is a double-checked lock. The outer null test skips locking once the instance exists,
     * and the inner test stops two threads that both passed the outer test from each creating one.
     */
    fun getInstance(): FlutterRouterManager {
      if (instances == null) {
        synchronized(FlutterRouterManager::class) {
          if (instances == null) {
            instances = FlutterRouterManager()
          }
        }
      }
      return instances!!
    }
  }

// ************************************** 引擎组变量及方法 ***************************************

  /**
   * 引擎组，用来复用
   */
  private var engineGroup: FlutterEngineGroup? = null

  /**
   * 初始化引擎组
   * @param app Application
   */
  fun initEngineGroup(app: Application) {
    // Repeated calls keep the first group, so any later Application argument is ignored.
    if (engineGroup == null) {
      engineGroup = FlutterEngineGroup(app)
    }
  }

  /**
   * 获取当前引擎组
   * @return FlutterEngineGroup?
   */
  fun getFlutterEngineGroup(): FlutterEngineGroup? {
    return engineGroup
  }

// ************************************** 打开原生逻辑变量及方法 ***************************************

  /**
   * 监听原生回调的单例实现
   */
  private var openNative: NativePageOpener? = null

  /**
   * 为每个引擎初始化原生回调监听
   */
  private var engineIdOpenNativeLinstener = HashMap<String, NativePageOpener>()

  /**
   * 初始化原生回调监听
   * @param openNative NativePageOpener
   */
  fun initOpenNativePageListener(openNative: NativePageOpener?) {
    this.openNative = openNative

  }

  /**
   * Throws if initOpenNativePageListener was never called or was given null.
   */
  val flutterNativePage: NativePageOpener get() {
    return this.openNative ?: throw Exception("未初始化IOpenNativePage")
  }

// ************************************** 初始化EngineId引擎 ***************************************
  private var currentActivity: Activity? = null

  fun setCurrentActivity(activity: Activity?) {
    currentActivity = activity
  }

  val currentFlutterActivity: Activity? get() {
    return currentActivity
  }

  /**
   * 引擎标识
   */
  private var currentEngineId: String? = null

  /**
   * 获取当前引擎标识
   * @return String?
   */
  fun getFlutterEngineId(): String? {
    return currentEngineId
  }

  /**
   * 引擎
   */
  private var currentFlutterEngine: FlutterEngine? = null

  /**
   * 获取当前引擎
   * @return FlutterEngine?
   */
  val currentEngine: FlutterEngine? get() {
    return currentFlutterEngine
  }

  /**
   * 初始化EngineId引擎
   * @param context Context 上下文
   * @param listener FlutterEngineListener 引擎创建前后监听
   * @param currentEngineId String? 需要创建的引擎标识
   */
  fun initFlutterEngine(context: Context,listener: FlutterEngineListener?,currentEngineId: String? = "engine_" + System.currentTimeMillis()) {
    // The default id is built on each call as "engine_" plus the current milliseconds. Two calls
    // in the same millisecond produce the same id, and the later engine replaces the earlier one
    // in the cache.
    if (engineGroup == null) {
      throw  Exception("未初始化FlutterEngineGroup")
    }
    // The id is set before the callbacks run, so the listener and later open or build calls all
    // see it. It replaces the previous current id.
    this.currentEngineId = currentEngineId
    //引擎启动前置回调
    listener?.onBeforeEngineCreate(this.currentEngineId)
    // Runs the Dart main function from the app bundle. Engines created by the same group share
    // resources.
    val dartEntrypoint = DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(),"main")
    this.currentFlutterEngine = getFlutterEngineGroup()?.createAndRunEngine(context,dartEntrypoint)
    // A null id falls back to the same key that openFlutterActivity and buildFlutterFragment fall
    // back to, so they still find this engine.
    FlutterEngineCache.getInstance().put(this.currentEngineId ?: "", this.currentFlutterEngine)

    //引擎启动后置回调
    listener?.onEngineCreated(this.currentFlutterEngine, this.currentEngineId)
  }


// ************************************** 打开flutter页面 ***************************************

  fun openFlutterActivity(
    context: Context,
    path: String,
    params: Map<String, Any>?,
    isTranBg: Boolean = false,
    requestCode:Int = 0,
    activityClass: Class<out FlutterActivity>  = CommonFlutterActivity::class.java
  ) {
    // A transparent background lets the previous screen show through.
    val backgroundMode: FlutterActivityLaunchConfigs.BackgroundMode =
      if (isTranBg) FlutterActivityLaunchConfigs.BackgroundMode.transparent else
        FlutterActivityLaunchConfigs.BackgroundMode.opaque
    // The engine with this id must still be in FlutterEngineCache when the activity starts.
    val flutterEngineId = getFlutterEngineId() ?: ""
    val intent: Intent = FlutterActivity.CachedEngineIntentBuilder(activityClass, flutterEngineId)
      .backgroundMode(backgroundMode)
      .build(context)

    intent.putExtra(FLUTTER_KEY_URL, path)
    // params may be null, in which case the wrapper carries a null map.
    val arg = FlutterUtil.SerializableMap()
    arg.map = params
    intent.putExtra(FLUTTER_KEY_PARAMS, arg)
    // Only an Activity can get a result back, so requestCode matters only on this branch. A
    // non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
    if (context is Activity) {
      // 传入了当前页面参数Activity
      context.startActivityForResult(intent, requestCode)
    } else {
      // 传入了非Activity的Context
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(intent)
    }
  }

  /**
   * 移除缓存引擎
   * @param id 需要移除的 引擎Id
   */
  fun removeFlutterEngineCache(id: String) {
    // Drops both the cached engine and the opener entry for this id. Exceptions are ignored.
    try {
      FlutterEngineCache.getInstance().remove(id)
      engineIdOpenNativeLinstener.remove(id)
    } catch (e: Exception) {
    }
  }
  /**
   * 移除所有缓存引擎
   */
  fun clearFlutterEngineCache() {
    try {
      // FlutterEngineCache is a process-wide singleton, so this removes every cached engine,
      // including ones not created here.
      FlutterEngineCache.getInstance().clear()
      engineIdOpenNativeLinstener.clear()
    } catch (e: Exception) {
    }
  }

// ************************************** 获取flutter Fragment ***************************************

  fun buildFlutterFragment(
    url: String,
    params: Map<String, Any>?,
    destroyEngineWithFragment: Boolean = false,
    fragmentClazz: Class<out CommonFlutterFragment>  = CommonFlutterFragment::class.java
  ): FlutterFragment {
    val flutterEngineId = getFlutterEngineId() ?: ""
    // Texture mode lets the Flutter view layer with other views. With destroyEngineWithFragment
    // false, the cached engine outlives the fragment.
    val flutterFragment = FlutterFragment.CachedEngineFragmentBuilder(fragmentClazz, flutterEngineId)
      .renderMode(RenderMode.texture)
      .destroyEngineWithFragment(destroyEngineWithFragment)
      .build<FlutterFragment>()
    val arg = FlutterUtil.SerializableMap()
    arg.map = params
    // build has already set the arguments bundle with the engine id, so these keys are added
    // beside it.
    flutterFragment.arguments?.putString(FLUTTER_KEY_URL, url)
    flutterFragment.arguments?.putSerializable(FLUTTER_KEY_PARAMS, arg)
    return flutterFragment
  }

  /**
   * 释放引擎组
   */
  fun destoryFlutterEngineGroup() {
    // Only the reference is cleared, and created engines stay cached. initEngineGroup must run
    // again before initFlutterEngine can be used.
    this.engineGroup = null
  }
}
