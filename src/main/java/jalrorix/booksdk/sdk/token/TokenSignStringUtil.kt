/*
 * Builds the request signature: sorted keys concatenated with their values, then the app key,
 * hashed with SHA-256.
 */
package jalrorix.booksdk.sdk.token

import com.jalrorix.util.LogHelper

import com.brirafen.tools.utils.sha256

object TokenSignStringUtil {
    // 签名参数key
    const val APP_KEY = "appkey"
    const val SIGN = "sign"

    const val APPID = "appid"
    const val APP_BUNDLE_ID = "app_bundle_id"
    const val TS = "ts"
    const val USER_ID = "userid"


    /**
     * 根据请求参数生成签名
     * @param paramKeys 参与签名的请求参数键名
     * @param map 请求参数
     * @return 签名串
     */
    @JvmStatic
    fun getSign(paramKeys: MutableList<String>, map: Map<String, Any?>, appkey: String): String {
        // 按参数名排序
        paramKeys.sort()
        var source = ""
        paramKeys.forEach {
            // Keys and values are joined with no separator; a missing or null value appends the
            // text null.
            source += it + map[it]
        }
       source += appkey
        // Logs the signed text without the app key.
        LogHelper.logMessage(null, 2, source.removeSuffix(appkey))
        return source.sha256()
    }

}
