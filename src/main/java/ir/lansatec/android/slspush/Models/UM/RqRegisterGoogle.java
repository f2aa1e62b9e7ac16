/*
 * Registration request built from an OpenID sign-in: role and parent ids, contact fields, a user
 * name and a list of OpenIdProperty entries, each written under its capitalised key.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RqRegisterGoogle {
    /**
     * RoleId and ParentId are primitive ints, so they are always sent, as 0 when unset, while the
     * String and list fields are left out of the JSON when null.
     */
    @SerializedName("RoleId")
    private int RoleId;

    @SerializedName("ParentId")
    private int ParentId;

    @SerializedName("Mobile")
    private String Mobile;

    @SerializedName("Email")
    private String Email;

    @SerializedName("UserName")
    private String UserName;

    @SerializedName("OpenIdProperties")
    private List<OpenIdProperty> openIdProperties;

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public List<OpenIdProperty> getOpenIdProperties() {
        return openIdProperties;
    }

    /**
     * Stores the caller's list as given, so later changes to that list appear in the next
     * serialization.
     */
    public void setOpenIdProperties(List<OpenIdProperty> openIdProperties) {
        this.openIdProperties = openIdProperties;
    }
}
