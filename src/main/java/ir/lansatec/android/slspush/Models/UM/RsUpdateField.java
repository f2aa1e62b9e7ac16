package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

/**
 * Result for one updated field, named by its type and tag id.
 */
public class RsUpdateField extends RsBaseUMModel {
    @SerializedName("Type")
    private int type;
    @SerializedName("TagId")
    private int tagId;

    public int getType() {
        return type;
    }

    public int getTagId() {
        return tagId;
    }
}
