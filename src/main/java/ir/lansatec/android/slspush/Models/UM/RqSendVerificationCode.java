/*
 * Gson body carrying a verification code; it has no other keys and does not extend RqBaseUMModel.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqSendVerificationCode {
    @SerializedName("VerificationCode")
    private String verificationCode;

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
