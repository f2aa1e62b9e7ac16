package ir.lansatec.android.slspush.MonoUserModels;

import com.google.gson.annotations.SerializedName;

/**
 * One field for updateFields: the new value of the field named by its type and tag id.
 */
public class UpdatedUserField {
    @SerializedName("Type")
    private int type;
    @SerializedName("TagId")
    private int tagId;
    @SerializedName("Value")
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
