/*
 * Request that sends a list of UpdatedUserField entries under "UserProperties" along with the
 * "MonoUserId" inherited from RqBaseUMModel, which must be set through one of its setters first.
 */
package ir.lansatec.android.slspush.Models.UM;

import ir.lansatec.android.slspush.MonoUserModels.UpdatedUserField;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RqUpdateUserField  extends RqBaseUMModel {
    @SerializedName("UserProperties")
    private List<UpdatedUserField> userProperties;

    public List<UpdatedUserField> getUserProperties() {
        return userProperties;
    }

    public void setUserProperties(List<UpdatedUserField> userProperties) {
        this.userProperties = userProperties;
    }
}
