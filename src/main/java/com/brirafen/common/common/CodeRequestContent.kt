/*
 * Constants for starting a QR code scan and naming its result parameter.
 */
package com.brirafen.common.common

object CodeRequestContent {
    const val REQUEST_CODE_SCANNER = 500// 扫描二维码
    const val REQUEST_CODE_RESULT_PARAM = "result"
}
