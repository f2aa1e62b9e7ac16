/*
 * Response adding a "sessions" list of RsSession to RsBaseUMModel; the key is lower-case, and the
 * list stays null when the key is missing.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RsGetAllUserActiveSession extends RsBaseUMModel {
    @SerializedName("sessions")
    private List<RsSession> sessions;

    public List<RsSession> getSessions() {
        return sessions;
    }

    public void setSessions(List<RsSession> sessions) {
        this.sessions = sessions;
    }
}
