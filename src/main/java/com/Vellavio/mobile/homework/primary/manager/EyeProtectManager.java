/*
 * Runs a per-user eye-care timer: a minute tick on a Handler counts screen time, opens a rest
 * screen every intervalMinutes, posts a night reminder late in the evening, and opens a parental
 * lock once the daily limit is used up. Settings and daily usage live in shared preferences under
 * keys ending in the user id. The private constructor loads them once, and the setters, pause and
 * release write them back. An accelerometer listener shows a toast when the screen faces down.
 * Callers get the instance, call startMonitoring to begin ticking, forward activity pause and
 * resume through the static hooks, and finish with release.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.activity.MainActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryAntiAddictionActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryEyeNightProtoctActivity;
import com.Vellavio.mobile.homework.primary.activity.SettingActivity;
import com.Vellavio.mobile.homework.primary.api.NotifyTypeParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.eyeprotect.PrimaryEyeProtectNewActivity;
import com.Vellavio.mobile.homework.primary.view.PrimaryScreenDwonToast;
import com.google.gson.reflect.TypeToken;
import com.sybelio.activity.ActivityManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 护眼管理器
 */
public class EyeProtectManager {

    /**
     * Codes 7 to 11 are public so other screens can post them through sendHandlerMessage; codes 1
     * to 6 stay private to this class.
     */
    public static final int MSG_SHORT_COUNT = 7;

    /**
     * 护眼间隔提示
     */
    public static final int MSG_LONG_BREAK = 8;

    /**
     * Handled exactly like MSG_RESTART_ALT: both restart the timers and clear timerPaused.
     */
    public static final int MSG_RESTART = 9;

    /**
     * Shows the over-limit screen at once if resumed, otherwise defers it to the next resume.
     */
    public static final int MSG_PENDING_SHOW = 10;

    public static final int MSG_RESTART_ALT = 11;

    /**
     * Type values put into the launched screens' intents; MODE_PARENT_LOCK is also the mode passed
     * to triggerParentControl when the limit setting changes.
     */
    public static final int MODE_REMINDER = 0;
    public static final int MODE_PARENT_LOCK = 1;
    public static final int MODE_NIGHT_TIP = 2;
    public static final int MODE_OVER_LIMIT = 3;

    private static final int ONE_MINUTE_MILLIS = 60 * 1000;

    /**
     * Private codes: 1 main minute tick, 2 night screen, 3 over-force report, 4 usage minute for
     * the parent limit, 5 reset after a minute in background, 6 interval reached.
     */
    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    private static final int CODE_THREE = 3;
    private static final int CODE_FOUR = 4;
    private static final int CODE_FIVE = 5;
    private static final int CODE_SIX = 6;

    /**
     * Standard gravity in m/s², the largest z value for which z / GRAVITY stays inside the
     * arccosine's domain.
     */
    private static final double GRAVITY = 9.80665;
    private static final String TAG = "EYE_PROTECT_TAG";

    private Context context;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    private static EyeProtectManager instance;
    private String userId;

    /**
     * Runtime switch changed by setEnabled and turned off when the anti-addiction screen opens;
     * the sensor toast and the rest and night screens also need
     * SettingActivity.isEyeProtectEnabled().
     */
    private boolean eyeProtectEnabled = true;
    private String usageTimeDayKey;

    private String tip10MinKey;

    /**
     * protectCount is the 1-based number of the current rest round; shortCount counts re-posts of
     * the current round's reminder. Both start at 1 and resetTimer sets them back.
     */
    private int shortCount = 1;
    private int protectCount = 1;
    /**
     * tickCount counts CODE_ONE minutes since the last reset and drives the interval check;
     * usageMinutes counts CODE_FOUR minutes for the day and is compared with parentLimitMinutes.
     */
    private int tickCount = 0;
    private int usageMinutes = 0;
    private boolean tip10MinShown;
    private boolean nightModeShown;

    /**
     * Loaded with defaults of 20 minutes, 5 and 10 seconds, 2 forced rounds and a parent limit of
     * 0, which means no limit.
     */
    private int intervalMinutes, shortWaitSeconds, longWaitSeconds, forceWaitTimes, parentLimitMinutes;


