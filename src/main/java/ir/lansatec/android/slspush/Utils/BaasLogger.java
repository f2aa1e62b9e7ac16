/*
 * Writes SDK log lines to Android's Log: verbose lines behind a manifest switch, info and error
 * lines always.
 */
package ir.lansatec.android.slspush.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import ir.lansatec.android.slspush.network.AppConstants;

/**
 * Logging for the SDK. Verbose lines are written only when the app's manifest meta-data sets
 * META_DATA_SHOWSLOGSDG to true.
 */
public class BaasLogger {
    private static final String TAG = "Baas";

    public static void logVerbose(Context context, String message) {
        // The meta-data is read on every call, and any failure while reading it drops the line
        // silently.
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.getBoolean(AppConstants.META_DATA_SHOWSLOGSDG)) {
                // String.valueOf prints a null message as "null".
                Log.v(TAG, String.valueOf(message));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as logInfoTagged: info under the caller's tag.
     */
    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logInfoTagged(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * Errors without a tag go under "Baas".
     */
    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logErrorTagged(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
