package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

/**
 * Result for one extra property; the inherited ErrorCode tells whether it was added.
 */
public class RsAddExtraField extends RsBaseUMModel {
    @SerializedName("PropertyName")
    private String propertyName;

    public String getPropertyName() {
        return propertyName;
    }
}
