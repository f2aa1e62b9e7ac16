/*
 * Gson request body naming the mobile number whose verification is asked for.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqVerifyUserMobile extends RqBaseUMModel {
    @SerializedName("Mobile")
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