    private EyeProtectHandler handler;

    /**
     * -1 means unset, and launches then fall back to the top activity's requested orientation.
     */
    private static int orientation = -1;

    /**
     * One entry per rest round, read by MSG_LONG_BREAK at index protectCount - 1; rounds beyond
     * the end reuse the last entry.
     */
    private List<Integer> skipList;

    /**
     * Limits the face-down toast to one showing per face-down episode.
     */
    private boolean screenTooCloseShown = false;

    /**
     * Day of year of the last recorded day change; checkDayChange compares the current day against
     * it.
     */
    private int dayOfYear;
    private boolean parentLimitReached = false;
    private boolean needsReset = false;
    /**
     * timerPaused is true while a long-break screen holds the timers and it blocks resetTimer;
     * needsReset marks that a reset cancelled the timers, so handleResume must reschedule them.
     */
    private boolean timerPaused = false;
    private boolean resumed = false;
    /**
     * Set when MSG_PENDING_SHOW arrives while not resumed; handleResume consumes it.
     */
    private boolean pendingShowOver = false;
    /**
     * Time of the last pause; 0 while resumed.
     */
    private long pauseTimeMillis = 0;

    /**
     * Reads every setting once. Later changes to these preferences are picked up only through the
     * setters or by a new instance after release.
     */
    private EyeProtectManager() {
        userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        context = ContextProvider.getApplicationContext();

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        usageTimeDayKey = "shared_preferences_total_use_time_day_" + userId;
        tip10MinKey = "shared_preferences_show_10_min_tip_" + userId;
        usageMinutes = SharedPreferencesManager.getInt("shared_preferences_set", usageTimeDayKey, 0);
        tip10MinShown = SharedPreferencesManager.getBoolean("shared_preferences_set", tip10MinKey, false);

        String nightKey = "shared_preferences_night_mode_show";
        nightModeShown = SharedPreferencesManager.getBoolean("shared_preferences_set", nightKey, false);

        String parentKey = "shared_preferences_eye_parent_setting_time_" + userId;
        parentLimitMinutes = SharedPreferencesManager.getInt("shared_preferences_set", parentKey, 0);

        String forceKey = "shared_preferences_eye_protect_force_wait_times_" + userId;
        forceWaitTimes = SharedPreferencesManager.getInt("shared_preferences_set", forceKey, 2);

        String longKey = "shared_preferences_eye_long_time_wating_" + userId;
        longWaitSeconds = SharedPreferencesManager.getInt("shared_preferences_set", longKey, 10);

        String shortKey = "shared_preferences_eye_short_time_wating_" + userId;
        shortWaitSeconds = SharedPreferencesManager.getInt("shared_preferences_set", shortKey, 5);

        String intervalKey = "shared_preferences_eye_interval_duration_" + userId;
        intervalMinutes = SharedPreferencesManager.getInt("shared_preferences_set", intervalKey, 20);

        String skipKey = "shared_preferences_eye_protect_skip_setting_" + userId;

        // Unreadable JSON falls back to the same ten default entries as an empty value.
        try {
            String settingList = SharedPreferencesManager.getString("shared_preferences_set", skipKey, "");
            if (!Utils.isStringEmpty(settingList)) {
                skipList = GsonUtils.getGsson().fromJson(settingList, new TypeToken<List<Integer>>() {
                }.getType());
            } else {
                skipList = new ArrayList<>();
                skipList.add(60);
                skipList.add(60);
                skipList.add(-1);
                skipList.add(60);
                skipList.add(60);
                skipList.add(-1);
                skipList.add(60);
                skipList.add(60);
                skipList.add(-1);
                skipList.add(60);
            }
        } catch (Exception ignored) {
            skipList = new ArrayList<>();
            skipList.add(60);
            skipList.add(60);
            skipList.add(-1);
            skipList.add(60);
            skipList.add(60);
            skipList.add(-1);
            skipList.add(60);
            skipList.add(60);
            skipList.add(-1);
            skipList.add(60);
        }

        // With no stored timestamp this is 0, the epoch, so the first checkDayChange normally sees
        // a new day and clears usage.
        long startTime = SharedPreferencesManager.getLong("shared_preferences_set", "shared_preferences_timer_data", 0);
        Calendar rememberDate = Calendar.getInstance();
        rememberDate.setTimeInMillis(startTime);
        dayOfYear = rememberDate.get(Calendar.DAY_OF_YEAR);

        // Handler() binds to the calling thread's Looper, so the first getInstance call must come
        // from a thread that has one, such as the main thread.
        handler = new EyeProtectHandler();
    }

