/*
 * Groups the intent extra keys and the activity result code for a timer component screen under
 * nested objects, so sender and receiver share the same values.
 */
package com.valletix.jalrorix.web

object Constant {
    object TimerComponentActivityConstant {
        const val CONTROL_ID = "contro_id"
        const val RESULT_CODE = 0x2618
        const val X_POSITION = "xposition"
        const val Y_POSITION = "yposition"
        const val W_POSITION = "w_size"
        const val H_POSITION = "h_size"
        const val DEFAULT_GSON = "default_gson"
        const val INTENT_RESULT_DATA = "intent_result_data"
        const val INTENT_TIME_COUNT = "intent_time_cout"
    }
}
