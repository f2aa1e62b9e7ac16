/*
 * Request with a single recovery code; the JSON key is "RecoveryCode" even though the field and
 * its accessors say recoverCode.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqRecoverCode {

    @SerializedName("RecoveryCode")
    private String recoverCode;

    public String getRecoverCode() {
        return recoverCode;
    }

    public void setRecoverCode(String recoverCode) {
        this.recoverCode = recoverCode;
    }
}
