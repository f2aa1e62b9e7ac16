/*
 * Gson request body naming one alias to add, extending RqBaseUMModel.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RqAddAlias extends RqBaseUMModel {
    @SerializedName("Alias")
    private String alias;

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
