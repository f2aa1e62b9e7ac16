/*
 * Gson reply for one typed user property: its type code and value, with the inherited error code.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RsUserProperty extends RsBaseUMModel {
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
