/*
 * Gson reply telling whether the value is already held; false when Exists is absent.
 */
package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

public class RsUniqueExist extends RsBaseUMModel {
    @SerializedName("Exists")
    private boolean exists;

    public boolean isExists() {
        return exists;
    }
}
