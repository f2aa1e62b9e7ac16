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

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
