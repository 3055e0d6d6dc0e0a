/*
 * Serializable holder pairing a picture URL with its pixel height.
 */
package com.sybelio.library.readingbook.bean

import java.io.Serializable

data class PictureInfoBean(val url:String, val height:Int):Serializable
