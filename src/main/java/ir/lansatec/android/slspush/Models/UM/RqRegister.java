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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<RqUserProperty> getUserProperties() {
        return userProperties;
    }

    public void setUserProperties(List<RqUserProperty> userProperties) {
        this.userProperties = userProperties;
    }

    public List<RqExtraUserProperty> getExtraUserProperties() {
        return extraUserProperties;
    }

    public void setExtraUserProperties(List<RqExtraUserProperty> extraUserProperties) {
        this.extraUserProperties = extraUserProperties;
    }
}
