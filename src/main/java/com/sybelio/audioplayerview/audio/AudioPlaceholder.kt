package com.sybelio.audioplayerview.audio

/**
 * Description: 占位类
 */
class AudioPlaceholder {
}
