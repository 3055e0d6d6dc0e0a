/*
 * Plain holder of a title and its keyword list, without data-class equality.
 */
package com.brirafen.common.bean

class HotKeyModel (val title:String,val keywords:List<String>)
