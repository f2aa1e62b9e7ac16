package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

/**
 * A typed property (MonoUser.FIELD_TYPE_*). With DoVerification the server sends a code to
 * the value.
 */
public class RqUserProperty extends RqBaseUMModel {
    @SerializedName("Type")
    private int type;
    @SerializedName("Value")
    private String value;
    @SerializedName("DoVerification")
    private boolean doVerification;

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDoVerification(boolean doVerification) {
        this.doVerification = doVerification;
    }
}
