/*
 * Runs a short-lived background service that sends a batch of server requests on creation and
 * stops itself once they settle or a timeout passes. onCreate decides from the stored token and
 * registration state which requests to send. It increments pendingTasks before each request, and
 * the callbacks decrement it as responses arrive. A watchdog thread started at the end of onCreate
 * checks every 30 seconds and calls stopSelf when nothing is pending or when the stored timeout
 * has elapsed. scheduleService arms a repeating alarm that starts the service again at the stored
 * background send interval.
 */
package ir.lansatec.android.slspush.Service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import ir.lansatec.android.slspush.Models.BaasConfig;
import ir.lansatec.android.slspush.Models.Pull;
import ir.lansatec.android.slspush.Models.UM.ErrorMessage;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import ir.lansatec.android.slspush.Utils.ConnectivityUtils;
import ir.lansatec.android.slspush.Utils.PrefsStore;
import ir.lansatec.android.slspush.Utils.AppUtils;
import ir.lansatec.android.slspush.PushDispatcher;
import ir.lansatec.android.slspush.database.ErrorMessageDao;
import ir.lansatec.android.slspush.BaasManager;
import ir.lansatec.android.slspush.ApiRequestManager;
import ir.lansatec.android.slspush.ResultCallback;
import ir.lansatec.android.slspush.network.AppConstants;

import java.util.List;

public class BaasService extends SlsBaseService {

    private final Context serviceContext = this;
    private ResultCallback resultCallback;
    Thread workerThread;
    /**
     * Counts requests in flight. Each request increments it before sending, and its callback
     * decrements it. It is volatile so the watchdog thread sees changes made elsewhere.
     */
    private volatile int pendingTasks = 0;

