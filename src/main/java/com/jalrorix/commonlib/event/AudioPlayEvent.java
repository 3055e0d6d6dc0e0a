package com.jalrorix.commonlib.event;

/**
 * Has no fields; receivers act on the event type alone.
 */
public class AudioPlayEvent {

}
