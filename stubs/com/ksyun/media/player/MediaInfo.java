/*
 * Stand-in for the KSY media player SDK (a player engine, not served): the names of the player and
 * its decoders.
 */
package com.ksyun.media.player;

public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mVideoDecoderImpl;
    public String mAudioDecoder;
    public String mAudioDecoderImpl;
}
