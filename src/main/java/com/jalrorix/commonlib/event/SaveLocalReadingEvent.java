/*
 * Empty class; only its type carries meaning.
 */
package com.jalrorix.commonlib.event;

public class SaveLocalReadingEvent {
}
