/*
 * Gson body for a login without a password, by mobile, email or both, with a role id and parent
 * id. Gson always writes the two int fields, as 0 when unset.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqPassLessLogin extends RqBaseUMModel {
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("Email")
    private String email;
    @SerializedName("RoleId")
    private int roleId;
    @SerializedName("ParentId")
    private int parentId;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
