package ir.lansatec.android.slspush;

import android.content.Context;

import ir.lansatec.android.slspush.Service.SlsBaseService;
import ir.lansatec.android.slspush.Utils.PrefsStore;

/**
 * Entry point of the push SDK for the app that embeds it.
 */
public class Mono {

    /**
     * Stores the GCM sender id, schedules and starts the background service and registers the
     * device; finishedInit gets 1 once the server's token is stored.
     */
    public static void init(Context context, String senderId, IFinishedInit finishedInit) {
        PrefsStore.setSimId(context, senderId);
        SlsBaseService.updateLocationTracking(context);
        SlsBaseService.startBaasService(context);
        PushDispatcher.initMono(context, PrefsStore.getSessionId(context), finishedInit, false);
    }
}