    /**
     * The time the watchdog started; the service stops once the stored timeout, in milliseconds,
     * has passed since this moment.
     */
    long lastStartTime;
    /**
     * Set when onCreate triggers a registration refresh; while registration is still needed with a
     * token present, the watchdog then keeps the service alive even with nothing pending.
     */
    private boolean pushSent = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        try {
            BaasLogger.logVerbose(this, "on Created service baas 1");
            super.onCreate();
            pendingTasks = 0;
            // Without a network no request can succeed, so the service stops at once and no
            // watchdog is started.
            if (!ConnectivityUtils.isNetworkAvailable(serviceContext)) {
                BaasLogger.logVerbose(this, "on Created service baas 2");
                stopSelf();
            } else {
                PrefsStore.setLastTrackReset(serviceContext, System.currentTimeMillis());

                // Error messages are fetched only when the local table is empty. The response
                // array is written entry by entry through createOrUpdate, and a null response
                // stores nothing but still counts the task as done.
                if (hasNoErrorMessages(serviceContext)) {
                    try {
                        pendingTasks++;
                        new ApiRequestManager(this,
                                new ResultCallback() {
                                    @Override
                                    protected void onResponse(Context c, Object data, int requestId) {
                                        pendingTasks--;
                                        ErrorMessage[] errorMessages = (ErrorMessage[]) data;
                                        if (errorMessages != null) {
                                            ErrorMessageDao errorMessageDao = new ErrorMessageDao(serviceContext);
                                            for (ErrorMessage item : errorMessages) {
                                                errorMessageDao.createOrUpdate(item);
                                            }
                                        }
                                    }
                                }).umGetAllErrorMessages();
                    } catch (Exception e) {
                    }
                }

                // Three cases follow. In the first, a token exists but registration is needed, and
                // a refresh is sent at most every 10 hours. In the second, there is no token yet,
                // so attempts are counted. In the third, a token exists and no registration is
                // needed; only this case sets registered, so config syncs and dispatch run only
                // here.
                boolean registered = false;
                //registration
                if (PushDispatcher.needsRegistration(serviceContext)
                        && !TextUtils.isEmpty(PrefsStore.getToken(serviceContext))) {
                    if (isRefreshDue()) {
                        PushDispatcher.initMono(serviceContext, PrefsStore.getSessionId(serviceContext), null, true);
                        pushSent = true;
                    }
                } else if (TextUtils.isEmpty(PrefsStore.getToken(serviceContext))) {
                    BaasLogger.logVerbose(this, "on Created service baas 3");
                    // When the counter value exceeds 5 (for example 6), a failed-register request
                    // is sent, and its ACTION_CODE_13 response stores the returned value as the
                    // token; values 1 to 5 send nothing.
                    int ccsCount = PrefsStore.nextCcsCounter(serviceContext);
                    if (ccsCount > 5) {
                        BaasLogger.logVerbose(this, "on Created service baas 4");
                        pendingTasks++;
                        new ApiRequestManager(serviceContext, getResultCallback()).sendFailedRegister("Google can't register me! I register myself manually");
                    } else {
                        // Returning here also skips startWatchdog. This happens only when no
                        // request is counted as pending; otherwise the watchdog must run so the
                        // service is stopped later.
                        if (pendingTasks < 1) {
                            BaasLogger.logVerbose(this, "on Created service baas 5");
                            stopSelf();
                            return;
                        }
                    }
                } else {
                    registered = true;
                }
                if (registered) {
                    BaasLogger.logVerbose(this, "on Created service baas 7");
                    if (AppUtils.isSyncDue(serviceContext)) {
                        BaasLogger.logVerbose(this, "on Created service baas 8");
                        pendingTasks++;
                        // The two config requests use different arguments, and each is sent only
                        // when its own AppUtils check reports it due; both answers reach the
                        // shared callback.
                        new ApiRequestManager(serviceContext, getResultCallback()).getConfig(470);
                    }
                    if (AppUtils.isSecondarySyncDue(serviceContext)) {
                        BaasLogger.logVerbose(this, "on Created service baas 9");
                        pendingTasks++;
                        new ApiRequestManager(serviceContext, getResultCallback()).getConfig(472);
                    }
                    // dispatchWithHandler returns how many requests it started, so they join the
                    // pending count.
                    pendingTasks += PushDispatcher.dispatchWithHandler(serviceContext, getResultCallback());
                }
                BaasLogger.logVerbose(this, "on Created service baas 10");
                // Reached on every networked path except the early return above; without it the
                // service would never stop itself.
                startWatchdog();
            }
        } catch (Exception e) {
            BaasLogger.logVerbose(this, e.getMessage());
        }
    }

    /**
     * Returns true only when a last-track time was recorded and is more than 36,000,000 ms (10
     * hours) old, and in that case also resets it to now. For example, lastTrack 1,000 and now
     * 36,001,001 gives a refresh. A stored 0 never triggers one.
     */
    private boolean isRefreshDue() {
        boolean refreshDue = false;
        long lastTrack = PrefsStore.getLastTrackTime(serviceContext);
        if (lastTrack > 0 && lastTrack + 36000000L < System.currentTimeMillis()) {
            PrefsStore.setLastTrackTime(serviceContext, System.currentTimeMillis());
            refreshDue = true;
        }
        return refreshDue;
    }

    private boolean hasNoErrorMessages(Context context) {
        ErrorMessageDao errorMessageDao = new ErrorMessageDao(context);
        List<ErrorMessage> messages = errorMessageDao.getAll();
        // True when the DAO returns null or an empty list.
        return messages == null || messages.size() < 1;
    }

    public static void scheduleService(Context context) {
        Intent i = new Intent(context, BaasService.class);
        scheduleRepeatingAlarm(context, i, PrefsStore.getBackgroundSendInterval(context));
    }

    /**
     * Lazily creates one callback that is shared by every request sent through it, and routes each
     * response by its request id. Every listed id decrements pendingTasks, while ids not listed
     * leave the count unchanged.
     */
    private ResultCallback getResultCallback() {
        if (resultCallback == null) {
            resultCallback = new ResultCallback() {
                @Override
                protected void onResponse(Context c, Object data, int requestId) {
                    switch (requestId) {
                        case AppConstants.ACTION_CODE_3:
                            pendingTasks--;
                            PrefsStore.setLastPollTime(c, System.currentTimeMillis());
                            PushDispatcher.handlePull(c, (Pull) data);
                            break;
                        case AppConstants.ACTION_CODE_14:
                            pendingTasks--;
                            try {
                                // Exceptions from applying the config are ignored, since the task
                                // was already counted as done.
                                BaasManager.applyConfig(c, (BaasConfig) data);
                            } catch (Exception e) {
                            }
                            break;
                        case AppConstants.ACTION_CODE_13:
                            pendingTasks--;
                            BaasLogger.logVerbose(BaasService.this, "SUCCESSFUL_FAILED_REGISTER: token: " + data);
                            PrefsStore.setToken(c, String.valueOf(data));
                            BaasLogger.logVerbose(BaasService.this, "getAesKey from failedRegister");
                            PushDispatcher.initDefaults(c);
                            break;
                        case AppConstants.ACTION_CODE_NEG_13:
                            pendingTasks--;
                            break;
                        case AppConstants.ACTION_CODE_NEG_14:
                            pendingTasks--;
                            break;
                        case AppConstants.ACTION_CODE_NEG_3:
                            pendingTasks--;
                            break;

                    }
                }
            };
        }
        return resultCallback;
    }

    /**
     * Being synchronized and checking for null together keep the watchdog to one thread per
     * service instance.
     */
    private synchronized void startWatchdog() {
        try {
            if (workerThread == null) {
                final long timeout = PrefsStore.getStoTimeout(serviceContext);
                lastStartTime = System.currentTimeMillis();
                workerThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (true) {
                                // The timeout is checked once per 30-second cycle, so the stop can
                                // come up to about 30 s after the deadline.
                                if (lastStartTime + timeout < System.currentTimeMillis()) {
                                    BaasService.this.stopSelf();
                                    break;
                                }
                                try {
                                    Thread.sleep(30 * 1000);
                                } catch (InterruptedException e) {
                                    BaasLogger.logVerbose(BaasService.this.serviceContext, e.getMessage());
                                }
                                // Waits while a refresh sent in this run still reports
                                // registration as needed with a token present, even if
                                // pendingTasks is zero.
                                boolean waitForToken = false;
                                if (pushSent) {
                                    if (PushDispatcher.needsRegistration(serviceContext) && !TextUtils.isEmpty(PrefsStore.getToken(serviceContext))) {
                                        waitForToken = true;
                                    }
                                }
                                // The service stops only after at least one 30-second sleep, even
                                // when nothing was pending from the start.
                                if (pendingTasks <= 0 && !waitForToken) {
                                    BaasService.this.stopSelf();
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            BaasLogger.logVerbose(BaasService.this, e.getMessage());
                            // Any unexpected exception in the loop ends the watchdog, so the
                            // service is stopped rather than left running unwatched.
                            BaasService.this.stopSelf();
                        }
                    }
                });
                workerThread.start();
            }
        } catch (Exception e) {
            BaasLogger.logVerbose(serviceContext, e.getMessage());
            stopSelf();
        }
    }
}
