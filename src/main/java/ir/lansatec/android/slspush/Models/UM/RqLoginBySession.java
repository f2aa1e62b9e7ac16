package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

/**
 * The session goes out under "LoginToken", the key the login replies use for it.
 */
public class RqLoginBySession {
    @SerializedName("LoginToken")
    private String session;

    public void setSession(String session) {
        this.session = session;
    }
}
