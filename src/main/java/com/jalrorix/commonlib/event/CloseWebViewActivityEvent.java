/*
 * Has no fields or constructor arguments; only its type carries meaning.
 */
package com.jalrorix.commonlib.event;

public class CloseWebViewActivityEvent {

}
