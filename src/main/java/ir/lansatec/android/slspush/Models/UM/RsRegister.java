/*
 * Registration response adding the new user's id, login token, verification flags and two property
 * lists to RsBaseUMModel. It overlaps RsLogin but has no role or push token id, and it names its
 * flags without the "Is" prefix.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RsRegister extends RsBaseUMModel {
    @SerializedName("MonoUserId")
    private long monoUserId;
    /**
     * Holds the "LoginToken" value and stays null if that key is absent.
     */
    @SerializedName("LoginToken")
    private String session;
    /**
     * Booleans default to false, so a reply without these keys reads as unverified on every
     * channel.
     */
    @SerializedName("VerifiedByEmail")
    private boolean verifiedByEmail;
    @SerializedName("VerifiedByMobile")
    private boolean verifiedByMobile;
    @SerializedName("VerifiedByIVR")
    private boolean verifiedByIVR;
    /**
     * Both lists stay null, not empty, when their keys are missing, so callers that loop over them
     * must check for null first.
     */
    @SerializedName("UserProperties")
    private List<RsUserProperty> userProperties;
    @SerializedName("ExtraUserProperties")
    private List<RsExtraUserProperty> extraUserProperties;

    public long getMonoUserId() {
        return monoUserId;
    }

    public void setMonoUserId(long monoUserId) {
        this.monoUserId = monoUserId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public boolean isVerifiedByEmail() {
        return verifiedByEmail;
    }

    public void setVerifiedByEmail(boolean verifiedByEmail) {
        this.verifiedByEmail = verifiedByEmail;
    }

    public boolean isVerifiedByMobile() {
        return verifiedByMobile;
    }

    public void setVerifiedByMobile(boolean verifiedByMobile) {
        this.verifiedByMobile = verifiedByMobile;
    }

    public boolean isVerifiedByIVR() {
        return verifiedByIVR;
    }

    public void setVerifiedByIVR(boolean verifiedByIVR) {
        this.verifiedByIVR = verifiedByIVR;
    }

    public List<RsUserProperty> getUserProperties() {
        return userProperties;
    }

    public void setUserProperties(List<RsUserProperty> userProperties) {
        this.userProperties = userProperties;
    }

    public List<RsExtraUserProperty> getExtraUserProperties() {
        return extraUserProperties;
    }

    public void setExtraUserProperties(List<RsExtraUserProperty> extraUserProperties) {
        this.extraUserProperties = extraUserProperties;
    }
}
