/*
 * Gson body for a free-named user property: the property name and its string value. RqRegister
 * sends a list of these.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqExtraUserProperty extends RqBaseUMModel {
    @SerializedName("PropertyName")
    private String propertyName;
    @SerializedName("Value")
    private String value;

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
