package ir.lansatec.android.slspush.MonoUserModels;

/**
 * A typed user property (MonoUser.FIELD_TYPE_*) given to register or addField. In a result,
 * successfullyInserted tells whether the server took it, and errorMessage why not.
 */
public class UserProperty {
    private int type;
    private String value;
    private boolean doVerification;
    private boolean successfullyInserted;
    private String errorMessage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isDoVerification() {
        return doVerification;
    }

    public void setDoVerification(boolean doVerification) {
        this.doVerification = doVerification;
    }

    public boolean isSuccessfullyInserted() {
        return successfullyInserted;
    }

    public void setSuccessfullyInserted(boolean successfullyInserted) {
        this.successfullyInserted = successfullyInserted;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
