/*
 * Asks the server for two kinds of red-dot state and broadcasts each one as an EventNotification:
 * 2002 from the unread-remind response and 2003 from the growth reward response. Results arrive
 * through listener callbacks, so the events are sent after these methods return.
 */
package com.Vellavio.mobile.homework.primary.manager;

import com.Vellavio.mobile.homework.primary.api.EmptyParameter;
import com.Vellavio.mobile.homework.primary.api.EmptyBodyParameter;
import com.Vellavio.mobile.homework.primary.api.GrowthUpRewardResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.UnreadRemindResponse;
import com.Vellavio.mobile.homework.primary.bean.RedDotItem;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;

public class RedDotStatusHelper {
    /**
     * A request error counts as no unread item, and a response of another type sends nothing. An
     * item whose type is -1 is treated like a missing item.
     */
    public static void requestRedDotStatus() {
        RequestDispatcher.dispatchRequest(new EmptyParameter(), new ApiRequestListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                sendRedDotStatus(false);
            }
            @Override
            public void onSuccess(ApiResponseData data) {
                if (data instanceof UnreadRemindResponse){
                    RedDotItem redDotItem = ((UnreadRemindResponse) data).getRedDotItem();
                    if (redDotItem != null && redDotItem.getType() != -1){
                        sendRedDotStatus(true);
                    } else {
                        sendRedDotStatus(false);
                    }
                }
            }
        });
    }

    /**
     * The dot shows when status is true or the stored hint flag is true, and the flag defaults to
     * true when it was never saved. So after a failed request the dot still shows until that flag
     * is stored as false.
     */
    public static void sendRedDotStatus(boolean status) {
        boolean show_red = false;
        if (SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_setting_hint_key_tab_clazz", true) || status) {
            show_red = true;
        }
        EventNotificationManager.asynSendNotification(new EventNotificationManager.EventNotification(2002, show_red ?
                EventNotificationManager.EventNotificationStatus.New :
                EventNotificationManager.EventNotificationStatus.Null));
    }

    /**
     * On success, the reward item is sent along with a New status so listeners can read it. Errors
     * send nothing, which leaves the last broadcast state in place.
     */
    public static void requestRedDotNotification() {
        RequestDispatcher.dispatchRequest(new EmptyBodyParameter(), new ApiRequestListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }
            @Override
            public void onSuccess(ApiResponseData data) {
                if (data instanceof GrowthUpRewardResponse){
                    RedDotItem redDotItem = ((GrowthUpRewardResponse) data).getGrowthUpReward();
                    if (redDotItem != null && redDotItem.getType() != -1){
                        EventNotificationManager.asynSendNotification(new EventNotificationManager.EventNotification(2003, EventNotificationManager.EventNotificationStatus.New, redDotItem));
                    } else {
                        EventNotificationManager.asynSendNotification(new EventNotificationManager.EventNotification(2003, EventNotificationManager.EventNotificationStatus.Null));
                    }
                }
            }
        });
    }
}
