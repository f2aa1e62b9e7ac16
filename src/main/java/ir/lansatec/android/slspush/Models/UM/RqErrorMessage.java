/*
 * Request for the text of one error, named by "ErrorNumber" and "Language"; both are primitive
 * ints, so any left unset are sent as 0 rather than being left out.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqErrorMessage {

    @SerializedName("ErrorNumber")
    private int errorNumber;
    @SerializedName("Language")
    private int language;

    public int getErrorNumber() {
        return errorNumber;
    }

    public void setErrorNumber(int errorNumber) {
        this.errorNumber = errorNumber;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }
}
