package com.Vellavio.mobile.homework.library.model;

/**
 * What a homework page sends to control its audio player (playAudioControl): the page object
 * the player reports to, whether the seek bar is hidden, whether the player is made anew, and
 * the score that counts as right. Filled by Gson from the page's JSON.
 */
public class AudioControlParams {

    public String jsObjName;
    public boolean hideSeekbar;
    public boolean recreateStatus;
    public float rightScore;
}
