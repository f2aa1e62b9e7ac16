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

    public void setBackgroundSendInterval(long backgroundSendInterval) {
        this.backgroundSendInterval = backgroundSendInterval;
    }

    public long getPollInterval() {
        return pollInterval;
    }

    public void setPollInterval(long pollInterval) {
        this.pollInterval = pollInterval;
    }

    public long getSyncInterval() {
        return syncInterval;
    }

    public void setSyncInterval(long syncInterval) {
        this.syncInterval = syncInterval;
    }

    public long getGscInterval() {
        return gscInterval;
    }

    public void setGscInterval(long gscInterval) {
        this.gscInterval = gscInterval;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String[] getMirrorAddresses() {
        return mirrorAddresses;
    }

    public void setMirrorAddresses(String[] mirrorAddresses) {
        this.mirrorAddresses = mirrorAddresses;
    }
}
