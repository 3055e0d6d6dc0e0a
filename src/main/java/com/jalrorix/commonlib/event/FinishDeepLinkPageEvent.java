/*
 * Holds no data; the type itself is the whole message.
 */
package com.jalrorix.commonlib.event;

public class FinishDeepLinkPageEvent {

}
