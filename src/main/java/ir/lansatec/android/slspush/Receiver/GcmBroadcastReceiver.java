package ir.lansatec.android.slspush.Receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import ir.lansatec.android.slspush.Service.GcmIntentService;

/**
 * Receives GCM's REGISTRATION and RECEIVE broadcasts and hands them to GcmIntentService while
 * holding a wake lock; the service releases it with completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setClass(context, GcmIntentService.class));
    }
}
