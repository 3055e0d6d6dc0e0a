/*
 * Holds no data; its type alone is the message.
 */
package com.jalrorix.commonlib.event;

public class MenberOpenSuccess {
}
