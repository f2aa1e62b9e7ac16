/*
 * Gson body for signing up a user: mobile, email, username and password, plus two optional lists
 * of typed properties and free-named properties. It does not extend RqBaseUMModel. With Gson's
 * default settings, null fields and lists are left out of the JSON, so a caller sets only what it
 * has.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RqRegister {
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Email")
    private String email;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("Password")
    private String password;
    @SerializedName("UserProperties")
    private List<RqUserProperty> userProperties;
    @SerializedName("ExtraUserProperties")
    private List<RqExtraUserProperty> extraUserProperties;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserProperties(List<RqUserProperty> userProperties) {
        this.userProperties = userProperties;
    }

    public void setExtraUserProperties(List<RqExtraUserProperty> extraUserProperties) {
        this.extraUserProperties = extraUserProperties;
    }
}
