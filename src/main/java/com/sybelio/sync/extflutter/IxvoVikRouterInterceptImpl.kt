/*
 * Routes that the router hands to Flutter go through here. onPluginIntercept copies the postcard's
 * bundle into a map and resolves a target name, where a flutter-scheme URI replaces the postcard's
 * target name. It then dispatches on route type: METHOD routes call the handlers registered in
 * moduleMap, FRAGMENT routes return a built fragment, and other routes start an activity. Before a
 * page opens, initFlutterEngine records an engine id for the path and installs the channel through
 * which Flutter opens native pages. When the engine is created, one IxvoVikMethodCallHandler is
 * registered per bridge entry, so init must have set the bridge map first.
 */
package com.sybelio.sync.extflutter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sybelio.library.router.IRouterInterceptInterface
import com.sybelio.library.router.Postcard
import com.sybelio.library.router.RouteType
import com.sybelio.library.router.YQRouter
import com.sybelio.utils.ContextProvider
import com.ixvovik.yq_router.initFlutter.CommonFlutterFragment
import com.ixvovik.yq_router.initFlutter.FlutterEngineListener
import com.ixvovik.yq_router.initFlutter.FlutterRouterManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * 接收底座发给Flutter的数据
 * {@link IxvoVikBoostActivity}
 */
object IxvoVikRouterInterceptImpl : IRouterInterceptInterface {

    /**
     * Host classes used for pages; init and initFragment replace them.
     */
    private var activityClazz: Class<out IxvoVikBoostActivity> = IxvoVikBoostActivity::class.java
    private var fragmentClazz: Class<out CommonFlutterFragment>? = IxvoVikBoostFragment::class.java

    /**
     * Maps a route path to its engine id, so reopening the same path reuses the id made the first
     * time.
     */
    private val cacheIdMap = mutableMapOf<String, String>()
    /**
     * Keys are the bridge key followed by the string passed to onEngineCreated; lookups match by
     * prefix.
     */
    private var moduleMap = mutableMapOf<String, IxvoVikMethodCallHandler>()
    /**
     * Stays null until init runs, and while null, engine creation registers no handlers.
     */
    private var birdgeMap: Map<String, Class<out FlutterBridge>>? = null
    @JvmField
    var currentActivity: Activity? = null // 当前Activity

