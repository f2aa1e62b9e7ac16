/*
 * Forwards every broadcast it receives to PushDispatcher.handleBroadcast and discards any
 * exception, so onReceive never throws; the location alarm's broadcasts arrive here.
 */
package ir.lansatec.android.slspush.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.lansatec.android.slspush.PushDispatcher;

public class BaasReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PushDispatcher.handleBroadcast(context, intent);
        } catch (Exception e) {

        }
    }
}
