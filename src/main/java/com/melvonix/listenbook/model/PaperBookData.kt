/*
 * Holds a paper book's name, cover, author, three price strings and a JSON purchase action.
 */
package com.melvonix.listenbook.model

import com.google.gson.JsonObject

data class PaperBookData(
    val name: String,
    val cover: String,
    val author: String,
    val fake_price:String,
    val price:String,
    val vip_price:String,
    val buy_action: JsonObject
)
