/*
 * Request body with only a "Language" number; an unset value is sent as 0 because the field is a
 * primitive int.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqAllErrorMessage {

    @SerializedName("Language")
    private int language;

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }
}
