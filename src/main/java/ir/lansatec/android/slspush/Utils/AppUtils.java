package ir.lansatec.android.slspush.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import ir.lansatec.android.slspush.Models.PollOption;
import ir.lansatec.android.slspush.database.ErrorMessageDao;
import ir.lansatec.android.slspush.network.AppConstants;
import ir.lansatec.android.slspush.views.PollAdapter;
import ir.lansatec.android.slspush.views.PollGridView;

import java.util.ArrayList;
import java.util.List;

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

    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The color of a "#RRGGBB" or "#AARRGGBB" string, or transparent when it can't be parsed.
     */
    public static int parseColorSafe(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }

    /**
     * The shared image loader, configured on first use.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }

    public static DisplayImageOptions getDefaultDisplayOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Single-choice poll: one row per option; each row's tag is its option id, and the tapped row is
     * handed to clickListener.
     */
    public static PollGridView createPollSpinner(Context context, List<PollOption> options, View.OnClickListener clickListener) {
        PollGridView gridView = new PollGridView(context);
        gridView.setAdapter(new PollAdapter(context, options, Color.parseColor("#2E7D32"),
                Color.parseColor("#455A64"), Color.parseColor("#9E9E9E"), clickListener));
        return gridView;
    }

    /**
     * Text poll: one EditText per option, hinted with its title and tagged with its option id; each is
     * also added to optionViews.
     */
    public static LinearLayout createPollLayout(Context context, List<PollOption> options, ArrayList<View> optionViews) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (PollOption option : options) {
            EditText editText = new EditText(context);
            editText.setHint(option.getTitle());
            editText.setTag(option.getOptionId());
            layout.addView(editText);
            optionViews.add(editText);
        }
        return layout;
    }
}
