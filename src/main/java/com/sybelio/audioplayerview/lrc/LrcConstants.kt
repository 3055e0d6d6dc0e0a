/*
 * Holds two integer constants, ZERO and ONE, for the lyric package.
 */
package com.sybelio.audioplayerview.lrc

object LrcConstants {

    const val ZERO = 0

    const val ONE = 1
}
