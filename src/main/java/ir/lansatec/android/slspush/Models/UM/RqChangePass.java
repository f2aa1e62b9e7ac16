/*
 * Gson request body carrying the current password under OldPass and the replacement under NewPass,
 * on top of RqBaseUMModel's keys.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqChangePass extends RqBaseUMModel {
    @SerializedName("OldPass")
    private String oldPass;
    @SerializedName("NewPass")
    private String newPass;

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }
}
