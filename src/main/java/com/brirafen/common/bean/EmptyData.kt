/*
 * Mutable text, icon resource and image URL settings, each given a default value.
 */
package com.brirafen.common.bean

data class EmptyData(var text: String? = null, var iconRes: Int = 0, var empty_img_url: String? = null)
