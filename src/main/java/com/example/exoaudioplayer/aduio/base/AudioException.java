package com.example.exoaudioplayer.aduio.base;

/**
 * A playback failure as AudioPlayerCallBackConverter hands it on, with the text to show the user.
 */
public class AudioException extends Exception {

    public AudioException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The failure in words for a toast. */
    public String getCodeMsg() {
        String message = getMessage();
        return message == null || message.isEmpty() ? "音频播放失败" : "音频播放失败: " + message;
    }
}
