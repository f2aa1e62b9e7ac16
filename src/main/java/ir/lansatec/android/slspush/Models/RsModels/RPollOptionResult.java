package ir.lansatec.android.slspush.Models.RsModels;

import com.google.gson.annotations.SerializedName;

/**
 * One answered option: "1" for the chosen option, or the text entered for it.
 */
public class RPollOptionResult {
    @SerializedName("OptionId")
    private int optionId;
    @SerializedName("Value")
    private String value;

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
