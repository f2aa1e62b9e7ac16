/*
 * Gson reply for one extra property: its name, with the inherited error code giving its outcome.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RsExtraUserProperty extends RsBaseUMModel {
    @SerializedName("PropertyName")
    private String propertyName;

    public String getPropertyName() {
        return propertyName;
    }
}
