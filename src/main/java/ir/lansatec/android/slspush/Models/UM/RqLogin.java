/*
 * Gson body for a username and password login. Unlike most requests here it does not extend
 * RqBaseUMModel, so it carries only these two keys.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqLogin {
    @SerializedName("UserName")
    private String userName;
    @SerializedName("Password")
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
