/*
 * Login response adding the role, user id, login token, push token id and three verification flags
 * to RsBaseUMModel. Primitive fields missing from the reply read as 0 or false, so a zero id
 * cannot be told apart from a missing one.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RsLogin extends RsBaseUMModel {
    @SerializedName("RoleId")
    private int roleId;
    @SerializedName("MonoUserId")
    private long monoUserId;
    /**
     * The "LoginToken" key lands in a field called session, and RsRegister maps the same key the
     * same way.
     */
    @SerializedName("LoginToken")
    private String session;
    @SerializedName("PushTokenId")
    private long pushTokenId;
    /**
     * These keys carry an "Is" prefix, unlike the "VerifiedByEmail" style keys in RsRegister, so
     * the two classes cannot share one mapping.
     */
    @SerializedName("IsEmailVerified")
    private boolean isVerifiedByEmail;
    @SerializedName("IsMobileVerified")
    private boolean isVerifiedByMobile;
    @SerializedName("IsIVRVerified")
    private boolean isVerifiedByIVR;

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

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

    public long getPushTokenId() {
        return pushTokenId;
    }

    public void setPushTokenId(long pushTokenId) {
        this.pushTokenId = pushTokenId;
    }

    public boolean isVerifiedByEmail() {
        return isVerifiedByEmail;
    }

    public void setVerifiedByEmail(boolean verifiedByEmail) {
        isVerifiedByEmail = verifiedByEmail;
    }

    public boolean isVerifiedByMobile() {
        return isVerifiedByMobile;
    }

    public void setVerifiedByMobile(boolean verifiedByMobile) {
        isVerifiedByMobile = verifiedByMobile;
    }

    public boolean isVerifiedByIVR() {
        return isVerifiedByIVR;
    }

    public void setVerifiedByIVR(boolean verifiedByIVR) {
        isVerifiedByIVR = verifiedByIVR;
    }
}
