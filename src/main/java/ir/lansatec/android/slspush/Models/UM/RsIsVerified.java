/*
 * Response adding a single "IsVerified" flag to RsBaseUMModel; a missing key reads as false.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RsIsVerified extends RsBaseUMModel{
    @SerializedName("IsVerified")
    private boolean isVerified;

    public boolean isVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }
}
