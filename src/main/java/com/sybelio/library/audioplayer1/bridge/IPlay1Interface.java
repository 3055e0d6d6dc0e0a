package com.sybelio.library.audioplayer1.bridge;

/**
 * H5 interface of the single-audio player (one of the parts of IBaseJsCallNativeFuntion).
 */
public interface IPlay1Interface {
    void playAudio(String url);

    void pauseAudio(String url);

    void stopAudio(String url);

    /** playPoint in seconds. */
    void seekAudio(String url, float playPoint);

    void loadAudio(String url);
}
