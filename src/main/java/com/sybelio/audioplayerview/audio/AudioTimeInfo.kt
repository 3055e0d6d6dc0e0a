/*
 * Immutable holder for a title, an integer type and a status string, all with defaults.
 */
package com.sybelio.audioplayerview.audio

class AudioTimeInfo constructor(val title: String = "",val type:Int = 0,val status:String = "")
