package com.sybelio.library.liveroom.common.utils.system.handler;

import android.os.Message;

/**
 * A receiver of the messages CourseLooperHandler dispatches.
 */
public interface HandlerMessage {

    void handleMessage(Message msg);
}
