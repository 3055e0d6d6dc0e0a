package com.example.exoaudioplayer.aduio.base;

/**
 * The player callback that does nothing, under the name its users give it.
 */
public class ByteStreamReader extends PlayerCallbackAdapter {
}
