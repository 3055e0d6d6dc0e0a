/*
 * Adds route entries that open the Flutter record page inside StudentFlutterBoostActivity.
 */
package com.Vellavio.mobile.homework.primary.flutter

import com.sybelio.library.router.RouteMeta

fun buildFlutterRouterPath(routes: MutableMap<String, RouteMeta>) {
    //录音路由
    val recordItem = RouteMeta.build(StudentFlutterBoostActivity::class.java)
        .apply {
            targetName = StudentFlutterConstant.ROUTER_FLUTTER_READ_RECORD
            isFlutter = true
        }
    // Both keys share one RouteMeta, so the audio and video routes lead to the same Flutter
    // target.
    routes["intelligent_read_recite_audio"] = recordItem
    routes["intelligent_read_recite_video"] = recordItem
}
