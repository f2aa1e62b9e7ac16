/*
 * Copies a server-sent BaasConfig into PrefsStore. A null config changes nothing. Otherwise the
 * four intervals and the timeout are written exactly as received. The mirror address list is
 * written only when it is non-null and non-empty, so an absent or empty list keeps whatever
 * mirrors were stored before.
 */
package ir.lansatec.android.slspush;

import android.content.Context;

import ir.lansatec.android.slspush.Models.BaasConfig;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import ir.lansatec.android.slspush.Utils.PrefsStore;

public class BaasManager {

    /**
     * Stores the server's config; the alarms take the new intervals when next scheduled.
     */
    public static void applyConfig(Context context, BaasConfig config) {
        if (config == null) {
            return;
        }
        BaasLogger.logVerbose(context, "apply config");
        PrefsStore.setBackgroundSendInterval(context, config.getBackgroundSendInterval());
        PrefsStore.setPollInterval(context, config.getPollInterval());
        PrefsStore.setSyncInterval(context, config.getSyncInterval());
        PrefsStore.setGscInterval(context, config.getGscInterval());
        PrefsStore.setStoTimeout(context, config.getTimeout());
        if (config.getMirrorAddresses() != null && config.getMirrorAddresses().length > 0) {
            PrefsStore.setMirrorAddresses(context, config.getMirrorAddresses());
        }
    }
}