    /**
     * The Flutter host that is showing now; FlutterRouterManager gets it too, as the activity from
     * which Flutter opens native pages and which it closes.
     */
    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity
        FlutterRouterManager.getInstance().setCurrentActivity(activity)
    }

    fun getCurrentActivity(): Activity? = currentActivity

    fun init(
        bridgeMap: Map<String, Class<out FlutterBridge>>,
        activityClazz: Class<out IxvoVikBoostActivity>? = IxvoVikBoostActivity::class.java
    ) {
        // A null class falls back to the default activity class.
        IxvoVikRouterInterceptImpl.activityClazz =
            activityClazz ?: IxvoVikBoostActivity::class.java
        birdgeMap = bridgeMap
        FlutterRouterManager.getInstance().initEngineGroup(ContextProvider.getApplicationContext() as Application)
    }

    fun initFragment(fragmentClazz: Class<out CommonFlutterFragment>? = IxvoVikBoostFragment::class.java) {
        // A null class makes openFlutterFragment use the two-argument buildFlutterFragment.
        IxvoVikRouterInterceptImpl.fragmentClazz = fragmentClazz
    }


    /**
     * 访问Flutter方法，无回调
     */
    fun invokeFlutterMethod(moduleName: String, method: String, params: Any?) {
        // Matching is by prefix, so every engine registered under a bridge receives the call, and
        // "Home" also matches keys beginning with "Homepage".
        moduleMap.filterKeys { it.startsWith(moduleName) }.forEach { (key, handler) ->
            handler.invokeMethod(method, params)
        }
    }


    /**
     * 访问Flutter方法，直接返回
     */
    fun invokeFlutterMethod(
        moduleName: String,
        method: String,
        params: Any?,
        result: MethodChannel.Result? = null
    ) {
        // The same result object is passed to every matched handler, so it can be answered more
        // than once.
        moduleMap.filterKeys { it.startsWith(moduleName) }.forEach { (key, handler) ->
            handler.invokeMethod(method, params, result)
        }
    }

    /**
     * 拦截给Flutter开的路由
     * path: flutter://Homepage\homepage_first
     */
    override fun onPluginIntercept(context: Context?, intent: Intent?, postcard: Postcard?): Any? {
        if (postcard != null) {
            // 路由参数
            val data = mutableMapOf<String, Any>()
            // Bundle entries with null values are dropped, because the map holds only non-null
            // values.
            postcard.bundle?.apply {
                keySet().forEach { key ->
                    val value = get(key)
                    if (value != null) {
                        data[key] = value
                    }
                }
            }

            // 目标的组件的类名
            var targetName: String = postcard.targetName
            // For a flutter-scheme URI the whole URI string becomes the target name.
            if (postcard.uri != null && postcard.uri.scheme != null) {
                if (postcard.uri.scheme == "flutter") {
                    targetName = postcard.uri.toString()
                }
            }

            // 跳转方式
            if (postcard.routeType == RouteType.METHOD) {
                // 如果只有一个Flutter项目
                if (moduleMap.size == 1) {
                    // With exactly one module, the whole target name is used as the method name.
                    moduleMap.entries.forEach { entry ->
                        // 参数为空，只会传递targetName
                        if (data.isEmpty()) {
                            entry.value.invokeMethod(targetName)
                        } else {
                            entry.value.invokeMethod(targetName, data)
                        }
                    }
                } else if (moduleMap.size > 1) {
                    // 如果有多个Flutter项目
                    val split: List<String> = targetName.split("\\")
                    // A name like "Homepage\homepage_first" splits into the module prefix
                    // "Homepage" and the method "homepage_first"; any name without exactly one
                    // backslash is ignored.
                    if (split.size == 2) {

                        if (data.isEmpty()) {
                            moduleMap.filterKeys { it.startsWith(split[0]) }
                                .forEach { (key, handler) ->
                                    handler.invokeMethod(split[1])
                                }
                        } else {
                            moduleMap.filterKeys { it.startsWith(split[0]) }
                                .forEach { (key, handler) ->
                                    handler.invokeMethod(split[1], data)
                                }
                        }
                    }
                }
            } else if (postcard.routeType == RouteType.FRAGMENT) {
                // fragment跳转
                return openFlutterFragment(targetName, data)
            } else {
                // activity跳转
                openFlutterBoostActivity(context, targetName, data)
            }
        }
        // Only FRAGMENT routes return something; METHOD and activity routes return null.
        return null
    }

    /**
     * 打开Flutter_Fragment
     */
    private fun openFlutterFragment(path: String, params: Map<String, Any>): Fragment {
        // A path seen before keeps its engine id; otherwise a new id is built from a prefix plus
        // the current time in milliseconds.
        val cacheId = cacheIdMap[path]
        // 初始化Flutter引擎
        initFlutterEngine(path, cacheId ?: "fragment_cache_id_" + System.currentTimeMillis())
        // The custom fragment class is used when one is set.
        fragmentClazz?.let {
            return FlutterRouterManager.getInstance().buildFlutterFragment(path, params, false, it)
        } ?: return FlutterRouterManager.getInstance()
            .buildFlutterFragment(path, params)
    }


    /**
     * 打开Flutter_Boost_Activity
     */
    private fun openFlutterBoostActivity(context: Context?, path: String, params: Map<String, Any>) {
        // The same engine-id reuse applies here as for fragments, under a different prefix.
        val cacheId = cacheIdMap[path]
        // 初始化Flutter引擎
        initFlutterEngine(path, cacheId ?: "activity_engine_id_" + System.currentTimeMillis())
        // The !! throws NullPointerException if the intercept received a null context.
        FlutterRouterManager.getInstance().openFlutterActivity(
            context!!,
            path,
            params,
            false,
            0,
            activityClazz
        )
    }

    /**
     * 初始化Flutter引擎
     */
    private fun initFlutterEngine(path: String, engineId: String) {
        // Recording the id before the engine starts lets later opens of this path find it.
        cacheIdMap[path] = engineId
        FlutterRouterManager.getInstance()
            .initEngineGroup(ContextProvider.getApplicationContext() as Application)
        // 给Flutter开原生页面的通道
        FlutterRouterManager.getInstance().initOpenNativePageListener { context, url, params, requestCode ->
            YQRouter.getIntance().build(url).withMap(params)
                .navigation(FlutterRouterManager.getInstance().currentFlutterActivity, requestCode)
        }

        FlutterRouterManager.getInstance()
            .initFlutterEngine(ContextProvider.getApplicationContext(),
                object : FlutterEngineListener {
                    override fun onEngineCreated(
                        flutterEngine: FlutterEngine?,
                        s: String?
                    ) {
                        // 以桥接前缀加引擎标识注册模块处理器
                        birdgeMap?.forEach {
                            // Each handler is bound to the dart executor of currentEngine rather
                            // than the engine argument, and the !! throws if there is no current
                            // engine.
                            moduleMap[it.key + s] =
                                IxvoVikMethodCallHandler(
                                    FlutterRouterManager.getInstance().currentEngine!!
                                        .dartExecutor,
                                    it.key,
                                    it.value
                                )
                        }
                    }

                    override fun onBeforeEngineCreate(s: String?) {

                    }
                },
                engineId
            )

    }
}
