/*
 * Relays lifecycle start and stop to the default EventBus as a CommonAppStateEvent: ON_START posts
 * false and ON_STOP posts true, so the flag is true while the observed owner is stopped.
 */
package diyi.book.helper.background

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jalrorix.commonlib.event.CommonAppStateEvent
import org.greenrobot.eventbus.EventBus

class MyLifecycleObserver : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        EventBus.getDefault().post(
            CommonAppStateEvent(
                false
            )
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        EventBus.getDefault().post(
            CommonAppStateEvent(
                true
            )
        )
    }
}
