/*
 * Gson request body asking whether the user with this email is verified.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqIsUserVerifiedByEmail extends RqBaseUMModel {
    @SerializedName("Email")
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
