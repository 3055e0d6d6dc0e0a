/*
 * Holds six string constants: a default channel name and five named channels.
 */
package com.brirafen.tools.app

object Channel {

    const val DEFAULT = "defaultChannel"
    const val XIAOMI = "XiaoMi"
    const val VIVO = "Vivo"
    const val OPPO = "Oppo"
    const val HUAWEI = "Huawei"
    const val MEIZU = "Meizu"

}
