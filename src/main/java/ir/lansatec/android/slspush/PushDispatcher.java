/*
 * Routes server answers by request id and turns notification intents into reports and actions.
 * initMono parks its listener in the static pendingInit and starts GCM registration; when
 * registerClient's token arrives it is stored, initDefaults marks registration done and asks for
 * the config, and finishInit hands the result to the parked listener once. Pull answers go through
 * handlePull, which records waiting requests, fetches each pending one with a new PushDispatcher
 * as callback and shows new pushes. dispatchWithHandler drives a background round: resend kept
 * reports, drop expired requests, fetch pushes and count the requests that will answer.
 */
package ir.lansatec.android.slspush;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import ir.lansatec.android.slspush.Models.BaasConfig;
import ir.lansatec.android.slspush.Models.BaseNotificationModel;
import ir.lansatec.android.slspush.Models.Pull;
import ir.lansatec.android.slspush.Models.PullHandler;
import ir.lansatec.android.slspush.Models.PushModel;
import ir.lansatec.android.slspush.Models.Request;
import ir.lansatec.android.slspush.Models.Token;
import ir.lansatec.android.slspush.Utils.AppUtils;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import ir.lansatec.android.slspush.Utils.PrefsStore;
import ir.lansatec.android.slspush.Utils.gcm.GCMRegistrar;
import ir.lansatec.android.slspush.database.PullHandlerDao;
import ir.lansatec.android.slspush.database.PushModelDao;
import ir.lansatec.android.slspush.network.AppConstants;
import ir.lansatec.android.slspush.views.PopupActivity;

import java.util.ArrayList;

/**
 * Registration, pulls and pushes: answers of registerClient (1), getPushes (3) and getConfig (14)
 * come back here, and BaasReceiver hands it the notification's and the location alarm's intents.
 */
public class PushDispatcher extends ResultCallback {

    /**
     * The listener of the init waiting for registerClient's answer.
     */
    private static IFinishedInit pendingInit;

    @Override
    protected void onResponse(Context context, Object response, int requestId) {
        // Only ACTION_CODE_NEG_1 ends the init on failure; any other id matches no case and is
        // dropped.
        switch (requestId) {
            case AppConstants.ACTION_CODE_1:
                Token token = (Token) response;
                // A null or empty token counts as a failed registration.
                if (token != null && !TextUtils.isEmpty(token.getToken())) {
                    BaasLogger.logVerbose(context, "registered, token: " + token.getToken());
                    // The token is stored before initDefaults marks registration done, so both
                    // conditions of initMono's shortcut hold once the listener hears 1.
                    PrefsStore.setToken(context, token.getToken());
                    initDefaults(context);
                    finishInit(1);
                } else {
                    finishInit(-1);
                }
                break;
            case AppConstants.ACTION_CODE_NEG_1:
                finishInit(-1);
                break;
            case AppConstants.ACTION_CODE_3:
                handlePull(context, (Pull) response);
                break;
            case AppConstants.ACTION_CODE_14:
                BaasManager.applyConfig(context, (BaasConfig) response);
                break;
        }
    }

    private static void finishInit(int resultCode) {
        // The listener is cleared before it is called, so it hears the result only once and can
        // start a new init from inside finishedInit.
        IFinishedInit listener = pendingInit;
        pendingInit = null;
        if (listener != null) {
            listener.finishedInit(resultCode);
        }
    }

    /**
     * True until initDefaults marks registration done.
     */
    public static boolean needsRegistration(Context context) {
        return !PrefsStore.isRegistrationDone(context);
    }

    /**
     * Registers the device through GCM; GcmIntentService sends the registration id to the server
     * and its answer ends the init. Unless forced, a device already registered with its token
     * only hears 1.
     */
    public static void initMono(Context context, String sessionId, IFinishedInit finishedInit, boolean force) {
        PrefsStore.setSessionId(context, sessionId);
        // A forced run always registers again; otherwise both the done flag and a non-empty token
        // are needed to skip.
        if (!force && !needsRegistration(context) && !TextUtils.isEmpty(PrefsStore.getToken(context))) {
            if (finishedInit != null) {
                finishedInit.finishedInit(1);
            }
            return;
        }
        // A null listener leaves an earlier pending one in place to hear this registration.
        if (finishedInit != null) {
            pendingInit = finishedInit;
        }
        GCMRegistrar.register(context, PrefsStore.getSimId(context));
    }

    /**
     * Once the device holds a token: registration is done and the config is fetched.
     */
    public static void initDefaults(Context context) {
        PrefsStore.setRegistrationDone(context, true);
        // The config answer comes back to a fresh PushDispatcher as ACTION_CODE_14 and is applied
        // there.
        new ApiRequestManager(context, new PushDispatcher()).getConfig(470);
    }

    /**
     * Each request waiting on the server is recorded and fetched; each push received is shown.
     */
    public static void handlePull(Context context, Pull pull) {
        if (pull == null) {
            return;
        }
        if (pull.getRequests() != null) {
            // Requests are recorded first so fetchPending includes them; each fetch answers as
            // ACTION_CODE_3 and re-enters handlePull.
            PullHandlerDao pullHandlerDao = new PullHandlerDao(context);
            for (Request request : pull.getRequests()) {
                pullHandlerDao.addFromRequest(request);
            }
            ArrayList<PullHandler> pending = pullHandlerDao.fetchPending();
            if (pending != null) {
                for (PullHandler pullHandler : pending) {
                    requestPullById(context, pullHandler.getRequestId());
                }
            }
        }
        if (pull.getPushes() != null) {
            for (PushModel push : pull.getPushes()) {
                handlePush(context, push);
            }
        }
    }

