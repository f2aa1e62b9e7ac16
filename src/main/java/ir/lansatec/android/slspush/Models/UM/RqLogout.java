package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

/**
 * Ends the session sent under "LoginToken" for the inherited MonoUserId.
 */
public class RqLogout extends RqBaseUMModel {
    @SerializedName("LoginToken")
    private String session;

    public void setSession(String session) {
        this.session = session;
    }
}
