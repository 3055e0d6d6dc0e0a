package com.sybelio.library.audioplayer1.bridge;

/**
 * H5 interface of the multi-audio player (one of the parts of IBaseJsCallNativeFuntion).
 */
public interface IMultiPlay1Interface {
    /** JSON {"url", "loop", "resume", "volume"}: plays one of several sounds at once. */
    void playAudioControl(String json);

    void setAudioVolume(String url, float volume);
}
