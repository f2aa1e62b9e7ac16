/*
 * Carries one extra user property by name and value, and after a request whether the server
 * inserted it and the reason if not.
 */
package ir.lansatec.android.slspush.MonoUserModels;

/**
 * A named extra property. In a result only the name and the status are set.
 */
public class ExtraUserProperty {
    private String propertyName;
    private String value;
    /**
     * Stays false unless a result sets it, so an unset one reads as not inserted.
     */
    private boolean successfullyInserted;
    /**
     * Null until a result sets it.
     */
    private String errorMessage;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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
