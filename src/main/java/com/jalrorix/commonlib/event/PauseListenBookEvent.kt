/*
 * Has no state; instances differ only by identity and share one type.
 */
package com.jalrorix.commonlib.event

class PauseListenBookEvent
