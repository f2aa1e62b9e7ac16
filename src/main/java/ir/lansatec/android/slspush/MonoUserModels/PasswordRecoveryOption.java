package ir.lansatec.android.slspush.MonoUserModels;

import com.google.gson.annotations.SerializedName;

/**
 * Where a code is sent: the type of the property (MonoUser.FIELD_TYPE_*) and its value.
 */
public class PasswordRecoveryOption {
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
