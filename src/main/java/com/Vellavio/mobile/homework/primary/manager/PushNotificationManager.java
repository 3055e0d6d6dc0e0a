/*
 * Receives push events and turns them into app events, red-dot requests and system notifications.
 * Each push carries a JSON extra with a source number "s", a jump type "t" and a "link". The
 * source selects which app event is posted and which notification id is used, and the type selects
 * the activity a tap opens. Custom messages are shown only when their "key" equals
 * NOTICE_KEY_VALUE, using a custom RemoteViews layout on a high-importance channel on API 26 and
 * up, or the compat builder below that. Jump intents are built only for a logged-in user;
 * otherwise the login screen is opened instead.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.redhot.RedDotManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.MainActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.my.NotificationActivity;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryStudentStudyFragmentNew;
import com.sybelio.library.jpush.PushEventDispatcher;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class PushNotificationManager implements PushEventDispatcher.PushEventListener {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static PushNotificationManager instance = new PushNotificationManager();

    public static PushNotificationManager getInstance() {
        return instance;
    }

    /**
     * Opens the screen for a tapped notification. When the type matches none of the known values,
     * no intent is made and nothing opens.
     */
    @Override
    public void onNotificationClicked(Context context, String extra) {
        try {
            Log.i("onOpenNotice", extra);
            // A malformed extra throws here and ends in the catch block, which opens
            // MainActivity instead.
            JSONObject json = new JSONObject(extra);
            int source = json.optInt("s");
            String type = json.optString("t");
            String link = json.optString("link");

            Intent intent = createJumpIntent(context, "", type, link, source);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.i("onOpenNotice----1", extra);
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            e.printStackTrace();
        }

    }

    /**
     * For a notification already shown by the push service, this only posts the source's app event
     * and refreshes the red dot.
     */
    @Override
    public void onNotificationReceived(Context context, String extra) {
        try {
            JSONObject json = new JSONObject(extra);
            int source = json.optInt("s");
            sendEventForType(source);
            requestRedDot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(Context context, Bundle bundle) {
        EventNotificationManager.EventNotification notification = parseNotification(context, bundle);
        if (notification != null) {
            EventNotificationManager.asynSendNotification(notification);
        }
    }

    /**
     * Reads the JSON from the bundle's extra field and drops messages whose key differs. Otherwise
     * it posts the source event, refreshes the red dot and shows a notification whose tap intent
     * carries the raw extra. It returns null on every path, so the notification is shown here
     * rather than by the caller, and parse errors are ignored.
     */
    private EventNotificationManager.EventNotification parseNotification(Context context, Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");

        try {
            JSONObject json = new JSONObject(extra);
            String key = json.optString("key");
            if (!Utils.isStringEquals(key, NOTICE_KEY_VALUE)) {
                return null;
            } else {
                int source = json.optInt("s");
                String type = json.optString("t");
                String link = json.optString("link");
                String sound = json.optString("sound");

                // Notifications with the same id replace each other in the tray, and every source
                // except 2 shares one id.
                int notficationId = mapTypeToCode(source);
                sendEventForType(source);
                requestRedDot();
                Intent intent = createJumpIntent(context, extra, type, link, source);
                if (intent != null) {
                    showNotification(context, notficationId, bundle.getString("cn.jpush.android.MESSAGE"), intent, sound, source);
                }
            }

        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Fills the custom layout with the message, a title and the current hour and minute. Sources 1
     * and 7 use the homework title, and every other source uses the app name. Exceptions while
     * building or posting are swallowed.
     */
    public void showNotification(Context context, int notifyId, String message, Intent intent, String sound, int assignmentSource) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.primary_message_notification_layout);

        contentView.setTextViewText(R.id.primary_tv_content, message);

        if (assignmentSource == 1 || assignmentSource == 7) {//作业新通知文案
            contentView.setTextViewText(R.id.primary_tv_title, context.getString(R.string.primary_homework_notification_title));
        } else {
            contentView.setTextViewText(R.id.primary_tv_title, context.getString(R.string.student_app_name));
        }
        contentView.setTextViewText(R.id.primary_tv_time, Utils.getHourAndMinAsString());
        NotificationCompatColor.with(context)
                .setTitleColor(contentView, R.id.primary_tv_title)
                .setTitleColor(contentView, R.id.primary_tv_time)
                .setContentColor(contentView, R.id.primary_tv_content);
        try {
            Notification notify = new Notification();
            if (Build.VERSION.SDK_INT >= 26) {
                // Creating a channel that already exists is allowed by the platform, so this runs
                // for every notification.
                NotificationChannel channelOne = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

                manager.createNotificationChannel(channelOne);

                // The request code comes from the uptime clock, so each notification gets its own
                // PendingIntent. With one shared code, FLAG_UPDATE_CURRENT would overwrite the
                // extras of earlier notifications still in the tray.
                notify = buildNotification(context, contentView, sound)
                        .setContentIntent(PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT)).build();
            } else {
                notify = buildCompatNotification(context, contentView, sound)
                        .setContentIntent(PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT)).build();
            }

            if (null != manager && notify != null) {
                manager.notify(notifyId, notify);
            }
        } catch (Exception e) {
        }
    }

    public NotificationCompat.Builder buildCompatNotification(Context context, RemoteViews contentView, String sound) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext())
                .setContent(contentView)
                .setSmallIcon(R.drawable.student_icon)
                .setLargeIcon(((BitmapDrawable) (context.getResources().getDrawable(R.drawable.student_icon))).getBitmap())
                .setAutoCancel(true);

        // Only the exact value "default" turns on the default sound; any other value, including an
        // empty one, leaves the defaults unset.
        if (Utils.isStringEquals(sound, SOUND_DEFAULT)) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        return builder;
    }

    public Notification.Builder buildNotification(Context context, RemoteViews contentView, String sound) {
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext(), CHANNEL_ID)
                .setCustomContentView(contentView)
                .setSmallIcon(R.drawable.student_icon)
                .setLargeIcon(((BitmapDrawable) (context.getResources().getDrawable(R.drawable.student_icon))).getBitmap())
                .setAutoCancel(true);

        if (Utils.isStringEquals(sound, SOUND_DEFAULT)) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        return builder;
    }

    /**
     * Source 2 maps to 222, and every other source, listed or not, maps to 111. For example,
     * sources 3 and 80 both give 111.
     */
    private int mapTypeToCode(int source) {
        switch (source) {
            case 1:
            case 3:
            case 80:
            case 6:
            case 7:
            case 8:
                return 111;
            case 2:
                return 222;
        }
        return 111;
    }

    /**
     * Posted synchronously as event 2001 once the red-dot request calls back.
     */
    private static void notifyNewRedDot() {
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(2001,
                EventNotificationManager.EventNotificationStatus.New));
    }

    /**
     * Sources 1, 3, 6, 7 and 8 post event 1002, and source 80 posts 8001, both asynchronously.
     * Other sources, including 2, post nothing.
     */
    private void sendEventForType(int source) {
        switch (source) {
            case 1:
            case 3:
            case 6:
            case 7:
            case 8:
                EventCenterManager.EventMessage msg = new EventCenterManager.EventMessage(1002);
                EventCenterManager.asynSendEvent(msg);
                break;
            case 80:
                EventCenterManager.EventMessage eventNotificationEventMessage = new EventCenterManager.EventMessage(8001);
                EventCenterManager.asynSendEvent(eventNotificationEventMessage);
                break;
            default:
                break;
        }
    }

    /**
     * "h5" opens the web view when a link is present and the main screen otherwise. "wakeup" opens
     * the main screen, and "msg_list" opens the notification list. Any other type returns null.
     */
    private Intent createJumpIntent(Context context, String extra, String type, String link, int source) {
        Intent intent = null;
        Class jumpClass = null;
        if (Utils.isStringEquals(type, TYPE_H5)) {
            if (!Utils.isStringEmpty(link)) {
                jumpClass = PrimaryCommonWebViewActivity.class;
            } else {
                jumpClass = MainActivity.class;
            }
        } else if (Utils.isStringEquals(type, TYPE_WAKEUP)) {
            jumpClass = MainActivity.class;
        } else if (Utils.isStringEquals(type, TYPE_MSG_LIST)) {
            jumpClass = NotificationActivity.class;
        }
        if (jumpClass != null) {
            intent = createIntentForActivity(context, extra, link, jumpClass, source);
        }
        return intent;
    }

    /**
     * When the user is not logged in, this opens the login screen as a side effect and returns
     * null, so callers show no notification and start no activity. Otherwise the intent carries
     * the raw extra, the link and the study fragment class.
     */
    private Intent createIntentForActivity(Context context, String extra, String link, Class<?> activityClass, int source) {
        Intent intent = null;
        if (!LoginStateManager.isLogin()) {
            ActivityJumpManager.jumpLoginActivity(context);
        } else {
            intent = new Intent(context, activityClass);
            intent.putExtra("from_noticefaction_rawdata", extra);
            intent.putExtra("load_url", link);
            intent.putExtra("fragment_open_type", PrimaryStudentStudyFragmentNew.class);
        }

        return intent;
    }

    public static void requestRedDot() {
        RedDotManager.requestRedDotMessage(new RedDotManager.OnRedDotCallBack() {
            @Override
            public void callBack() {
                notifyNewRedDot();
            }
        });
    }

    public static final String MESSAGE_KEY_VALUE = "m";
    /**
     * Value the "key" field must equal for a custom message to be shown.
     */
    public static final String NOTICE_KEY_VALUE = "j";
    private static final String TYPE_H5 = "h5";
    private static final String TYPE_WAKEUP = "wakeup";
    private static final String TYPE_MSG_LIST = "msg_list";
    private static final String SOUND_DEFAULT = "default";

    /**
     * Channel id and name registered on API 26 and up; buildNotification uses the same id when
     * building.
     */
    public static final String CHANNEL_ID = "17student_id";
    public static final String CHANNEL_NAME = "学习助手";
}
