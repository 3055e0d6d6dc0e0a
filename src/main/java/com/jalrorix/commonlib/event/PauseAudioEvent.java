package com.jalrorix.commonlib.event;

/**
 * @desc： 暂停音频<p>
 */
public class PauseAudioEvent {

}
