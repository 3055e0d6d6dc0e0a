/*
 * Has no fields; only its type carries meaning.
 */
package com.jalrorix.commonlib.event;

public class VideoDownLoadEvent {
}
