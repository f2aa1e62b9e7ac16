/*
 * Builds and posts Android status-bar notifications from push payloads. showPushNotification turns
 * a model and request id into broadcast PendingIntents aimed at BaasReceiver for the tap, the
 * dismiss and each action button, then hands everything to buildAndShowNotification. That method
 * configures a NotificationCompat builder and posts it either at once with a big-text style or,
 * when an image URL is given, later from an image-loader callback with a big-picture style.
 * Posting and cancelling share one NotificationManager cached in a static field. A private
 * AsyncTask downloads a file from a URL and opens the package installer only when the archive's
 * version code is higher than the running app's.
 */
package ir.lansatec.android.slspush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import ir.lansatec.android.slspush.Models.BaseNotificationModel;
import ir.lansatec.android.slspush.Models.PushButton;
import ir.lansatec.android.slspush.Receiver.BaasReceiver;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import com.google.gson.Gson;
import ir.lansatec.android.slspush.Utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {

    /**
     * Id used by showSimpleNotification; since notify with an existing id replaces that
     * notification, repeated simple notifications overwrite each other rather than stacking.
     */
    protected static final int DEFAULT_NOTIFICATION_ID = 1;
    NotificationCompat.Builder builder;
    /**
     * Shared by every static method; filled lazily by getNotificationManager and overwritten by
     * showSimpleNotification.
     */
    private static NotificationManager notificationManager;

    public static void showNotification(final Context context, String notifMessage, long broadcastId) {
    }

    /**
     * Any text argument may be null or empty and optional arguments are skipped when null or
     * empty. notifId decides replacement: posting again with the same id updates the existing
     * notification. The lock is on the class, but in the image branch posting happens later in a
     * callback, after this method has returned and released it.
     */
    public static synchronized void buildAndShowNotification(final Context context,
                                                             final int priority,
                                                             final String notifColor,
                                                             String title,
                                                             String subText,
                                                             final String ledColor,
                                                             final Uri sound,
                                                             String bigTitle,
                                                             String bigText,
                                                             final String imageUrl,
                                                             final int notifId,
                                                             final PendingIntent contentIntent,
                                                             final PendingIntent dismissIntent,
                                                             final ArrayList<NotificationCompat.Action> actions) {
        // Null or empty text becomes "" so the style setters never receive null; the retry path
        // below passes these normalized values back in.
        final String safeTitle = TextUtils.isEmpty(title) ? "" : title;
        final String safeSubText = TextUtils.isEmpty(subText) ? "" : subText;
        final String safeBigTitle = TextUtils.isEmpty(bigTitle) ? "" : bigTitle;
        final String safeBigText = TextUtils.isEmpty(bigText) ? "" : bigText;
        // Auto-cancel removes the notification from the shade when the user taps it.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setPriority(priority)
                .setContentTitle(safeTitle)
                .setContentText(safeSubText)
                .setAutoCancel(true);
        // Without a custom sound URI the platform default sound is used instead.
        if (sound == null) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            builder.setSound(sound);
        }
        // The lookup returns -1 when the package is not found or the lookup throws, in which case
        // no small icon is set.
        final int appIcon = getAppIconResource(context);
        if (appIcon > 0) {
            builder.setSmallIcon(appIcon);
        }
        if (!TextUtils.isEmpty(notifColor)) {
            // The colour string is only parsed when non-empty; how malformed strings are handled
            // is up to AppUtils.parseColorSafe.
            builder.setColor(AppUtils.parseColorSafe(notifColor));
        }
        if (!TextUtils.isEmpty(ledColor)) {
            // LED blinks with 1000 ms on and 1000 ms off.
            builder.setLights(AppUtils.parseColorSafe(ledColor), 1000, 1000);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (dismissIntent != null) {
            builder.setDeleteIntent(dismissIntent);
        }
        // Buttons appear in list order; an empty or null list adds none.
        if (actions != null && actions.size() > 0) {
            for (NotificationCompat.Action notifAction : actions) {
                builder.addAction(notifAction);
            }
        }
        // With no image URL the notification is posted synchronously, inside the lock.
        if (TextUtils.isEmpty(imageUrl)) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(safeBigTitle);
            bigTextStyle.setSummaryText(safeSubText);
            bigTextStyle.bigText(safeBigText);
            builder.setStyle(bigTextStyle);
            getNotificationManager(context).notify(notifId, builder.build());
        } else {
            // The builder is captured by the listener, so each callback finishes the same builder;
            // nothing is posted until one of the callbacks below fires.
            AppUtils.getImageLoader(context).loadImage(imageUrl, AppUtils.getDefaultDisplayOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    BaasLogger.logVerbose(context, "notif image start loading");
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // The retry passes "" as the image URL, so the recursive call always takes the
                    // big-text branch and cannot start another image load.
                    BaasLogger.logVerbose(context, "notif image load failed");
                    // retry without the image so the text style is shown
                    NotificationHelper.buildAndShowNotification(context, priority, notifColor, safeTitle, safeSubText, ledColor, sound, safeBigTitle, safeBigText, "", notifId, contentIntent, dismissIntent, actions);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    BaasLogger.logVerbose(context, "notif image complete");
                    // The picture style shows the bitmap when expanded; the big text is not used
                    // in this branch, only the big title and the summary.
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setSummaryText(safeSubText);
                    bigPictureStyle.setBigContentTitle(safeBigTitle);
                    bigPictureStyle.bigPicture(bitmap);
                    builder.setStyle(bigPictureStyle);
                    getNotificationManager(context).notify(notifId, builder.build());
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    BaasLogger.logVerbose(context, "notif image loading cancelled");
                    // No style has been set on this builder yet, so a cancelled load posts a plain
                    // notification with just the title and sub-text.
                    getNotificationManager(context).notify(notifId, builder.build());
                }
            });
        }
    }

    /**
     * Scans every installed package for the one matching this context's package name and prefers
     * its logo over its icon. Example: logo 0 and a non-zero icon gives the icon. Returns -1 when
     * no package matches or any exception is thrown.
     */
    private static int getAppIconResource(Context context) {
        int icon = -1;
        try {
            List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo pi : list) {
                if (pi.packageName.equals(context.getPackageName())) {
                    int appLogo = 0;
                    // The logo is only read above FROYO; otherwise appLogo stays 0 and the icon is
                    // chosen.
                    if (AppUtils.getSdkVersion() > Build.VERSION_CODES.FROYO) {
                        appLogo = pi.applicationInfo.logo;
                    }
                    int appIcon = pi.applicationInfo.icon;
                    if (appLogo > 0) {
                        icon = appLogo;
                    } else {
                        icon = appIcon;
                    }
                    break;
                }
            }
        } catch (Exception ex) {
        }
        // Still -1 here when nothing matched or the lookup failed.
        return icon;
    }

    /**
     * Does nothing unless requestId is at least 1 and model is non-null. Any exception while
     * building intents or the notification is swallowed, so the notification is silently not
     * shown.
     */
    public static synchronized void showPushNotification(Context context, long requestId, BaseNotificationModel model, int type) {
        if ((requestId >= 1L) && model != null) {
            PendingIntent deleteIntent = null;
            try {
                Intent notifIntent = null;
                Gson gson = new Gson();
                // Only the type codes listed here produce an intent, all identical; any other type
                // leaves notifIntent null and nothing is posted.
                switch (type) {
                    case 381:
                        notifIntent = new Intent(context, BaasReceiver.class);
                        notifIntent.setAction("INTENT_OPEN_NOTIF");
                        break;
                    case 383:
                        notifIntent = new Intent(context, BaasReceiver.class);
                        notifIntent.setAction("INTENT_OPEN_NOTIF");
                        break;
                    case 384:
                        notifIntent = new Intent(context, BaasReceiver.class);
                        notifIntent.setAction("INTENT_OPEN_NOTIF");
                        break;
                    case 385:
                        notifIntent = new Intent(context, BaasReceiver.class);
                        notifIntent.setAction("INTENT_OPEN_NOTIF");
                        break;
                    case 386:
                        notifIntent = new Intent(context, BaasReceiver.class);
                        notifIntent.setAction("INTENT_OPEN_NOTIF");
                        break;
                    case 389:
                        notifIntent = new Intent(context, BaasReceiver.class);
                        notifIntent.setAction("INTENT_OPEN_NOTIF");
                        break;
                }
                if (notifIntent != null) {
                    // The model travels as Gson JSON together with the request id and type so the
                    // receiver can rebuild it.
                    notifIntent.putExtra("SLS_EXTRA_PUSH_MESSAGE", gson.toJson(model));
                    notifIntent.putExtra("SLS_EXTRA_PUSH_RI", requestId);
                    notifIntent.putExtra("SLS_EXTRA_PUSH_TYPE", type);
                    BaasLogger.logVerbose(context, "testing bc:(3) ri: " + requestId + " - type: " + type + " - msg: " + gson.toJson(model));
                    // The request code is requestId cast to int, so large ids wrap. With
                    // FLAG_UPDATE_CURRENT a later push with the same code and same action reuses
                    // the pending intent and replaces its extras; the dismiss intent shares the
                    // code but differs in action, so it stays a separate pending intent.
                    PendingIntent contentIntent = PendingIntent.getBroadcast(context, (int) requestId, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    Intent dismissIntent = createDismissIntent(context, requestId);
                    if (dismissIntent != null) {
                        deleteIntent = PendingIntent.getBroadcast(context, (int) requestId, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    // Each button works on its own copy of the model, so setting its action and
                    // extra leaves the original and the other buttons untouched.
                    PushButton[] pushButtons = model.getButtons();
                    ArrayList<NotificationCompat.Action> buttons = new ArrayList<>();
                    if (pushButtons != null && pushButtons.length > 0) {
                        for (PushButton button : pushButtons) {
                            int icon = getActionIcon(button.getIcon());
                            PendingIntent buttonPendingIntent = null;
                            Intent buttonIntent = null;
                            NotificationCompat.Action action = null;
                            BaseNotificationModel buttonModel = new BaseNotificationModel(model);
                            // Only action values 1 to 5 build an intent, all in the same way; any
                            // other value leaves buttonIntent null and that button is dropped.
                            switch (button.getAction()) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    buttonModel.setAction(button.getAction());
                                    buttonModel.setExtra(button.getExtra());
                                    BaasLogger.logVerbose(context, "check action button 3: " + button.getExtra());
                                    buttonIntent = new Intent(context, BaasReceiver.class);
                                    buttonIntent.setAction("INTENT_OPEN_NOTIF_BY_ACTION_BUTTON");
                                    break;
                            }
                            if (buttonIntent != null) {
                                // Button broadcasts are marked with this flag and always carry
                                // type 381, whatever type the push itself had.
                                buttonIntent.putExtra("SLS_EXTRA_ACTION_NOTIF", true);
                                buttonIntent.putExtra("SLS_EXTRA_PUSH_MESSAGE", gson.toJson(buttonModel));
                                buttonIntent.putExtra("SLS_EXTRA_PUSH_RI", requestId);
                                buttonIntent.putExtra("SLS_EXTRA_PUSH_TYPE", 381);
                                BaasLogger.logVerbose(context, "testing bc:(4) ri: " + requestId + " - type: 381 - msg: " + gson.toJson(buttonModel));
                                // requestId * 31 + button id gives each button of one push its own
                                // request code, so FLAG_UPDATE_CURRENT does not merge their
                                // extras. Example: requestId 10 with button ids 1 and 2 gives 311
                                // and 312. The long result is truncated to int.
                                buttonPendingIntent = PendingIntent.getBroadcast(context, (int) (requestId * 31 + button.getId()), buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                if (buttonPendingIntent != null) {
                                    action = new NotificationCompat.Action(icon, button.getTitle(), buttonPendingIntent);
                                    buttons.add(action);
                                }
                            }
                        }
                    }
                    // The displayed id comes from the model's notifId, not from requestId, so two
                    // pushes with equal notifId replace each other.
                    buildAndShowNotification(context, toNotificationPriority(model.getPriority()), model.getColor(), model.getSmallTitle(),
                            model.getSmallText(), model.getLedColor(), getSoundUri(context, model.getSound()),
                            model.getBigTitle(), model.getBigText(), model.getImage(), model.getNotifId(),
                            contentIntent, deleteIntent, buttons);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Every button gets the same drawable, whatever value is passed.
     */
    private static int getActionIcon(int icon) {
        return R.drawable.ir_baas_sdk_ic_attach_money;
    }

    /**
     * The dismiss broadcast carries only the dismiss action and the request id; the model is not
     * attached.
     */
    private static Intent createDismissIntent(Context context, long requestId) {
        Intent intent = new Intent(context, BaasReceiver.class);
        try {
            intent.setAction("INTENT_DISMISS_NOTIF");
            intent.putExtra("SLS_EXTRA_PUSH_RI", requestId);
        } catch (Exception e) {
            BaasLogger.logVerbose(context, e.getMessage());
        }
        return intent;
    }

    private static Uri getSoundUri(Context context, int sound) {
        Uri defSoundUri = null;
        try {
            int soundsId = R.raw.ir_baas_sdk_notification_sound_1;
            defSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundsId);
        } catch (Exception e) {

        }
        return defSoundUri;
    }

    /**
     * Maps 1 to MIN, 2 to LOW, 3 to HIGH and 4 to MAX; any other value, including 0, 5 or a
     * negative, gives DEFAULT.
     */
    private static int toNotificationPriority(int priority) {
        int ret = Notification.PRIORITY_DEFAULT;
        switch (priority) {
            case 1:
                ret = Notification.PRIORITY_MIN;
                break;
            case 2:
                ret = Notification.PRIORITY_LOW;
                break;
            case 3:
                ret = Notification.PRIORITY_HIGH;
                break;
            case 4:
                ret = Notification.PRIORITY_MAX;
                break;
        }
        return ret;
    }

    /**
     * Lazily fetched from the first context passed in and then reused; the check is not
     * synchronized itself, but its main callers are synchronized methods.
     */
    private static NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Takes the same id that was given to notify; cancelling an id that is not showing has no
     * effect.
     */
    public static void cancelNotification(Context context, int notifId) {
        getNotificationManager(context).cancel(notifId);
    }

    public static void showSimpleNotification(final Context context, String notifMessage) {
        // Replaces the cached manager each time before posting.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed title, and auto-cancel off, so this notification stays in the shade after a tap
        // until cancelled.
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ir_baas_sdk_ic_launcher)
                .setContentTitle("GCM Notification")
                .setContentText(notifMessage)
                .setAutoCancel(false);
        getNotificationManager(context).notify(DEFAULT_NOTIFICATION_ID, notifBuilder.build());
    }

    /**
     * Runs with params[0] as the download URL. doInBackground saves the file into
     * AppUtils.getDownloadDirectory() under the URL's last path segment and then calls installApk.
     * Progress is published, but onProgressUpdate and onPostExecute are empty.
     */
    private static class ApkDownloadTask extends AsyncTask<String, String, String> {

        private final Context context;

        public ApkDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns the text after the last '/'. Example: "a/b/app.apk" gives "app.apk". Because
         * split drops trailing empty strings, "a/b/" gives "b"; any query string stays in the
         * name.
         */
        private String getFileNameFromUrl(String urlPath) {
            String[] urlParts = urlPath.split("/");
            return urlParts[urlParts.length - 1];
        }

        /**
         * Does nothing when the file is missing. An archive whose version code is not higher than
         * the installed one is deleted, and any exception while reading it (for example null
         * package info from an unparsable file) returns without installing.
         */
        private void installApk(Context context, String fileName) {
            File file = new File(AppUtils.getDownloadDirectory() + File.separator + fileName);
            if (file.exists()) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(AppUtils.getDownloadDirectory() + File.separator + fileName, 0);
                    int versionCode = AppUtils.getVersionCode(this.context);
                    int downloadedVersionCode = packageInfo.versionCode;
                    // Example: installed 12 and downloaded 12 deletes the file; downloaded 13 goes
                    // on to the installer.
                    if (downloadedVersionCode <= versionCode) {
                        file.delete();
                        return;
                    }
                } catch (Exception e) {
                    BaasLogger.logVerbose(this.context, e.getMessage());
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the context passed in may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                // This first connection is used only for the content length; the bytes are read
                // through url.openStream(), which opens a second connection.
                HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.connect();
                // download the file
                long total = 0;
                int count;
                // The length is -1 when the server does not send one, which makes the reported
                // percentages negative; a length of 0 makes the division throw, and the outer
                // catch then ends the download.
                int fileLength = httpUrlConnection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                String fileName = getFileNameFromUrl(params[0]);
                BaasLogger.logVerbose(this.context, "testttttdelstet1 ");
                try {
                    // Any earlier file with the same name is deleted before writing; failures here
                    // are only logged and the download continues.
                    File existingFile = new File(AppUtils.getDownloadDirectory() + File.separator + fileName);
                    if (existingFile.exists()) {
                        BaasLogger.logVerbose(this.context, "testttttdelstet1 " + existingFile.exists());
                    }
                    BaasLogger.logVerbose(this.context, "testttttdelstet2 " + existingFile.delete());
                    BaasLogger.logVerbose(this.context, "testttttdelstet3 " + existingFile.exists());
                } catch (Exception e) {
                    BaasLogger.logVerbose(context, e.getMessage());
                }
                OutputStream output = new FileOutputStream(AppUtils.getDownloadDirectory() + File.separator + fileName);

                // Reads in 1 KB chunks and publishes progress at most once every 500 ms. Example:
                // 512000 of 1024000 bytes publishes "50".
                byte data[] = new byte[1024];
                long lastProgressTime = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // writing data to file
                    output.write(data, 0, count);
                    if (System.currentTimeMillis() > lastProgressTime + 500L) {
                        publishProgress("" + (int) ((total * 100) / fileLength));
                        lastProgressTime = System.currentTimeMillis();
                    }
                }
                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // Installation is attempted only after both streams are closed; any exception
                // before this point skips it and is only logged.
                installApk(context, fileName);
            } catch (Exception e) {
                BaasLogger.logVerbose(this.context, e.getMessage());
            }
            // The result is always null.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }


        @Override
        protected void onPostExecute(String result) {
        }
    }
}
