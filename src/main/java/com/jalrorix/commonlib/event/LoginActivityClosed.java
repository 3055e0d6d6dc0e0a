/*
 * Holds no fields; the class type is the message.
 */
package com.jalrorix.commonlib.event;

public class LoginActivityClosed {

}
