/*
 * Gson reply to a session login: the user's MonoUserId and whether the account is verified. They
 * are 0 and false when their keys are absent.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RsLoginBySession extends RsBaseUMModel {
    @SerializedName("MonoUserId")
    private long monoUserId;
    @SerializedName("IsVerified")
    private boolean verified;

    public long getMonoUserId() {
        return monoUserId;
    }

    public boolean isVerified() {
        return verified;
    }
}