    /**
     * Shows the push unless its request id was seen before.
     */
    public static void handlePush(Context context, PushModel push) {
        // A push without a message is neither recorded nor shown.
        if (push == null || push.getMessage() == null) {
            return;
        }
        // ensureForRequest returns true for a request id already recorded, which stops the same
        // push from being shown twice.
        if (new PushModelDao(context).ensureForRequest(push.getRequestId())) {
            BaasLogger.logVerbose(context, "push already shown: " + push.getRequestId());
            return;
        }
        NotificationHelper.showPushNotification(context, push.getRequestId(), push.getMessage(), push.getType());
    }

    public static void requestPullById(Context context, long requestId) {
        new ApiRequestManager(context, new PushDispatcher()).getPushes(requestId);
    }

    /**
     * Sends the kept reports again, then asks the server for the pushes waiting for this device
     * and for each request still pending; returns how many requests report to the callback.
     */
    public static int dispatchWithHandler(Context context, ResultCallback callback) {
        MonoPush.sendKeptReports(context);
        PullHandlerDao pullHandlerDao = new PullHandlerDao(context);
        // Expired requests are removed before fetchPending so they are not asked for.
        pullHandlerDao.removeExpired();
        // Id 0 asks for the pushes waiting for the device rather than for one request.
        new ApiRequestManager(context, callback).getPushes(0);
        int started = 1;
        ArrayList<PullHandler> pending = pullHandlerDao.fetchPending();
        if (pending != null) {
            for (PullHandler pullHandler : pending) {
                new ApiRequestManager(context, callback).getPushes(pullHandler.getRequestId());
                started++;
            }
        }
        // One general request plus one per pending request; with two pending, 3 is returned.
        return started;
    }

    public static void handleBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing id reads as -1, which MonoPush treats as no push, so no status is sent.
        long requestId = intent.getLongExtra(AppConstants.EXTRA_PUSH_RI, -1);
        BaasLogger.logVerbose(context, "broadcast: " + action + " ri: " + requestId);
        if (AppConstants.INTENT_LOCATION_ACTION.equals(action)) {
            sendLastLocation(context);
        } else if (AppConstants.INTENT_DISMISS_NOTIF.equals(action)) {
            MonoPush.dismissPush(context, requestId);
        } else if (AppConstants.INTENT_OPEN_NOTIF.equals(action)) {
            String message = intent.getStringExtra(AppConstants.EXTRA_PUSH_MESSAGE);
            // A missing type reads as -1 and takes the branch that opens no popup.
            int type = intent.getIntExtra(AppConstants.EXTRA_PUSH_TYPE, -1);
            // PopupActivity reports the opening of the types it shows.
            if (type == 384 || type == 385 || type == 386) {
                Intent popup = new Intent(context, PopupActivity.class);
                popup.putExtra(AppConstants.EXTRA_PUSH_MESSAGE, message);
                popup.putExtra(AppConstants.EXTRA_PUSH_RI, requestId);
                popup.putExtra(AppConstants.EXTRA_PUSH_TYPE, type);
                // NEW_TASK lets a non-activity context start the popup, and SINGLE_TOP reuses a
                // popup already on top.
                popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(popup);
            } else {
                // The opening is reported before the action starts.
                MonoPush.openedPush(context, requestId);
                // The message extra holds the notification's JSON; its action and extra decide
                // what doAction starts.
                BaseNotificationModel model = new Gson().fromJson(message, BaseNotificationModel.class);
                doAction(context, model.getAction(), model.getExtra());
            }
        } else if (AppConstants.INTENT_OPEN_NOTIF_BY_ACTION_BUTTON.equals(action)) {
            BaseNotificationModel model = new Gson().fromJson(intent.getStringExtra(AppConstants.EXTRA_PUSH_MESSAGE), BaseNotificationModel.class);
            MonoPush.openedPush(context, requestId);
            // A button leaves its notification shown, so it is taken down here.
            NotificationHelper.cancelNotification(context, model.getNotifId());
            doAction(context, model.getAction(), model.getExtra());
        }
    }

    /**
     * Action 1 opens the app, 2 the link in extra, 3 the market page of the package in extra,
     * 4 the dialer with the number in extra, 5 shares the text in extra.
     */
    private static void doAction(Context context, int action, String extra) {
        Intent intent = null;
        switch (action) {
            case 1:
                // The app's launch intent can be null, in which case nothing starts.
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                break;
            case 2:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extra));
                break;
            case 3:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + extra));
                break;
            case 4:
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + extra));
                break;
            case 5:
                // Shares through a chooser without a title.
                intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, extra), null);
                break;
        }
        // Any action outside 1 to 5 leaves the intent null, so nothing is started.
        if (intent != null) {
            // The context may be a receiver's, and Android lets a non-activity context start an
            // activity only with NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Stores the newest last known location and sends it to the server.
     */
    @SuppressWarnings("MissingPermission")
    private static void sendLastLocation(Context context) {
        if (!AppUtils.hasLocationPermissions(context)) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        // Only enabled providers are asked, and the fix with the latest time wins across them.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        // With no provider holding a fix, nothing is stored or sent.
        if (last != null) {
            // The stored copy is narrowed to float; the report gets the full doubles.
            PrefsStore.setLatitude(context, (float) last.getLatitude());
            PrefsStore.setLongitude(context, (float) last.getLongitude());
            MonoPush.sendLocation(context, last.getLatitude(), last.getLongitude());
        }
    }
}
