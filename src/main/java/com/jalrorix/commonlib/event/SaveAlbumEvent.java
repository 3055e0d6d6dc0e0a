/*
 * Has no fields; the type alone is the signal.
 */
package com.jalrorix.commonlib.event;

public class SaveAlbumEvent {

}
