package ir.lansatec.android.slspush.MonoUserModels;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the user's profile: a typed property, or an extra one named by propertyName.
 */
public class UserProfile {
    @SerializedName("Type")
    private int type;
    @SerializedName("PropertyName")
    private String propertyName;
    @SerializedName("Value")
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
