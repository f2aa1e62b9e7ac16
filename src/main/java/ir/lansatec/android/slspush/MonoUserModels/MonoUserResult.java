/*
 * Holds the outcome of a user-account request as plain mutable fields with getters and setters.
 * The fields are a success flag, an error message, verification and existence flags, and lists of
 * properties, profiles, update fields, recovery options and sessions. Nothing is set by default.
 * The booleans start false, and the lists and message start null until a setter is called.
 */
package ir.lansatec.android.slspush.MonoUserModels;

import java.util.List;

public class MonoUserResult {

    /**
     * Each flag defaults to false unless set. The flags are independent, so verified is not
     * derived from the three channel-specific flags.
     */
    private boolean success;
    private boolean verifiedByEmail;
    private boolean verifiedByMobile;
    private boolean verifiedByIVR;
    private boolean verified;
    private boolean exists;
    /**
     * Each setter stores the list it is given by plain assignment, so these fields hold the
     * caller's list objects and may be null.
     */
    private List<ExtraUserProperty> extraUserProperties;
    private List<PasswordRecoveryOption> recoveryOption;
    private List<UserSession> sessions;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    private String errorMessage;

    private List<UserProperty> userProperties;
    private List<UserProfile> userProfiles;
    private List<UpdateField> updateFields;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public List<UserProperty> getUserProperties() {
        return userProperties;
    }

    public void setUserProperties(List<UserProperty> userProperties) {
        this.userProperties = userProperties;
    }

    public List<ExtraUserProperty> getExtraUserProperties() {
        return extraUserProperties;
    }

    public void setExtraUserProperties(List<ExtraUserProperty> extraUserProperties) {
        this.extraUserProperties = extraUserProperties;
    }
    public List<UserProfile> getUserProfiles() {
        return userProfiles;
    }

    public void setUserProfiles(List<UserProfile> userProfiles) {
        this.userProfiles = userProfiles;
    }

    public List<UpdateField> getUpdateFields() {
        return updateFields;
    }

    public void setUpdateFields(List<UpdateField> updateFields) {
        this.updateFields = updateFields;
    }

    /**
     * The name is singular, but it holds a list of recovery options.
     */
    public void setRecoveryOption(List<PasswordRecoveryOption> recoveryOption) {
        this.recoveryOption = recoveryOption;
    }

    public List<PasswordRecoveryOption> getRecoveryOption() {
        return recoveryOption;
    }

    /**
     * Writes the sessions field that getSessions reads, even though the setter and getter names
     * differ.
     */
    public void setAllSessions(List<UserSession> allSessions) {
        this.sessions = allSessions;
    }

    public List<UserSession> getSessions() {
        return sessions;
    }
}
