package ir.lansatec.android.slspush.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import ir.lansatec.android.slspush.database.ErrorMessageDao;
import ir.lansatec.android.slspush.network.AppConstants;

/**
 * Static helpers shared by the SDK's services, views and user calls.
 */
public class AppUtils {

    /**
     * The text stored for a server error code by ErrorMessageDao, or "" when none is stored.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        return new ErrorMessageDao(context).getErrorMessageText(errorCode);
    }

    /**
     * Due once the sync interval has passed since the last config sync; the sync time is then
     * moved to now.
     */
    public static boolean isSyncDue(Context context) {
        long now = System.currentTimeMillis();
        if (PrefsStore.getLastSyncTime(context) + PrefsStore.getSyncInterval(context) < now) {
            PrefsStore.setLastSyncTime(context, now);
            return true;
        }
        return false;
    }

    /**
     * Due once the secondary config interval has passed since the last check.
     */
    public static boolean isSecondarySyncDue(Context context) {
        long now = System.currentTimeMillis();
        if (PrefsStore.getLastCheckTime(context) + PrefsStore.getGscInterval(context) < now) {
            PrefsStore.setLastCheckTime(context, now);
            return true;
        }
        return false;
    }

    public static boolean hasLocationPermissions(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationMetaEnabled(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean(AppConstants.META_DATA_LOCATION);
        } catch (Exception e) {
            return false;
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The public download folder; callers add the separator themselves where they need one.
     */
    public static String getDownloadDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }
}
