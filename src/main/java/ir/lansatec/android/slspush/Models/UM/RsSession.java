/*
 * One active session as listed in RsGetAllUserActiveSession: session id, device id, login date and
 * owning user id.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RsSession {
    /**
     * The key is spelled "SId" with that casing, and the id is a long while DeviceId is an int.
     */
    @SerializedName("SId")
    private long sid;
    @SerializedName("DeviceId")
    private int deviceId;
    /**
     * The date is kept as the raw string from the reply, and nothing here parses it.
     */
    @SerializedName("LoginDate")
    private String loginDate;
    @SerializedName("MonoUserId")
    private long monoUserId;

    public long getMonoUserId() {
        return monoUserId;
    }

    public void setMonoUserId(long monoUserId) {
        this.monoUserId = monoUserId;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }
}
