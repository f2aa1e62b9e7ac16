/*
 * Gson model for a failed registration report, using the same short keys as RRegister but carrying
 * an error message where RRegister carries the token. Each field is a plain getter and setter pair
 * with no checks.
 */
package ir.lansatec.android.slspush.Models.RsModels;

import com.google.gson.annotations.SerializedName;

public class RFailedRegister {
    /**
     * Key "t" here holds the numeric token id, while in RRegister "t" is the token string and the
     * id uses "ti", so keep the two mappings apart when editing either class.
     */
    @SerializedName("s")
    private String SID = "";
    @SerializedName("r")
    private int resourceId;
    @SerializedName("e")
    private String errorMessage = "";
    @SerializedName("d")
    private String deviceName = "";
    @SerializedName("t")
    private long tokenId;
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

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getTokenId() {
        return tokenId;
    }

    public void setTokenId(long tokenId) {
        this.tokenId = tokenId;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
