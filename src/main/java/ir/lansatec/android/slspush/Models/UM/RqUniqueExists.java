/*
 * Gson body asking whether a property already holds the given value. Unlike RqExtraUserProperty,
 * the value goes under PropertyValue rather than Value.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqUniqueExists {
    @SerializedName("PropertyName")
    private String propertyName;
    @SerializedName("PropertyValue")
    private String propertyValue;

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
