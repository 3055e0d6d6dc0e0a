/*
 * Data class holding a single video URL string; two instances are equal when their URLs match.
 */
package com.jalrorix.event

data class PauseVideoEvent(val video_url: String)
