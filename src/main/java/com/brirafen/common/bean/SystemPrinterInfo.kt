package com.brirafen.common.bean

import com.google.gson.JsonObject

/**
 * Prices are strings, so any arithmetic needs parsing first; action stays raw JSON.
 */
data class SystemPrinterInfo(
    val image: String, // 图片
    val title: String, // 标题
    val fake_price: String, // 市场价
    val price: String, // 销售价格
    val tips: String, // 提示
    val action: JsonObject, // 跳转方式
)
