package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqChangePass extends RqBaseUMModel {
    @SerializedName("OldPass")
    private String oldPass;
    @SerializedName("NewPass")
    private String newPass;

    public String getOldPass() {
        return oldPass;
    }

    public void setOldPass(String oldPass) {
        this.oldPass = oldPass;
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }
}
