package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

/**
 * One open-id credential sent with loginByGoogle: the provider type and its value.
 */
public class OpenIdProperty {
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
