/*
 * Manages one repeating alarm that broadcasts an intent with action INTENT_LOCATION_ACTION to
 * BaasReceiver at the stored sync interval. The AlarmManager, Intent and PendingIntent are created
 * lazily on first use and cached in static fields, so cancelAlarm matches the same PendingIntent
 * that startAlarm registered. startAlarm cancels first, so calling it again replaces the alarm
 * rather than adding a second one.
 */
package ir.lansatec.android.slspush.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import ir.lansatec.android.slspush.Receiver.BaasReceiver;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import ir.lansatec.android.slspush.Utils.PrefsStore;

public class LocationAlarmScheduler {

    private static PendingIntent pendingIntent;
    private static Intent intent;
    private static AlarmManager alarmManager;

    /* Called to start a repeating alarm. */
    public static void startAlarm(Context context) {
        cancelAlarm(context);
        BaasLogger.logVerbose(context, "location service register");
        // ELAPSED_REALTIME_WAKEUP with a first trigger of now fires at once and wakes the device;
        // the interval is read again on each call.
        getAlarmManager(context).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                PrefsStore.getSyncInterval(context), getAlarmPendingIntent(context));
    }

    /* Called to cancel the running repeating alarm. */
    public static void cancelAlarm(Context context) {
        try {
            BaasLogger.logVerbose(context, "location service unregister");
            // Failures are logged and otherwise ignored, so callers never see an exception from
            // cancelling.
            getAlarmManager(context).cancel(getAlarmPendingIntent(context));
        } catch (Exception e) {
            BaasLogger.logVerbose(context, e.getMessage());
        }
        try {
            getAlarmManager(context).cancel(getAlarmPendingIntent(context));
        } catch (Exception e) {

        }
    }

    private static AlarmManager getAlarmManager(Context context) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        return alarmManager;
    }

    private static Intent getAlarmIntent(Context context) {
        if (intent == null) {
            intent = new Intent(context, BaasReceiver.class);
            intent.setAction("INTENT_LOCATION_ACTION");
        }
        return intent;
    }

    private static PendingIntent getAlarmPendingIntent(Context context) {
        if (pendingIntent == null) {
            // Uses request code 0 and flags 0; the cached object stays bound to the context passed
            // on first use.
            pendingIntent = PendingIntent.getBroadcast(context, 0, getAlarmIntent(context), 0);
        }
        return pendingIntent;
    }


}
