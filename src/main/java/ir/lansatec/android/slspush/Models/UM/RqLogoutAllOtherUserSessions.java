/*
 * Request that sends the inherited "MonoUserId" together with "CurrentSessionToken"; if the token
 * is left null, default Gson drops that key and sends only the id.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqLogoutAllOtherUserSessions extends RqBaseUMModel {
    @SerializedName("CurrentSessionToken")
    private String currentSessionToken;

    public String getCurrentSessionToken() {
        return currentSessionToken;
    }

    public void setCurrentSessionToken(String currentSessionToken) {
        this.currentSessionToken = currentSessionToken;
    }
}
