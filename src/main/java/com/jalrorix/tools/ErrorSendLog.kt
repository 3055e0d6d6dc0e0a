/*
 * Assembles a multi-line upload-failure warning from the user name, the failing interface name,
 * the error text, the session id and the network user agent.
 */
package com.jalrorix.tools

import android.content.Context
import com.jalrorix.util.AppPrefs
import com.jalrorix.util.Utils
import com.jalrorix.util.network.NetworkConfig

object ErrorSendLog {

    fun sendLog(context: Context, interfaceName: String, errorText: String) {
        // Caps the error at 300 characters, so a 450-character text becomes substring(0, 300).
        val errlog = if (errorText.length > 300) {
            errorText.substring(0, 300)
        } else {
            errorText
        }
        val log = "用户 " + Utils.getUserName() +
                " 上传日志失败警告" +
                "\n接口:  " + interfaceName +
                "\nerror: " + errlog +
                "\nSessionId: " + AppPrefs.getSessionId(context) +
                "\nUA: " + NetworkConfig.getInstance().userAgent
    }

}
