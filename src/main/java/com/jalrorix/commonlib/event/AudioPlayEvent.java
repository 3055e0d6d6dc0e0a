package com.jalrorix.commonlib.event;

/**
 * A media-control action for the audio player: type says which (0 previous, 1 next, 4 play or
 * pause, 11 clear), value goes with it.
 */
public class AudioPlayEvent {
    public int type;
    public int value;

    public AudioPlayEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
