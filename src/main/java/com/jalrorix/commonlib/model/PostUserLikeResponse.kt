/*
 * Holds the punch_id, status, count and success values; only punch_id can be reassigned.
 */
package com.jalrorix.commonlib.model

data class PostUserLikeResponse(var punch_id : Int, val status : Int, val count : Int, val success : Boolean)
