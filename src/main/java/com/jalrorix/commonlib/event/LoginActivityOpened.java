/*
 * Has no members; only its type matters.
 */
package com.jalrorix.commonlib.event;

public class LoginActivityOpened {
}
