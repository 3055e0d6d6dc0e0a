/*
 * Declares no properties, so an instance carries meaning through its type alone.
 */
package com.jalrorix.commonlib.event

class PauseAudioBookEvent
