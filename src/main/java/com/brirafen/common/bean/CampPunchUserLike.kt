/*
 * Immutable record that pairs an object id and type with an integer status.
 */
package com.brirafen.common.bean

data class CampPunchUserLike
(val obj_id:Int,val status:Int,val obj_type:String)
