/*
 * Gson model holding only the "s" and "r" keys shared by the other R models; the fields are
 * package-private, so same-package code can reach them directly.
 */
package ir.lansatec.android.slspush.Models.RsModels;

import com.google.gson.annotations.SerializedName;

public class RSenderId {
    @SerializedName("s")
    String SID = "";

    @SerializedName("r")
    int resourceId;

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
