/*
 * Gson body that renames an alias: OldAlias names the alias to change and NewAlias gives its
 * replacement.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqUpdateAlias extends RqBaseUMModel {
    @SerializedName("OldAlias")
    private String oldAlias;
    @SerializedName("NewAlias")
    private String newAlias;

    public void setOldAlias(String oldAlias) {
        this.oldAlias = oldAlias;
    }

    public void setNewAlias(String newAlias) {
        this.newAlias = newAlias;
    }
}
