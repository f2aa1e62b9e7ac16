/*
 * Provides static helpers that schedule and start BaasService and turn the location alarm on or
 * off. updateLocationTracking first reschedules the service alarm. It then decides from location
 * permissions and a manifest meta-data flag whether LocationAlarmScheduler starts or cancels its
 * alarm.
 */
package ir.lansatec.android.slspush.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import ir.lansatec.android.slspush.Utils.BaasLogger;
import ir.lansatec.android.slspush.Utils.AppUtils;

import java.util.Calendar;

/**
 * Base service with helpers for scheduling the Baas service and the location alarm.
 */
public abstract class SlsBaseService extends Service {


    /**
     * Schedules a recurring background alarm.
     */
    public static void scheduleRepeatingAlarm(Context context, Intent intent, long repeatInterval) {
        Calendar calendar = Calendar.getInstance();
        // A PendingIntent for the same intent and request code 0 matches any earlier one, so the
        // cancel removes the previous schedule before a new RTC_WAKEUP alarm starting now is set.
        final PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
//ignore;
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), repeatInterval, pendingIntent);
    }

    public static void updateLocationTracking(Context context) {
        try {
            BaasService.scheduleService(context);
            // The default comes from AppUtils. It is replaced by the manifest boolean
            // META_DATA_LOCATION whenever the app has any meta-data, and Bundle.getBoolean yields
            // false if that key is absent.
            boolean enabled = AppUtils.isLocationMetaEnabled(context);
            try {
                boolean hasMetaData = false;
                if (context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData != null) {
                    hasMetaData = true;
                }
                BaasLogger.logVerbose(context, "location service b: " + hasMetaData);
                if (hasMetaData) {
                    BaasLogger.logVerbose(context, "location service b: " + context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("META_DATA_LOCATION"));
                    enabled = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("META_DATA_LOCATION");
                }
            } catch (Exception e) {
            }
            // Both the permissions and the flag are required; otherwise any running location alarm
            // is cancelled.
            if (AppUtils.hasLocationPermissions(context) && enabled) {
                LocationAlarmScheduler.startAlarm(context);
            } else {
                LocationAlarmScheduler.cancelAlarm(context);
            }
        } catch (Exception e) {
            BaasLogger.logVerbose(context, e.getMessage());
        }
    }

    public static void startBaasService(Context context) {
        // Starts the service directly, outside the alarm schedule.
        context.startService(new Intent(context, BaasService.class));
    }
}
