package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Config the server sends and BaasManager.applyConfig stores in PrefsStore. Intervals and
 * timeout are in milliseconds; a value below 1 leaves PrefsStore's default in force.
 */
public class BaasConfig {
    @SerializedName("BackgroundSendInterval")
    private long backgroundSendInterval;
    @SerializedName("PollInterval")
    private long pollInterval;
    @SerializedName("SyncInterval")
    private long syncInterval;
    @SerializedName("GscInterval")
    private long gscInterval;
    @SerializedName("Timeout")
    private long timeout;
    @SerializedName("MirrorAddresses")
    private String[] mirrorAddresses;

    public long getBackgroundSendInterval() {
        return backgroundSendInterval;
    }

    public long getPollInterval() {
        return pollInterval;
    }

    public long getSyncInterval() {
        return syncInterval;
    }

    public long getGscInterval() {
        return gscInterval;
    }

    public long getTimeout() {
        return timeout;
    }

    public String[] getMirrorAddresses() {
        return mirrorAddresses;
    }
}
