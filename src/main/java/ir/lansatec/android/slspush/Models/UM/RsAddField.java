package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

/**
 * Result for one typed property; the inherited ErrorCode tells whether it was added.
 */
public class RsAddField extends RsBaseUMModel {
    @SerializedName("Type")
    private int type;
    @SerializedName("Value")
    private String value;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
