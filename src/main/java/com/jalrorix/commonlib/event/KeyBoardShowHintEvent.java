/*
 * Empty class; receivers act on its type alone.
 */
package com.jalrorix.commonlib.event;

public class KeyBoardShowHintEvent {
}
