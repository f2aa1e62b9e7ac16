/*
 * Gson body that resumes a password-less login with a stored session, sent under LoginToken.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqPassLessLoginBySession {
    @SerializedName("LoginToken")
    private String session;

    public void setSession(String session) {
        this.session = session;
    }
}
