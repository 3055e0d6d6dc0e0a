/*
 * Serializable bundle of optional title, image, icon and action values.
 */
package com.jalrorix.commonlib.model

import java.io.Serializable

/**
 * Every property defaults to null, so callers pass by name only what they have.
 */
data class PunchCard(val title : String? = null,
                     val btn_img : String? = null,
                     val icon : String? = null,
                     val bg_img_pad : String? = null,
                     val bg_img : String? = null,
                     val action : Any? = null) : Serializable
