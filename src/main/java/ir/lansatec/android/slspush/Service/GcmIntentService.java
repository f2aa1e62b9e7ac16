package ir.lansatec.android.slspush.Service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import ir.lansatec.android.slspush.Models.PushModel;
import ir.lansatec.android.slspush.Receiver.GcmBroadcastReceiver;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import ir.lansatec.android.slspush.Utils.gcm.GCMBaseIntentService;
import ir.lansatec.android.slspush.Utils.gcm.GCMRegistrar;
import com.google.gson.Gson;
import ir.lansatec.android.slspush.Utils.PrefsStore;
import ir.lansatec.android.slspush.PushDispatcher;
import ir.lansatec.android.slspush.ApiRequestManager;
import ir.lansatec.android.slspush.ResultCallback;

/**
 * This {@code IntentService} does the actual handling of GCM registration events and messages.
 * <p>
 * When a message has been handled, {@code completeWakefulIntent()} is called on the intent.
 */
public class GcmIntentService extends GCMBaseIntentService {
    /**
     * Tag used on log messages.
     */
    private final static String TAG = "Baas";

    /**
     * Android instantiates the service through this no-argument constructor.
     */
    public GcmIntentService() {

    }

    public GcmIntentService(Context context) {
        super(PrefsStore.getSimId(context));
    }

    /**
     * Method called on device registered
     */
    @Override
    public void onRegistered(Context context, String registrationId) {
        BaasLogger.logVerbose(context, "Device registered: regId = " + registrationId);
        BaasLogger.logVerbose(context, "Your device registred with GCM");


        // The argument is replaced by the id GCMRegistrar holds, and that is the id stored and
        // registered.
        registrationId = GCMRegistrar.getRegistrationId(context);
        BaasLogger.logVerbose(context, "getRegistrationId2   " + registrationId);
        // The id and version code are stored before the client registration request is sent. The
        // registered-on-server flag is set right after the send, not in the request's callback.
        storeRegistrationId(context, registrationId);
        sendClientRegistration(context, new PushDispatcher());
        GCMRegistrar.setRegisteredOnServer(context, true);
    }

    /**
     * Method called on device unregistered.
     */
    @Override
    protected void onUnregistered(Context context, String registrationId) {
        BaasLogger.logVerbose(context, "Device unregistered");
        GCMRegistrar.setRegisteredOnServer(context, false);
    }

    /**
     * Method called on Receiving a new message.
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        BaasLogger.logInfoTagged(TAG, "Received message");
        try {
            Bundle extras = intent.getExtras();
            // If there are no extras, getExtras returns null and the call throws. The exception is
            // caught below, and the wake lock is still released in finally.
            if (!extras.isEmpty()) {
                String json = extras.getString("message");
                BaasLogger.logVerbose(context, "String response: " + json);
                Gson gson = new Gson();
                PushModel notificationModel = gson.fromJson(json, PushModel.class);
                // The pull for this request id is requested before the push itself is handled.
                PushDispatcher.requestPullById(this, notificationModel.getRequestId());
                handlePushModel(context, notificationModel);
            }
        } catch (Exception e) {
            BaasLogger.logVerbose(context, e.getMessage());
        } finally {
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void handlePushModel(Context context, PushModel notificationModel) {
        PushDispatcher.handlePush(context, notificationModel);
    }

    /**
     * Method called on receiving a deleted message.
     */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        BaasLogger.logInfoTagged(TAG, "Received deleted messages notification");
    }

    /**
     * Method called on Error.
     */
    @Override
    public void onError(Context context, String errorId) {
        BaasLogger.logInfoTagged(TAG, "Received error: " + errorId);
    }

    /**
     * Method called on a recoverable error; the error is reported to the server.
     */
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // A recoverable error is reported to the server as an exception. The base class then
        // decides the return value.
        String message = "Received recoverable error: " + errorId;
        BaasLogger.logErrorTagged(TAG, message);
        Exception e = new Exception(message);
        ApiRequestManager apiRequestManager = new ApiRequestManager(context, new PushDispatcher());
        apiRequestManager.reportException(e);
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Stores the registration id and app versionCode.
     */
    private static void storeRegistrationId(Context context, String regId) {
        int appVersion = getAppVersionCode(context);
        PrefsStore.setAppVersion(context, appVersion);
        PrefsStore.setRegistrationId(context, regId);

    }

    private static void sendClientRegistration(Context context, ResultCallback resultCallback) {
        ApiRequestManager apiRequestManager = new ApiRequestManager(context, resultCallback);
        apiRequestManager.registerClient();
    }

    /**
     * versionCode is deprecated, hence the suppression. The package always exists for the running
     * app, so the rethrow guards an impossible lookup.
     */
    @SuppressWarnings("deprecation")
    private static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

}
