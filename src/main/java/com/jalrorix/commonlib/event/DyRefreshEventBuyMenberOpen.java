/*
 * Has no fields, so only its type carries meaning.
 */
package com.jalrorix.commonlib.event;

public class DyRefreshEventBuyMenberOpen {
}
