/*
 * Plain holder for one session: its sid, the user's id and the login date.
 */
package ir.lansatec.android.slspush.MonoUserModels;

/**
 * One active session of the user, as getAllUserActiveSession reports it.
 */
public class UserSession {
    private long sid;
    private long monoUserId;
    /**
     * Kept as the text it was given; nothing here parses it.
     */
    private String loginDate;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getMonoUserId() {
        return monoUserId;
    }

    public void setMonoUserId(long monoUserId) {
        this.monoUserId = monoUserId;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }
}