    /**
     * Created lazily. After release, the next call builds a fresh instance that rereads the
     * preferences.
     */
    public static EyeProtectManager getInstance() {
        if (instance == null) {
            instance = new EyeProtectManager();
        }
        return instance;
    }

    public void startMonitoring() {
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // The check runs only while the app is in front and both switches are on.
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER
                        && ActivityManager.getInstance().isAppOnForeground(context) && eyeProtectEnabled
                        && SettingActivity.isEyeProtectEnabled()) {
                    float z = event.values[2];
                    // When movement pushes z past gravity, z / GRAVITY would leave acos's domain
                    // and give NaN.
                    if (Math.abs(z) > GRAVITY) return;
                    // angle between the screen normal and gravity; 135-180 means the screen faces down
                    double angle = Math.acos(z / GRAVITY) * 180 / Math.PI;
                    // Example: z = -9.0 gives acos(-0.918) ≈ 156.6°, so the toast shows; z = 9.0
                    // gives about 23.4° and rearms it.
                    if (angle >= 135 && angle <= 180) {
                        Activity activity = ActivityManager.getInstance().getTopActivity();
                        // No toast appears over the rest, anti-addiction or night screens.
                        if (activity != null
                                && (activity instanceof PrimaryEyeProtectNewActivity
                                || activity instanceof PrimaryAntiAddictionActivity
                                || activity instanceof PrimaryEyeNightProtoctActivity)) {
                            return;
                        }
                        if (!screenTooCloseShown) {
                            screenTooCloseShown = true;
                            PrimaryScreenDwonToast.show(context, 3000).show();
                        }
                    } else {
                        screenTooCloseShown = false;
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        scheduleTimers();
    }

    /**
     * Checks for a new day, then restarts both minute ticks. Removing pending copies first keeps a
     * single chain of each.
     */
    private void scheduleTimers() {
        checkDayChange();
        handler.removeMessages(CODE_ONE);
        handler.removeMessages(CODE_FOUR);
        handler.sendEmptyMessageDelayed(CODE_ONE, ONE_MINUTE_MILLIS);
        if (parentLimitMinutes > 0) {
            // Offset by five seconds, so within each minute the usage tick follows the main tick.
            handler.sendEmptyMessageDelayed(CODE_FOUR, ONE_MINUTE_MILLIS + 5000);
        } else {
            // With no parent limit, daily usage is cleared and persisted, so a limit set later
            // counts from 0.
            usageMinutes = 0;
            tip10MinShown = false;
            SharedPreferencesManager.putInt("shared_preferences_set", usageTimeDayKey, 0);
            SharedPreferencesManager.putBoolean("shared_preferences_set", tip10MinKey, tip10MinShown);
        }
    }

    /**
     * Stops every chain, including the self-reposting CODE_ONE and CODE_FOUR ticks; nothing runs
     * again until scheduleTimers.
     */
    private void cancelAllMessages() {
        handler.removeMessages(CODE_ONE);
        handler.removeMessages(CODE_TWO);
        handler.removeMessages(CODE_THREE);
        handler.removeMessages(CODE_FOUR);
        handler.removeMessages(CODE_FIVE);
        handler.removeMessages(CODE_SIX);
        handler.removeMessages(MSG_SHORT_COUNT);
        handler.removeMessages(MSG_LONG_BREAK);
        handler.removeMessages(MSG_RESTART);
        handler.removeMessages(MSG_PENDING_SHOW);
        handler.removeMessages(MSG_RESTART_ALT);
    }

    /**
     * Does nothing before getInstance or after release. The flag lives on the instance, so a new
     * instance starts enabled.
     */
    public static void setEnabled(boolean isEnabled) {
        if (StudentConfig.isDebugMode()) {
            YQZYToast.getCustomToast("设置护眼是否打开：" + isEnabled).show();
        }
        EyeProtectManager manager = instance;
        if (manager != null) {
            manager.setEnabledFlag(isEnabled);
        }
    }

    private void setEnabledFlag(boolean enabled) {
        eyeProtectEnabled = enabled;
    }

    /**
     * Not shown over the rest or anti-addiction screens, and shown only in front with both
     * switches on.
     */
    private void launchNightProtectActivity(int protectionType) {
        Activity top = ActivityManager.getInstance().getTopActivity();
        if (top != null && (top instanceof PrimaryEyeProtectNewActivity || top instanceof PrimaryAntiAddictionActivity)) {
            return;
        }
        boolean isEnabled = SettingActivity.isEyeProtectEnabled();
        boolean isFront = ActivityManager.getInstance().isAppOnForeground(context);
        if (isFront && eyeProtectEnabled && isEnabled) {
            Intent intent = new Intent(context, PrimaryEyeNightProtoctActivity.class);
            intent.putExtra("primary_eye_protection_type", protectionType);
            // A static orientation set through setOrientation wins over the current top
            // activity's.
            if (orientation != -1) {
                intent.putExtra("primary_eye_protection_orientation", orientation);
            } else if (ActivityManager.getInstance().getTopActivity() != null) {
                intent.putExtra("primary_eye_protection_orientation", ActivityManager.getInstance().getTopActivity().getRequestedOrientation());
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Checks both switches but not whether the app is in front.
     */
    private void launchEyeProtectActivity(int type, int enterTimes, int showTime) {
        boolean isEnabled = SettingActivity.isEyeProtectEnabled();
        if (eyeProtectEnabled && isEnabled) {
            Activity top = ActivityManager.getInstance().getTopActivity();
            // A night screen on top is closed so the rest screen replaces it.
            if (top != null && top instanceof PrimaryEyeNightProtoctActivity) {
                top.finish();
            }
            Intent intent = new Intent(context, PrimaryEyeProtectNewActivity.class);
            intent.putExtra("intent_key_eye_protect_enter_times", enterTimes);
            if (orientation != -1) {
                intent.putExtra("intent_key_eye_protect_orientation", orientation);
            } else if (ActivityManager.getInstance().getTopActivity() != null) {
                intent.putExtra("intent_key_eye_protect_orientation", ActivityManager.getInstance().getTopActivity().getRequestedOrientation());
            }
            intent.putExtra("intent_key_eye_protect_type", type);
            intent.putExtra("intent_key_eye_protect_show_time", showTime);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Read again after the finish. Starting from an activity lets
            // overridePendingTransition(0, 0) suppress the animation; the application context is
            // the fallback.
            top = ActivityManager.getInstance().getTopActivity();
            if (top != null) {
                top.startActivity(intent);
                top.overridePendingTransition(0, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Closes any rest or night screen, then disables the manager through setEnabled(false). This
     * stops the face-down toast and further screens until setEnabled(true).
     */
    private void launchAntiAddictionActivity(int mode) {
        Activity top = ActivityManager.getInstance().getTopActivity();
        if (top != null && (top instanceof PrimaryEyeNightProtoctActivity || top instanceof PrimaryEyeProtectNewActivity)) {
            top.finish();
        }

        EyeProtectManager.setEnabled(false);
        Intent intent = new Intent(context, PrimaryAntiAddictionActivity.class);
        intent.putExtra("primary_anti_addiction_mode", mode);
        intent.putExtra("primary_anti_addiction_timer", usageMinutes);
        intent.putExtra("primary_anit_parent_setting", parentLimitMinutes);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Mode 1 opens the lock over any top activity, provided a limit exists. Mode 2 is the
     * ten-minute warning and mode 3 the over-limit lock.
     */
    private void triggerParentControl(int mode) {
        boolean isFront = ActivityManager.getInstance().isAppOnForeground(context);
        if (isFront && eyeProtectEnabled) {
            Activity top = ActivityManager.getInstance().getTopActivity();
            if (mode == 1 && parentLimitMinutes != 0) {
                launchAntiAddictionActivity(mode);
                return;
            }

            // Modes 2 and 3 act only over MainActivity. Since no flag is set otherwise, the
            // next CODE_FOUR minute tries again.
            if (mode == 2 && top != null && top instanceof MainActivity) {
                launchAntiAddictionActivity(mode);
                tip10MinShown = true;
                SharedPreferencesManager.putBoolean("shared_preferences_set", tip10MinKey, true);
            }

            if (mode == 3 && top != null && top instanceof MainActivity) {
                // Reports the limit, then marks it reached so shouldTriggerParentControl stops
                // firing mode 3, and stops all timers.
                reportOverCount("OVER_COUNT", parentLimitMinutes);
                launchAntiAddictionActivity(mode);
                parentLimitReached = true;
                cancelAllMessages();
                StudentStatisticsManager.onEvent("m_wpNByBJO", "protecteye_parentcontrolpage_load");
            }
        }
    }

    /**
     * Example: paused for 90 s, CODE_FIVE has reset the counters and the elapsed check restarts
     * the timers. After a 30 s pause, only the pending CODE_FIVE is dropped and the ticks keep
     * running.
     */
    private void handleResume() {
        resumed = true;
        handler.removeMessages(CODE_FIVE);
        if (pauseTimeMillis != 0 && !timerPaused && System.currentTimeMillis() - pauseTimeMillis > ONE_MINUTE_MILLIS) {
            resetTimer();
            scheduleTimers();
        } else if (needsReset) {
            scheduleTimers();
        }
        pauseTimeMillis = 0;
        // An over-limit screen deferred by MSG_PENDING_SHOW is shown now and the timers stop.
        if (pendingShowOver && ActivityManager.getInstance().isAppOnForeground(context)) {
            pendingShowOver = false;
            launchEyeProtectActivity(MODE_OVER_LIMIT, 0, 0);
            cancelAllMessages();
        }
        needsReset = false;
    }

    public static void onResumed() {
        EyeProtectManager manager = instance;
        if (manager != null) {
            manager.handleResume();
        }
    }

    /**
     * Persists usage, and arms CODE_FIVE to reset the counters if the app stays away for a full
     * minute; the minute ticks keep running meanwhile.
     */
    private void handlePause() {
        resumed = false;
        pauseTimeMillis = System.currentTimeMillis();
        SharedPreferencesManager.putInt("shared_preferences_set", usageTimeDayKey, usageMinutes);
        handler.sendEmptyMessageDelayed(CODE_FIVE, ONE_MINUTE_MILLIS);
    }

    public static void onPaused() {
        EyeProtectManager manager = instance;
        if (manager != null) {
            manager.handlePause();
        }
    }

    /**
     * Static, so it can be set before an instance exists; it applies to every later launch.
     */
    public static void setOrientation(int screenOrientation) {
        orientation = screenOrientation;
    }

    /**
     * Does nothing while timerPaused is set. usageMinutes is kept and only saved, so a pause does
     * not undo daily usage.
     */
    private void resetTimer() {
        if (timerPaused) return;
        cancelAllMessages();
        needsReset = true;
        tickCount = 0;
        shortCount = 1;
        protectCount = 1;
        SharedPreferencesManager.putInt("shared_preferences_set", usageTimeDayKey, usageMinutes);
    }

    /**
     * Lets other screens post the public MSG_ codes; they run on the handler's thread.
     */
    public void sendHandlerMessage(final int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * stopMonitoring reads the instance field, so it must run before the field is cleared.
     */
    public static void release() {
        EyeProtectManager manager = instance;
        if (manager != null) {
            manager.stopMonitoring();
        }
        instance = null;
    }

    private void stopMonitoring() {
        SharedPreferencesManager.putInt("shared_preferences_set", usageTimeDayKey, usageMinutes);
        cancelAllMessages();
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(instance.sensorListener);
        }
    }

    /**
     * Any difference in day of year counts as a new day. Usage, the ten-minute tip and the
     * persisted night flag are cleared, and the current time is stored.
     */
    private void checkDayChange() {
        int now = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (Math.abs(now - dayOfYear) > 0) {
            usageMinutes = 0;
            dayOfYear = now;
            tip10MinShown = false;
            SharedPreferencesManager.putBoolean("shared_preferences_set", tip10MinKey, false);
            SharedPreferencesManager.putLong("shared_preferences_set", "shared_preferences_timer_data", System.currentTimeMillis());
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_night_mode_show", false);
        }
    }

    public static void checkParentControl() {
        EyeProtectManager manager = instance;
        if (manager != null) {
            manager.shouldTriggerParentControl();
        }
    }

    /**
     * Example with a 60-minute limit: 52 minutes used leaves 8, so mode 2 warns once; 58 used
     * leaves 2, outside 3 to 10, so nothing happens; 60 used fires mode 3 once. Returns true when
     * there is no limit or a mode was tried.
     */
    private boolean shouldTriggerParentControl() {
        if (parentLimitMinutes == 0) {
            return true;
        }
        int remaining = parentLimitMinutes - usageMinutes;
        if (usageMinutes >= parentLimitMinutes && !parentLimitReached) {
            triggerParentControl(3);
            return true;
        } else if (remaining <= 10 && remaining >= 3 && !tip10MinShown) {
            triggerParentControl(2);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The response and any error are ignored.
     */
    private void reportOverCount(String path, int duration) {
        RequestDispatcher.dispatchRequest(new NotifyTypeParameter(path, duration), new ApiRequestListener() {
            @Override
            public void onError(int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(ApiResponseData apiData) {
            }
        });
    }

    /**
     * Each setter updates the field and the per-user preference. A new interval applies at the
     * next CODE_ONE check without rescheduling.
     */
    public void setIntervalMinutes(int minutes) {
        intervalMinutes = minutes;
        String key = "shared_preferences_eye_interval_duration_" + userId;
        SharedPreferencesManager.putInt("shared_preferences_set", key, minutes);
    }

    public void setShortWaitSeconds(int seconds) {
        shortWaitSeconds = seconds;
        String key = "shared_preferences_eye_short_time_wating_" + userId;
        SharedPreferencesManager.putInt("shared_preferences_set", key, seconds);
    }

    public void setLongWaitSeconds(int seconds) {
        longWaitSeconds = seconds;
        String key = "shared_preferences_eye_long_time_wating_" + userId;
        SharedPreferencesManager.putInt("shared_preferences_set", key, seconds);
    }

    public void setForceWaitTimes(int times) {
        forceWaitTimes = times;
        String key = "shared_preferences_eye_protect_force_wait_times_" + userId;
        SharedPreferencesManager.putInt("shared_preferences_set", key, times);
    }

    /**
     * Compares against the stored value, not the field. Only a change opens the lock (when
     * nonzero) and restarts the timers, and restarting clears usage if the new limit is 0.
     */
    public void setParentLimitMinutes(int minutes) {
        int oldMinutes = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_eye_parent_setting_time_" + userId, 0);
        parentLimitMinutes = oldMinutes;
        if (minutes != oldMinutes) {
            parentLimitMinutes = minutes;
            String key = "shared_preferences_eye_parent_setting_time_" + userId;
            SharedPreferencesManager.putInt("shared_preferences_set", key, parentLimitMinutes);
            triggerParentControl(MODE_PARENT_LOCK);
            scheduleTimers();
        }
    }

    /**
     * The caller's list object itself is kept, and a JSON copy is persisted for the next instance.
     */
    public void setSkipList(List<Integer> list) {
        skipList = list;
        String json = GsonUtils.getGsson().toJson(skipList);
        String key = "shared_preferences_eye_protect_skip_setting_" + userId;
        SharedPreferencesManager.putString("shared_preferences_set", key, json);
    }

    public String getProtectCountText(){
        return "" + protectCount;
    }

    private void setTimerPaused(boolean paused) {
        timerPaused = paused;
    }

    private class EyeProtectHandler extends Handler {
        private EyeProtectHandler() {
        }

        @Override
        public void handleMessage(Message msg) {

            // Fires one minute after a pause and resets the counters; handleResume then
            // reschedules them.
            if(msg.what == CODE_FIVE){
                resetTimer();

            } else  if (msg.what == CODE_TWO) {
                launchNightProtectActivity(0);

            } else if (msg.what == CODE_THREE) {
                reportOverCount("OVER_FORCE", intervalMinutes * (forceWaitTimes + 1));

            } else if (msg.what == CODE_FOUR) {
                // Reposts itself every minute until cancelAllMessages, then counts one minute of
                // usage.
                handler.sendEmptyMessageDelayed(CODE_FOUR, ONE_MINUTE_MILLIS);
                usageMinutes++;
                checkDayChange();
                shouldTriggerParentControl();

            } else if (msg.what == CODE_SIX) {
                boolean isEnabled = SettingActivity.isEyeProtectEnabled();
                boolean isFront = ActivityManager.getInstance().isAppOnForeground(context);
                // With forceWaitTimes 2, rounds 1 and 2 show the type-0 reminder, and later rounds
                // show MODE_PARENT_LOCK with tickCount. When hidden, the round counts as passed.
                if (isFront && eyeProtectEnabled && isEnabled) {
                    if (protectCount > forceWaitTimes) {
                        launchEyeProtectActivity(MODE_PARENT_LOCK, 0, tickCount);
                    } else {
                        launchEyeProtectActivity(0, shortCount, 0);
                    }
                } else {
                    protectCount++;
                    shortCount = 1;
                }

            } else if (msg.what == MSG_SHORT_COUNT) {
                // Repeats the reminder a minute later and raises shortCount, which the next
                // CODE_SIX passes as the enter count.
                handler.sendEmptyMessageDelayed(CODE_SIX, ONE_MINUTE_MILLIS);
                shortCount++;

            } else if (msg.what == MSG_LONG_BREAK) {
                // Reported once, on the first round past the forced ones: with interval 20 and
                // forceWaitTimes 2, protectCount 3 reports 20 * 3 = 60 minutes.
                if (protectCount - forceWaitTimes == 1) {
                    reportOverCount("OVER_FORCE", intervalMinutes * (forceWaitTimes + 1));
                }
                boolean isEnabled = SettingActivity.isEyeProtectEnabled();
                boolean isFront = ActivityManager.getInstance().isAppOnForeground(context);
                if (isFront && eyeProtectEnabled && isEnabled) {
                    int shortTimer = shortWaitSeconds;
                    if (protectCount > forceWaitTimes) {
                        shortTimer = longWaitSeconds;
                    }

                    // Example with the default list: round 1 gets 60, round 3 gets -1, and round
                    // 12 is clamped to the tenth entry, 60.
                    int fetchIndex = protectCount;
                    if (fetchIndex > skipList.size()) {
                        fetchIndex = skipList.size();
                    }
                    launchEyeProtectActivity(2, skipList.get(fetchIndex - 1), shortTimer);
                    // Timers stop and resetTimer is blocked until MSG_RESTART or MSG_RESTART_ALT
                    // arrives.
                    cancelAllMessages();
                    setTimerPaused(true);
                }
                // The round is counted even when no screen was shown.
                protectCount++;
                shortCount = 1;

            } else if (msg.what == MSG_RESTART) {
                scheduleTimers();
                setTimerPaused(false);

            } else if (msg.what == MSG_PENDING_SHOW) {
                if (!resumed) {
                    pendingShowOver = true;
                } else {
                    launchEyeProtectActivity(3, 0, 0);
                }

            } else if (msg.what == MSG_RESTART_ALT) {
                scheduleTimers();
                setTimerPaused(false);
            } else if (msg.what == CODE_ONE) {
                handler.sendEmptyMessageDelayed(CODE_ONE, ONE_MINUTE_MILLIS);
                tickCount++;

                Calendar cal = Calendar.getInstance();
                int h = cal.get(Calendar.HOUR_OF_DAY);
                checkDayChange();
                if (!nightModeShown) {
                    // Between 22:00 and 04:59 the night screen is posted ten minutes later, only
                    // once a day because the flag is persisted.
                    if (h >= 22 || h < 5) {
                        handler.sendEmptyMessageDelayed(CODE_TWO, 10 * ONE_MINUTE_MILLIS);
                        nightModeShown = true;
                        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_night_mode_show", nightModeShown);
                    }
                }

                // Fires every intervalMinutes ticks, e.g. minutes 20, 40 and 60 by default; an
                // interval of 0 turns these reminders off.
                if (intervalMinutes != 0 && tickCount % intervalMinutes == 0) {
                    sendEmptyMessage(CODE_SIX);
                }
            }
        }
    }
}
