package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Extra data of a push: JSON text, a PollModel for type 386 and a TagModel list for 384.
 */
public class ExtraModel {
    @SerializedName("Extra")
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
