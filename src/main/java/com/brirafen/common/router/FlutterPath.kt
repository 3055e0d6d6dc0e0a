/*
 * Collects strings for Flutter routing: a popup activity path, keys for a route path and its
 * parameters, two native method names and dictionary page names; chineseDictionaryResultPopup
 * alone is a var and can be reassigned at runtime.
 */
package com.brirafen.common.router

object FlutterPath {
    object FlutterActivityPath{
        /**
         * 弹窗
         */
        const val ACTIVITY_POPUP_URL = "/FlutterPath/ACTIVITY_POPUP_URL"
    }
    object FlutterParamsPath{
        const val FLUTTER_ROUTE_PATH = "path"
        const val FLUTTER_ROUTE_PARAMS = "flutterRouteParams"
    }

    const val METHOD_NATIVE_LOGIN = "native_method_get_login"
    const val METHOD_NATIVE_LOGOUT = "native_method_get_logout"

    // 悬浮球及自主学习 - 词典详情
    var chineseDictionaryResultPopup = "chineseDictionaryResultPopup"

    // 悬浮球及自主学习 - 词典搜索结果页
    const val chineseDictionaryPage = "chineseDictionaryPage"
    const val englishDictionaryPage = "englishDictionaryPage"



}
