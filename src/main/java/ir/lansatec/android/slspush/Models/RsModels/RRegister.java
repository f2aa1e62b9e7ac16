/*
 * Gson model for a successful registration, pairing the token string with its numeric id under the
 * short keys used across these R models.
 */
package ir.lansatec.android.slspush.Models.RsModels;

import com.google.gson.annotations.SerializedName;

public class RRegister {
    /**
     * The "" defaults mean a freshly built instance writes these keys with empty values, because
     * Gson leaves out only null fields by default; an explicit JSON null still overwrites them.
     */
    @SerializedName("s")
    private String SID = "";
    @SerializedName("r")
    private int resourceId;
    @SerializedName("t")
    private String token = "";
    @SerializedName("d")
    private String deviceName = "";
    /**
     * This field is capitalised, unlike its neighbours, but its accessors are still getTokenId and
     * setTokenId.
     */
    @SerializedName("ti")
    private long TokenId;
    @SerializedName("sv")
    private int sdkVersion;

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getTokenId() {
        return TokenId;
    }

    public void setTokenId(long tokenId) {
        TokenId = tokenId;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
