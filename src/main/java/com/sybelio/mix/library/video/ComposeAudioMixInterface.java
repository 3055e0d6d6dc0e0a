package com.sybelio.mix.library.video;

/** Told how mixing the voice with the background audio goes: progress in percent, then the result. */
public interface ComposeAudioMixInterface {

    void composeSuccess();

    void composeFail(String error);

    void updateComposeProgress(int progress);
}
