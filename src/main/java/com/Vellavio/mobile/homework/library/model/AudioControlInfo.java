package com.Vellavio.mobile.homework.library.model;

/**
 * What a web page sends to control one audio (playAudioControl): the audio url, whether to play
 * or stop it, whether it pauses by itself when another audio starts, and its volume (0..1).
 * Filled by Gson from the page's JSON.
 */
public class AudioControlInfo {

    public String url;
    public boolean isPlay;
    public boolean autoPause;
    public float volume = 1f;
}
